/*
 * Hosts a web page for homework practice inside a WebView. onCreate binds the views, sets the base
 * URL and calls initView, then asks for storage and camera permissions. initView reads the user's
 * id, token, account and device id from the stored config and appends them to the URL as query
 * parameters. It also turns on JavaScript and loads the page. The page can call back into the app
 * through JsInterception, and the back key walks the WebView's history before leaving the screen.
 */
package wksc.com.digitalcampus.teachers.activity;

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

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.utils.LoadOpenFile;
import wksc.com.digitalcampus.teachers.utils.PermissionTool;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class WorkActivity extends BaseActivity {
    @Bind(R.id.web_test)
    WebView webTest;

    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.h_progress)
    ProgressBar htmlProgress;
    /**
     * Filled lazily in initView from the application-wide preference config.
     */
    private IConfig mCurrentConfig;

    private String testUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_study_test);
        ButterKnife.bind(this);
        testUrl = "http://campus.example/business-mobile/#/task/statistics";
        // initView runs before the permission requests, so the page starts loading without waiting
        // for them. All three requests use request code 1.
        initView();
        //读取外部存储权限
        PermissionTool.getPermission(me, 1, "android.permission.READ_EXTERNAL_STORAGE");

        //相机权限
        PermissionTool.getPermission(me, 1, "android.permission.CAMERA");

        //写入外部存储权限
        PermissionTool.getPermission(me, 1, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private void initView() {
        headerTitle.setTitle("作业练习");
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        WebSettings setting = webTest.getSettings();
        setting.setTextZoom(100);

        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        // Loads the stored config once if it has not been loaded, before any value is read from
        // it.
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        String userId = mCurrentConfig.getString("userid", "");
        String token = mCurrentConfig.getString("token", "");
        // Any missing value becomes an empty string, so the parameter is still present but has no
        // value.
        String url = testUrl + "?os=ANDROID"
                + "&userId=" + userId
                + "&token=" + token
                + "&loginName=" + mCurrentConfig.getString("account", "")
                + "&deviceId=" + mCurrentConfig.getString("deviceId", "");

        // JavaScript is enabled and the bridge is registered before loadUrl, so the page can call
        // androidface from its first scripts.
        setting.setJavaScriptEnabled(true);
        webTest.addJavascriptInterface(new JsInterception(), "androidface");
        webTest.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        webTest.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                htmlProgress.setProgress(newProgress);
                // The bar is hidden only at 100 and shown for any lower value, so a new navigation
                // shows it again.
                if (newProgress == 100) {
                    htmlProgress.setVisibility(View.GONE);
                } else {
                    htmlProgress.setVisibility(View.VISIBLE);
                }
            }
        });
        // 载入网页
        webTest.requestFocus();
        webTest.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // When the WebView has history, Back steps back one page and the key counts as handled.
        // Otherwise the default handling runs, which normally closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webTest.canGoBack()) { //表示按返回键时的操作
            webTest.goBack();   //后退
            flag = true;  //已处理
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls clearWebView after super.onDestroy, so it runs last during teardown.
        clearWebView(webTest);
    }

    public class JsInterception {
        @JavascriptInterface
        public void goToVideoDetail(String id) {
            Bundle bd = new Bundle();
            bd.putString("param", id);
            startActivity(TrainVideoDetailActivity.class, bd);
        }

        @JavascriptInterface
        public void getDownload(String id) {
            LoadOpenFile loadOpenFile = new LoadOpenFile(WorkActivity.this);
            loadOpenFile.load("http://campus.example/gateway/zuul/filesystem/file/originaldata/" + id, id);
        }
    }
}
