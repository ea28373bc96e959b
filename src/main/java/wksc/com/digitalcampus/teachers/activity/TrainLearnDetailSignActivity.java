/*
 * Shows one training item in a web view. onCreate reads a TrainSignModel passed under "model" and,
 * only when both the extras and the model exist, copies its file id, title and id into fields and
 * calls initView. initView sets up the header, the title text and the web view, then picks between
 * two pages. A non-empty file id opens a file player page for that id. Otherwise it opens the
 * sign-detail page with the stored user id, token, account and device id added as query
 * parameters. onDestroy passes the web view to the inherited clearWebView.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.config.PreferenceConfig;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.TrainSignModel;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 培训签到
 */
public class TrainLearnDetailSignActivity extends BaseActivity {


    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.web_test)
    WebView webTest;
    @Bind(R.id.h_progress)
    ProgressBar htmlProgress;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    private String testUrl;
    private String param;
    private String id;
    private String title;
    private String url;
    /**
     * Filled from the intent in onCreate; its file id decides which page initView loads.
     */
    private TrainSignModel model;


    /**
     * Preference store, created on first use in initView, that supplies the credentials added to
     * the page address.
     */
    private IConfig mCurrentConfig;
    Bundle bd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_detail_sign);
        ButterKnife.bind(this);
        testUrl = "http://portal.school-service.example/business-mobile/#/training/sign_detail";
        bd = getIntent().getExtras();
        // If the extras or the model are missing, initView never runs, so the back button, title
        // and web view stay unset and no page loads.
        if (bd != null) {
            model = bd.getParcelable("model");
            if (model != null) {
                param = model.getFileId();
                title = model.getTitle();
                id = model.getId();
                initView();
            }
        }
    }

    private void initView() {
        headerTitle.setTitle("培训方案");
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText(title);
        WebSettings setting = webTest.getSettings();
        setting.setTextZoom(100);
        setting.setJavaScriptEnabled(true);
        //设置可以支持缩放
        setting.setSupportZoom(true);
        // Wide viewport plus overview mode lets the page use its own viewport width and start
        // zoomed out to fit the screen.
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);
        webTest.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webTest.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webTest.requestFocus();

        webTest.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webTest.setWebChromeClient(new WebChromeClient() {
            //载入进度改变而触发
            public void onProgressChanged(WebView view, int progress) {
                htmlProgress.setProgress(progress);
                // The bar hides only at exactly 100; any lower value, as when a new page starts
                // loading, shows it again.
                if (progress == 100) {
                    htmlProgress.setVisibility(View.GONE);
                } else {
                    htmlProgress.setVisibility(View.VISIBLE);
                }
            }
        });
        // loadConfig runs only when the store has not been read yet, so the getString calls below
        // see the saved values.
        if (mCurrentConfig == null)
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        // Missing keys give empty strings, so the address still carries every parameter name, just
        // with empty values.
        String userId = mCurrentConfig.getString("userid", "");
        String token = mCurrentConfig.getString("token", "");
        // A non-empty file id is used as the last path segment of the player page; a null or empty
        // one falls back to the sign-detail page with the item id sent as param.
        if (!StringUtils.isEmpty(param)) {
            String url = "http://portal.school-service.example/gateway/zuul/filesystem/simplePlayer/" + param;
            webTest.loadUrl(url);
        }else {
            url = testUrl + "?os=ANDROID&userId=" + userId + "&token=" + token+ "&loginName=" +mCurrentConfig.getString("account", "")+
                    "&deviceId="+ mCurrentConfig.getString("deviceId", "")+"&param="+id;
            webTest.loadUrl(url);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown, handing the web view to the cleanup method inherited from
        // the base activity.
        clearWebView(webTest);
    }
}
