/*
 * Shows a web page in an X5WebView, passing the signed-in user's details and a JSON argument in
 * the query string. onCreateView reads 'param' and 'type' from the arguments, calls initView to
 * build and load the URL, and then asks for storage and camera permissions. initView also caches
 * the config, userId and token that both reload methods reuse, so it must run before either of
 * them.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.config.PreferenceConfig;
import com.dev.commonlib.utils.GsonUtil;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.utils.PermissionTool;
import wksc.com.digitalcampus.teachers.widget.X5WebView;

public class CooperativePDFListFragment extends BaseFragment {

    @Bind(R.id.web)
    X5WebView web;
    private String param;
    /**
     * This holds -1 only until onCreateView. Bundle.getInt gives 0 when 'type' is absent, so -1 is
     * never seen after that.
     */
    private int type = -1;
    private String testUrl;
    private Bundle bd;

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
        View view = inflater.inflate(R.layout.fragment_train_record_x5, null);
        ButterKnife.bind(this, view);
        testUrl = "http://campus.example/business-mobile/#/prepare/myPrepare/info";
        // The fragment must be created with arguments, because a null bundle fails on the next
        // line.
        bd = getArguments();
        param = bd.getString("param");
        type = bd.getInt("type");
        initView();
        // Each permission is requested on its own, all with request code 1.
        PermissionTool.getPermission( getActivity(),1, Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionTool.getPermission( getActivity(),1, Manifest.permission.CAMERA);
        PermissionTool.getPermission( getActivity(),1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return view;
    }

    private IConfig mCurrentConfig;
    String userId, token;
    private void initView() {
        // The config is fetched once and loaded only if it is not loaded yet. Keys missing below
        // fall back to empty strings.
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        userId = mCurrentConfig.getString("userid", "");
        token = mCurrentConfig.getString("token", "");
        // param and type are wrapped in a Param and turned into JSON by GsonUtil. That text is
        // appended unchanged as the param query value.
        Param pa = new Param(param, type);
        String p = GsonUtil.objectToJson(pa);
        String url = testUrl
                + "?os=ANDROID" + "&userId=" + userId + "&token=" + token + "&loginName=" + mCurrentConfig.getString("account", "")
                + "&deviceId=" + mCurrentConfig.getString("deviceId", "") + "&param=" + p;
        // Page scripts can reach JsInterception's methods through the global name androidface.
        web.addJavascriptInterface(new JsInterception(), "androidface");
        web.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        web.requestFocus();
        web.loadUrl(url);

    }

    public class JsInterception {
        @JavascriptInterface
        public void handleDownload(String param) {
        }
    }

    /**
     * Blanks the page first, then loads the base URL without any param, using the values that
     * initView cached.
     */
    public void reload() {
        web.loadUrl( "about:blank" );
        String url = testUrl
                + "?os=ANDROID" + "&userId=" + userId + "&token=" + token + "&loginName=" + mCurrentConfig.getString("account", "")
                + "&deviceId=" + mCurrentConfig.getString("deviceId", "");
        web.loadUrl(url);
    }

    /**
     * Unlike in initView, the given text is appended as it is, without being wrapped in a Param or
     * turned into JSON.
     */
    public void reload(String param) {
        web.loadUrl( "about:blank" );
        String url = testUrl
                + "?os=ANDROID" + "&userId=" + userId + "&token=" + token + "&loginName=" + mCurrentConfig.getString("account", "")
                + "&deviceId=" + mCurrentConfig.getString("deviceId", "") + "&param=" + param;
        web.loadUrl(url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearX5WebView(web);
        ButterKnife.unbind(this);
}

    /**
     * Holds the argument text as id together with the type. An instance exists only to be
     * serialized in initView.
     */
    public class Param{
        String id;
        int type;
        public Param(String id, int type) {
            this.id = id;
            this.type = type;
        }
    }
}
