/*
 * Hosts a training web page inside a WebView and lets the page open native training screens.
 * onCreateView binds the views, sets the page address, builds the full URL from stored login
 * values in initView, and requests storage and camera permissions. Page scripts call
 * JsInterception methods through the androidface object, and each method starts a native activity;
 * the ones that receive an id pass it in a Bundle under the key param. onResume reloads the page
 * and sends back-key releases to the web history, and onDestroyView clears the web view before
 * unbinding.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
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
import wksc.com.digitalcampus.teachers.activity.TrainAllCourseActivity;
import wksc.com.digitalcampus.teachers.activity.TrainAllVideoActivity;
import wksc.com.digitalcampus.teachers.activity.TrainDetailActivity;
import wksc.com.digitalcampus.teachers.activity.TrainVideoDetailActivity;
import wksc.com.digitalcampus.teachers.activity.TrainVideoRecordActivity;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.utils.PermissionTool;

//自动研训
public class AutoTrainFragment extends BaseFragment {


    @Bind(R.id.web)
    WebView web;
    @Bind(R.id.h_progress)
    ProgressBar htmlProgress;


    /**
     * Full address loaded in initView: the base address plus the os, userId, token, loginName and
     * deviceId query parameters.
     */
    private String url;
    /**
     * Must be set before initView runs, because initView appends the query to it.
     */
    private String testUrl;
    /**
     * Preference store fetched on first use in initView, and loaded then if it is not loaded yet.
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_train_record, null);
        ButterKnife.bind(this, view);


        //自动研训
        testUrl = "https://cloud.campus.example/business-mobile/#/training/activeLearn";

        // Must follow the testUrl assignment, since initView concatenates testUrl into url.
        initView();
        // Each permission is requested separately, all three with request code 1.
        PermissionTool.getPermission(getActivity(), 1, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionTool.getPermission(getActivity(), 1, android.Manifest.permission.CAMERA);
        PermissionTool.getPermission(getActivity(), 1, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return view;

    }



    private void initView() {

        WebSettings setting = web.getSettings();
        // Keeps text scaling at 100 percent, so the system font size does not change the page.
        setting.setTextZoom(100);
        //获取mCurrentConfig
        if (mCurrentConfig ==null){
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        //获取参数
        String userId = mCurrentConfig.getString("userid", "");
        String token = mCurrentConfig.getString("token", "");
        String refrToken = mCurrentConfig.getString("refresh_token", "");
        String roleTypeId = mCurrentConfig.getString("roleTypeId", "");
        String name = mCurrentConfig.getString("account", "");
        String deviceId = mCurrentConfig.getString("deviceId", "");
        //组装url
        url = testUrl + "?os=ANDROID&userId=" + userId + "&token=" + token + "&loginName=" + name + "&deviceId=" + deviceId;


        setting.setJavaScriptEnabled(true);//支持JavaScript
        // Page scripts see JsInterception as androidface; only its methods marked
        // @JavascriptInterface can be called from them.
        web.addJavascriptInterface(new JsInterception(), "androidface");// java和js交互

        web.setWebViewClient(new WebViewClient() {//设置web不跳默认浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link inside this WebView and returns true, so no external browser is
                // opened.
                view.loadUrl(url);
                return true;
            }
        });

        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //动态显示进度
                htmlProgress.setProgress(newProgress);
                //加载完成进度条消失
                if (newProgress == 100){
                    htmlProgress.setVisibility(View.GONE);
                }else{
                    htmlProgress.setVisibility(View.VISIBLE);
                }
            }
        });
        web.requestFocus();
        web.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reattached on every resume. It consumes only the back-key release and answers it with
        // web.goBack; every other key is left unhandled.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {//只处理返回键被释放的事件
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK: //设置返回键
                            web.goBack();
                            return true;
                    }
                }
                return false;
            }

        });
        //刷新页面
        web.reload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // web is passed here before unbind, which sets the field to null.
        clearWebView(web);
        ButterKnife.unbind(this);
    }

    /**
     * webView交互
     */
    public class JsInterception {
        //全部课程
        @JavascriptInterface
        public void goToAllCourse(){

            // Each no-argument method only starts its activity without extras.
            startActivity(TrainAllCourseActivity.class);
        }
        //全部视频
        @JavascriptInterface
        public void goToAllVideo(){

            startActivity(TrainAllVideoActivity.class);
        }
        //修课报告
        @JavascriptInterface
        public void goToAllReport(){

            startActivity(TrainVideoRecordActivity.class);
        }
        //课程详情
        @JavascriptInterface
        public void goToCourseDetail(String courseId){
            // The course id from the page is passed under the key param.
            Bundle bd = new Bundle();
            bd.putString("param", courseId);
            startActivity(getActivity(), TrainDetailActivity.class, bd);
        }

        /**
         * 视频详情
         * @param videoId
         */
        @JavascriptInterface
        public void goToVideoDetail(String videoId){
            // The video id from the page is passed under the same key param.
            Bundle bd = new Bundle();
            bd.putString("param",videoId);
            startActivity(getActivity(), TrainVideoDetailActivity.class, bd);
        }
    }

}
