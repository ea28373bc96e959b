/*
 * Shows the user's video watch record as a web page inside a WebView. onCreate binds the views,
 * sets the record page address and calls initView. initView reads the stored user id, token,
 * account and device id, appends them as query parameters, enables JavaScript with a bridge named
 * androidface, and loads the page. Through the bridge the page can open the video detail or
 * training record detail screens, passing its id under "param". The back key steps through web
 * history before leaving the activity.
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

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.utils.PermissionTool;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 观看记录
 */

public class TrainVideoRecordActivity extends BaseActivity {
    /**
     * Fetched on first use in initView.
     */
    private IConfig mCurrentConfig;
    private String testUrl;
    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.web_test)
    WebView webTest;
    @Bind(R.id.h_progress)
    ProgressBar htmlProgress;
    Bundle bd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_train_study_test);
        ButterKnife.bind(this);
        testUrl = "http://cloud.example/business-mobile/#/training/record";
        initView();
        //权限
        PermissionTool.getPermission(me, 1, Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionTool.getPermission(me, 1, Manifest.permission.CAMERA);
//        权限
        PermissionTool.getPermission(me, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void initView() {
        headerTitle.setTitle("观看记录");
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        WebSettings setting = webTest.getSettings();
        setting.setTextZoom(100);
        // The config is loaded only if not already loaded, so the getString calls below read the
        // stored values.
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        // Missing values default to empty strings, which produce parameters with no value, such as
        // userId=.
        String userId = mCurrentConfig.getString("userid", "");
        String token = mCurrentConfig.getString("token", "");
        String loginName = mCurrentConfig.getString("account", "");
        String deviceId=mCurrentConfig.getString("deviceId","");
        // For example, userid 42 with other values empty gives
        // testUrl?os=ANDROID&userId=42&token=&loginName=&deviceId=.
        String testUrl1 = testUrl + "?os=ANDROID&userId=" + userId + "&token=" + token + "&loginName=" + loginName + "&deviceId=" +deviceId;
        setting.setJavaScriptEnabled(true);
        webTest.addJavascriptInterface(new JsInterception(), "androidface");
        // Loads every navigation in this WebView and returns true, so links do not leave the app.
        webTest.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The bar follows progress from 0 to 100. It is hidden at 100 and shown again when the
        // next page starts loading.
        webTest.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                htmlProgress.setProgress(newProgress);
                if (newProgress == 100) {
                    htmlProgress.setVisibility(View.GONE);
                } else {
                    htmlProgress.setVisibility(View.VISIBLE);
                }
            }
        });
        webTest.requestFocus();
        webTest.loadUrl(testUrl1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves to the previous web page while history exists; otherwise normal back handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webTest.canGoBack()) {
            webTest.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clearWebView comes from the base activity and runs after super.onDestroy.
        clearWebView(webTest);
    }


    /**
     * Both methods are callable from page script through the androidface name. Each puts the id
     * under "param" and opens its target activity.
     */
    public class JsInterception {

        @JavascriptInterface
        public void goToVideoDetail(String id) {
            Bundle bd = new Bundle();
            bd.putString("param",id);
            startActivity(TrainVideoDetailActivity.class, bd);

        }


        @JavascriptInterface
        public void goToTrainingRecordCourseDetail(String id) {
            Bundle bd = new Bundle();
            bd.putString("param",id);
            startActivity(TrainRecordDetailActivity.class, bd);

        }



}
}
