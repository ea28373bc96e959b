/*
 * Shows the attendance statistics page inside a WebView and lets that page open a native detail
 * screen. initView reads the user id, token, account and device id from the preference config,
 * appends them to the page address as query parameters and loads it with JavaScript enabled. The
 * page calls back through the object registered as androidface, whose goToAttendanceDetail starts
 * AttendanceDetailActivity with the string it receives.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Intent;
import android.os.Bundle;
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
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class AttendanceActivity extends BaseActivity {

    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.h_progress)
    ProgressBar htmlProgress;
    private IConfig mCurrentConfig;
    private String testUrl;
    String url, token, userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        ButterKnife.bind(this);
        headerTitle.setTitle("考勤统计");
        headerTitle.hideRightButton();
        headerTitle.showStatus();
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        testUrl = "https://cloud.campus.example/business-mobile/#/attendance/index";
        initView();
    }
    private void initView() {
        WebSettings settings = webView.getSettings();
        settings.setTextZoom(100);
        // The config is loaded from storage only if that has not happened yet, so the getString
        // calls below see stored values rather than defaults.
        if (mCurrentConfig == null)
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        if (!mCurrentConfig.isLoadConfig())
            mCurrentConfig.loadConfig();
        userId = mCurrentConfig.getString("userid", "");
        token = mCurrentConfig.getString("token", "");
        // Missing values become empty strings; a user with no stored device id, for example, gives
        // an address ending in &deviceId=.
        String url = testUrl + "?os=ANDROID"+"&userId="+userId+"&token="+token+"&loginName="+mCurrentConfig.getString("account", "")
                + "&deviceId=" + mCurrentConfig.getString("deviceId", "");
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.addJavascriptInterface(new JsInterception(), "androidface");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only at 100 and shown again for any lower value, so each new
                // navigation brings it back.
                htmlProgress.setProgress(newProgress);
                if (newProgress == 100)
                    htmlProgress.setVisibility(View.GONE);
                else htmlProgress.setVisibility(View.VISIBLE);
            }
        });
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.requestFocus();
        webView.loadUrl(url);
    }

    public class JsInterception {
        @JavascriptInterface
        public void goToAttendanceDetail(String params) {
            Intent intent = new Intent(me, AttendanceDetailActivity.class);
            intent.putExtra("params", params);
            startActivity(intent);
        }

    }
}
