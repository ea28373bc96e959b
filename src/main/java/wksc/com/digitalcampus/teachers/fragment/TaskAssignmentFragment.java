/*
 * Hosts the task-assignment web page in a WebView and lets the page open native task screens
 * through a JavaScript bridge. onCreateView binds the views, sets testUrl and calls initView.
 * initView reads the config and caches userId and token in fields. It then adds the bridge, the
 * navigation and progress clients, and loads the page. Both reloadData methods blank the WebView
 * and load the page again from the cached userId and token plus a fresh read of account and
 * deviceId. They use mCurrentConfig and those fields, so they need initView to have run first.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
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
import wksc.com.digitalcampus.teachers.activity.TaskDetailActivity;
import wksc.com.digitalcampus.teachers.activity.TaskMineActivity;
import wksc.com.digitalcampus.teachers.activity.TaskPublishActivity;
import wksc.com.digitalcampus.teachers.activity.TaskResourceActivity;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.utils.PermissionTool;

public class TaskAssignmentFragment extends BaseFragment {

    private String testUrl;
    @Bind(R.id.web)
    WebView web;
    @Bind(R.id.h_progress)
    ProgressBar htmlProgress;

    private IConfig mCurrentConfig;
    /**
     * These are filled by initView and reused unchanged by both reloadData methods.
     */
    String token;
    String userId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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

        // This must be set before initView, and both reloadData methods reuse it.
        testUrl = "http://portal.campus.example/business-mobile/#/task/assignment";

        initView();
        PermissionTool.getPermission(getActivity(), 1, Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionTool.getPermission(getActivity(), 1, Manifest.permission.CAMERA);
        PermissionTool.getPermission(getActivity(), 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return view;
    }

    private void initView() {
        WebSettings setting = web.getSettings();
        setting.setTextZoom(100);
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        userId = mCurrentConfig.getString("userid", "");
        token = mCurrentConfig.getString("token", "");
        String account = mCurrentConfig.getString("account", "");
        String deviceId = mCurrentConfig.getString("deviceId", "");
        // For example, userid 7, token t, account a and deviceId d give testUrl +
        // "?os=ANDROID&userId=7&token=t&loginName=a&deviceId=d"; a missing key leaves its value
        // empty.
        String url = testUrl + "?os=ANDROID&userId=" + userId + "&token=" + token + "&loginName=" + account + "&deviceId=" + deviceId;

        // Page scripts call the JsInterception methods as window.androidface.
        web.addJavascriptInterface(new JsInterception(), "androidface");
        setting.setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the link here keeps each link the page follows
                // inside this WebView.
                view.loadUrl(url);
                return true;
            }
        });
        web.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides when progress reaches 100 and shows for any lower value.
                htmlProgress.setProgress(newProgress);
                if (newProgress == 100) {
                    htmlProgress.setVisibility(View.GONE);
                } else {
                    htmlProgress.setVisibility(View.VISIBLE);
                }
            }
        });

        web.requestFocus();
        web.loadUrl(url);
    }

    public void reloadData(String param) {

        // Loading about:blank first replaces the current page before the new URL is loaded.
        web.loadUrl("about:blank");
        String account = mCurrentConfig.getString("account", "");
        String deviceId = mCurrentConfig.getString("deviceId", "");
        // This is the initView URL with "&param=" and the argument appended; a null param is
        // appended as the text null.
        String url = testUrl + "?os=ANDROID&userId=" + userId + "&token=" + token + "&loginName=" + account + "&deviceId=" + deviceId + "&param=" + param;

        web.loadUrl(url);
    }

    public void reloadData() {
        // This is the same as reloadData(String) without the param query value.
        web.loadUrl("about:blank");
        String account = mCurrentConfig.getString("account", "");
        String deviceId = mCurrentConfig.getString("deviceId", "");
        String url = testUrl + "?os=ANDROID&userId=" + userId + "&token=" + token + "&loginName=" + account + "&deviceId=" + deviceId;

        web.loadUrl(url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clearWebView runs before unbind, which sets web to null.
        clearWebView(web);
        ButterKnife.unbind(this);
    }

    /**
     * 供JS调用的Java方法
     */
    public class JsInterception {

        @JavascriptInterface
        public void gotoTaskMytask() {
            Intent intent = new Intent(getActivity(), TaskMineActivity.class);
            // The my-task and resources screens both use request code 3, while publishing uses 1,
            // so results from the first two arrive under the same code.
            startActivityForResult(intent, 3);
        }

        @JavascriptInterface
        public void gotoTaskResources() {
            Intent intent = new Intent(getActivity(), TaskResourceActivity.class);
            startActivityForResult(intent, 3);
        }

        /**
         * 发布任务
         */
        @JavascriptInterface
        public void gotoTaskPublishtask(final String param) {
            // The page's string is passed unchanged under the key param.
            Bundle bd = new Bundle();
            bd.putString("param", param);
            Intent intent = new Intent(getActivity(), TaskPublishActivity.class);
            intent.putExtras(bd);
            startActivityForResult(intent, 1);
        }

        @JavascriptInterface
        public void gotoTaskDetail(String param) {
            Bundle bd = new Bundle();
            bd.putString("param", param);
            // The detail screen is started through the base fragment's three-argument
            // startActivity with no request code, unlike the other three.
            startActivity(getActivity(), TaskDetailActivity.class, bd);
        }
    }
}
