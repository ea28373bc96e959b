/*
 * Shows the details of one resource file: an intro tab, a comments tab, and an inline audio player
 * or document preview. onCreate binds the views, and initView then reads the id, fileId, title and
 * isCanShare extras, sets up the header and WebView, and requests the details. When the request
 * succeeds, the returned model is stored. It drives both initFragment, which builds the two pages,
 * and the choice between audio playback and a WebView preview by file extension. The MediaPlayer
 * created for audio is shared with onDestroy, which stops and releases it.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.fragment.ResourceFileFragment;
import wksc.com.digitalcampus.teachers.fragment.ResourcesCommentsFragment;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.LoginUserModel;
import wksc.com.digitalcampus.teachers.modul.MobileResourceInfoModel;
import wksc.com.digitalcampus.teachers.modul.ResourceFileEntity;
import wksc.com.digitalcampus.teachers.retrofit.BaseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.GlideLoadImg;
import wksc.com.digitalcampus.teachers.utils.Utils;
import wksc.com.digitalcampus.teachers.widget.NoScrollViewPager;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 *         文件详情页
 */
public class ResourceFileDetailActivity extends BaseActivity {
    /**
     * Tab titles, indexed by page position; their order must match the fragments added in
     * initFragment (intro, then comments).
     */
    private String[] mTitles = {"简介", "评论"};

