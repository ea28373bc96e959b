/*
 * Shows the teacher's own homework list as a web page and links it to two other screens. initView
 * builds the list URL from stored login values and exposes JsInterception to the page as
 * "androidface", so page script can open TaskDetailActivity for a chosen task. The header's right
 * button opens TaskChapterActivity for a result, and onActivityResult reloads the page with the
 * returned "param". Back steps through WebView history first, and the activity sets result code 3
 * when the key reaches the superclass.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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
import wksc.com.digitalcampus.teachers.utils.PermissionTool;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class TaskMineActivity extends BaseActivity {
    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.web_test)
    WebView webTest;
    @Bind(R.id.h_progress)
    ProgressBar htmlProgress;

    private IConfig mCurrentConfig;
    private String testUrl;
    /**
     * Kept as fields because onActivityResult rebuilds the URL from them without rereading the
     * config.
     */
    String userId;
    String token;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_study_test);
        ButterKnife.bind(this);
        testUrl = "https://cloud.campus.example/business-mobile/#/task/mytask";
        initView();
        PermissionTool.getPermission(me, 1, Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionTool.getPermission(me, 1, Manifest.permission.CAMERA);
        PermissionTool.getPermission(me, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void initView(){
        headerTitle.setTitle("我的作业");
        headerTitle.showStatus();
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        headerTitle.setRightText("章节");
        headerTitle.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 identifies this caller to TaskChapterActivity (TaskPagerActivity sends
                // 1); request code 1 brings the choice back to onActivityResult.
                Intent intent = new Intent(me,TaskChapterActivity.class);
                intent.putExtra("type", 2);
                TaskMineActivity.this.startActivityForResult(intent,1);
            }
        });

        WebSettings setting = webTest.getSettings();
        setting.setTextZoom(100);

        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        // Missing values come back as "", which leaves that parameter empty in the query.
        userId = mCurrentConfig.getString("userid", "");
        token = mCurrentConfig.getString("token", "");
        String url = testUrl + "?os=ANDROID&userId=" + userId + "&token=" + token + "&loginName=" + mCurrentConfig.getString("account", "") + "&deviceId=" + mCurrentConfig.getString("deviceId", "");

        setting.setJavaScriptEnabled(true);
        // Registers the bridge under "androidface", so page script calls
        // androidface.gotoTaskDetail(param); JavaScript is enabled just above so the page can
        // reach it.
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
                // Progress 100 hides the bar; any lower value shows it again.
                htmlProgress.setProgress(newProgress);
                if (newProgress == 100) {
                    htmlProgress.setVisibility(View.GONE);
                } else {
                    htmlProgress.setVisibility(View.VISIBLE);
                }
            }
        });
        webTest.requestFocus();
        webTest.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webTest.canGoBack()) {
            webTest.goBack();
            return true;
        }
        // Reached only when the WebView has no page to go back to; code 3 is set before the
        // superclass handles the key.
        setResult(3);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK acts; any other code, including a cancel, leaves the page as it is. The
        // result intent must carry a "param" string, so param "abc" gives initView's query plus
        // "&param=abc".
        switch (resultCode){
            case Activity.RESULT_OK:
                String param = data.getStringExtra("param");
                String url = testUrl + "?os=ANDROID&userId=" + userId + "&token=" + token + "&loginName=" + mCurrentConfig.getString("account", "") + "&deviceId=" + mCurrentConfig.getString("deviceId", "")+"&param="+param;
                webTest.loadUrl(url);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearWebView(webTest);
    }

    /**
     * Bridge whose annotated methods page script can call; WebView invokes them on its own
     * background thread, not the UI thread.
     */
    public class JsInterception {
        @JavascriptInterface
        public void gotoTaskDetail(String param) {
            Bundle bundle = new Bundle();
            bundle.putString("param", param );
            startActivity(TaskDetailActivity.class, bundle);
        }


    }
}
