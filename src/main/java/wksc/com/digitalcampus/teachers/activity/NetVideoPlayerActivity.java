/*
 * Plays a network video through a bound MediaPlayerService, above a tab pager that shows a
 * comments page and, when the extra flag is 2, an online-interaction page. onCreate binds the
 * service, binds the views, registers with EventBus, reads the extras and requests the comments.
 * The request callback, on success or failure, builds the fragments and the adapter. When the
 * service connects, its binder gets the URL from the extras, starts playback and is attached to
 * the video view. The prepared listener then hands the player to the controller. A screen-bright
 * wake lock is held while the activity is in front, and onDestroy releases the binder, unbinds the
 * service and unregisters from EventBus.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.event.OnLineUserChangeEvent;
import wksc.com.digitalcampus.teachers.fragment.NetCommentsFragment;
import wksc.com.digitalcampus.teachers.fragment.NetOnlineFragment;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.VideoCommentInfo;
import wksc.com.digitalcampus.teachers.monitor.IjkVideoView;
import wksc.com.digitalcampus.teachers.monitor.MediaPlayerService;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.MediaUtils;
import wksc.com.digitalcampus.teachers.utils.VideoIMediaControner;
import wksc.com.digitalcampus.teachers.widget.NoScrollViewPager;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

@Deprecated
public class NetVideoPlayerActivity extends BaseActivity {

    /**
     * Stays null until onServiceConnected runs, which is why onPause and onDestroy check it before
     * use.
     */
    MediaPlayerService.PlayerBinder binder;                         // 视频服务绑定者
    @Bind(R.id.title_bar)
    TitleHeaderBar titleBar;
    @Bind(R.id.tab_cursor)
    TabLayout tabCursor;
    @Bind(R.id.viewpager)
    NoScrollViewPager viewpager;
    @Bind(R.id.layout_below)
    View layoutBelow;
    @Bind(R.id.view_frame)
    RelativeLayout view_frame;

    /**
     * Filled once in setFragment, and read by index in NetFragmentAdapter together with
     * mTitleList, so the two lists must keep the same length.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<String> mTitleList = new ArrayList<>(); //标题
    /**
     * Receives the fetched comments before setFragment hands the list to NetCommentsFragment.
     */
    private ArrayList<VideoCommentInfo> commentList = new ArrayList<>(); //视频评论信息

    private String videoId;
    private String videoUrl;
    private String activityId;

    /*
    2：在线互动
     */
    int flag = 0;

    /**
     * The first child of the content frame, that is, the root of the inflated layout, watched for
     * layout changes in initIjkPlayer.
     */
    private View rootView;

    /**
     * Created in onCreate and set to null in onDestroy, so the player listeners check it for null
     * before use.
     */
    private VideoIMediaControner videoMediaControner;
    private Intent sysIntent;
    private PowerManager.WakeLock wakeLock; //唤醒锁

    private IjkVideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化IjkMediaPlayer
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        setContentView(R.layout.activity_net_video_player);
        videoMediaControner = new VideoIMediaControner(me);
        sysIntent = new Intent(this, MediaPlayerService.class);

        // BIND_AUTO_CREATE starts the service if it is not running. The connection callback is
        // posted to the main thread later, so the videoUrl that initView reads further down is
        // already set when the binder needs it.
        bindService(sysIntent, connection, BIND_AUTO_CREATE);
        // This only works after setContentView, because the content frame has no child until the
        // layout is inflated.
        rootView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        // Must come before initView, which uses titleBar, tabCursor and viewpager.
        ButterKnife.bind(this);
        // Lets onEvent receive online-count changes, and is balanced by the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initIjkPlayer();
    }


    private void initIjkPlayer() {
        //监听检测虚拟键
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Compares the window root height with the layout root height. For example, 1920 −
                // 1776 = 144 is over 100, so the system UI flags are cleared, and a gap of 0 hides
                // the navigation bar.
                int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
                if (heightDiff > 100) { //有虚拟键时
                    // View.VISIBLE is 0, so this clears every system UI flag set earlier.
                    rootView.setSystemUiVisibility(View.VISIBLE);
                } else {
                    rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        });

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the screen bright during playback. It is acquired again in onResume and released
        // in onPause and onBackPressed.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
        // Without reference counting, a single release undoes any number of acquires, so acquiring
        // in both onCreate and onResume does not stack.
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
    }


    private void initView() {

        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // With no extras, the ids and the URL stay null, the title is not set, and flag keeps 0,
        // so only the comments tab is built.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            videoId = bd.getString("videoId");
            videoUrl = bd.getString("videoUrl");
            activityId = bd.getString("actionId");
            String actionName = bd.getString("actionName");
            flag = bd.getInt("flag", 0);
            titleBar.setTitle(actionName);
        }
        // Index 0 is always the comments tab. It is renamed with the comment count once comments
        // arrive.
        mTitleList.add("评论");

        //在线互动，先设置0做占位
        if (flag == 2) {
            // Index 1 is a placeholder label that onEvent later replaces with the live count.
            mTitleList.add("在线互动 0");
        }

        // The pager stays empty until this request finishes, because the fragments are only
        // created in its callbacks.
        getCommentData();


    }

    /**
     * 获取评论数据
     */
    private void getCommentData() {
        Call<BaseListDataModel<VideoCommentInfo>> call = RetrofitClient.getApiInterface(this).getVideoComment(activityId, videoId);
        call.enqueue(new ResponseCallBack<BaseListDataModel<VideoCommentInfo>>(call, this, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<VideoCommentInfo>> response) {
                if (response != null && response.body() != null && response.body().data != null) {
                    if (response.body().data != null && response.body().data.size() > 0) {
                        // With 3 comments, the first tab reads "评论3". With none, it keeps the
                        // plain label.
                        mTitleList.set(0, "评论" + response.body().data.size());
                        commentList.addAll(response.body().data);
                    }
                }
                // Called whether or not any data came back, so the tabs appear even with an empty
                // body.
                setFragment();
            }

            @Override
            public void onField() {
                // On failure the pager is still built, with an empty comment list.
                setFragment();
            }
        });
    }


    private void setFragment() {
        NetCommentsFragment classIntroduceFragment = NetCommentsFragment.newInstance(activityId, videoId, commentList);
        fragmentList.add(classIntroduceFragment);

        // Created every time but added only for flag 2, which keeps fragmentList in step with
        // mTitleList, at one or two entries.
        NetOnlineFragment netOnlineFragment = NetOnlineFragment.newInstance(videoId);
        if (flag == 2) {
            fragmentList.add(netOnlineFragment);
        }
        NetFragmentAdapter adapter = new NetFragmentAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        viewpager.setNoScroll(true);
        // Builds one tab per adapter page, taking each tab's text from getPageTitle.
        tabCursor.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(0);
    }


    /**
     * Serves the pages by position straight from fragmentList and their titles from mTitleList.
     */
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
            // Relies on mTitleList having an entry for every page that getCount reports.
            return mTitleList.get(position);
        }


    }


    @Subscribe
    public void onEvent(OnLineUserChangeEvent event) {
        if (flag == 2) {
            // For a count of 12 the text is "在线人数12" (6 characters). The label covers 0–4 and the
            // digits cover 4–6.
            SpannableStringBuilder builder = new SpannableStringBuilder("在线人数" + event.number);
            //前4个字符的字体大小
            builder.setSpan(new AbsoluteSizeSpan(20), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //人数部分的字体大小
            builder.setSpan(new AbsoluteSizeSpan(16), 4, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Tab 1 is the online-interaction tab, which exists only when flag is 2.
            TabLayout.Tab tab = tabCursor.getTabAt(1);
            tab.setText(builder);
        }
    }


    /**
     * 视频服务连接
     */
    protected ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (MediaPlayerService.PlayerBinder) service;
            // The call order is init, the path from the extras, initVideo, the listeners and then
            // start, so that the prepared listener is in place before playback begins.
            binder.init(getApplicationContext());
            binder.setVideoPath(videoUrl);
            binder.initVideo();
            binder.setOnPreparedListener(onPreparedListener);
            binder.setOnErrorListener(onErrorListener);
            binder.setOnCompletionListener(onCompletionListener);
            binder.start();
            binder = (MediaPlayerService.PlayerBinder) service;
            // The video view is looked up only on the first connection and reused after that.
            if (mVideoView == null) {
                mVideoView = (IjkVideoView) findViewById(R.id.Sur_Player);
            }
            mVideoView.setBinder(binder);
            mVideoView.setMediaController(videoMediaControner);
        }
    };


    private IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            if (videoMediaControner != null) {
                // The controller gets the prepared player, the frame it draws over and the title
                // bar it hides, and is then initialised and enabled.
                videoMediaControner.setMediaPlayer(mp);
                videoMediaControner.setSurfaceView(view_frame);
                videoMediaControner.setHideView(titleBar);
                videoMediaControner.init();
                videoMediaControner.setEnabled(true);
            }
        }
    };

    private IMediaPlayer.OnErrorListener onErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            return false;
        }
    };

    private IMediaPlayer.OnCompletionListener onCompletionListener =
            new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    if (videoMediaControner != null) {
                        videoMediaControner.stop();
                    }

                }
            };


    @Override
    protected void onPause() {
        super.onPause();
        // The binder is still null if the service has not connected yet.
        if (binder != null) {
            binder.pause();
        }
        if (videoMediaControner != null) {
            videoMediaControner.pause();
        }
        if (wakeLock != null) {
            // A single release is enough because the lock is not reference-counted.
            wakeLock.release();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        MediaUtils.muteAudioFocus(this, false);
        if (wakeLock != null)
            wakeLock.acquire();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is torn down in this order: controller, player binder, service binding, then
        // the EventBus subscription.
        videoMediaControner.stop();
        videoMediaControner = null;
        if (binder != null) {
            binder.release(true);
        }
        unbindService(connection);        //解除服务
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onBackPressed() {
        // In full screen, back only leaves full screen. Otherwise the activity closes and the wake
        // lock is dropped.
        if (videoMediaControner.isFullScreen()) {
            videoMediaControner.full();
        } else {
            super.onBackPressed();
            if (wakeLock != null) {
                wakeLock.release();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
