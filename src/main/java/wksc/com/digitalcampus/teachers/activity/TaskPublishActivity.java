/*
 * Shows the assignment-publishing web page in a WebView and links it to native code. onCreate
 * reads the "param" extra. initView then builds the page URL from the stored login values plus
 * that param, enables JavaScript, registers JsInterception as "androidface" and starts loading.
 * Page scripts call that bridge to open a native date-time picker, whose choice is sent back by
 * running a page JavaScript function, or to close the screen with result code 2. Back presses walk
 * the web history before leaving the activity.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.config.PreferenceConfig;
import com.dev.commonlib.ui.activity.BaseActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.utils.PermissionTool;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.pickview.TimePickerView;

public class TaskPublishActivity extends BaseActivity {
    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.web_test)
    WebView webTest;
    @Bind(R.id.h_progress)
    ProgressBar htmlProgress;
    Bundle bd;
    private String param;
    private String testUrl;
    private IConfig mCurrentConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_study_test);
        ButterKnife.bind(this);
        //webview地址
        testUrl = "https://cloud.campus.example/business-mobile/#/task/publishassignment";
        bd = getIntent().getExtras();
        // If the extras hold no "param", this field is null and later shows up as the text "null"
        // in the URL, because string concatenation prints null that way.
        param=bd.getString("param");
        initView();
        //同意拍照和读写文件权限
        //同意读写文件权限
        PermissionTool.getPermission(me, 1, Manifest.permission.READ_EXTERNAL_STORAGE);
        //camera 摄像头获取
        PermissionTool.getPermission(me, 1, Manifest.permission.CAMERA);
        //可写文件权限
        PermissionTool.getPermission(me, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void initView() {
        headerTitle.setTitle("发布作业");
        headerTitle.showStatus();
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 获取webview的配置对象settings，api如下
        WebSettings setting = webTest.getSettings();
        //设置字体的大小百分比 默认100
        setting.setTextZoom(100);
        //获取保存用户的登录的用户的信息,从XML配置文件读取，单例共享
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        //当前登录人的id
        String userId = mCurrentConfig.getString("userid", "");
        //当前登录人的token
        String token = mCurrentConfig.getString("token", "");
        // The query order is os, userId, token, loginName (read from "account"), deviceId, then
        // param, with each value appended as stored.
        String url = testUrl + "?os=ANDROID&userId=" + userId + "&token=" + token + "&loginName=" +
                mCurrentConfig.getString("account", "") + "&deviceId=" +
                mCurrentConfig.getString("deviceId", "") + "&param=" + param;

        // JavaScript and the bridge are set up before loadUrl, so the first page load can already
        // reach window.androidface.
        setting.setJavaScriptEnabled(true);
        //加载js对象  参数1，是js对象     参数2 是对象的名称
        webTest.addJavascriptInterface(new JsInterception(), "androidface");
        //设置Web视图
        webTest.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link is loaded into this same view, and returning true keeps the system
                // from handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webTest.setWebChromeClient(new WebChromeClient() {
            //载入进度改变而触发
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                htmlProgress.setProgress(newProgress);
                // Progress runs from 0 to 100. At 40 the bar shows 40 and stays visible; only
                // exactly 100 hides it, and the next page start shows it again.
                if (newProgress == 100) {
                    htmlProgress.setVisibility(View.GONE);  //加载完网页进度条消失
                } else {
                    htmlProgress.setVisibility(View.VISIBLE);   //开始加载网页时显示进度条
                }
            }
        });
        webTest.requestFocus();
        webTest.loadUrl(url);

    }

    //（1:开始时间，2:结束时间）
    private void createTimePicker(final int type) {

        // Opens a picker preset to the current time. Type 1 sends the chosen value to the page's
        // starTime function and type 2 to endTime; any other type shows the picker but sends
        // nothing.
        TimePickerView timePickerView = new TimePickerView(me, TimePickerView.Type.ALL);
        //格式化时间格式
        final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date = new Date();
        //格式化时间
        dateFormat.format(date);
        timePickerView.setTime(date);

        timePickerView.setCyclic(false);//不循环滚动
        timePickerView.setCancelable(true);//可点击取消
        //时间选择后回调
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // The pattern gives a 24-hour "year-month-day hour:minute:second" string, which is
                // wrapped in single quotes inside the javascript: URL passed to loadUrl.
                String starTime = dateFormat.format(date);
                if (type == 1) {
                    //把选中的时间传给js方法
                    webTest.loadUrl("javascript:window.task.publishassignment.starTime('" + starTime + "')");
                } else if (type == 2) {
                    webTest.loadUrl("javascript:window.task.publishassignment.endTime('" + starTime + "')");
                }

            }
        });
        timePickerView.show();

    }

    /**
     * JS调用android的方法
     * 1.必须要加@JavascriptInterface注解
     */
    public class JsInterception {
        /**
         * Page script calls these bridge methods on a WebView worker thread, not the UI thread, so
         * the picker work is posted with runOnUiThread.
         */
        @JavascriptInterface
        public void showTaskStarTime() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    createTimePicker(1);
                }
            });
        }

        @JavascriptInterface
        public void showTaskEndTime() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    createTimePicker(2);
                }
            });
        }

        @JavascriptInterface
        public void gotoTaskAssignment() {
            // Result code 2 is what a launcher that started this screen for a result receives when
            // it closes.
            setResult(2);
            finish();
        }

    }

    /**
     * 点击手机返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history; only when there is none does the default
        // handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webTest.canGoBack()) {
            webTest.goBack();   //后退
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearWebView(webTest);
    }
}
