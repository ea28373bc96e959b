/*
 * Shows the assignment-resources web page in a WebView, with the stored login values as query
 * parameters. The header's right button opens TaskChapterActivity for a result. A RESULT_OK reply
 * carries a "param" that is appended to a rebuilt URL, which is reloaded in the same view. Page
 * script calls gotoTaskDetail through the "androidface" bridge to open TaskDetailActivity. Leaving
 * by back, or by any other key that falls through, sets result code 3.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.Manifest;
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

public class TaskResourceActivity extends BaseActivity {
    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.web_test)
    WebView webTest;
    @Bind(R.id.h_progress)
    ProgressBar htmlProgress;
    private IConfig mCurrentConfig;
    private String testUrl;
    /**
     * These are kept as fields so onActivityResult can rebuild the URL with the same user and
     * token.
     */
    String userId, token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_study_test);
        ButterKnife.bind(this);
        //webview地址
        testUrl = "https://cloud.campus.example/business-mobile/#/task/resources";
        initView();
        //同意拍照和读写文件权限
        //同意读写文件权限
        PermissionTool.getPermission(me, 1, Manifest.permission.READ_EXTERNAL_STORAGE);
        //camera 摄像头获取
        PermissionTool.getPermission(me, 1, Manifest.permission.CAMERA);
        //可写文件权限
        PermissionTool.getPermission(me, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void initView() {
        headerTitle.setTitle("作业资源");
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
                // The chapter screen gets type 3 and request code 1; its reply is handled in
                // onActivityResult.
                Intent intent = new Intent(me, TaskChapterActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 1);
            }
        });
        // 获取webview的配置对象settings，api如下
        WebSettings setting = webTest.getSettings();
        //设置字体的大小百分比 默认100
        setting.setTextZoom(100);
        //获取保存用户的登录的用户的信息,从XML配置文件读取，单例共享
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        //当前登录人的id
        userId = mCurrentConfig.getString("userid", "");
        //当前登录人的token
        token = mCurrentConfig.getString("token", "");
        // The first load carries no param; a chapter choice adds one later.
        String url = testUrl + "?os=ANDROID&userId=" + userId + "&token=" + token + "&loginName=" +
                mCurrentConfig.getString("account", "") + "&deviceId=" +
                mCurrentConfig.getString("deviceId", "");

        setting.setJavaScriptEnabled(true);
        webTest.addJavascriptInterface(new JsInterception(), "androidface");
        //设置Web视图
        webTest.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link is loaded in this same view, and returning true stops the system from
                // handling it elsewhere.
                view.loadUrl(url);
                return true;
            }

        });
        webTest.setWebChromeClient(new WebChromeClient() {
            //载入进度改变而触发
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                htmlProgress.setProgress(newProgress);
                // The bar is hidden only at exactly 100; any lower value, such as 60, shows it
                // with that value.
                if (newProgress == 100) {
                    htmlProgress.setVisibility(View.GONE);  //加载完网页进度条消失
                } else {
                    htmlProgress.setVisibility(View.VISIBLE);   //开始加载网页时显示进度条
                }
            }
        });
        webTest.requestFocus();
        webTest.loadUrl(url);

    }


    /**
     * JS调用android的方法
     * 1.必须要加@JavascriptInterface注解
     */
    public class JsInterception {
        /**
         * The page passes a string that is forwarded unchanged under the key "param" to
         * TaskDetailActivity through the base class's startActivity.
         */
        @JavascriptInterface
        public void gotoTaskDetail(String param) {
            Bundle bundle = new Bundle();
            bundle.putString("param", param);
            startActivity(TaskDetailActivity.class, bundle);
        }

    }

    /**
     * 点击手机返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the view has history, back goes one page back and the key is consumed. Otherwise
        // result 3 is set, for back and for every other key, before default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webTest.canGoBack()) {
            webTest.goBack();   //后退
            return true;
        } else {
            setResult(3);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child returning RESULT_OK triggers the reload. The
        // URL matches the first load's layout, with param appended last.
        if (resultCode == RESULT_OK) {
            String param = data.getStringExtra("param");
            String url = testUrl + "?os=ANDROID&userId=" + userId + "&token=" + token + "&loginName=" +
                    mCurrentConfig.getString("account", "") + "&deviceId=" +
                    mCurrentConfig.getString("deviceId", "") + "&param=" + param;
            webTest.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearWebView(webTest);
    }

}
