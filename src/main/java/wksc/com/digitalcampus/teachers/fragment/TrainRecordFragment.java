/*
 * Shows the training-records web page in a WebView and links it to native screens. onCreateView
 * binds the views, sets testUrl and calls initView. initView reads the user id, token, account and
 * device id from the preference config and appends them to testUrl as query parameters. It also
 * installs a JavaScript bridge plus link and progress handlers, then loads the page. reload later
 * calls a function on the loaded page, and the page can call goToVideoDetail to open a video's
 * detail screen.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.TrainVideoDetailActivity;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.utils.PermissionTool;

public class TrainRecordFragment extends BaseFragment {

    @Bind(R.id.web)
    WebView web;
    private String testUrl;
    @Bind(R.id.h_progress)
    ProgressBar htmlProgress;
    String userId, token;
    private IConfig mCurrentConfig;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_train_record, null);
        ButterKnife.bind(this, view);
        // testUrl has to be set before initView, which builds the first URL from it; reload reuses
        // it too.
        testUrl = "http://cloud.edu-platform.example/business-mobile/#/training/trainingrecords";
        initView();
        // Each of the three permissions is requested with request code 1.
        PermissionTool.getPermission(getActivity(), 1, "android.permission.READ_EXTERNAL_STORAGE");
        PermissionTool.getPermission(getActivity(), 1, "android.permission.CAMERA");
        PermissionTool.getPermission(getActivity(), 1, "android.permission.WRITE_EXTERNAL_STORAGE");
        return view;
    }

    private void initView() {
        WebSettings setting = web.getSettings();
        setting.setTextZoom(100);
        // The config is fetched once and kept; reload reads account and deviceId from this same
        // field, so initView must run before reload.
        if (mCurrentConfig == null)
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        // The stored values are loaded on first use so the getString reads below see them.
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        userId = mCurrentConfig.getString("userid", "");
        token = mCurrentConfig.getString("token", "");
        mCurrentConfig.getString("refresh_token", "");
        mCurrentConfig.getString("roleTypeId", "");
        // With userid "u1" and token "t1", the URL is testUrl +
        // "?os=ANDROID&userId=u1&token=t1&loginName=<account>&deviceId=<deviceId>".
        String urlLog = testUrl + "?os=ANDROID&userId=" + userId + "&token=" + token + "&loginName=" + mCurrentConfig.getString("account", "") + "&deviceId=" + mCurrentConfig.getString("deviceId", "");
        setting.setJavaScriptEnabled(true);
        // JavaScript is enabled on the line above so the page's scripts can reach JsInterception
        // as window.androidface.
        web.addJavascriptInterface(new JsInterception(), "androidface");
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Below Android O (API 26) the WebView loads every link itself and returns true,
                // so navigation stays inside this view. On O and later it returns false, and the
                // WebView loads the URL by its default handling.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    view.loadUrl(url);
                    return true;
                } else return false;
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // newProgress runs from 0 to 100; the bar stays visible until the page reports
                // 100.
                htmlProgress.setProgress(newProgress);
                if (newProgress == 100) {//==100时候进度条消失
                    htmlProgress.setVisibility(View.GONE);
                } else {
                    htmlProgress.setVisibility(View.VISIBLE);//开始加载
                }
            }
        });
        web.requestFocus();
        web.loadUrl(urlLog);
    }

    /**
     * The parameter is passed into a JavaScript call on the page that is already loaded, not by
     * navigating to a new URL.
     */
    public void reload(String param) {
        String urlLog = testUrl + "?os=ANDROID&userId=" + userId + "&token=" + token + "&loginName=" + mCurrentConfig.getString("account", "") + "&deviceId=" + mCurrentConfig.getString("deviceId", "") + "&param=" + param;
        // 转义参数，防止其跳出JS字符串字面量
        String safeParam = param == null ? null : param.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again: it's becomes it\'s. A null param is concatenated as the text null,
        // giving queryRecordsAndroid('null').
        web.loadUrl("javascript:window.trainingrecords.record.queryRecordsAndroid('" + safeParam + "')");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is cleared while the bound field still refers to it; ButterKnife.unbind then
        // sets the field to null.
        clearWebView(web);
        ButterKnife.unbind(this);
    }

    //注册JS回调，跳转到视频详情页面
    public class JsInterception {
        /**
         * The page's script calls this, not the main thread. The id is passed to
         * TrainVideoDetailActivity as the "param" extra.
         */
        @JavascriptInterface
        public void goToVideoDetail(String id) {
            Bundle bd = new Bundle();
            bd.putString("param", id);
            startActivity(getActivity(), TrainVideoDetailActivity.class, bd);
        }
    }
}
