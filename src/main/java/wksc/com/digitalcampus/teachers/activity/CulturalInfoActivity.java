/*
 * Shows one cultural corridor entry. The header, title, color bar and cover image come from the
 * parcelable passed in the intent, and the body HTML is fetched from the server by the entry's id
 * and rendered in a WebView. onCreate runs initView before loadData because initView is where id
 * is set. On destroy the WebView is handed to the base class's cleanup helper.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.BaseModleResult;
import wksc.com.digitalcampus.teachers.modul.CulturalCorridorInfo;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class CulturalInfoActivity extends BaseActivity {

    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.web_cultural)
    WebView webCultural;
    @Bind(R.id.left_clocr)
    View leftClocr;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    /**
     * Entry id read from the intent extras. It stays null when no extras or no item were passed,
     * and is then sent as-is in the detail request.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cultural_info);
        ButterKnife.bind(this);
        initView();
        loadData();
    }

    private void initView() {
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            CulturalCorridorInfo item = bd.getParcelable("item");
            if (item != null) {
                headerTitle.setTitle(item.title);
                if (!StringUtils.isEmpty(item.titleColor)) {
                    // Color.parseColor throws IllegalArgumentException for strings it cannot
                    // parse, such as an unknown color name or a hex value of the wrong length.
                    leftClocr.setBackgroundColor(Color.parseColor(item.titleColor));
                }
                title.setText(item.title);
                Glide.with(me).load(item.coverUrl).placeholder(R.drawable.image_no_03).centerCrop()
                        .error(R.drawable.image_no_03).into(ivPic);
                id = item.id;
            }
        }
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebSettings webSettings = webCultural.getSettings();
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);
    }

    private void loadData() {
        Call<BaseModleResult> call = RetrofitClient.getApiInterface(me).CulturalCorridorDetail(id);
        call.enqueue(new ResponseCallBack<BaseModleResult>(call, me, true, "") {

            @Override
            public void onSuccess(Response<BaseModleResult> response) {
                if (response != null) {
                    BaseModleResult result = response.body();
                    if (result != null) {
                        // The HTML body is loaded with a base URL so that relative links and image
                        // paths inside it resolve against that host. The null last argument leaves
                        // the history URL unset.
                        webCultural.loadDataWithBaseURL("http://cloud.example/gateway/", result.data, "text/html", "utf-8", null);
                    }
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
        clearWebView(webCultural);
    }

}
