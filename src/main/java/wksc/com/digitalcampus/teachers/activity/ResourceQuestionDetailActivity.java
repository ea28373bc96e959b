/*
 * Shows one question's detail in a WebView. initView reads the user id and token from the stored
 * config, loading it first if needed, sets up the title bar and status-bar spacer, then takes the
 * resource id from the extras and calls getData. getData requests the resource; on a "0" code it
 * keeps the first question of its list and calls load. load builds a query of device and login
 * fields plus a JSON param carrying that question's id as paperId, appends it to the detail page
 * address and loads it. onDestroy passes the WebView to clearWebView.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.config.PreferenceConfig;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.QuestionListModel;
import wksc.com.digitalcampus.teachers.modul.ResourceWorkModel;
import wksc.com.digitalcampus.teachers.retrofit.NetWorkCallback;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class ResourceQuestionDetailActivity extends BaseActivity {

    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.status)
    View status;
    @Bind(R.id.webView_content)
    WebView webView_content;
    @Bind(R.id.h_progress)
    ProgressBar htmlProgress;

    /**
     * Resource id from the "id" extra; getString without a default leaves it null when the key is
     * missing.
     */
    private String id;
    private String content;
    private String answer;
    private String analysis;

    /**
     * First question of the fetched resource; set in the callback just before load reads its id.
     */
    QuestionListModel data;
    private String userId;
    private String token;
    /**
     * Created lazily in initView; load also reads the account and deviceId values from it.
     */
    private IConfig mCurrentConfig;

    private String testUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_question_detail);
        ButterKnife.bind(this);
        // Set before initView so that load, reached through the request callback, can prepend it.
        testUrl ="http://cloud.school.example/business-mobile/#/task/taskDetail";
        initView();
    }

    private void initView() {
        // The config is created once and its stored values loaded only if not already loaded, so
        // the getString calls below see saved data.
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        // Missing keys give "", which load then inserts into the query as an empty value.
        userId = mCurrentConfig.getString("userid","");
        token = mCurrentConfig.getString("token","");
        titleHeaderBar.setTitle("试题详情");

        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        int statusBarHeight = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            this.id = bundle.getString("id");
        }

        getData(id);
    }

    public void getData(String id) {
        Call<BaseModel<ResourceWorkModel>> call = RetrofitClient.getApiInterface(me).resourceDeteal(id);

        call.enqueue(new NetWorkCallback< BaseModel<ResourceWorkModel> >(call,me,true, "") {
            @Override
            public void onSucceed(BaseModel<ResourceWorkModel> model, Response response) {
                // Only a "0" code is handled; any other code leaves the WebView unloaded.
                if ("0".equals(model.code)) {
                    List<QuestionListModel> list = model.getData().getQuestionList();
                    // Only the first question is shown, so the list needs at least one entry.
                    data = list.get(0);

                    load();
                }
            }
        });
    }
    final void load() {
        WebSettings setting = webView_content.getSettings();
        setting.setTextZoom(100);///设置文本的缩放倍数
        // Gson serialises Param by its field name, e.g. an id of "q1" becomes {"paperId":"q1"}.
        Param par = new Param();
        par.paperId = data.getId();
        Gson gson = new Gson();
        String json = gson.toJson(par);
        // Pairs are joined after '?' in the order os, userId, token, loginName, deviceId, param,
        // with each value inserted as it is.
        String contentTitle="?os=ANDROID&userId="+userId+"&token="+token+"&loginName="+mCurrentConfig.getString("account", "")+"&deviceId="+mCurrentConfig.getString("deviceId", "")+"&param="+json;

        // testUrl contains '#', so everything appended here lies in the URL fragment, which
        // browsers do not send to the server.
        contentTitle = testUrl+contentTitle;
        setting.setJavaScriptEnabled(true);//设置js交互
        // SINGLE_COLUMN lays the page out in one column sized to the view width.
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView_content.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any followed link loads in this same WebView; returning true marks it as
                // handled.
                view.loadUrl(url);
                return true;
            }
        });//展示网页
        webView_content.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar tracks load progress and hides only when it reaches 100.
                htmlProgress.setProgress(newProgress);
                if (newProgress == 100) {
                    htmlProgress.setVisibility(View.GONE);
                } else {
                    htmlProgress.setVisibility(View.VISIBLE);
                }
            }
        });
        webView_content.loadUrl(contentTitle);
    }

    /**
     * Carries only the question id, serialised by Gson as the param value.
     */
    class Param {
        public String paperId;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is handed to clearWebView after the base class has run its own teardown.
        clearWebView(webView_content);
    }

}
