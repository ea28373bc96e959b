/*
 * Hosts a web page inside an X5WebView and bridges it to native screens. initView reads userid,
 * token, account and deviceId from the preference config, appends them as query parameters to a
 * fixed page address and loads it. reload rebuilds the same address, and onResume calls it each
 * time the fragment resumes. The page calls back through JsInterception, exposed to script as
 * androidface, to open detail or share screens and to switch the host activity between list and
 * manage modes, while manage pushes the matching script call into the page. A Handler carries the
 * tab choice into isCanEdit, which is passed on to the detail screen.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.config.PreferenceConfig;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.CooperativePagerActivity;
import wksc.com.digitalcampus.teachers.activity.MineCooperativeDetailActivity;
import wksc.com.digitalcampus.teachers.activity.TrainLearnDetailActivity;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.utils.PermissionTool;
import wksc.com.digitalcampus.teachers.widget.X5WebView;

public class MineCooperativeFragment extends BaseFragment {
    /**
     * Host activity, cast in onAttach. onKeyDown finishes it, and selectTab casts it further to
     * CooperativePagerActivity.
     */
    private BaseActivity mContext;
    @Bind(R.id.web)
    X5WebView web;
    /**
     * Base page address, set in onCreateView before initView. Both reload methods build on it, so
     * neither may run before onCreateView.
     */
    private String testUrl;
    @Bind(R.id.h_progress)
    ProgressBar htmlProgress;//网页加载进度
    private IConfig mCurrentConfig;
    String userId, token;
    private ValueCallback<Uri[]> uploadFiles;
    private ValueCallback<Uri> uploadFile;

    /**
     * Edit flag handed to the detail screen. It starts true and mHandler flips it when the page
     * reports a tab change.
     */
    private boolean isCanEdit = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws ClassCastException at attach time.
        mContext = (BaseActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_train_record_x5, null);
        // Binding must happen before initView, which dereferences web and htmlProgress.
        ButterKnife.bind(this, view);
        testUrl = "http://edu.example/business-mobile/#/prepare/myPrepare/index";

        initView();
        // Each permission is requested separately with request code 1, after the first page load
        // has already been started.
        PermissionTool.getPermission(getActivity(), 1, "android.permission.READ_EXTERNAL_STORAGE");
        PermissionTool.getPermission(getActivity(), 1, "android.permission.CAMERA");
        PermissionTool.getPermission(getActivity(), 1, "android.permission.WRITE_EXTERNAL_STORAGE");
        return view;
    }

    private void initView() {
        // Registering the bridge before the first loadUrl lets that page see window.androidface.
        web.addJavascriptInterface(new JsInterception(), "androidface");
        web.getSettings().setUseWideViewPort(true);
        // The config is fetched once and loaded on demand. Later reloads reuse the same instance
        // and its values.
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        // Missing keys read as empty strings, so the query then carries userId=&token= rather than
        // failing.
        userId = mCurrentConfig.getString("userid", "");
        token = mCurrentConfig.getString("token", "");
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Every navigation is loaded in this same view, and returning true stops the
                // default handling, so links stay inside the fragment.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                //在页面加载结束的时候调用方法
                super.onPageFinished(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                //在页面开始加载的时候调用方法
                super.onPageStarted(webView, url, bitmap);
            }
        });

        web.setWebChromeClient(new WebChromeClient() {

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                Log.i("test", "openFileChooser 1");
                uploadFile = uploadFile;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
                Log.i("test", "openFileChooser 2");
                uploadFile = uploadFile;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                Log.e("test", "openFileChooser 3");
                uploadFile = uploadFile;
            }

            // Keeps the file callback in uploadFiles and returns true, telling the view that the
            // chooser request is being handled.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Log.e("test", "openFileChooser 4" + ":" + filePathCallback.toString());
                uploadFiles = filePathCallback;
                return true;
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // Progress runs from 0 to 100. The bar stays visible until exactly 100, so 85
                // shows it and 100 hides it.
                htmlProgress.setProgress(i);
                if (i == 100) {
                    htmlProgress.setVisibility(View.GONE);
                } else {
                    htmlProgress.setVisibility(View.VISIBLE);
                }
            }

        });

        // Values are concatenated without encoding. With userid u1, token t, account a and
        // deviceId d, the result is testUrl?os=ANDROID&userId=u1&token=t&loginName=a&deviceId=d.
        String url = testUrl + "?os=ANDROID&userId=" + userId + "&token=" + token + "&loginName=" + mCurrentConfig.getString("account", "") + "&deviceId=" + mCurrentConfig.getString("deviceId", "");
        web.loadUrl(url);
    }

    public void reload() {
        // Loading about:blank first clears the current page before the fresh address is loaded.
        web.loadUrl("about:blank");
        String url = testUrl + "?os=ANDROID&userId=" + userId + "&token=" + token + "&loginName=" + mCurrentConfig.getString("account", "") + "&deviceId=" + mCurrentConfig.getString("deviceId", "");
        web.loadUrl(url);

    }

    /**
     * Builds the same address as reload and appends the argument as param, also unencoded. For
     * example, reload("42") ends with &deviceId=d&param=42.
     */
    public void reload(String url) {
        web.loadUrl("about:blank");
        url = testUrl + "?os=ANDROID&userId=" + userId + "&token=" + token + "&loginName=" + mCurrentConfig.getString("account", "") + "&deviceId=" + mCurrentConfig.getString("deviceId", "") + "&param=" + url;
        web.loadUrl(url);

    }

    /**
     * Runs a function of the loaded page: 0 calls setList, 1 calls setSave, and any other value
     * does nothing.
     */
    public void manage(int type) {
        if (type == 0) {
            web.loadUrl("javascript:window.myPrepare.index.setList()");
        } else if (type == 1) {
            web.loadUrl("javascript:window.myPrepare.index.setSave()");
        }
    }

    /**
     * Back steps through the web history while there is any, otherwise it finishes the host
     * activity. It always returns true, so the key counts as consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
            web.goBack();
        } else {
            mContext.finish();
        }
        return true;
    }

    /**
     * Sets the web view height to h pixels. web must already be bound and must have layout params.
     */
    public void setH(int h) {
        ViewGroup.LayoutParams params = web.getLayoutParams();
        params.height = h;
        web.setLayoutParams(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing runs before unbind because unbind nulls web.
        clearX5WebView(web);
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the page on every resume, including the first one, which follows the load
        // already started in onCreateView.
        reload();
    }


    /**
     * Its methods run when script on the page calls window.androidface.<name>. Each one packs its
     * argument under key param and opens a screen through the three-argument startActivity helper.
     */
    public class JsInterception {

        @JavascriptInterface
        public void gotoMyPrepareShare(String param) {//分享
            Bundle mBundle = new Bundle();
            mBundle.putString("param", param);
            startActivity(getActivity(), TrainLearnDetailActivity.class, mBundle);
        }

        @JavascriptInterface
        public void gotoMyPrepareDetail(String param) {//编辑
            Bundle mBundle = new Bundle();
            mBundle.putString("param", param);
            // Passes the value isCanEdit holds at call time, as last set through selectTab.
            mBundle.putBoolean("isCanEdit", isCanEdit);
            startActivity(getActivity(), MineCooperativeDetailActivity.class, mBundle);
        }

        @JavascriptInterface
        public void selectTab(int key) {
            // Key 1 shows manage mode and any other key shows the list. The host must be a
            // CooperativePagerActivity, or the cast throws.
            if (key == 1) {//管理
                ((CooperativePagerActivity) mContext).showManage(true);
                // The flag changes only when mHandler processes this message on its Looper's
                // thread, not within this call.
                mHandler.sendEmptyMessage(0);
            } else {//列表
                ((CooperativePagerActivity) mContext).showManage(false);
                mHandler.sendEmptyMessage(1);
            }
        }

    }

    /**
     * Created with the Looper of the thread constructing the fragment. Message 0 enables editing,
     * 1 disables it, and other codes are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    isCanEdit = true;
                    break;
                case 1:
                    isCanEdit = false;
                    break;
            }
        }
    };
}
