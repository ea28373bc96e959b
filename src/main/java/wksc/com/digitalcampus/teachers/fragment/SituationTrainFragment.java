/*
 * Shows the situation-training web page in a WebView and lets the page's script open a native date
 * picker. onCreateView binds the views and sets testUrl, then calls initView. initView reads the
 * stored user id and token, wires the JavaScript bridge, the navigation and progress clients, and
 * loads the page. When the page calls goToSituationTrainDate, the picker opens on the UI thread,
 * and the chosen date goes back to the page as a yyyy-MM-dd string through a script call.
 * onDestroyView clears the WebView before unbinding, because unbinding nulls the web field.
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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.config.PreferenceConfig;
import com.dev.commonlib.utils.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.utils.PermissionTool;
import wksc.com.digitalcampus.teachers.widget.pickview.TimePickerView;

public class SituationTrainFragment extends BaseFragment {
    @Bind(R.id.web)
    WebView web;

    private String testUrl;
    @Bind(R.id.h_progress)
    ProgressBar htmlProgress;

    private IConfig mCurrentConfig;
    /**
     * One formatter both parses the date the page sends and formats the date the user picks, so
     * both directions use a four-digit year with two-digit month and day.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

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
        // This must be set before initView, which builds the load URL from it.
        testUrl = "http://portal.campus.example/business-mobile/#/situation/train";
        initView();
        PermissionTool.getPermission(getActivity(), 1, Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionTool.getPermission(getActivity(), 1, Manifest.permission.CAMERA);
        PermissionTool.getPermission(getActivity(), 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return view;
    }

    private void initView() {
        WebSettings setting = web.getSettings();
        setting.setTextZoom(100);
        // The config is fetched once and loaded only if it is not loaded yet; a missing key yields
        // an empty string, so the URL then carries an empty userId or token.
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        String userID = mCurrentConfig.getString("userid", "");
        String token = mCurrentConfig.getString("token", "");
        // For example, userid 42 and token abc give testUrl + "?os=ANDROID&userId=42&token=abc".
        String url = testUrl + "?os=ANDROID&userId=" + userID + "&token=" + token;

        setting.setJavaScriptEnabled(true);
        // Page scripts reach JsInterception as window.androidface; registering it before loadUrl
        // means the first page load already has it.
        web.addJavascriptInterface(new JsInterception(), "androidface");
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        web.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100: the bar hides at 100 and shows again for any
                // lower value, so it reappears on the next load.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearWebView(web);
        ButterKnife.unbind(this);
    }

    /**
     * 日期拾取器
     */
    private void createTimePicker(String dateString) {
        // An empty dateString opens the picker on the current date; otherwise it opens on the
        // parsed date.
        TimePickerView pvTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
        Date date = null;
        if (StringUtils.isEmpty(dateString)) {
            date = new Date();
        } else {
            try {
                // A string that does not match yyyy-MM-dd prints the trace and leaves date null,
                // which is what setTime then receives.
                date = dateFormat.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        pvTime.setTime(date);
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String fullDate = dateFormat.format(date);
                // The picked date is handed back by evaluating a javascript: URL, so the page must
                // define window.situationTrain.project.getStartDate; the value is passed as a
                // single-quoted string.
                web.loadUrl("javascript:window.situationTrain.project.getStartDate('" + fullDate + "')");
            }
        });
        pvTime.show();
    }

    /**
     * 供JS调用的Java方法
     */
    public class JsInterception {

        @JavascriptInterface
        public void goToSituationTrainDate(final String dateString) {
            // JavascriptInterface methods are called on a WebView background thread, so building
            // and showing the picker is posted to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    createTimePicker(dateString);
                }
            });
        }
    }
}
