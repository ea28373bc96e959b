/*
 * Shows one news item passed in through the intent as a parcelable "MyCource" extra. Its HTML body
 * goes into a WebView, and its title, author and date go into text views. onCreate configures the
 * WebView before loading the content, and onDestroy passes the WebView to clearWebView.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.MyCource;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class NewsDatailActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.tv_user)
    TextView tv_user;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_times)
    TextView tv_times;
    @Bind(R.id.tv_time)
    TextView tv_time;
    /**
     * Read from the "MyCource" extra in onCreate and used without a null check, so the launching
     * intent must supply it.
     */
    MyCource myCource;
    String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ButterKnife.bind(this);
        titleHeaderBar.showStatus();
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NewsDatailActivity.this.finish();
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        // Fixes the text at 100% so that the system font-size setting does not scale the article
        // text.
        webView.getSettings().setTextZoom(100);

        titleHeaderBar.setTitle(getIntent().getStringExtra("title"));//设置标题
        url = getIntent().getStringExtra("url");
        myCource = getIntent().getParcelableExtra("MyCource");

        // The body is an HTML string rather than a URL. Using about:blank as the base means
        // relative links have no site to resolve against.
        webView.loadDataWithBaseURL("about:blank", myCource.getComposingContent(), "text/html", "utf-8", null);

        tv_title.setText(myCource.getTitle());
        tv_user.setText(myCource.getAuthor());

        // Keeps the first ten characters of the news time, which must be at least ten characters
        // long or substring throws.
        String time = myCource.getNewsTime().substring(0,10);
        tv_time.setText(time);


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is handed to clearWebView only after the superclass's onDestroy has run.
        clearWebView(webView);
    }
}
