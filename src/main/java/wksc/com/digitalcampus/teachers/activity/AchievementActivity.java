/*
 * Shows a search bar over a WebView that loads the achievement index page and lets that page open
 * a detail screen. onCreate binds views, sizes the status spacer, wires the back, search and
 * cancel controls, then calls initView, which reads the user id, token, account and device id from
 * the shared config, appends them to the page URL and loads it. A search sends the typed keyword
 * into the loaded page as a JavaScript call, and the page calls back through the androidface
 * bridge to start AchievementDetailActivity with a parameter string.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.config.PreferenceConfig;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;

public class AchievementActivity extends BaseActivity {

    @Bind(R.id.status)
    View status;
    @Bind(R.id.ic_back)
    ImageView icBack;
    @Bind(R.id.search)
    ImageView search;
    @Bind(R.id.cancle)
    TextView cancle;
    @Bind(R.id.right)
    RelativeLayout right;
    @Bind(R.id.clear_edit_text)
    ClearEditText clearEditText;
    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.h_progress)
    ProgressBar htmlProgress;
    String url;
    private IConfig mCurrentConfig;
    private String testUrl;
    String userId, token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement);
        ButterKnife.bind(this);
        // -1 stays as the height when the system dimension is not found; getIdentifier returns 0
        // for an unknown resource, hence the > 0 test.
        int statusBarHeight = -1;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        // From Lollipop on, the spacer gets the status bar's pixel height and is shown; on older
        // versions it is set to GONE so it takes no space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel returns to the collapsed state; the input's text is not cleared, so
                // reopening the box shows the last keyword.
                search.setVisibility(View.VISIBLE);
                cancle.setVisibility(View.GONE);
                clearEditText.setVisibility(View.GONE);
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setVisibility(View.GONE);
                cancle.setVisibility(View.VISIBLE);
                clearEditText.setVisibility(View.VISIBLE);
            }
        });

        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only when the action was handled, so other key events keep their
                // default handling.
                boolean flag = false;
                // Accepts the IME search, send and done actions plus a hardware Enter key-down;
                // event is null for IME actions, hence the null check before reading it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event
                        .getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A blank box sends a single space, so the page's query function is still
                    // called with a non-empty argument.
                    String str=" ";
                   if( !StringUtils.isBlank(v.getText().toString())){
                       str=v.getText().toString();
                   }
                    // keep the keyword inside the JavaScript string literal
                    str = str.replace("\\", "\\\\").replace("'", "\\'");
                    webView.loadUrl("javascript:window.achievement.index.query('"+str+"')");
                    flag = true;

                }
                return flag;
            }
        });
        // Must be set before initView, which appends the query string to it.
        testUrl = "https://cloud.campus.example/business-mobile/#/achievement/index";
        initView();

    }
    private void initView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setTextZoom(100);
        // The config is fetched lazily, and loadConfig runs only if it has not been loaded yet.
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        // Missing keys fall back to empty strings, so the URL is still built, with empty values,
        // when no session is stored.
        userId = mCurrentConfig.getString("userid", "");
        token = mCurrentConfig.getString("token", "");
        // Example: userid u1, token t1, account a, deviceId d give
        // ...index?os=ANDROID&userId=u1&token=t1&loginName=a&deviceId=d&param={"userId":"u1"};
        // because the base URL contains a #, this whole query string lands in the fragment.
        String url = testUrl
                + "?os=ANDROID&userId="
                + userId
                + "&token="
                + token
                + "&loginName="
                + mCurrentConfig.getString("account", "")
                + "&deviceId="
                + mCurrentConfig.getString("deviceId", "")
                + "&param={\"userId\":\"" + userId + "\"}";
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Exposes a JsInterception instance to page scripts as window.androidface; it is
        // registered before loadUrl so the first page load already sees it.
        webView.addJavascriptInterface(new JsInterception(), "androidface");
        webView.setWebViewClient(new WebViewClient() {
            // Loading the URL in this same view and returning true keeps every link navigation
            // inside the WebView.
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
                htmlProgress.setProgress(newProgress);
                if (newProgress == 100) {
                    htmlProgress.setVisibility(View.GONE);
                } else {
                    htmlProgress.setVisibility(View.VISIBLE);
                }
            }

        });
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.requestFocus();
        webView.loadUrl(url);
    }

    public class JsInterception {
        /**
         * Called from page script on the WebView's bridge thread, not the UI thread; it only
         * builds an Intent and passes params through unchanged as the params extra, which
         * AchievementDetailActivity parses as JSON.
         */
        @JavascriptInterface
        public void goToAchievementDetail(String params) {
            Intent intent = new Intent(me, AchievementDetailActivity.class);
            intent.putExtra("params", params);
            startActivity(intent);
        }
    }
}
