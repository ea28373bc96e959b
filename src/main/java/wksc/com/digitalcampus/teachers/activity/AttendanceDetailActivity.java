/*
 * Shows a two-tab attendance screen in which each tab is a WebView loading a page built from
 * stored login values and the "params" intent extra. onCreate binds the views, sizes a status-bar
 * spacer, and wires the back button and the radio group that swaps the visible WebView. It then
 * reads the extra before initView builds both URLs and starts both loads. The two WebViews share
 * one progress bar.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.config.PreferenceConfig;
import com.dev.commonlib.ui.activity.BaseActivity;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;

public class AttendanceDetailActivity extends BaseActivity {

    @Bind(R.id.status)
    View status;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.rg_dynamic)
    RadioGroup rgDynamic;
    @Bind(R.id.web_info)
    WebView webInfo;
    @Bind(R.id.web_person)
    WebView webPerson;
    @Bind(R.id.h_progress)
    ProgressBar htmlProgress;

    /**
     * Created lazily in initView from the application context.
     */
    private IConfig mCurrentConfig;
    String infoUrl;
    private String personUrl;
    String userId;
    String token;
    /**
     * Holds the "params" extra, which is null when absent; string concatenation then writes the
     * text "null" into both URLs.
     */
    String params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_detail);
        ButterKnife.bind(this);

        // Stays -1 when getIdentifier returns 0 because no such platform dimen exists, and that -1
        // is then used as the height.
        int result = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        // From Lollipop on, the spacer takes the status bar height in pixels; below that it is
        // removed from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = result;
            status.setVisibility(View.VISIBLE);

        } else {
            status.setVisibility(View.GONE);
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rgDynamic.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Showing one WebView hides the other and resets the shared bar to 0, but
                    // neither page is reloaded here.
                    case R.id.rb_class_dynamic:
                        webInfo.setVisibility(View.VISIBLE);
                        webPerson.setVisibility(View.GONE);
                        htmlProgress.setVisibility(View.VISIBLE);
                        htmlProgress.setProgress(0);
                        break;
                    case R.id.rb_personal_dynamic:
                        webPerson.setVisibility(View.VISIBLE);
                        webInfo.setVisibility(View.GONE);
                        htmlProgress.setVisibility(View.VISIBLE);
                        htmlProgress.setProgress(0);
                        break;

                    default:
                        break;
                }
            }


        });

        // Read before initView because both URLs embed it.
        params = getIntent().getStringExtra("params");
        initView();
    }

    private void initView() {
        WebSettings webSettings = webInfo.getSettings();
        webSettings.setTextZoom(100);

        WebSettings webSetting = webPerson.getSettings();
        webSetting.setTextZoom(100);

        // Loads the config only if it is not loaded yet. The userid, token, account and deviceId
        // values default to empty strings when missing.
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        userId = mCurrentConfig.getString("userid", "");
        token = mCurrentConfig.getString("token", "");
        // Values are concatenated as-is, and the two URLs differ only in the route after the #
        // sign.
        infoUrl = "http://cloud.school.example/business-mobile/#/attendance/info?os=ANDROID&userId="+userId+"&token="+token+"&loginName="+mCurrentConfig.getString("account", "")+"&deviceId="+mCurrentConfig.getString("deviceId", "")+"&param="+params;


        personUrl = "http://cloud.school.example/business-mobile/#/attendance/list?os=ANDROID&userId="+userId+"&token="+token+"&loginName="+mCurrentConfig.getString("account", "")+"&deviceId="+mCurrentConfig.getString("deviceId", "")+"&param="+params;


        // JavaScript is turned on for both views before any load starts below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSetting.setJavaScriptEnabled(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);



        webInfo.setWebViewClient(new WebViewClient(){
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

        webInfo.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100, and the bar hides at 100. Because webPerson writes
                // to the same bar, the values from the two loads can interleave.
                htmlProgress.setProgress(newProgress);
                if (newProgress==100){
                    htmlProgress.setVisibility(View.GONE);
                }else{
                    htmlProgress.setVisibility(View.VISIBLE);
                }
            }
        });

        webPerson.setWebViewClient(new WebViewClient(){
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

        webPerson.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                htmlProgress.setProgress(newProgress);
                if (newProgress==100){
                    htmlProgress.setVisibility(View.GONE);
                }else{
                    htmlProgress.setVisibility(View.VISIBLE);
                }
            }
        });




        webInfo.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webInfo.requestFocus();
        // Both pages start loading here, although only one WebView is visible at a time.
        webInfo.loadUrl(infoUrl);
        webPerson.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webPerson.requestFocus();
        webPerson.loadUrl(personUrl);

    }
}
