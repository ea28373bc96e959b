/*
 * Shows the user's survey list as a web page inside the app. initView reads the stored user id,
 * appends it to the page address and loads it with JavaScript enabled. Links open in the same
 * WebView, and the percentage text and progress bar track loading until the page is complete. The
 * page title replaces the header title. Both the header's left button and the system back key step
 * back through web history first and only leave the screen when there is none.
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
import com.dev.commonlib.ui.activity.BaseActivity;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class InvestgationActivity extends BaseActivity {

    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeadBar;
    @Bind(R.id.web_investigation)
    WebView webInvestigation;
    @Bind(R.id.tv_progress)
    TextView tvProgress;
    @Bind(R.id.progress)
    ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investigation);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleHeadBar.setTitle(getResources().getString(R.string.investigation));
        IConfig appConfig = CustomApplication.getApplication().getPreferenceConfig();
        String userId = appConfig.getString("userid", "");
        WebSettings settings = webInvestigation.getSettings();
        // Fixes text scaling at 100 percent, so the page keeps its own font size whatever the
        // system text size is.
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);
        webInvestigation.canGoBack();
        // The user id is the last path segment, and it is empty when none is stored.
        webInvestigation.loadUrl("http://portal.example/index_survey#/list/" + userId);
        webInvestigation.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webInvestigation.loadUrl(url);
                return true;
            }
        });
        webInvestigation.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                tvProgress.setText(newProgress + "%");
                progress.setProgress(newProgress);
                if (newProgress == 100) {
                    tvProgress.setVisibility(View.GONE);
                    progress.setVisibility(View.GONE);
                } else {
                    tvProgress.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each page's own title replaces the one set from resources in initView.
                titleHeadBar.setTitle(title);
                super.onReceivedTitle(view, title);
            }
        });
        titleHeadBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the left button through onBackPressed, so it walks back through web
                // history the same way the back key does.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Steps back one page while there is history, and finishes the activity only from the
        // first page.
        if (webInvestigation.canGoBack()) {
            webInvestigation.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearWebView(webInvestigation);
    }
}
