/*
 * Starts a file download as soon as the screen opens. It fills a URL field, resolves the download
 * directory from Constants.videoSavePath, and passes both to MultiDownLoadUtils together with a
 * Handler. The handler turns message code 0 into a failure message and code 1 into a completion
 * message.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dev.commonlib.ui.activity.BaseActivity;

import java.io.File;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.config.Constants;
import wksc.com.digitalcampus.teachers.utils.ImageUtils;
import wksc.com.digitalcampus.teachers.utils.MultiDownLoadUtils;

public class DownloadActivity extends BaseActivity {
    private int currentProgress;
    private int threadNum = 3;
    private int threadRunning = 3;
    /**
     * Created with the no-argument constructor on the main thread, so it is bound to that thread's
     * Looper. handleMessage therefore runs there even when the download posts from other threads.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showMessage("下载失败");
                    break;
                case 1:
                    showMessage("下载完成");
                    break;
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_addtest);
        EditText et_url = (EditText) findViewById(R.id.et_url);
        et_url.setText("http://192.168.2.158/temp/mobile/class/post/video/6f809c0c2003457c8d2ea9d16831dc6f.mp4");
        ProgressBar bar = (ProgressBar) findViewById(R.id.pb_down);
        TextView view = (TextView) findViewById(R.id.tv_pb);
        File sdFile = ImageUtils.getFullDownPathFile(Constants.videoSavePath);
        ProgressDialog progressDialog = new ProgressDialog(me);
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("正在下载,请稍等...");
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        MultiDownLoadUtils downLoadUtils = new MultiDownLoadUtils();
        // Reads the URL back from the field set above, so the request uses that preset text.
        downLoadUtils.downLoadFile(me, et_url.getText().toString(), sdFile, handler, 5, 0, 1);
    }

}
