/*
 * Shows the detail web page for the training class passed in the intent, signing the page in with
 * the user id, token, account and device id kept in preferences. The page calls back through the
 * androidface object, and each callback opens a native detail screen with the page's param string.
 * The back key walks back through the web history before leaving the screen. The page reloads
 * whenever the activity restarts, such as on return from one of those screens.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.TrainClassModel;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.X5WebView;

/**
 * 培训班学习：extra "StudyItem"（TrainClassModel）的培训班详情页（training/learndetail，param 为班级id），
 * 页面通过 androidface 打开课程、作业、考试和课程评价，与TrainLearnDetailActivity相同
 */
public class TrainStudyActivity extends BaseActivity {
    private X5WebView web;
    private ProgressBar htmlProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_study);
        TrainClassModel item = getIntent().getParcelableExtra("StudyItem");
        TitleHeaderBar headerTitle = (TitleHeaderBar) findViewById(R.id.headerTitle);
        // Without the extra, the title falls back to a generic one and param is sent empty.
        headerTitle.setTitle(item == null ? "培训班详情" : item.getClassName());
        headerTitle.hideRightButton();
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls onBackPressed directly, which does not pass through onKeyDown below, so
                // this button leaves the screen without going back through the web history.
                onBackPressed();
            }
        });
        htmlProgress = (ProgressBar) findViewById(R.id.h_progress);
        web = (X5WebView) findViewById(R.id.web);
        // The page's script finds the bridge by the name androidface; renaming it breaks every
        // callback.
        web.addJavascriptInterface(new JsInterception(), "androidface");
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Links load in this same view, so the bridge stays available on every page.
                webView.loadUrl(url);
                return true;
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                htmlProgress.setProgress(i);
                htmlProgress.setVisibility(i == 100 ? View.GONE : View.VISIBLE);
            }
        });
        IConfig config = CustomApplication.getApplication().getPreferenceConfig();
        // Preference values that are missing become empty strings in the query.
        String url = "https://cloud.campus.example/business-mobile/#/training/learndetail?os=ANDROID&userId="
                + config.getString("userid", "") + "&token=" + config.getString("token", "")
                + "&loginName=" + config.getString("account", "") + "&deviceId=" + config.getString("deviceId", "")
                + "&param=" + (item == null ? "" : item.getClassId());
        web.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is intercepted only while the web view has history; otherwise it leaves the
        // screen normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
            web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Loads the page again after any screen launched from it closes, so the page is fetched
        // fresh.
        web.reload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((ViewGroup) web.getParent()).removeView(web);
        web.stopLoading();
        web.destroy();
    }

    public class JsInterception {

        @JavascriptInterface
        public void gotoTrainingCourse(String param) {
            open(TrainCourseDetailActivity.class, param);
        }

        @JavascriptInterface
        public void gotoTrainingWork(String param) {
            open(TrainTaskDetailActivity.class, param);
        }

        @JavascriptInterface
        public void gotoTrainingExamDetail(String param) {
            open(TrainCourseTestActivity.class, param);
        }

        @JavascriptInterface
        public void goToTrainingCourseEvalDetail(String param) {
            open(TrainEvaluationDetailActivity.class, param);
        }
    }

    /**
     * The param string goes under the "param" key for every target screen.
     */
    private void open(Class<? extends Activity> activity, String param) {
        Bundle bd = new Bundle();
        bd.putString("param", param);
        startActivity(activity, bd);
    }
}
