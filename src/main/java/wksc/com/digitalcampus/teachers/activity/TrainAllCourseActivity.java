/*
 * Shows the course list as a web page and adds a native search bar on top. On create, the status
 * bar spacer is sized and the page address is set. initView then wires the search controls and
 * loads the page with the user id, token, login name and device id from the preference config as
 * query parameters. A search runs a JavaScript function in the loaded page with the escaped
 * keyword instead of loading a new page. The page calls back through the androidface interface to
 * open a course's detail screen, and the back key walks the web history before leaving.
 */
package wksc.com.digitalcampus.teachers.activity;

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
 * 全部课程界面 用于全部课程查询
 */
public class TrainAllCourseActivity extends BaseActivity {

    @Bind(R.id.web_test)
    WebView webTest;
    /**
     * Base page address; the initial load in initView and reload both start from it.
     */
    private String testUrl;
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
     * userId and token are read once in initView and kept in these fields for reload.
     */
    String userId;
    String token;
    private IConfig mCurrentConfig;
    Bundle bd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webciew_search);
        ButterKnife.bind(this);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = -1;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }

        // The address must be set before initView, which builds the URL to load from it.
        testUrl = "https://cloud.campus.example/business-mobile/#/training/subjects";
        initView();
        // Requests storage read, camera and storage write permissions through PermissionTool, each
        // with request code 1.
        PermissionTool.getPermission(me, 1, "android.permission.READ_EXTERNAL_STORAGE");
        PermissionTool.getPermission(me, 1, "android.permission.CAMERA");
        PermissionTool.getPermission(me, 1, "android.permission.WRITE_EXTERNAL_STORAGE");

    }

    private void initView() {
        title.setText("全部课程");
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
                Editable et = clearEditText.getEditableText();//获取EditText的文本
                String  keyword= et.toString();
                if(StringUtils.isEmpty(keyword)){
                    keyword="";
                }
                reload(keyword);
            }
        });
        clearEditText.setVisibility(View.GONE);
        clearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                if( s.length()==0){
                    clearEditText.setVisibility(View.GONE);
                    hideKeyboard(clearEditText);
                    search.setVisibility(View.VISIBLE);
                    confirm.setVisibility(View.GONE);
                    reload("");

                }
            }
        });

        // A text zoom of 100 keeps the page's text at its own size regardless of the system font
        // scale setting.
        WebSettings setting = webTest.getSettings();
        setting.setTextZoom(100);

        // The preference config is fetched lazily and loaded if not yet loaded, so the getString
        // calls below read stored values. Keys that are not stored come back as "".
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if(!mCurrentConfig.isLoadConfig()){
            mCurrentConfig.loadConfig();
        }
        userId =  mCurrentConfig.getString("userid","");
        token =  mCurrentConfig.getString("token","");
        // For example, with userid "u1", token "t1", account "a" and deviceId "d", the page loads
        // testUrl?os=ANDROID&userId=u1&token=t1&loginName=a&deviceId=d.
        String url = testUrl + "?os=ANDROID&userId=" + userId + "&token=" + token
                +"&loginName="+ mCurrentConfig.getString("account","")+ "&deviceId="+ mCurrentConfig.getString("deviceId","");


        // JavaScript and the androidface bridge are enabled before loadUrl, so the page can call
        // goToCourseDetail from its first load.
        setting.setJavaScriptEnabled(true);
        webTest.addJavascriptInterface(new JsInterception(), "androidface");
        // Returning true after loading the URL keeps every link the page opens inside this WebView
        // instead of passing it to another app.
        webTest.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        webTest.requestFocus();//触摸焦点起作用
        webTest.loadUrl(url);

    }

    /**
     * Searching calls the page's own category function through a javascript: URL, so the loaded
     * page filters itself without being reloaded.
     */
    private void reload(String keyword) {//更新界面
        String url = testUrl + "?os=ANDROID&userId=" + userId + "&token=" + token+ "&param="+ keyword;
        // 转义关键字，避免破坏 JS 字符串字面量
        String escaped = keyword.replace("\\", "\\\\").replace("'", "\\'");
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again; for example, it's becomes category('it\'s').
        webTest.loadUrl("javascript:window.trainingActiveLearn.subjects.category('"+ escaped +"')");
    }


    public class JsInterception {
        @JavascriptInterface
        public void goToCourseDetail(String id) {
            // goToCourseDetail builds a new Bundle on each call and opens TrainDetailActivity with
            // the course id passed by the page under "param".
            Bundle bd = new Bundle();
            bd.putString("param",id);
            startActivity(TrainDetailActivity.class, bd);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the WebView's history; only when there is none
        // does the default handling apply.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webTest.canGoBack()) {
            webTest.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is handed to clearWebView after super.onDestroy has run.
        clearWebView(webTest);

    }
}
