/*
 * Download progress dialog that uses the Dialog style whichever constructor is called. Its views
 * exist only after onCreate inflates load_apk_dialog, so setApkProgress must be called after the
 * dialog is shown. setMax, by contrast, only stores a string that onCreate later writes into the
 * total-size text.
 */
package wksc.com.digitalcampus.teachers.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ProgressBar;
import android.widget.TextView;

import wksc.com.digitalcampus.teachers.R;

public class LoadApkProgressDialog extends Dialog {
    public TextView title;//标题
    public TextView massage;//内容信息
    public ProgressBar progressBar;//进度条
    private Context mContext;
    public TextView percentProgress;//百分比进度
    public TextView numProgress;//数量进度
    public TextView numAllProgress;//进度总共的个数
    private String numSize = "";//总共的进度

    public LoadApkProgressDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        mContext=context;
    }

    public LoadApkProgressDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.Dialog);
        mContext=context;
    }

    /**
     * Also applies the cancel flag and listener passed in.
     */
    protected LoadApkProgressDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.Dialog);
        mContext=context;
        this.setCancelable(cancelable);
        this.setOnCancelListener(cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_apk_dialog);
        initView();
        initData();
    }

    private void initData() {
        // numSize is whatever setMax stored before the dialog was created, or an empty string.
        numAllProgress.setText(mContext.getResources().getString(R.string.now_file_size, numSize));
        progressBar.setProgress(0);
        percentProgress.setText(mContext.getResources().getString(R.string.now_progress, 0));
        numProgress.setText(mContext.getResources().getString(R.string.now_update_size, "0"));

    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        massage = (TextView) findViewById(R.id.tv_download_info);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        percentProgress = (TextView) findViewById(R.id.tv_now_progress);
        numProgress = (TextView) findViewById(R.id.tv_update_size);
        numAllProgress = (TextView) findViewById(R.id.tv_file_size);
        // These defaults are applied only when the read-back text is null, and initData then
        // resets every view to zero progress.
        if (getMax() == null) {
            setMax("100");
        }
        if (getApkProgress() == null) {
            setApkProgress("0","100");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 设置进度百分比
     */
    public void setApkProgress(String value,String fileSize) {
        // Computes a truncated percentage from two numeric strings: value 512 of 2048 gives 25.0,
        // so 25. A fileSize of 0 yields Infinity or NaN, which the int cast turns into
        // Integer.MAX_VALUE or 0, and non-numeric strings throw NumberFormatException.
        double num = Double.parseDouble(value)*100 / Double.parseDouble(fileSize);
        int progress = (int) num;
        progressBar.setProgress(progress);
        percentProgress.setText(mContext.getResources().getString(R.string.now_progress, progress));
        numProgress.setText(mContext.getResources().getString(R.string.now_update_size, value));
    }

    public String getApkProgress() {
        return numProgress.getText().toString();
    }

    /**
     * 设置总进度
     */
    public void setMax(String max) {
        // Only stored; it reaches the screen through initData, so calling it after onCreate
        // changes nothing shown.
        numSize = max;
    }

    /**
     * 获得总进度
     */
    public String getMax() {
        // Reads the displayed total text, not numSize.
        return numAllProgress.getText().toString();
    }
}
