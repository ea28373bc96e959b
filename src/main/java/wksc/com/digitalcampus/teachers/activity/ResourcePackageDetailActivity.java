/*
 * Shows the detail of one resource package. onCreate binds the views, creates the shared
 * MediaPlayer and runs initView, which reads resId from the intent and requests the detail. When
 * the detail arrives, the first resource is shown according to its group code: a streamed video in
 * the surface, a page in the web view, or a thumbnail in the image view. An intro tab and a
 * comments tab are then built. Choosing another item in the intro fragment calls onItemListern,
 * which rebuilds the player and switches which viewer is visible. The static mediaPlayer, the wake
 * lock and the VideoMediaControner are shared by the play, back and lifecycle paths.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.fragment.ResourcePackageFragment;
import wksc.com.digitalcampus.teachers.fragment.ResourcesCommentsFragment;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.MobileResourceInfoModel;
import wksc.com.digitalcampus.teachers.modul.ResourcePackageModel;
import wksc.com.digitalcampus.teachers.retrofit.CustomCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.MediaUtils;
import wksc.com.digitalcampus.teachers.utils.VideoMediaControner;
import wksc.com.digitalcampus.teachers.widget.NoScrollViewPager;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 资源包详情
 */
public class ResourcePackageDetailActivity extends BaseActivity implements ResourcePackageFragment.OnItemEventListener {

    @Bind(R.id.title_bar)
    TitleHeaderBar titleBar;
    @Bind(R.id.status)
    View status;
    /**
     * getPageTitle indexes these titles by position, so their order must match fragmentList: intro
     * at 0, comments at 1.
     */
    private String[] mTitles = {"简介", "评论"};
    /**
     * Filled by initFragment and read by position in the adapter; it is appended to and never
     * cleared, so initFragment is expected to run once.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    @Bind(R.id.viewpager)
    NoScrollViewPager viewPager;
    @Bind(R.id.tab)
    TabLayout tabLayout;
    /**
     * Read from the intent extras and handed to the intro fragment.
     */
    private boolean isCanShare;
    private String resId;

    /**
     * Detail returned by getDetail; it stays null until that request succeeds, and initFragment
     * reads it.
     */
    MobileResourceInfoModel model;
    @Bind(R.id.web)
    WebView webView;
    @Bind(R.id.play)
    RelativeLayout play;
    @Bind(R.id.surface)
    SurfaceView surface;
    @Bind(R.id.avi)
    AVLoadingIndicatorView avi;
    @Bind(R.id.view_frame)
    RelativeLayout view_frame;
    @Bind(R.id.iv)
    ImageView imageView;

    /**
     * Screen-bright wake lock created for each video in initVideo; it is not reference counted, so
     * one release frees it no matter how many times onResume acquired it.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Screen size in pixels, refreshed on each video size change and used to fit the surface.
     */
    private int mSurfaceViewWidth;
    private int mSurfaceViewHeight;
    /**
     * Null until the first video is set up; the back paths use this null check to decide whether
     * video controls exist.
     */
    private VideoMediaControner videoMediaControner;
    /**
     * Stream address that init plays; it is set before each initVideo call.
     */
    String videoUrl;
    /**
     * Carries the delayed first init so that onDestroy can remove it.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_package_detail);
        ButterKnife.bind(this);
        // Created before initView so the title bar listener and the lifecycle methods find a
        // player.
        mediaPlayer = new MediaPlayer();
        initView();
    }

    private void initView() {
        titleBar.setTitle("资源包");
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // In full screen, back only toggles full screen off; otherwise the controller and
               // playback are stopped before the activity finishes.
               if(videoMediaControner != null){
                   if(videoMediaControner.isFullScreen()){
                       videoMediaControner.full();
                   }else{
                       videoMediaControner.stop();
                       if(mediaPlayer.isPlaying()){
                           videoMediaControner.status = 3;
                           mediaPlayer.stop();
                       }
                       finish();
                   }
               }else{
                   finish();
               }
            }
        });

        int statusBarHeight = -1;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A zero id means the platform has no such dimension, and the height then stays -1.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // The spacer view is sized to the system status bar on Lollipop and later and hidden on
        // older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }

        Bundle bd = getIntent().getExtras();
        // Without extras no detail is requested, so no tabs or media appear.
        if (bd != null) {
            resId = bd.getString("resId");
            isCanShare = bd.getBoolean("isCanShare");
            getDetail(resId);
        }

        WebSettings setting = webView.getSettings();
        setting.setTextZoom(100);
        setting.setJavaScriptEnabled(true);
        // Loading the url in the same view and returning true keeps link navigation inside this
        // WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.requestFocus();

    }

    /**
     * 获取详情
     *
     * @param id
     */
    private void getDetail(String id) {
        Call<BaseModel<MobileResourceInfoModel>> call = RetrofitClient.getApiInterface(this).getPackageDetail(id);
        call.enqueue(new CustomCallBack<BaseModel<MobileResourceInfoModel>>(this, call, this, true, "") {
            @Override
            protected void successData(BaseModel<MobileResourceInfoModel> bean) {

                model = bean.getData();
                // Only the first resource in the list is shown on load; a null or empty list shows
                // no media, but the tabs are still built.
                if (model.getResourceInfoList() != null && model.getResourceInfoList().size() > 0) {
                    // The group code picks the viewer. "1" builds an HLS playlist address and
                    // starts the video path, "3" loads a player page in the web view, and "4"
                    // loads a thumbnail with a fallback drawable. Any other value shows nothing.
                    groupCode = model.getResourceInfoList().get(0).getGroupCode();
                    if (groupCode.equals("1")) {
                        videoUrl = "http://cloud.campus.example/gateway/zuul/filesystem/file/m3u8/" + model.getResourceInfoList().get(0).getFileId() + "/playlist.m3u8";
                        initVideo();
                    } else if (groupCode.equals("3")) {
                        String path = "http://cloud.campus.example/gateway/zuul/filesystem/simplePlayer/" + model.getResourceInfoList().get(0).getFileId();
                        webView.loadUrl(path);
                    } else if (groupCode.equals("4")) {
                        Glide.with(me).load("http://cloud.campus.example/gateway/zuul/filesystem/file/thumbnail/" + model.getResourceInfoList().get(0).getFileId()).error(R.drawable.img_file_unknown).into(imageView);
                    }
                }

                // Tabs are built only after the detail arrives, because both fragments are created
                // from model.
                initFragment();
            }
        });
    }

