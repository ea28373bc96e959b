/*
 * Shows the page that lists all training videos inside a WebView, under a title bar whose search
 * icon opens a text field and a confirm button. onCreate sizes the status-bar spacer, sets the
 * page address and calls initView. initView wires the search controls, reads the user id, token,
 * account and device id from the preference config, appends them as query parameters and loads the
 * page with a JavaScript bridge named androidface. Search text then reaches the loaded page
 * through reload, which runs a JavaScript query call. The page calls back to open a video's
 * details, and the back key steps through the WebView's history before leaving.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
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
import wksc.com.digitalcampus.teachers.utils.PermissionTool;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;

/**
 * 培训所有视频
 */
public class TrainAllVideoActivity extends BaseActivity {

    @Bind(R.id.web_test)
    WebView webTest;
    @Bind(R.id.ic_back)
    ImageView icBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.search)
    ImageView search;
    @Bind(R.id.confirm)
    TextView confirm;
    @Bind(R.id.right)
    RelativeLayout right;
    @Bind(R.id.clear_edit_text)
    ClearEditText clearEditText;
    @Bind(R.id.status)
    View status;


    /**
     * Base page address without a query string; set in onCreate before initView, because initView
     * and reload both append parameters to it.
     */
    private String testUrl;
    /**
     * 用于跟后台交互的标识  必须传入到js中
     */
    String userId; //用户id
    /**
     * Like userId, read once in initView and reused unchanged by every reload.
     */
    String token;  //用户token
    Bundle bd;
    /**
     * Obtained lazily in initView; reload dereferences it, so reload relies on initView having run
     * first.
     */
    private IConfig mCurrentConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webciew_search);
        ButterKnife.bind(this);

        // Stays -1 unless the platform's status_bar_height dimen resolves; getIdentifier returns 0
        // for an unknown name, which the check below excludes.
        int statusBarHeight = -1;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        //5.0以上动态获取
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the spacer takes the status bar's pixel height so the title bar
            // sits below it; older versions hide the spacer instead.
            status.getLayoutParams().height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        }else{
            status.setVisibility(View.GONE);
        }
        testUrl = "https://cloud.campus.example/business-mobile/#/training/allvideo";
        initView();

        // The same request code 1 is passed for all three permissions.
        PermissionTool.getPermission(me, 1, Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionTool.getPermission(me, 1,  Manifest.permission.CAMERA);
        PermissionTool.getPermission(me, 1,  Manifest.permission.WRITE_EXTERNAL_STORAGE);


    }


    private void initView() {
        // The text field starts hidden; only the search icon's click shows it, together with
        // confirm.
        clearEditText.setVisibility(View.GONE);
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setVisibility(View.GONE);
                clearEditText.setVisibility(View.VISIBLE);
                confirm.setVisibility(View.VISIBLE);

            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String param = clearEditText.getEditableText().toString();
                if (StringUtils.isEmpty(param)) {
                    param = "";
                }
                reload(param);
            }
        });

        clearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit but acts only when the field becomes empty: the search UI
                // collapses back to the icon and the page query is rerun, e.g. deleting the last
                // character of "abc" calls reload("").
                if (s.length() == 0) {
                    clearEditText.setVisibility(View.GONE);
                    hideKeyboard(clearEditText);
                    search.setVisibility(View.VISIBLE);
                    confirm.setVisibility(View.GONE);
                    reload("");
                }

            }
        });

        //获取WebSettings对象
        WebSettings setting = webTest.getSettings();
        //设置文本缩放百分比
        setting.setTextZoom(100);
        //获取配置文件
        if (mCurrentConfig == null) {
            // The config is fetched only on first use and loaded only if it has not been loaded
            // yet, so the getString calls below read stored values.
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        //如果没加载过
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        userId = mCurrentConfig.getString("userid", "");
        token = mCurrentConfig.getString("token", "");
        // A missing preference key becomes an empty string, e.g. no stored token gives
        // "...&token=&loginName=...".
        String url = testUrl
                + "?os=ANDROID" + "&userId=" + userId +
                "&token=" + token + "&loginName=" + mCurrentConfig.getString("account", "") +
                "&deviceId=" + mCurrentConfig.getString("deviceId", "");

        //设置支持Javascript
        setting.setJavaScriptEnabled(true);
        //暴露对外的接口供JS使用   参数一 jsInterception中@JavascriptInterface 标注的方法   参数二  androidface
        webTest.addJavascriptInterface(new JsInterception(), "androidface");
        // Loading each followed link in this same WebView and returning true keeps navigation
        // inside the screen and builds the history that onKeyDown walks back through.
        webTest.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webTest.requestFocus();
        webTest.loadUrl(url);//加载url
    }

    /**
     * Runs a query function inside the already loaded page instead of navigating, so the page from
     * initView must have loaded and must define window.trainingActiveLearn.allvideo.query.
     */
    private void reload(String param) {

        String s = testUrl
                + "?os=ANDROID" + "&userId=" + userId +
                "&token=" + token + "&loginName=" + mCurrentConfig.getString("account", "") +
                "&deviceId=" + mCurrentConfig.getString("deviceId", "") + "&param=" + param;
        // 转义后再放入js字符串字面量
        String escaped = param.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again: a'b becomes a\'b and the call is query('a\'b'); the reverse order
        // would give a\\'b, which ends the literal at the quote.
        webTest.loadUrl("javascript:window.trainingActiveLearn.allvideo.query('" + escaped + "')");
    }

    /**
     * 设置回退
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's own history; only when there is no earlier page
        // does the base handling run and leave the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webTest.canGoBack()) {
            webTest.goBack(); //goBack()表示返回webView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 跟js交互的方法类
     */
    public class JsInterception {

        /**
         * 去所有视频详情
         */
        @JavascriptInterface
        public void goToVideoDetail(String id) {

            // Reached from page script as androidface.goToVideoDetail(id); the id travels under
            // the key "param" to TrainVideoDetailActivity.
            Bundle bd = new Bundle();
            bd.putString("param",id);
            startActivity(TrainVideoDetailActivity.class,bd);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is passed to the base class's clearWebView only after super.onDestroy has
        // run.
        clearWebView(webTest);
    }
}
