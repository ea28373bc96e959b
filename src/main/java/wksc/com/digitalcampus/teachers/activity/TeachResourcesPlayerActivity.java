/*
 * Plays the video of one teaching resource and shows its introduction and comments below it.
 * onCreate binds the views, creates a new static MediaPlayer and calls initView. initView reads
 * videoUrl, resId and title from the intent extras, requests the resource detail when extras
 * exist, wires the click handlers, acquires a screen wake lock and, after one second, calls init
 * to prepare the stream. The listeners registered in init resize the SurfaceView, start playback
 * once the player is prepared and bring back the play overlay on completion or error. A successful
 * detail request fills a two-tab pager through initFragment, and the lifecycle methods pause,
 * mute, stop and release the shared player and the wake lock.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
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
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.fragment.ResourceIntroductionFragment;
import wksc.com.digitalcampus.teachers.fragment.ResourcesCommentsFragment;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.MobileResourceInfoModel;
import wksc.com.digitalcampus.teachers.retrofit.HttpCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.MediaUtils;
import wksc.com.digitalcampus.teachers.utils.VideoMediaControner;
import wksc.com.digitalcampus.teachers.widget.NoScrollViewPager;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class TeachResourcesPlayerActivity extends BaseActivity {
    /**
     * 播放的资源Url
     */
    private String videoUrl;
    private String resId;
    /**
     * Static and shared with the controller: onCreate replaces it with a fresh player, and
     * onDestroy releases it and sets it to null. The delayed start in initView returns early when
     * it finds null.
     */
    public static MediaPlayer mediaPlayer;
    private VideoMediaControner videoMediaControner;
    private String title;
    private PowerManager.WakeLock wakeLock;
    /**
     * Set from the display metrics inside onVideoSizeChanged and read only there, as the bounds
     * the video is fitted into.
     */
    private int mSurfaceViewWidth;
    private int mSurfaceViewHeight;
    /**
     * Holds the pages built by initFragment: index 0 is the introduction and index 1 is the
     * comments. PlayerFragmentAdapter serves pages from this list and takes their tab titles from
     * mTitles at the same index.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private String[] mTitles = {"简介", "评论"};
    /**
     * The detail returned by getDetail. It is null until that request succeeds, and initFragment
     * reads it.
     */
    MobileResourceInfoModel model;
    /**
     * Sets up the shared player for path and prepares it asynchronously. Every listener is
     * registered before prepareAsync() so no callback is missed. The caller must leave the player in
     * the Idle state first.
     */
    public  void init(String path) throws IllegalArgumentException, SecurityException,
            IllegalStateException, IOException{
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDataSource(path);
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // A zero side means the size is unknown or there is no video. It would also make
                // the grow-case ratios below divide by zero, so the layout is left unchanged.
                if(width == 0 || height == 0){
                    Log.e("TAG", "invalid video width(" + width + ") or height(" + height + ")");
                    return;
                }
                /**
                 * 在这里我们动态设置SurfaceView的高度，首先根据视频的比例计算出在不同和MediaPlayer的宽度下能等比例全屏显示的最合适的视频高度
                 */
                DisplayMetrics dm = new DisplayMetrics();

                getWindowManager().getDefaultDisplay().getMetrics(dm);
                mSurfaceViewWidth = dm.widthPixels;
                mSurfaceViewHeight=  dm.heightPixels;
                // Resizing happens only when landscape orientation has been requested and the
                // controller's flag is set. Otherwise the SurfaceView keeps its current layout
                // size.
                if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        &&videoMediaControner.flag){
                    // Shrink case: both sides are divided by the larger ratio so the whole frame
                    // fits. For example, 1920x800 on a 1280x720 screen gives max(1.5, 1.11) = 1.5,
                    // so the size becomes 1280x534, because 800/1.5 = 533.3 rounds up.
                    if(width > mSurfaceViewWidth||height > mSurfaceViewHeight){
                        float wRatio = (float)width/(float) mSurfaceViewWidth;
                        float hRatio = (float)height/(float)mSurfaceViewHeight;
                        // 选择大的一个进行缩放
                        float ratio = Math.max(wRatio, hRatio);
                        int vWidth =(int) Math.ceil((float) width / ratio);
                        int vHeight =(int) Math.ceil((float) height / ratio);
                        // A freshly built LayoutParams carries no alignment rules. Any rules the
                        // surface had in its layout file are therefore dropped together with the
                        // old size.
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(vWidth,vHeight);
                        // 设置surfaceView的布局参数
                        surface.setLayoutParams(lp);
                    }else{

                        if(width < mSurfaceViewWidth&&height < mSurfaceViewHeight){
                            // Grow case: multiply by the smaller ratio, so the video fits the
                            // screen and keeps its aspect. For example, 640x480 on 1280x720 gives
                            // min(2.0, 1.5) = 1.5, so the size becomes 960x720. If one side
                            // already equals the screen size, neither branch runs and the layout
                            // is left as it is.
                            float wRatio = (float)mSurfaceViewWidth/(float) width;
                            float hRatio = (float)mSurfaceViewHeight/(float)height;
                            // 选择小的一个进行缩放
                            float ratio = Math.min(wRatio, hRatio);
                            int vWidth =(int) Math.ceil((float) width * ratio);
                            int vHeight =(int) Math.ceil((float) height * ratio);
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(vWidth,vHeight);
                            // 设置surfaceView的布局参数
                            surface.setLayoutParams(lp);}
                    }
                }

            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Preparation is asynchronous, so playback starts here rather than in init. The
                // loading indicator shown by initView is hidden, the controller is initialised,
                // and the player seeks to the start and plays.
                videoMediaControner.init();
                avi.hide();
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Shows the play overlay again so the user can replay through its reset-and-init
                // path, and puts the controller back into its stopped, enabled state.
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
                // Returning true marks the error as handled. Per the MediaPlayer contract, the
                // completion listener is then not called for this error, and the user retries
                // through the play overlay.
                return true;
            }});
        // Returns at once. Either onPrepared or onError follows later on the main thread.
        mediaPlayer.prepareAsync();
    }


    /**
     * Fetches the resource detail by id asynchronously. Only the success path is handled here: it
     * stores the model and builds the pages. Without that success, no adapter is ever set on the
     * pager.
     */
    private void getDetail(String id) {
        Call<BaseModel<MobileResourceInfoModel>> call = RetrofitClient.getApiInterface(this).getDetail(id);
        call.enqueue(new HttpCallBack<MobileResourceInfoModel>(call, this, true, "") {
            @Override
            public void onLoadSuccess(MobileResourceInfoModel baseModel) {
                model = baseModel;
                initFragment();
            }
        });
    }
    @Bind(R.id.title_bar)
    TitleHeaderBar titleBar;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.play)
    RelativeLayout play;
    @Bind(R.id.surface)
    SurfaceView surface;
    @Bind(R.id.avi)
    AVLoadingIndicatorView avi;
    @Bind(R.id.view_frame)
    RelativeLayout view_frame;
    @Bind(R.id.viewpager)
    NoScrollViewPager viewPager;
    @Bind(R.id.tab)
    TabLayout tabLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_resource_video_player);
        ButterKnife.bind(this);
        // The player must exist before initView, because the controller, the surface callback and
        // the delayed init all take this instance.
        mediaPlayer = new MediaPlayer();
        initView();
    }
    private void initView() {
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In full screen, the title bar's back action calls full() instead of closing.
                // Otherwise it stops the controller, sets its status to 3 and stops the player if
                // it is playing, then finishes. iv_back and onBackPressed repeat this logic.
                if (videoMediaControner.isFullScreen()){
                    videoMediaControner.full();
                }else{
                    videoMediaControner.stop();
                    if(mediaPlayer.isPlaying()){
                        videoMediaControner.status=3;
                        mediaPlayer.stop();
                    }
                    finish();
                }
            }
        });
        // Extras are optional. Without them, videoUrl, resId and title stay null and no detail
        // request is sent.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            videoUrl = bd.getString("videoUrl");
            resId=bd.getString("resId");
            title=bd.getString("title");
            titleBar.setTitle(title);
            getDetail(resId);
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoMediaControner.isFullScreen()){
                    videoMediaControner.full();
                }else{
                    videoMediaControner.stop();
                    if(mediaPlayer.isPlaying()){
                        videoMediaControner.status=3;
                        mediaPlayer.stop();
                    }
                    finish();
                }
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is hidden at once. After one second, the player is reset to the Idle
                // state that init's setDataSource requires and is prepared again from the same
                // URL. Any exception is only printed.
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
                },1*1000);
            }
        });
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness. It is acquired here
        // without a timeout and released in onBackPressed or onDestroy. setKeepScreenOn keeps the
        // screen on while the surface is shown.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
        wakeLock.acquire();
        surface.getHolder().setKeepScreenOn(true);
        // The callback attaches the player's display when the surface is created. That can happen
        // before or after the delayed init below runs.
        surface.getHolder().addCallback(new SurfaceViewCallback());
        // The controller is built within this same call, before any of the listeners above can
        // fire, since every one of them uses it.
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
        avi.show();
        // The first prepare runs one second after the view setup. Only an IOException is handled:
        // it hides the indicator and shows the play overlay so the user can retry.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer == null) {
                    return;
                }
                try {
                    init(videoUrl);
                } catch (IOException e) {
                    e.printStackTrace();
                    avi.hide();
                    play.setVisibility(View.VISIBLE);
                }
            }
        },1*1000);
        // Runs after the current UI message. It adjusts only the tab views that exist at that
        // moment, with 65 dip on each side.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 65, 65);
            }
        });


    }

    /**
     * Builds the introduction page from the whole model and the comments page from the model's id,
     * then attaches both to the non-swipeable pager and links the tabs to it. Each call appends
     * two more fragments to fragmentList.
     */
    final void initFragment() {

        ResourceIntroductionFragment introductionFragment = ResourceIntroductionFragment.newInstance(model);
        final ResourcesCommentsFragment commentsFragment = ResourcesCommentsFragment.newInstance(model.getId());
        fragmentList.add(introductionFragment);
        fragmentList.add(commentsFragment);
        PlayerFragmentAdapter adapter = new PlayerFragmentAdapter(
                getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setNoScroll(true);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // getCommentData runs on every scroll callback whose leftmost visible page is the
                // comments page. It can therefore run more than once for a single switch to that
                // tab.
                if (position == 1){
                    commentsFragment.getCommentData();
                }
            }

            @Override
            public void onPageSelected(int position) { }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    /**
     * Points the player's video output at the SurfaceView as soon as its surface is created. Size
     * changes and destruction of the surface are ignored.
     */
    class SurfaceViewCallback implements  SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mediaPlayer.setDisplay(surface.getHolder());
        }
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Mutes audio focus through MediaUtils, and pauses a playing video on both the player and
        // the controller so their states match. onResume undoes the mute but does not restart
        // playback.
        MediaUtils.muteAudioFocus(CustomApplication.getContext(),true);
        if(mediaPlayer!=null){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.pause();
                videoMediaControner.pause();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaUtils.muteAudioFocus(CustomApplication.getContext(),false);
        // the lock is reference-counted and released only once, so acquire it only when not held
        if(wakeLock!=null && !wakeLock.isHeld()){
            wakeLock.acquire();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses only the player. The controller is not told here, unlike in onPause.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops a playing player before releasing it, then clears the static reference so the
        // delayed start sees null. The wake lock is released only if it is still held, because
        // onBackPressed may already have released it.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        mediaPlayer = null;
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }


    @Override
    public void onBackPressed() {
        if (videoMediaControner.isFullScreen()){
            videoMediaControner.full();
        }else{
            // Outside full screen, the wake lock is released here before the activity finishes,
            // and the player is stopped the same way as by the back buttons.
            if(wakeLock!=null){
                wakeLock.release();
            }
            videoMediaControner.stop();
            if(mediaPlayer.isPlaying()){
                videoMediaControner.status=3;
                mediaPlayer.stop();
            }
            super.onBackPressed();
        }
    }

    /**
     * Gives each existing tab view zero padding, an equal share of the width and side margins
     * converted from dip. For example, 65 dip at a density of 2.0 becomes 130 px on each side.
     */
    private void setIndicator(TabLayout tabs, int leftDip, int rightDip){
        Class<?> tabsClass = tabs.getClass();
        Field tabStripField = null;
        try {
            // Reads TabLayout's private field "slidingTabIndicator" (support library 28) by
            // reflection, so this depends on the support library keeping that field name.
            tabStripField = tabsClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStripField.setAccessible(true);

        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStripField.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // applyDimension uses the system display metrics, and the cast truncates, so 65 dip at
        // density 1.5 gives 97 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 makes all tabs split the strip's remaining width equally
            // after their margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
    /**
     * Serves pages from fragmentList by position. getCount follows the list's size, so the pager
     * shows no pages until initFragment fills it.
     */
    class PlayerFragmentAdapter extends FragmentPagerAdapter {

        public PlayerFragmentAdapter(FragmentManager fm) {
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
            // Titles come from mTitles at the same index as the page in fragmentList, which has
            // two entries.
            return mTitles[position];
        }
    }
}
