/*
 * Opens the document passed in the intent in an embedded web view that points at the file
 * service's preview page, and shows loading on a progress bar that hides once it reaches 100. When
 * a page finishes loading, documentEnd reports the study record as finished once. On a "0" reply
 * it posts TrainContent and TimeModel events so other screens can refresh. If the intent carries
 * no document, the screen shows only its header and loads nothing.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.ActivityDocument;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.TimeModel;
import wksc.com.digitalcampus.teachers.modul.TrainContent;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.X5WebView;

/**
 * 课程文档：extra "ActivityDocument" 的文档在文件服务的预览页 simplePlayer/&lt;documentId&gt; 中打开。
 * 页面第一次加载完，带学习记录 recordId 报告文档已学完（documentEnd），并通知课程目录刷新。
 */
public class PreviewDocumentActivity extends BaseActivity {
    private X5WebView web;
    private ProgressBar htmlProgress;
    /**
     * Null when the extra is absent; onCreate then returns before configuring or loading the web
     * view.
     */
    private ActivityDocument document;
    /**
     * Set before the report request is sent, so later page loads never send a second report, even
     * if the first request failed.
     */
    private boolean ended;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_document);
        document = getIntent().getParcelableExtra("ActivityDocument");
        TitleHeaderBar headerTitle = (TitleHeaderBar) findViewById(R.id.headerTitle);
        headerTitle.hideRightButton();
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        htmlProgress = (ProgressBar) findViewById(R.id.h_progress);
        web = (X5WebView) findViewById(R.id.web);
        if (document == null) {
            return;
        }
        headerTitle.setTitle(document.getDocumentTitle());
        // A wide viewport with overview mode lays the page out at its full width and zooms out to
        // fit the screen; built-in zoom lets the user pinch in to read.
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setBuiltInZoomControls(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Every link loads in this same view instead of going to another app, so
                // navigation stays inside the screen.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Runs for every finished page, including pages reached by links; the ended flag
                // limits the report to the first one.
                documentEnd();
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
        web.loadUrl("http://cloud.campus.example/gateway/zuul/filesystem/simplePlayer/" + document.getDocumentId());
    }

    private void documentEnd() {
        // A document without a recordId is previewed but never reported.
        if (ended || StringUtils.isEmpty(document.getRecordId())) {
            return;
        }
        ended = true;
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).documentEnd(document.getRecordId());
        call.enqueue(new ResponseCallBack<BaseModel>(call, me, false, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                // Events are posted only when the body code is "0"; any other code refreshes
                // nothing, and since ended is already true, no retry follows.
                if ("0".equals(response.body().code)) {
                    EventBus.getDefault().post(new TrainContent());
                    EventBus.getDefault().post(new TimeModel());
                }
            }

            @Override
            public void onField() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((ViewGroup) web.getParent()).removeView(web);
        // The view is removed from its parent first, then loading is stopped before destroy
        // releases it.
        web.stopLoading();
        web.destroy();
    }
}
