/*
 * Shows one step of a cooperative study topic: a grid of group members passed in the launching
 * intent, plus a swipeable pager of page images fetched from the server. onCreate binds the views
 * and runs initView, which sets up the grid, web view and pager from the intent extras and then
 * calls getData. getData requests the step's file info by topic and step id and fills the pager
 * with one image address per page. The message icon opens the discussion screen with the same ids
 * and the page last selected, tracked in currentImgIndex.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.OpenableColumns;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.CollaborativeGridViewAdapter;
import wksc.com.digitalcampus.teachers.adapter.ImagePagerAdapter;
import wksc.com.digitalcampus.teachers.config.Constants;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.CooperativeFileInfo;
import wksc.com.digitalcampus.teachers.modul.CooperativeParticipantInfo;
import wksc.com.digitalcampus.teachers.modul.CooperativeStep;
import wksc.com.digitalcampus.teachers.retrofit.BaseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.ImageUtils;
import wksc.com.digitalcampus.teachers.utils.OkHttpDownloadUtil;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.photoview.HackyViewPager;

/**
 * 合作应用
 */

public class CollaborativeActivity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener {
    private static final String SAMPLE_FILE = "sample.pdf";

    @Bind(R.id.title_bar) TitleHeaderBar headerTitle;
    @Bind(R.id.message) ImageView message;
    @Bind(R.id.grid) GridView grid;
    @Bind(R.id.view_pager) HackyViewPager viewPager;
    @Bind(R.id.web) WebView webView;

    private String typeId, title;//tpId

    private CooperativeStep cooperativeStep;//学习 小组

    private CollaborativeGridViewAdapter adapter;//学习小组 adapter

    private List<CooperativeParticipantInfo> signMenberInfos;//学习 小组成员

    private String pdfId;//PDFId

    CooperativeFileInfo cooperativeFileInfo;

    private OkHttpDownloadUtil downloadUtil;

    private ImagePagerAdapter imgAdapter;

    private String pdfFileName;

    private Uri uri;

    private Integer pageNumber = 0;

    private int currentImgIndex = 0;

    File parentFile = ImageUtils.getFullDownPathFile(Constants.attFilePath);

    String fileName = "";

    //下载完成后显示文件
    private Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            File file = new File(parentFile, fileName);
            Uri.parse(file.getAbsolutePath());
            switch (msg.what) {
                case 0:
                    displayFromFile(file);
                    break;
                case 1:
                    displayFromFile(file);
                    break;
                default:
                    break;
            }
        }
    };


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collaborative);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        signMenberInfos = new ArrayList<>();
        adapter = new CollaborativeGridViewAdapter(me);
        grid.setAdapter(adapter);
        adapter.setList(signMenberInfos);

        // The handler above is passed to the download helper, the only place in this class where
        // it is handed out.
        downloadUtil = new OkHttpDownloadUtil(me, handler);


        //webview设置
        WebSettings setting = webView.getSettings();
        // Text zoom 100 keeps text at its authored size whatever the system font scale. Wide view
        // port with overview mode fits wide pages to the screen width. Built-in zoom is on with
        // its buttons hidden, leaving pinch zoom only.
        setting.setTextZoom(100);
        setting.setJavaScriptEnabled(true);
        //设置可以支持缩放
        setting.setSupportZoom(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);
        //设置滚动条
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new WebViewClient() {
            // Returning true after loading the link here keeps navigation inside this web view
            // instead of handing it to another app.
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });


        //获取数据
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            // A missing typeId or pdfId becomes an empty string, while title and stepItem stay
            // null. The member list is read under the key menberList, so the sender must use that
            // exact key.
            typeId = bd.getString("typeId", "");
            pdfId = bd.getString("pdfId", "");
            cooperativeStep = bd.getParcelable("stepItem");
            title = bd.getString("title");

            ArrayList<CooperativeParticipantInfo> participantList = bd.getParcelableArrayList("menberList");
            if (participantList != null) {
                signMenberInfos.addAll(participantList);
            }
            adapter.notifyDataSetChanged();
        }

        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });
        headerTitle.setTitle(title);


        imgAdapter = new ImagePagerAdapter(me);
        viewPager.setAdapter(imgAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setPageMargin(20);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
                // Pager positions start at 0 but the stored index is one-based, so selecting the
                // third image (position 2) stores 3. Before any selection it stays 0.
                currentImgIndex = position + 1;
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });

        getData();

    }


    /**
     * 获取学习小组文件数据
     */
    private void getData() {
        HashMap<String, String> paramer = new HashMap<>();
        // tpId is always sent, while partId is added only when a step was passed in.
        paramer.put("tpId", typeId);
        if (cooperativeStep != null) {
            paramer.put("partId", cooperativeStep.id);
        }
        RetrofitClient retrofitClient = new RetrofitClient();
        Call<BaseModel<CooperativeFileInfo>> call;
        call = retrofitClient.getApiInterface(me).getCooperativeFiles(paramer);

        call.enqueue(new retrofit2.Callback<BaseModel<CooperativeFileInfo>>() {
            @Override public void onResponse(Call<BaseModel<CooperativeFileInfo>> call, Response<BaseModel<CooperativeFileInfo>> response) {
                // Only a body whose code is the string 0 counts as success. Any other code, or an
                // empty body, leaves the pager unchanged with no message, since the toast below is
                // shown only when the call itself fails.
                if (response.body() != null && "0".equals(response.body().code)) {
                    cooperativeFileInfo = response.body().getData();
                    // page n (from 1) of the step's document is the image at wordPath + n
                    List<String> pages = new ArrayList<>();
                    // count must parse as a decimal integer, and 0 gives an empty list. With
                    // wordPath X and count 3 the pages are X1, X2 and X3.
                    for (int i = 1; i <= Integer.parseInt(cooperativeFileInfo.count); i++) {
                        pages.add(cooperativeFileInfo.wordPath + i);
                    }
                    imgAdapter.setList(pages);
                }
            }


            @Override public void onFailure(Call<BaseModel<CooperativeFileInfo>> call, Throwable t) {
                Toast.makeText(me, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void startActivity(Class<? extends Activity> activity, Bundle bd) {
        // Every screen started from here slides in from the bottom while this one leaves with the
        // top animation.
        me.startActivity(getLocalIntent(activity, bd));
        me.overridePendingTransition(R.anim.slide_in_bottom, R.anim.top_out);
    }

    @OnClick(R.id.message)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message:
                Bundle bundle = new Bundle();
                bundle.putString("typeId", typeId);
                bundle.putString("pdfId", pdfId);
                // This branch requires a step to have been passed as stepItem, since its id is
                // read directly.
                bundle.putString("partId", cooperativeStep.id);
                bundle.putString("title", title);
                bundle.putInt("currentImgIndex", currentImgIndex);
                startActivity(CollaboartiveMessageActivity.class, bundle);
                break;
        }
    }

    private void displayFromFile(File file) {

    }

    @Override public void onPageChanged(int page, int pageCount) {
        // Stores the page reported through the PDF viewer's page listener, which this activity
        // implements.
        pageNumber = page;
    }

    public String getFileName(Uri uri) {
        String result = null;
        // For content URIs the display name is read from the provider's first row, and the cursor
        // is closed in finally even if reading fails.
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Other schemes, or a content row without a name, fall back to the last path segment: a
        // path ending in docs/plan.pdf gives plan.pdf.
        if (result == null) {
            result = uri.getLastPathSegment();
        }
        return result;
    }

    @Override public void loadComplete(int nbPages) {

    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The web view is passed to clearWebView only after the base teardown has run.
        clearWebView(webView);
    }
}
