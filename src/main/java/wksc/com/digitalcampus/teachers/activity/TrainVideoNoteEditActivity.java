/*
 * Shows a web page for editing a video note. Its address is built from the stored login config and
 * the 'param' extra, and a progress bar tracks the page load. The title bar's right-hand save text
 * runs a JavaScript function in the page and sets TrainVideoDetailActivity.isEidt, which the
 * detail screen checks in onRestart to reload its notes.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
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

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 视频笔记编辑
 */
public class TrainVideoNoteEditActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleHeaderBar titleBar;
    @Bind(R.id.web_test)
    WebView webTest;
    @Bind(R.id.h_progress)
    ProgressBar htmlProgress;

    @Bind(R.id.status)
    View status;
    Bundle bd;


    // 加载配置
    private IConfig mCurrentConfig;
    // 调试用网址
    private String testUrl;
    // 传递参数Json
    private String param;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_video_note);
        // bind must come before any use of the fields below, since they are null until this call.
        ButterKnife.bind(this);
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //获取status_bar_height资源的ID
        int statusBarHeight = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // Same status bar handling as the detail screen: from Lollipop on, the placeholder takes
        // the status bar height; below that it is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
        // 目标网址
        testUrl = "http://cloud.school.example/business-mobile/#/training/activeLearn/editRecord";
        // 取得跨Activity值
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            param = bd.getString("param");
        }
        //设置标题
        titleBar.setTitle("编辑");
        titleBar.setRightText("保存");

        // The flag is set as soon as the JavaScript call is issued, without waiting for any result
        // from the page.
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webTest.loadUrl("javascript:window.trainingActiveLearn.editRecord.suerNode()");
                //通知详情页刷新笔记
                TrainVideoDetailActivity.isEidt=true;
            }
        });
        // 对网页进行设置
        WebSettings setting = webTest.getSettings();
        setting.setTextZoom(100);

        // 初始化加载配置
        if (mCurrentConfig == null) {
            // The config is loaded only once, and missing entries below fall back to empty
            // strings.
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        //判断是否加载配置
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        String userId = mCurrentConfig.getString("userid", "");
        String token = mCurrentConfig.getString("token", "");
        // The query is built the same way as on the detail screen, with param appended exactly as
        // it was received.
        String url = testUrl + "?os=ANDROID"
                + "&userId=" + userId
                + "&token=" + token
                + "&loginName=" + mCurrentConfig.getString("account", "")
                + "&deviceId=" + mCurrentConfig.getString("deviceId", "")
                + "&param=" + param;
        //设置可以使用js
        setting.setJavaScriptEnabled(true);
        // Returning true after loading the link in the same view keeps navigation inside this
        // WebView.
        webTest.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webTest.setWebChromeClient(new WebChromeClient() {
            //自定义一个进度条
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                htmlProgress.setProgress(newProgress);
                // Progress 100 hides the bar and any lower value shows it, so a later page load
                // makes the bar visible again.
                if (newProgress == 100) {
                    htmlProgress.setVisibility(View.GONE);
                } else {
                    htmlProgress.setVisibility(View.VISIBLE);
                }

            }
        });

        // 加载网址
        webTest.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is cleaned up through the BaseActivity helper once the activity is
        // destroyed.
        clearWebView(webTest);
    }


}
