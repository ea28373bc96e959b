/*
 * Lets the user pick a chapter on a web page and hands the result back to the caller. initView
 * loads the chapter page with stored login values. The header's confirm button runs
 * window.task.chapter.query() inside the page. When the page calls gotoTaskList through the
 * JavaScript bridge named androidface, the given value is returned as the "param" extra with
 * RESULT_OK and the activity closes. JavaScript alerts appear as native dialogs, links stay inside
 * the WebView, and the back key walks the page history first.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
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
import wksc.com.digitalcampus.teachers.utils.PermissionTool;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class TaskChapterActivity extends BaseActivity {

    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.web_test)
    WebView webTest;
    @Bind(R.id.h_progress)
    ProgressBar htmlProgress; // 进度条

    private IConfig mCurrentConfig;
    private String testUrl;
    /**
     * Read from the "type" intent extra, and 0 when the extra is absent.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_study_test);
        ButterKnife.bind(this);
        testUrl = "http://cloud.school.example/business-mobile/#/task/chapter";
        type = getIntent().getIntExtra("type", 0);
        initView();

        PermissionTool.getPermission(me, 1, "android.permission.READ_EXTERNAL_STORAGE");
        PermissionTool.getPermission(me, 1, "android.permission.CAMERA");
        PermissionTool.getPermission(me, 1, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private void initView() {
        headerTitle.setTitle("选择章节");
        headerTitle.showStatus();
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        headerTitle.setRightText("确认");
        headerTitle.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming does not close the screen by itself. It only runs the page's query
                // function, and a result comes back if the page then calls gotoTaskList.
                webTest.loadUrl("javascript:window.task.chapter.query()");
            }
        });

        WebSettings setting = webTest.getSettings();
        setting.setTextZoom(100);

        // loadConfig runs only when the config has not been loaded yet, so the getString calls
        // below read stored values.
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        String userId = mCurrentConfig.getString("userid", "");
        String token = mCurrentConfig.getString("token", "");

        // Same login parameters as the statistics page, but no param is appended. The query string
        // ends with deviceId.
        String url = testUrl + "?os=" + "ANDROID"
                + "&userId=" + userId
                + "&token=" + token
                + "&loginName=" + mCurrentConfig.getString("account", "")
                + "&deviceId=" + mCurrentConfig.getString("deviceId", "");

        setting.setJavaScriptEnabled(true); // 设置webview支持javascript脚本

        // Methods of JsInterception marked @JavascriptInterface become callable from page scripts
        // as androidface.methodName. JavaScript is enabled just above, which the bridge needs.
        webTest.addJavascriptInterface(new JsInterception(), "androidface");

        webTest.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url); // 当打开新链接时，使用当前的 WebView，不会使用系统其他浏览器
                return true;
            }
        });
        webTest.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(TaskChapterActivity.this);
                b.setTitle("提示信息");
                b.setMessage(message);
                b.setCancelable(true);
                AlertDialog dialog = b.create();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        // Confirming on dismissal releases the waiting alert() call in the page.
                        result.confirm();
                    }
                });
                dialog.show();
                return true;
            }

            // 监听进度变化，以更新进度条
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 进度条变化时调用
                htmlProgress.setProgress(newProgress);

                if (newProgress == 100) {
                    htmlProgress.setVisibility(View.GONE); // 进度条完毕后隐藏
                } else {
                    htmlProgress.setVisibility(View.VISIBLE);
                }
            }
        });

        webTest.requestFocus(); // 聚焦
        webTest.loadUrl(url); // 加载地址
    }

    // 按下回退键时退回前一个页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webTest.canGoBack()) {
            webTest.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bridge object exposed to the page under the name androidface.
     */
    public class JsInterception {
        @JavascriptInterface
        public void gotoTaskList(String param) {
            Intent intent = new Intent();
            intent.putExtra("param", param);
            // setResult must come before finish so the calling activity receives param in its
            // result.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs after super.onDestroy and passes the bound WebView to the base class helper.
        clearWebView(webTest);
    }
}
