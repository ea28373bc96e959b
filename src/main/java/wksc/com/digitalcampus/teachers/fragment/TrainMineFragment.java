/*
 * Hosts a web training-learning page in a WebView and lets that page open native screens. initView
 * reads the stored user id, token, account and device id from preferences and appends them to the
 * page address as query parameters. It also enables JavaScript and DOM storage and exposes
 * JsInterception to the page under the name androidface. A progress bar tracks page loading, and
 * an EventBus event of type 5 asks the page to refresh its learning list through a JavaScript
 * call. The fragment registers with EventBus in onCreateView and unregisters in onDestroyView.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.TrainLearnDetailActivity;
import wksc.com.digitalcampus.teachers.activity.TrainSignListActivity;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.event.BaseEvent;
import wksc.com.digitalcampus.teachers.utils.PermissionTool;

public class TrainMineFragment extends BaseFragment {
    /**
     * Cached by initView and reused when reload rebuilds the address.
     */
    String token, userId;
    @Bind(R.id.web)
    WebView web;
    @Bind(R.id.h_progress)
    ProgressBar htmlProgress;
    private String testUrl;
    /**
     * Loaded lazily in initView. Both reload methods read it, so they depend on initView having
     * run.
     */
    private IConfig mCurrentConfig;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_train_record, null);
        // EventBus throws if the same subscriber registers twice, so the fragment registers only
        // when it isn't registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ButterKnife.bind(this, view);
        // Must be set before initView, which builds the page address from it.
        testUrl = "http://cloud.school-portal.example/business-mobile/#/training/learning";
        initView();
        // Requests storage and camera permissions one at a time, all with request code 1.
        PermissionTool.getPermission(getActivity(), 1, Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionTool.getPermission(getActivity(), 1, Manifest.permission.CAMERA);
        PermissionTool.getPermission(getActivity(), 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return view;
    }
    private void initView() {
        WebSettings setting = web.getSettings();
        // Fixes page text at 100 percent so it keeps its designed size.
        setting.setTextZoom(100);
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        // Loads the stored values only on first use.
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }

        userId = mCurrentConfig.getString("userid", "");
        token = mCurrentConfig.getString("token", "");
        // For example, userId u1 and token t give the page address followed by
        // ?os=ANDROID&userId=u1&token=t&loginName=…&deviceId=….
        String url = testUrl + "?os=ANDROID&userId=" + userId + "&token=" + token + "&loginName=" + mCurrentConfig.getString("account", "") + "&deviceId=" + mCurrentConfig.getString("deviceId", "");
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        // JavaScript must be enabled for the page to reach JsInterception under the name
        // androidface.
        web.addJavascriptInterface(new JsInterception(), "androidface");
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isHandler = false;
                // Below Android O, each link is loaded into this WebView explicitly and reported
                // as handled. On O and later, returning false lets the WebView load it itself.
                // Either way, navigation stays in this view.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    view.loadUrl(url);
                    isHandler = true;
                } else {
                    isHandler = false;
                }
                return isHandler;
            }

        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                htmlProgress.setProgress(newProgress);
                // The bar is hidden once loading reaches 100 and shown at any lower value.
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
    public void reload() {
        // Below O, the page is blanked before reloading. On O and later, the WebView is resumed
        // and its history cleared instead. The full address is then loaded again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            web.loadUrl("about:blank");
        } else {
            web.onResume();
            web.clearHistory();
        }
        String url = testUrl + "?os=ANDROID&userId=" + userId + "&token=" + token + "&loginName=" + mCurrentConfig.getString("account", "") + "&deviceId=" + mCurrentConfig.getString("deviceId", "");
        web.loadUrl(url);
    }
    public void reload(String param) {
        String url = testUrl + "?os=ANDROID&userId=" + userId + "&token=" + token + "&loginName=" + mCurrentConfig.getString("account", "") + "&deviceId=" + mCurrentConfig.getString("deviceId", "") + "&param=" + param;
        // Calls the page's learningList function with param inside single quotes without reloading
        // the page. For example, onEvent passes an empty string, which gives learningList('').
        web.loadUrl("javascript:window.trainingLearning.index.learningList('" + param + "')");

    }
    @Subscribe
    public void onEvent(BaseEvent event) {
        // Only event type 5 triggers a refresh. Every other type is ignored.
        if (event.eventType == 5) {
            reload("");
        }
    }
    @Override
    public void onDestroyView() {
        // Pairs with the register call in onCreateView, so a recreated view registers again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        // Must run before unbind, which nulls web.
        clearWebView(web);
        ButterKnife.unbind(this);
    }
    public class JsInterception {

        @JavascriptInterface
        public void gotoTrainingLearnDetail(String param) {
            Bundle bundle = new Bundle();
            bundle.putString("param", param);
            startActivity(getActivity(), TrainLearnDetailActivity.class, bundle);
        }
        @JavascriptInterface
        public void gotoTrainingSignList(String param) {
            Bundle bundle = new Bundle();
            bundle.putString("param", param);
            Intent intent = new Intent(getActivity(), TrainSignListActivity.class);
            intent.putExtras(bundle);
            // Opens the sign list for a result with request code 3, passing the page's param
            // string.
            startActivityForResult(intent, 3, bundle);
        }
    }
}
