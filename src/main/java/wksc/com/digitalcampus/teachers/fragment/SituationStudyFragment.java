/*
 * Shows a fixed web page in a WebView with JavaScript enabled, adding the stored user id and token
 * as query parameters, while a progress bar tracks the load. Navigation stays within the WebView,
 * and storage and camera permissions are requested after the view is set up. When the view goes
 * away, the WebView is cleared first and then ButterKnife drops the field references.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.utils.PermissionTool;

public class SituationStudyFragment extends BaseFragment {

    private IConfig mCurrentConfig;
    @Bind(R.id.web)
    WebView web;
    @Bind(R.id.h_progress)
    ProgressBar htmlProgress;
    private String testUrl;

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
        // Has to be set before initView builds the full address from it, or the address would
        // start with the text null.
        testUrl = "https://cloud.campus.example/business-mobile/#/situation/study";
        initView();
        // The three requests share request code 1 and are made after initView has started loading
        // the page.
        PermissionTool.getPermission(getActivity(), 1, Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionTool.getPermission(getActivity(), 1, Manifest.permission.CAMERA);
        PermissionTool.getPermission(getActivity(), 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return view;
    }


    private void initView() {
        WebSettings setting = web.getSettings();
        // Pins text zoom at 100 percent so the system font size does not rescale the page.
        setting.setTextZoom(100);
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        // The preference store is loaded first if needed, so the user id and token can be read.
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        String userID = mCurrentConfig.getString("userid", "");
        String token = mCurrentConfig.getString("token", "");
        // Example: userid u1 and token t1 make the address end in ?os=ANDROID&userId=u1&token=t1.
        final String loadUrl = testUrl + "?os=ANDROID&userId=" + userID + "&token=" + token;
        setting.setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link inside this WebView.
                view.loadUrl(url);
                return true;
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                htmlProgress.setProgress(newProgress);
                // The bar is visible during loading and hidden once progress reports 100.
                if (newProgress == 100) {
                    htmlProgress.setVisibility(View.GONE);
                } else {
                    htmlProgress.setVisibility(View.VISIBLE);
                }
            }
        });
        web.requestFocus();
        web.loadUrl(loadUrl);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must come before unbind, because unbind sets web to null.
        clearWebView(web);
        ButterKnife.unbind(this);
    }
}