    /**
     * 初始化Fragment
     */
    final void initFragment() {
        ResourcePackageFragment introductionFragment = ResourcePackageFragment.newInstance(model, isCanShare);
        final ResourcesCommentsFragment commentsFragment = ResourcesCommentsFragment.newInstance(model.getId());
        fragmentList.add(introductionFragment);
        fragmentList.add(commentsFragment);

        PackageFragmentAdapter adapter = new PackageFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Swiping is disabled, so pages change only through the tabs.
        viewPager.setNoScroll(true);
        // setupWithViewPager takes the tab labels from the adapter's getPageTitle, that is, from
        // mTitles.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This fires for each scroll callback reported at position 1, so comment data can
                // be requested several times during one switch to the comments tab.
                if (position == 1) {
                    commentsFragment.getCommentData();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化视频
     */
    final void initVideo() {
        // The play overlay serves as retry and replay. It hides itself, shows the pause icon, and
        // after one second resets the player and prepares videoUrl again.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            videoMediaControner.start_play.setImageResource(R.drawable.ic_pause);
                            mediaPlayer.reset();
                            init(videoUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1 * 1000);

            }
        });

        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on while the video plays. It is released when
        // replaced here, on back and at destroy.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A lock left from a previous video is released before it is replaced, so at most one lock
        // is held.
        if (wakeLock != null) {
            wakeLock.release();
        }
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
        surface.getHolder().setKeepScreenOn(true);
        // Attaches the display once the surface exists; init also sets the display in case the
        // surface was created earlier.
        surface.getHolder().addCallback(new SurfaceViewCallback()); //surface创建后绑定到播放器

