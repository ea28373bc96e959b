/*
 * Displays a web page whose URL comes in the arguments, adding the user's login details as query
 * parameters and showing a progress bar while the page loads. newInstance stores the URL, onCreate
 * appends the parameters from preferences, and onCreateView sets up the WebView and loads the
 * result.
 */
package wksc.com.digitalcampus.teachers.fragment;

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

public class CourseScheduleFragment extends BaseFragment {
    private String url;
    @Bind(R.id.h_progress)
    ProgressBar htmlProgress;
    @Bind(R.id.web)
    WebView web;
    /**
     * This is the only method that sets 'url'. A fragment created without it has no arguments and
     * fails in onCreate.
     */
    public  static CourseScheduleFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        CourseScheduleFragment readFragment = new CourseScheduleFragment();
        readFragment.setArguments(args);
        return readFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared config is loaded on first use only.
        IConfig mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        String userId = mCurrentConfig.getString("userid", "");
        String token = mCurrentConfig.getString("token", "");

        // A missing 'url' becomes an empty string. Example: a base of B becomes
        // B?os=ANDROID&userId=U&token=T&loginName=A&deviceId=D, with any missing preference left
        // empty.
        url = getArguments().getString("url", "");
        url += "?os=ANDROID" + "&userId=" + userId + "&token=" + token + "&loginName=" + mCurrentConfig.getString("account", "")
                + "&deviceId=" + mCurrentConfig.getString("deviceId", "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_schedule_fragment, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        WebSettings setting = web.getSettings();
        setting.setTextZoom(100);
        setting.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE fetches every load from the network, so the page is never served from
        // cache.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        web.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading followed links here and returning true keeps them inside this WebView.
                view.loadUrl(url);
                return true;
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 设置进度值
                htmlProgress.setProgress(newProgress);
                // The bar is hidden once progress reaches 100 and shown again for any lower value.
                if (newProgress == 100) {
                    // 网页加载完毕，关闭ProgressBar
                    htmlProgress.setVisibility(View.GONE);

                } else {
                    // 网页正在加载,打开ProgressBar
                    htmlProgress.setVisibility(View.VISIBLE);
                }
            }
        });
        web.loadUrl(url);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is cleared before unbind nulls the field that refers to it.
        clearWebView(web);
        ButterKnife.unbind(this);
    }
}
