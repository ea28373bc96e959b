/*
 * Shows one electronic homework item by loading a web page into a WebView inside this activity.
 * onCreate binds the views, sets the base page address and then calls initView, which relies on
 * that address being set first. initView reads the user id, token, account and device id from the
 * preference config and takes the paper id from the intent extras. It packs the paper id into a
 * JSON param and loads the combined URL, while a progress bar follows the page load. onDestroy
 * hands the WebView to the inherited cleanup helper.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.Manifest;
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
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.ResourceWorkDetailAdapter;
import wksc.com.digitalcampus.teachers.modul.PaperQuestionModel;
import wksc.com.digitalcampus.teachers.modul.SubPaperListModel;
import wksc.com.digitalcampus.teachers.modul.WorkDetailModel;
import wksc.com.digitalcampus.teachers.utils.PermissionTool;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 电子资源库作业详情webView加载
 */
public class ResourceWorkDetailActivity extends BaseActivity {

    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.webView_content)
    WebView webView_content;
    @Bind(R.id.h_progress)
    ProgressBar htmlProgress;
    @Bind(R.id.status)
    View status;

    /**
     * Created lazily in initView and loaded there only if it has not been loaded yet.
     */
    private IConfig mCurrentConfig;
    private String token;
    private String userId;
    private String testUrl;

    private ResourceWorkDetailAdapter adapter;
    private List<SubPaperListModel> list = new ArrayList<>();
    private List<WorkDetailModel> numList = new ArrayList<>();
    private List<PaperQuestionModel> dataList = new ArrayList<>();

    private PaperQuestionModel data;
    private String answer, content, analysis;
    private String id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_work_detail);
        ButterKnife.bind(this);
        // Must be set before initView, which appends the query string to this value.
        testUrl = "http://campus.example/business-mobile/#/task/taskDetail";
        initView();

        // Asked for after the page has started loading, with request code 1 for all three
        // permissions.
        PermissionTool.getPermission(me, 1, Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionTool.getPermission(me, 1, Manifest.permission.CAMERA);
        PermissionTool.getPermission(me, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void initView() {
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        // Missing keys fall back to an empty string, so the URL still gets an empty userId or
        // token value rather than the text "null".
        userId = mCurrentConfig.getString("userid", "");
        token = mCurrentConfig.getString("token", "");
        titleHeaderBar.setTitle("电子作业详情");
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //获取状态栏高度
        int statusBarHeight = -1;
        // A result of 0 means the platform has no such dimen, and then statusBarHeight keeps its
        // starting value of -1.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // On Lollipop and later the spacer is sized to the status bar height and shown, and on
        // older versions it is removed from layout with GONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
        Bundle bundle = getIntent().getExtras();
        // With no extras, id stays null and the param carries no paper id.
        if (bundle != null) {
            id = bundle.getString("id");
        }
        WebSettings webSettings = webView_content.getSettings();
        webSettings.setTextZoom(100);
        Param par = new Param();
        par.paperId = id;
        // Gson leaves out null fields by default, so a null id gives {} and an id of 42 gives
        // {"paperId":"42"}. The JSON text is appended to the URL as it is.
        String p = new Gson().toJson(par);
        String url = testUrl + "?os=ANDROID" + "&userId=" + userId + "&token=" + token +
                "&loginName=" + mCurrentConfig.getString("account", "") + "&deviceId=" +
                mCurrentConfig.getString("deviceId", "") +
                "&param=" + p;
        webSettings.setJavaScriptEnabled(true);
        // Each link the page opens is loaded into this same WebView, and returning true stops the
        // system from handing the link to another app.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView_content.setWebChromeClient(new WebChromeClient() {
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
        webView_content.loadUrl(url);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base class teardown.
        clearWebView(webView_content);
    }

    /**
     * Holds only the paper id and serves as the Gson shape of the param query value.
     */
    class Param {
        public String paperId;
    }

}