    @Bind(R.id.title_bar)
    TitleHeaderBar titleBar;
    @Bind(R.id.status)
    View status;
    @Bind(R.id.viewpager)
    NoScrollViewPager viewPager;
    @Bind(R.id.tab)
    TabLayout tabLayout;
    @Bind(R.id.web)
    WebView webView;
    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.iv_file)
    ImageView file;
    @Bind(R.id.layout_file)
    LinearLayout layoutFile;

    /**
     * Filled only by initFragment; the adapter reads it by position.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private String resId;
    private String  title;
    String fileId;


    private boolean isCanShare;//是否能操作
    /**
     * Created only for MP3 files; onDestroy releases it when it is non-null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set from a successful detail response and null until then, so initFragment must run only
     * after it is assigned.
     */
    MobileResourceInfoModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_package_file_detail);
        // Must follow setContentView so the ids resolve, and must precede initView, which uses the
        // bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Stays -1 when the platform status_bar_height dimension is not found.
        int statusBarHeight = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // From Lollipop on, the placeholder view is sized to the status bar height so the content
        // sits below the bar; on older versions it is removed from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }

        Bundle bd = getIntent().getExtras();
        // Without extras, no details are requested and the pages stay empty.
        if (bd != null) {
            resId = bd.getString("id");
            fileId = bd.getString("fileId");
            title = bd.getString("title");
            isCanShare = bd.getBoolean("isCanShare");
            titleBar.setTitle(title);

            getDetail(resId);
        }


        WebSettings setting = webView.getSettings();
        setting.setTextZoom(100);
        setting.setJavaScriptEnabled(true);
        setting.setAllowFileAccess(true);
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setAllowUniversalAccessFromFileURLs(false);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setPluginState(WebSettings.PluginState.ON);//支持flash

        // Loading the URL in the same view and returning true keeps link navigation inside this
        // WebView instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        webView.requestFocus();
    }

    private void getDetail(String id) {
        final Call<BaseModel<MobileResourceInfoModel>> call = RetrofitClient.getApiInterface(this).getDetail(id);
        call.enqueue(new BaseCallback<BaseModel<MobileResourceInfoModel>>(call, this, true, "") {
            public void onSuccess(BaseModel<MobileResourceInfoModel> response) {
                // Only a response whose code is the string "0" counts as success; other codes, and
                // failures, leave the screen unchanged.
                if (response != null && "0".equals(response.code)) {
                    model = response.getData();

                    initFragment();

                    String filePath = model.getResourceFile().getFilePath();

                    ResourceFileEntity resourceFile = model.getResourceFile();
                    // Only these six extensions show the file area; any other type hides it, and
                    // only the tabs remain.
                    if("MP3".equalsIgnoreCase(resourceFile.getFileExt())||"MP4".equalsIgnoreCase(resourceFile.getFileExt())||
                            ("SWF".equalsIgnoreCase(resourceFile.getFileExt()))||("PPTX".equalsIgnoreCase(resourceFile.getFileExt()))||("PPT".equalsIgnoreCase(resourceFile.getFileExt()))
                            ||("PDF".equalsIgnoreCase(resourceFile.getFileExt()))) {
                        layoutFile.setVisibility(View.VISIBLE);

                        if("MP3".equalsIgnoreCase(resourceFile.getFileExt())) playAudio(filePath);
                        else if(Utils.isImage(resourceFile.getFileExt())) {
                            file.setImageResource(R.mipmap.icon_file_png);
                            webView.setVisibility(View.GONE);
                            GlideLoadImg.loadImg(ResourceFileDetailActivity.this, filePath, iv);
                        } else {
                            // The prefix is 25 characters long, so substring(25) keeps only the
                            // part after it, for example a path such as /a/b.pdf.
                            if(filePath.startsWith("http://files.site.example")) filePath = filePath.substring(25);

                            // The preview host is chosen from the logged-in user's server URL:
                            // that exact value selects the https host, and any other value selects
                            // the http preview host.
                            if("http://preview.school.example".equals(LoginUserModel.getLoginUserModel().serverUrl))
                                filePath = "https://www.school.example/StaticResourceWebApp/DocumentPreview/Document/Preview?filePath="+filePath;
                            else filePath = "http://preview.school.example/StaticResourceWebApp/DocumentPreview/Document/Preview?filePath="+filePath;

                            webView.setVisibility(View.VISIBLE);
                            // MP4 goes to the bundled media player page and every other type to
                            // the bundled preview page, each given the built URL as its path query
                            // parameter.
                            if("MP4".equalsIgnoreCase(resourceFile.getFileExt())) webView.loadUrl("file:///android_asset/mediaplay.html?path="+filePath);
                            else  webView.loadUrl("file:///android_asset/preview.html?path="+filePath);
                        }

                    }else {
                        layoutFile.setVisibility(View.GONE);
                    }

                }
            }

            public void onFailure(Integer statusCode, BaseModel<MobileResourceInfoModel> response, String errorString) {}
        });
    }

    /**
     * Builds the intro page from the whole model and the comments page from its id, then links the
     * pager and tabs. Swiping is turned off, so pages change only through the tabs.
     */
    final void initFragment() {
        final ResourceFileFragment introductionFragment = ResourceFileFragment.newInstance(model, isCanShare);
        final ResourcesCommentsFragment commentsFragment = ResourcesCommentsFragment.newInstance(model.getId());

        fragmentList.add(introductionFragment);
        fragmentList.add(commentsFragment);

        PackageFragmentAdapter adapter = new PackageFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        viewPager.setNoScroll(true);

        tabLayout.setupWithViewPager(viewPager);

        viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Comments are fetched each time a scroll callback reports position 1, so moving
                // to the comments tab triggers a load.
                if(position == 1) {
                    commentsFragment.getCommentData();
                }
            }

            @Override
            public void onPageSelected(int position) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

     class PackageFragmentAdapter extends FragmentPagerAdapter {

        public PackageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList == null ? null : fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList == null ? 0 : fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexed by the same position as getItem, so more fragments than titles would run
            // past this array.
            return mTitles[position];
        }

    }

    /**
     * Scans installed packages for the Flash player package name and returns true on the first
     * match, false if none matches.
     */
    private boolean check() {
        PackageManager pm = getPackageManager();
        List<PackageInfo> list = pm.getInstalledPackages(PackageManager.GET_SERVICES);
        for (PackageInfo p : list) {
            if (("com.adobe.flashplayer").equals(p.packageName))
                return true;
        }
        return false;
    }

    private void playAudio(String path) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(path);
            // Preparation runs in the background, and the listener set below starts playback once
            // it completes. If setDataSource throws, the error is only printed and nothing plays,
            // but the player is still released in onDestroy.
            mediaPlayer.prepareAsync(); // playback starts in onPrepared
        } catch (IOException e) {
            e.printStackTrace();
        }

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer.start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
       // The player exists only if an MP3 was opened; after stop and release, the reference is
       // cleared so the released player is not reused.
       if(mediaPlayer != null){
           mediaPlayer.stop();
           mediaPlayer.release();
           mediaPlayer = null;
       }
    }
}
