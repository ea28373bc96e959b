/*
 * Shows a resource package item either as a web page or as a thumbnail. onCreate binds the views,
 * then initView reads the id, title and parcelable item from the intent extras and sizes the
 * status-bar spacer. It also configures the WebView, whose load progress drives a horizontal
 * progress bar. Finally the item's group code picks the display: group "3" loads a player page for
 * the id in the WebView, and any other group loads the item's file thumbnail into the ImageView
 * with Glide.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dev.commonlib.ui.activity.BaseActivity;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.ResourcePackageModel;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 资源预览界面
 */

public class ResourcePackagePreviewActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.web)
    WebView webView;
    @Bind(R.id.status)
    View status;
    @Bind(R.id.h_progress)
    ProgressBar htmlProgress;
    @Bind(R.id.iv)
    ImageView imageView;

    private String title;
    /**
     * Resource id from the "id" extra, appended to the player page path.
     */
    private String id;
    /**
     * Parcelable model from the "item" extra; its group code chooses the display and its file id
     * builds the thumbnail path.
     */
    private ResourcePackageModel item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_package_preview);
        // Binding has to come before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Bundle bundel = getIntent().getExtras();
        if (bundel != null) {
            // getString with a default gives "" rather than null when the key is missing.
            id = bundel.getString("id", "");
            title = bundel.getString("title", "");
            item = bundel.getParcelable("item");
            titleHeaderBar.setTitle(title);

        }

        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        int statusBarHeight = -1;
        // getIdentifier returns 0 when the platform has no such dimension, so the height stays -1,
        // the value layout params read as MATCH_PARENT.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        // From Lollipop the spacer takes the status-bar height in pixels, e.g. a 24dp bar at
        // density 3 gives 72 px; on older versions the spacer is removed from layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
        WebSettings setting = webView.getSettings();
        setting.setTextZoom(100);///设置文本的缩放倍数
        setting.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every navigated link inside this WebView; returning true tells the WebView
                // the load has been handled here.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100; the bar hides only at 100 and shows again for any
                // later value below it, such as a new page load.
                htmlProgress.setProgress(newProgress);
                if (newProgress == 100) {
                    htmlProgress.setVisibility(View.GONE);
                } else {
                    htmlProgress.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.requestFocus();
        //分组3用网页播放，其余显示缩略图
        if (item.getGroupCode().equals("3")) {
            webView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            String path = "http://cloud.school.example/gateway/zuul/filesystem/simplePlayer/" + id + "";
            webView.loadUrl(path);
        } else {
            webView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // If the thumbnail request fails, Glide puts the unknown-file drawable into the
            // ImageView instead.
            Glide
                    .with(me)
                    .load("http://cloud.school.example/gateway/zuul/filesystem/file/thumbnail/" + item.getFileId())
                    .error(R.drawable.img_file_unknown)
                    .into(imageView);
        }
    }

}
