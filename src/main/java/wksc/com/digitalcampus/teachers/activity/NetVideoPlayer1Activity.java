/*
 * Plays one network video inside a SurfaceView, under a header, with a playback controller and a
 * tab pager of comments and, for live sessions, online users. onCreate creates the MediaPlayer,
 * binds the views and registers on the event bus. initView then reads the intent extras, starts
 * the comment request and, one second later, calls init, which sets the player listeners and
 * prepares the source asynchronously. The comment response builds the pager pages, whether or not
 * the request succeeds. The player, the controller, the wake lock and flag are shared by the
 * lifecycle callbacks, which pause, stop and release them in turn.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.event.OnLineUserChangeEvent;
import wksc.com.digitalcampus.teachers.fragment.NetCommentsFragment;
import wksc.com.digitalcampus.teachers.fragment.NetOnlineFragment;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.VideoCommentInfo;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.MediaUtils;
import wksc.com.digitalcampus.teachers.utils.VideoMediaControner;
import wksc.com.digitalcampus.teachers.widget.NoScrollViewPager;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 内嵌在线SurfaceView
 */
public class NetVideoPlayer1Activity extends BaseActivity {


    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.layout_below)
    View layoutBelow;
    @Bind(R.id.play)
    RelativeLayout play;
    @Bind(R.id.surface)
    SurfaceView surface;
    @Bind(R.id.rl1)
    RelativeLayout rl1;
    @Bind(R.id.avi)
    AVLoadingIndicatorView avi;
    @Bind(R.id.view_frame)
    RelativeLayout view_frame;
    @Bind(R.id.tab_cursor)
    TabLayout tabCursor;
    @Bind(R.id.viewpager)
    NoScrollViewPager viewpager;

    /**
     * Read from the "flag" extra, default 0. Only the value 2 changes behaviour: it adds the
     * second tab title and page and lets onEvent rewrite that tab's text.
     */
    private int flag = 0;

    /**
     * Filled from the extras videoId, videoUrl and actionId; videoUrl is the path handed to init,
     * and the other two go to the comment request and the fragments.
     */
    private String videoId, videoUrl, activityId;

    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<String> mTitleList = new ArrayList<>();

    private int duration = 0;
    private PowerManager.WakeLock wakeLock;

    private VideoMediaControner videoMediaControner;
    /**
     * Hold the display size in pixels, read in onVideoSizeChanged, not the surface view's own
     * measured size.
     */
    private int mSurfaceViewWidth, mSurfaceViewHeight;
    /**
     * Whenever they are set, they are cancelled, purged and cleared in onCompletion, onPause and
     * onDestroy.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Filled by getCommentData before setFragment hands it to NetCommentsFragment.newInstance.
     */
    private ArrayList<VideoCommentInfo> commentList = new ArrayList<>();// 评论集合

    /**
     * Called once from the delayed runnable in initView on the main thread; prepareAsync() at the
     * end returns at once and onPrepared runs when the source is ready. Listeners are set before
     * prepareAsync() so none of its callbacks are missed. Any exception propagates to the caller,
     * which hides the loading indicator and shows a message.
     */
    public void init(String path) throws IllegalArgumentException, SecurityException,
            IllegalStateException, IOException {

        // The stream type and data source are set while the player is still idle, as prepareAsync
        // requires.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDataSource(path);

        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {

            @Override
            public void onSeekComplete(MediaPlayer mp) {
                // Each seek restarts playback: both the seekTo(0) in onPrepared and the one from
                // the play button end up here, so the play button makes no start call of its own.
                mediaPlayer.start();
            }
        });

        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // A zero width or height means the size is not known yet; the layout is left
                // unchanged and the values are only logged.
                if (width != 0 && height != 0) {

                    DisplayMetrics dm = new DisplayMetrics();//获取屏幕分辨率
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    mSurfaceViewWidth = dm.widthPixels;
                    mSurfaceViewHeight = dm.heightPixels;

                    // The surface is resized only when landscape was requested; in any other
                    // orientation it keeps its layout parameters.
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        // A video larger than the screen on either side is shrunk, and one smaller
                        // on both sides is enlarged; if one side equals the screen side and the
                        // other is smaller, neither branch runs.
                        if ((width > mSurfaceViewWidth) || (height > mSurfaceViewHeight)) {
                            // 适应宽高比
                            float wRatio = (float) width / (float) mSurfaceViewWidth;
                            float hRatio = (float) height / (float) mSurfaceViewHeight;

                            // Dividing by the larger ratio fits both sides inside the screen.
                            // Example: 2560x1440 on a 1280x800 screen gives ratios 2 and 1.8, so
                            // the ratio is 2 and the surface becomes 1280x720.
                            float ratio = Math.max(wRatio, hRatio);

                            int vWidth = (int) Math.ceil((float) width / ratio);
                            int vHeight = (int) Math.ceil((float) height / ratio);

                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(vWidth, vHeight);
                            surface.setLayoutParams(lp);
                        } else if ((width < mSurfaceViewWidth) && (height < mSurfaceViewHeight)) {
                            // 适应宽高比
                            float wRatio = (float) mSurfaceViewWidth / (float) width;
                            float hRatio = (float) mSurfaceViewHeight / (float) height;

                            // Scales up by the smaller ratio. Example: 640x360 on 1280x720 gives
                            // ratio 2 and a 1280x720 surface.
                            float ratio = Math.min(wRatio, hRatio);

                            int vWidth = (int) Math.ceil((float) width * ratio);
                            int vHeight = (int) Math.ceil((float) height * ratio);


                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(vWidth, vHeight);
                            surface.setLayoutParams(lp);
                        }
                    }
                } else {
                    Log.e("TAG", "invalid video width(" + width + ") or height("
                            + height + ")");
                }
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {

                // The duration is known only after preparation, so it is read here rather than in
                // init.
                duration = mediaPlayer.getDuration();

                // The controller is initialised only now, once the source is ready, and the
                // loading indicator shown in initView is hidden.
                videoMediaControner.init();
                avi.hide();
                // The seek also fires onSeekComplete, whose start call then runs on a player
                // already started here.
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The play button reappears; clicking it seeks back to 0, and the seek listener
                // restarts playback.
                play.setVisibility(View.VISIBLE);
                videoMediaControner.stop();
                videoMediaControner.setEnabled(true);

                if (timer != null) {
                    if (timerTask != null) {
                        timerTask.cancel();  //将原任务从队列中移除
                        timerTask = null;
                    }

                    timer.cancel();  //将原任务从队列中移除
                    timer.purge();
                    timer = null;
                }
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false lets onCompletion run, which shows the play button.
                avi.hide();
                return false;
            }
        });
        mediaPlayer.prepareAsync();
    }

    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_net_video_player1);
        mediaPlayer = new MediaPlayer();
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        initView();
    }

    private void initView() {

        headerTitle.showStatus();
        headerTitle.setTitle("课程详情");
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The header's back action stops the controller before the player, and sets status
                // to 3 only when the player was still playing.
                videoMediaControner.stop();

                if (mediaPlayer.isPlaying()) {
                    videoMediaControner.status = 3;
                    mediaPlayer.stop();
                }
                NetVideoPlayer1Activity.this.finish();
            }
        });

        // With no extras, the ids and videoUrl stay null and flag stays 0.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            videoId = bd.getString("videoId");
            videoUrl = bd.getString("videoUrl");
            activityId = bd.getString("actionId");
            String actionName = bd.getString("actionName");
            flag = bd.getInt("flag", 0);

            headerTitle.setTitle(actionName);
        }

        // Titles are added in page order; getCommentData may later replace the first one with a
        // title carrying the comment count.
        mTitleList.add("评论");
        if (flag == 2) {// 直播
            mTitleList.add("在线互动 0");
        }

        // The request starts before the player is set up; its callback builds the pager.
        getCommentData();

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play.setVisibility(View.GONE);
                try {
                    mediaPlayer.seekTo(0);

                    // Status 1 and initTimer reset the controller's state; starting the player is
                    // left to onSeekComplete.
                    videoMediaControner.status = 1;
                    videoMediaControner.initTimer();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness; the string only labels
        // the lock.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
        // acquired again in onResume, released once on back
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();

        surface.getHolder().setKeepScreenOn(true);
        // The player is attached to the display only once the surface exists, in
        // SurfaceViewLis.surfaceCreated.
        surface.getHolder().addCallback(new SurfaceViewLis());


        // The controller is built here, before the delayed init, because onPrepared calls its init
        // method later.
        videoMediaControner = new VideoMediaControner(this);
        videoMediaControner.setMediaPlayer(mediaPlayer);
        videoMediaControner.setSurfaceView(view_frame);
        videoMediaControner.setHideView(headerTitle);

        videoMediaControner.setEnabled(true);
        surface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoMediaControner.showOrHiddenController();
            }
        });

        avi.show();
        // The Handler is created on the main thread, so init runs there one second after the
        // loading indicator appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    init(videoUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    avi.hide();
                    Toast.makeText(NetVideoPlayer1Activity.this, "视频加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, 1000);

    }

    private void setFragment() {

        // Called once, from the comment callback on either outcome, so the pages are built only
        // after commentList holds whatever was loaded.
        NetCommentsFragment classIntroduceFragment = NetCommentsFragment.newInstance(activityId, videoId, commentList);
        fragmentList.add(classIntroduceFragment);

        // The online fragment is always created but added only for flag 2, so there are never more
        // fragments than titles.
        NetOnlineFragment netOnlineFragment = NetOnlineFragment.newInstance(videoId);
        if (flag == 2) { // 直播
            fragmentList.add(netOnlineFragment);
        }

        NetFragmentAdapter adapter = new NetFragmentAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        // Swiping is turned off, so pages change only through the tabs; setupWithViewPager builds
        // one tab per page, labelled with getPageTitle.
        viewpager.setNoScroll(true);
        tabCursor.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(0);
    }

    public class NetFragmentAdapter extends FragmentPagerAdapter {

        public NetFragmentAdapter(FragmentManager fm) {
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
            // Uses the same position as the pages; mTitleList always holds at least as many
            // entries as fragmentList.
            return mTitleList.get(position);
        }


    }

    /**
     * 获取评论
     */
    private void getCommentData() {

        Call<BaseListDataModel<VideoCommentInfo>> call = RetrofitClient.getApiInterface(this).getVideoComment(activityId, videoId);
        call.enqueue(new ResponseCallBack<BaseListDataModel<VideoCommentInfo>>(call, this, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<VideoCommentInfo>> response) {
                // Only a non-empty list changes the titles and commentList; a null response, a
                // null body or empty data goes straight to setFragment with the plain title.
                if (response != null && response.body() != null && response.body().data != null && response.body().data.size() > 0) {
                    // For flag 2 the list already holds two titles, so the old comment title is
                    // removed before the counted one goes in at 0. For any other flag nothing is
                    // removed, and the old title moves to index 1, which the single-page adapter
                    // never reads.
                    if (flag == 2 && mTitleList.size() == 2) { // 直播
                        mTitleList.remove(0);
                    }
                    mTitleList.add(0, "评论" + response.body().data.size());
                    commentList.addAll(response.body().data);
                }
                setFragment();
            }

            @Override
            public void onField() {
                setFragment();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio focus is muted while the screen is paused and unmuted again in onResume.
        MediaUtils.muteAudioFocus(this, true);
        // Acquired again in onResume.
        if (wakeLock != null) {
            wakeLock.release();
        }

        // The player and controller are paused only if the player is playing; a finished or
        // unprepared video is left as it is.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();

            videoMediaControner.pause();
        }

        if (timer != null) {
            if (timerTask != null) {
                timerTask.cancel();  //将原任务从队列中移除
                timerTask = null;
            }

            timer.cancel();  //将原任务从队列中移除
            timer.purge();
            timer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaUtils.muteAudioFocus(this, false);

        if (wakeLock != null) {
            wakeLock.acquire();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This only pauses; the player itself is kept until onDestroy releases it.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering first means no event reaches onEvent while the player is torn down.
        EventBus.getDefault().unregister(this);

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // The player is released once here, and the field is nulled because a released player
        // cannot be used again.
        mediaPlayer.release();
        mediaPlayer = null;

        if (timer != null) {
            if (timerTask != null) {
                timerTask.cancel();  //将原任务从队列中移除
                timerTask = null;
            }

            timer.cancel();  //将原任务从队列中移除
            timer.purge();
            timer = null;
        }
    }

    private class SurfaceViewLis implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {

        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Attaches the player to this surface's holder as soon as the surface exists;
            // surfaceChanged and surfaceDestroyed do nothing, so the display is never detached
            // here.
            mediaPlayer.setDisplay(surface.getHolder());
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }

    }


    @Override
    public void onBackPressed() {
        // In full screen, back only calls full() and the activity stays open; otherwise it does
        // what the header's back action does, also releases the wake lock, and then lets the
        // default handling close the screen.
        if (videoMediaControner.isFullScreen()) {
            videoMediaControner.full();
        } else {

            if (wakeLock != null) {
                // Also released in onPause.
                wakeLock.release();
            }

            videoMediaControner.stop();
            if (mediaPlayer.isPlaying()) {
                videoMediaControner.status = 3;
                mediaPlayer.stop();
            }
            super.onBackPressed();

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides layoutBelow and portrait shows it again; any other orientation value
        // leaves it as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutBelow.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutBelow.setVisibility(View.VISIBLE);
        }

    }

    @Subscribe
    public void onEvent(OnLineUserChangeEvent event) {
        // Tab 1 exists only when flag is 2, because only then is a second page added.
        if (flag == 2) {// 直播才有数量变化

            SpannableStringBuilder builder = new SpannableStringBuilder("在线人数" + event.number);
            // The first four characters, the fixed label, are drawn at 20 px and the count after
            // them at 16 px; AbsoluteSizeSpan with a single int takes pixels. Example: a count of
            // 12 gives six characters, with spans 0 to 4 and 4 to 6.
            builder.setSpan(new AbsoluteSizeSpan(20), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(16), 4, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            TabLayout.Tab tab = tabCursor.getTabAt(1);
            tab.setText(builder);
        }

    }
}