        // A new controller is made for each video and bound to the current mediaPlayer, so
        // onItemListern creates the new player before it calls initVideo.
        videoMediaControner = new VideoMediaControner(this);
        videoMediaControner.setMediaPlayer(mediaPlayer);
        videoMediaControner.setSurfaceView(view_frame);
        videoMediaControner.setEnabled(true);
        surface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoMediaControner.showOrHiddenController();
            }
        });

        // The spinner stays until onPrepared or the error listener hides it.
        avi.show();
        // The first prepare runs after one second. If setDataSource throws IOException, the
        // spinner is hidden and the play overlay is shown for a retry.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    init(videoUrl);
                } catch (IOException e) {
                    e.printStackTrace();
                    avi.hide();
                    play.setVisibility(View.VISIBLE);
                }
            }
        }, 1 * 1000);

    }

    class SurfaceViewCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mediaPlayer.setDisplay(surface.getHolder());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }

    }

    @Override
    public void onItemListern(ResourcePackageModel item, int position) {
        // Re-selecting the same position is ignored. prePos starts at 0, so tapping position 0
        // does nothing until another position has been chosen.
        if (prePos != position) {
            groupCode = item.getGroupCode();
            prePos = position;

            // The old player is stopped, released and replaced with a new idle one, so a new data
            // source can be set. The controller is stopped because it still holds the old player.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                surface.destroyDrawingCache();
                if (videoMediaControner != null)
                    videoMediaControner.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
            }
            // Uses the same group codes as getDetail, but also switches visibility so that only
            // the matching viewer shows.
            if (groupCode.equals("1")) {
                view_frame.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                videoUrl = "http://cloud.campus.example/gateway/zuul/filesystem/file/m3u8/" + item.getFileId() + "/playlist.m3u8";
                initVideo();
            } else if (groupCode.equals("3")) {
                webView.setVisibility(View.VISIBLE);
                view_frame.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                String path = "http://cloud.campus.example/gateway/zuul/filesystem/simplePlayer/" + item.getFileId();
                webView.loadUrl(path);
            } else if(groupCode.equals("4")){
                view_frame.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                Glide.with(me).load("http://cloud.campus.example/gateway/zuul/filesystem/file/thumbnail/" + item.getFileId()).error(R.drawable.img_file_unknown).into(imageView);
            }
        }
    }

    /**
     * Configures the player for path and starts an asynchronous prepare; playback begins in
     * onPrepared. The player must be idle (new or reset), or setDataSource throws
     * IllegalStateException.
     */
    public void init(String path) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDataSource(path);
        mediaPlayer.setDisplay(surface.getHolder());
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // A zero dimension means the size is not yet known; it is only logged.
                if (width != 0 && height != 0) {
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    mSurfaceViewWidth = dm.widthPixels;
                    mSurfaceViewHeight = dm.heightPixels;
                    // The surface is resized only in landscape with the controller's flag set;
                    // otherwise it keeps its layout size.
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && videoMediaControner.flag) {
                        // To shrink, the larger ratio is used so both sides fit and the aspect
                        // ratio is kept. Example: 2000x1000 on a 1280x720 screen gives ratios
                        // 1.5625 and about 1.389, so dividing by 1.5625 yields 1280x640.
                        if (width > mSurfaceViewWidth || height > mSurfaceViewHeight) {
                            float wRatio = (float) width / mSurfaceViewWidth;
                            float hRatio = (float) height / mSurfaceViewHeight;
                            float ratio = Math.max(wRatio, hRatio);
                            int vWidth = (int) Math.ceil((float) width / ratio);
                            int vHeight = (int) Math.ceil((float) height / ratio);
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(vWidth, vHeight);
                            surface.setLayoutParams(lp);
                        } else if (width < mSurfaceViewWidth && height < mSurfaceViewHeight) {
                            float wRatio = (float) mSurfaceViewWidth / width;
                            float hRatio = (float) mSurfaceViewHeight / height;
                            float ratio = Math.min(wRatio, hRatio);
                            int vWidth = (int) Math.ceil((float) width * ratio);
                            int vHeight = (int) Math.ceil((float) height * ratio);
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(vWidth, vHeight);
                            surface.setLayoutParams(lp);
                        }
                    }
                } else {
                    Log.e("TAG", "invalid video width(" + width + ") or height(" + height + ")");
                }
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                //控制面板初始化
                videoMediaControner.init();
                avi.hide();
                // Seeking to 0 makes a replay start from the beginning.
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            }

        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the play overlay is shown again for replay, and the controller is
                // stopped and re-enabled.
                play.setVisibility(View.VISIBLE);
                videoMediaControner.stop();
                videoMediaControner.setEnabled(true);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                avi.hide();
                play.setVisibility(View.VISIBLE);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        // prepareAsync() returns at once, and onPrepared starts playback when the stream is ready.
        mediaPlayer.prepareAsync();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // This same call runs in onResume, with true here on pause and false there.
        MediaUtils.muteAudioFocus(CustomApplication.getContext(), true);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            videoMediaControner.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaUtils.muteAudioFocus(CustomApplication.getContext(), false);
        // Reacquires the lock after a pause; since it is not reference counted, repeated acquires
        // do not stack.
        if (wakeLock != null) {
            wakeLock.acquire();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes the pending delayed first init so it cannot run against the released player.
        handler.removeCallbacksAndMessages(null);
        if (wakeLock != null) {
            wakeLock.release();
        }

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // Releases the native player and clears the static reference.
        mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    public void onBackPressed() {
        // Mirrors the title bar's back handling: full screen is left first, then the wake lock,
        // controller and playback are stopped before the activity closes.
        if (videoMediaControner != null && videoMediaControner.isFullScreen()) {
            videoMediaControner.full();
        } else {
            if (wakeLock != null) {
                wakeLock.release();
            }
            if(videoMediaControner != null){
                videoMediaControner.stop();
            }
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                // When playing, status is set to 3 before stopping, the same as on the title bar
                // path.
                videoMediaControner.status = 3;
                mediaPlayer.stop();
            }
            super.onBackPressed();
        }
    }


    /**
     * Serves fragmentList by position, with titles from mTitles; getCount follows the list size.
     */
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
            return fragmentList != null ? fragmentList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

    }

    /**
     * Static, so a single player is shared by every instance of this activity; each onCreate
     * replaces it.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Position of the last item chosen in the intro fragment; it defaults to 0.
     */
    int prePos;
    /**
     * Group code of the resource being shown, set by getDetail and by onItemListern.
     */
    String groupCode;
}
