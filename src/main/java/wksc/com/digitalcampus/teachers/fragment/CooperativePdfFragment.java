/*
 * Loads a document page from a fixed gateway address into a WebView, using the 'param' argument as
 * the last path segment, and shows a progress bar until the page finishes loading. onCreate reads
 * that argument before onCreateView builds the view, so initView can use it. The class also
 * receives PDF page-change and load-complete callbacks and keeps the current page in pageNumber.
 * Its Handler resolves fileName under the download folder for messages 0 and 1.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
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

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.util.List;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.config.Constants;
import wksc.com.digitalcampus.teachers.utils.ImageUtils;
import wksc.com.digitalcampus.teachers.utils.OkHttpDownloadUtil;

public class CooperativePdfFragment extends BaseFragment implements OnPageChangeListener, OnLoadCompleteListener {

    @Bind(R.id.web)
    WebView webView;
    @Bind(R.id.h_progress)
    ProgressBar htmlProgress;
    public Context me;
    private Bundle bd;
    /**
     * This is resolved once, when the fragment is constructed, from Constants.attFilePath. The
     * handler looks up fileName under it.
     */
    File parentFile = ImageUtils.getFullDownPathFile(Constants.attFilePath);
    private String fileName = "";
    private Integer pageNumber = 0;
    private OkHttpDownloadUtil downloadUtil;
    private String param;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        me = getContext();
        bd = getArguments();
        // The arguments must be present. A missing 'param' gives null, which initView then appends
        // as the text null.
        param = bd.getString("param");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_cooperative_pdf, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        String path = "http://campus.example/gateway/zuul/filesystem/simplePlayer/" + param;
        WebSettings setting = webView.getSettings();
        // A fixed text zoom of 100 percent stops the system font size from rescaling the page.
        setting.setTextZoom(100);
        setting.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading here keeps followed links inside this WebView.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 设置进度值
                htmlProgress.setProgress(newProgress);
                // newProgress runs from 0 to 100. The bar is shown for every value below 100 and
                // hidden at 100, so a new navigation shows it again.
                if (newProgress == 100) {
                    // 网页加载完毕，关闭ProgressBar
                    htmlProgress.setVisibility(View.GONE);
                } else {
                    // 网页正在加载,打开ProgressBar
                    htmlProgress.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.requestFocus();
        webView.loadUrl(path);
    }


    private void displayFromFile(File file) {
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment. Messages 0 and 1
     * are handled the same way, and any other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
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

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Only the page index is kept, and pageCount is dropped.
        pageNumber = page;
    }

    @Override
    public void loadComplete(int nbPages) {

    }


    /**
     * Walks the bookmark tree depth-first, logging each entry and recursing with one more dash in
     * sep. Example: starting from an empty sep, a top-level 'Intro' on page 0 logs ' Intro, p 0',
     * and its child 'Goals' on page 2 logs '- Goals, p 2'.
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {
            Log.e("PDF", String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));
            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearWebView(webView);
    }
}
