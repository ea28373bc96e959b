/*
 * Plays one course video from an intent-supplied URL on a SurfaceView, under a VideoMediaControner
 * overlay and above a comments fragment, and reports study progress to the server. onCreate
 * creates the player and binds views; initView reads the extras, wires the controller and after
 * one second calls init, which registers listeners and prepares asynchronously. Once prepared, a
 * tracked lesson is reported as begun and seeks to its watched seconds; completion commits a full
 * record, and leaving posts the current second as a CheckWatchTime event. A Timer posting message
 * 1 to the handler pauses for a confirmation dialog, and pause, completion and destroy cancel it.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.event.CheckWatchTime;
import wksc.com.digitalcampus.teachers.fragment.TrainVideoCommentsFragment;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.LearnTrack;
import wksc.com.digitalcampus.teachers.modul.TimeModel;
import wksc.com.digitalcampus.teachers.modul.TrainContent;
import wksc.com.digitalcampus.teachers.modul.TrainContentVedio;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.MediaUtils;
import wksc.com.digitalcampus.teachers.utils.VideoMediaControner;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.customdialog.CustomDialog;

public class VideoPlayerActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; null before that call.
     */
    @Bind(R.id.title_bar)
    TitleHeaderBar titleBar;
    @Bind(R.id.frame)
    FrameLayout frameLayout;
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
    @Bind(R.id.status)
    View status;

    private String videoId;
    /**
     * Path or URL handed to init as the MediaPlayer data source.
     */
    private String videoUrl;
    //宽高
    private int mSurfaceViewWidth;
    private int mSurfaceViewHeight;
    private TrainContentVedio trainContentVedio;
    private PowerManager.WakeLock wakeLock;
    private VideoMediaControner videoMediaControner;
    private int flag = 0;
    /**
     * Read from the isToast extra, defaulting to true when the key is missing.
     */
    private boolean isToast = true;//是否弹框
    private String userId;
    /**
     * Multiplier for the fallback watch time in commitData, starting at 1 and incremented after
     * every non-null commit response.
     */
    private int showtimes = 1;
    private boolean playEnd = false;
    /**
     * Value returned by Controller.getBufferPercentage.
     */
    private int bufferPercentage = 0;//已经缓冲好的百分比
    /**
     * Created together with timerTask by initTimer; the handler, completion, onPause and onDestroy
     * cancel both and null them, so initTimer's null check lets it schedule again.
     */
    private Timer timer;
    private TimerTask timerTask; //定时任务
    private String courceId;
    /**
     * Seconds between confirmation prompts, from the toastSnap extra; initTimer uses it as both
     * delay and period. A missing extra gives 0, and Timer.schedule rejects a period of 0 with
     * IllegalArgumentException, so the value must be positive whenever initTimer runs.
     */
    private int timeLong;//定时的时间
    private TimeModel timeModel;
    /**
     * Created in onCreate before views are bound, shared with the controller and every listener,
     * and released and set to null in onDestroy.
     */
    MediaPlayer mediaPlayer;
    /**
     * Built on the thread that constructs the activity, so the TimerTask's message moves the
     * dialog and player work off the Timer thread onto the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is handled; other messages fall through.
            switch (msg.what) {
                case 1:
                    // Not cancelable, so the dialog closes only through its button, which resumes
                    // playback.
                    CustomDialog.Builder builder = new CustomDialog.Builder(me);
                    builder.setCancelable(false);
                    builder.setTitle("确认消息");
                    builder.setMessage("请点击确认，继续观看");
                    builder.setPositiveButton("确定",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    mediaPlayer.start();
                                    dialog.dismiss();
                                }
                            });
                    // The position is reported and the dialog shown only when the player is
                    // playing at that moment; in either case the timer is stopped below.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        // Milliseconds to whole seconds by integer division, e.g. 125,400 becomes
                        // 125.
                        int postion = mediaPlayer.getCurrentPosition() / 1000;
                        if (!trainContentVedio.getNowClassType().equals("2")) {//表明不是社区播放的视频，需要记录看课时间
                            EventBus.getDefault().post(new CheckWatchTime(trainContentVedio.getRecordId(), String.valueOf(postion)));
                        }
                        builder.create().show();
                    }
                    //关闭定时任务
                    if (timer != null) {
                        if (timerTask != null) {
                            timerTask.cancel();
                            timerTask = null;
                        }
                        timer.cancel();  //将原任务从队列中移除
                        timer.purge();
                        // Nulling lets initTimer's null check create a fresh Timer, since a
                        // cancelled Timer cannot schedule again.
                        timer = null;
                    }
                    break;
            }

        }
    };

    /**
     * Registers every listener before prepareAsync so no player callback is missed, then starts
     * preparation. setDataSource is only valid on a player in its idle state, so this runs once
     * per MediaPlayer; the exceptions it declares are caught by the delayed runnable in initView.
     */
    public void init(String path)
            throws IllegalArgumentException, SecurityException,
            IllegalStateException, IOException {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDataSource(path);

        mediaPlayer
                .setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    public void onVideoSizeChanged(MediaPlayer mp, int width,
                                                   int height) {
                        // A zero dimension means no usable video size was reported, so the surface
                        // keeps its current layout.
                        if (width == 0 || height == 0) {
                            Log.e("TAG", "invalid video width(" + width + ") or height("
                                    + height + ")");
                            return;
                        }
                        // Screen size in pixels serves as the bound the video is fitted into.
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        mSurfaceViewWidth = dm.widthPixels;
                        mSurfaceViewHeight = dm.heightPixels;
                        // Resizing happens only while the requested orientation is landscape;
                        // otherwise the surface keeps the size from its layout.
                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            // Chosen when either side exceeds the screen. Dividing both sides by
                            // the larger ratio fits the video inside while keeping its shape:
                            // 2560x1080 on a 1280x720 screen gives ratios 2.0 and 1.5, so ratio
                            // 2.0 and a 1280x540 surface.
                            if (width > mSurfaceViewWidth
                                    || height > mSurfaceViewHeight) {
                                // 如果video的宽或者高超出了当前屏幕的大小，则要进行缩小
                                float wRatio = (float) width
                                        / (float) mSurfaceViewWidth;
                                float hRatio = (float) height
                                        / (float) mSurfaceViewHeight;

                                // 选择大的一个进行缩放
                                float ratio = Math.max(wRatio, hRatio);

                                width = (int) Math.ceil((float) width / ratio);
                                height = (int) Math.ceil((float) height / ratio);

                                // 设置surfaceView的布局参数
                                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,
                                        height);
                                surface.setLayoutParams(lp);

                            }
                            // 如果video的宽或者高都不超出当前屏幕的大小，则要进行放大
                            else if (width < mSurfaceViewWidth
                                    && height < mSurfaceViewHeight) {
                                float wRatio = (float) mSurfaceViewWidth
                                        / (float) width;
                                float hRatio = (float) mSurfaceViewHeight
                                        / (float) height;

                                // 选择小的一个进行缩放
                                float ratio = Math.min(wRatio, hRatio);

                                width = (int) Math.ceil((float) width * ratio);
                                height = (int) Math.ceil((float) height * ratio);

                                // 设置surfaceView的布局参数
                                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                        width, height);
                                surface.setLayoutParams(lp);

                            }
                        }
                    }
                });
        mediaPlayer
                .setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    // Every completed seek starts playback, so the watched-position seek in
                    // onPrepared and the replay button's seekTo(0) both resume playing through
                    // here.
                    public void onSeekComplete(MediaPlayer mp) {

                        mediaPlayer.start();

                    }
                });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                // Kept in milliseconds for commitData's watchTime; 0 until this runs.
                duration = mediaPlayer.getDuration();
                // The controller is initialised only now, when duration and position can be read
                // from the prepared player.
                videoMediaControner.init();
                avi.hide();
                mediaPlayer.start();
                // Progress is tracked only when the static flag from TrainLearningClassesActivity
                // is false and a class type is present; class type 2 is excluded just below.
                if (!TrainLearningClassesActivity.cureenSelectClassIsPass && !StringUtils.isBlank(trainContentVedio.getNowClassType())) {
                    if (!trainContentVedio.getNowClassType().equals("2")) {//点击了当前正在播放的视频
                        beginCourse(trainContentVedio);
                        updateVideoStatus(trainContentVedio);
                        //重新进度条拖到哪个位置
                        if(trainContentVedio.videoType.equals("0")){
                            double isWatchedSecond=0;
                            if (!StringUtils.isEmpty(trainContentVedio.getIsWatchedSeconds())) {
                                isWatchedSecond = Double.valueOf(trainContentVedio.getIsWatchedSeconds());
                            }
                            mediaPlayer.seekTo((int) (isWatchedSecond*1000));
                        }else if(trainContentVedio.videoType.equals("1")){
                            double isWatchedSecond=0;
                            if (!StringUtils.isEmpty(trainContentVedio.getIsWatchedSeconds())) {
                                isWatchedSecond = Double.valueOf(trainContentVedio.getIsWatchedSeconds());
                            }
                            mediaPlayer.seekTo((int) (isWatchedSecond*1000));
                        }
                    }
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                // The play overlay reappears so the video can be replayed through its click
                // listener.
                play.setVisibility(View.VISIBLE);
                //上传结束直接上传完整记录
                if (!TrainLearningClassesActivity.cureenSelectClassIsPass && !trainContentVedio.getNowClassType().equals("2") && !trainContentVedio.videoType.equals("2")) {//点击了当前正在播放的视频
                    commitData();
                }
                // Seeking is enabled once the video has finished, whether or not it was tracked.
                videoMediaControner.stop();
                videoMediaControner.setEnabled(true);
                //关闭定时任务
                if (timer != null) {
                    if (timerTask != null) {
                        timerTask.cancel();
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
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener. -38 is onResume's start() while still preparing; onPrepared
                // starts the video after it.
                if (what == -38) {
                    return true;
                }
                // Any other error ends with the loading indicator hidden and a failure toast.
                avi.hide();
                ToastUtil.showShortMessage(me, "视频播放失败");
                return true;
            }
        });
        // Returns at once; onPrepared or onError reports the outcome later.
        mediaPlayer.prepareAsync();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // Created before bind and initView because initView hands it to the controller and the
        // surface callback straight away.
        mediaPlayer = new MediaPlayer();
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleBar.setTitle("课程详情");

        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = -1;
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // From Lollipop on, the status spacer is sized to the status bar and shown; earlier
        // versions hide it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
        // Title-bar back stops playback and, for a tracked lesson not yet committed, posts the
        // current second before finishing; onBackPressed follows the same path.
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoMediaControner.stop();
                if (mediaPlayer.isPlaying()) {
                    videoMediaControner.status = 3;
                    mediaPlayer.stop();
                }
                //返回或者点击左上角按钮返回点击了当前正在播放的视频并且要播放的视频类型标记不是2,说明上传还没有结束
                if (!TrainLearningClassesActivity.cureenSelectClassIsPass && !trainContentVedio.videoType.equals("2") && !trainContentVedio.getNowClassType().equals("2")) {//点击了当前正在播放的视频
                    // Read after stop(), in whole seconds, e.g. 61,999 ms becomes 61.
                    int postion = mediaPlayer.getCurrentPosition() / 1000;
                    EventBus.getDefault().post(new CheckWatchTime(trainContentVedio.getRecordId(), String.valueOf(postion)));
                }

                finish();
            }
        });
        // The launching intent must carry these extras: trainContentVedio is dereferenced without
        // a null check further down.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            videoId = bd.getString("videoId");
            videoUrl = bd.getString("videoUrl");
            isToast = bd.getBoolean("isToast", true);
            courceId = bd.getString("courseId");
            timeLong = bd.getInt("toastSnap");
            trainContentVedio = bd.getParcelable("TrainContentVedio");
        }
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replay: hide the overlay and seek to 0; the seek-complete listener then starts
                // the player.
                play.setVisibility(View.GONE);
                try {
                    //初始化进度条
                    mediaPlayer.seekTo(0);
                    videoMediaControner.status = 1;
                    videoMediaControner.initTimer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // The wake lock is not reference counted, so this acquire and the one in onResume are
        // both undone by a single release.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
        //初始化设置底部Fragment
        setFragment();
        surface.getHolder().setKeepScreenOn(true);
        // The display is attached only in surfaceCreated, because the holder has no surface to
        // draw on before that.
        surface.getHolder().addCallback(new SurfaceViewLis());
        // The controller drives mediaPlayer, overlays view_frame, and receives the title bar
        // through setHideView.
        videoMediaControner = new VideoMediaControner(this);
        videoMediaControner.setMediaPlayer(mediaPlayer);
        videoMediaControner.setSurfaceView(view_frame);
        videoMediaControner.setHideView(titleBar);

        if (!trainContentVedio.getNowClassType().equals("2")) {//表明播放的不是社区内的视频需要控制进度不能拖动进度条
            // Tracked types 0 and 1 lock seeking so progress cannot be skipped; commitData unlocks
            // it after a successful commit.
            if (trainContentVedio.videoType.equals("0") || trainContentVedio.videoType.equals("1")) {
                videoMediaControner.setEnabled(false);
            } else {
                videoMediaControner.setEnabled(true);
            }
        } else {//表明播放的是社区内的视频，可以拖动进度条
            videoMediaControner.setEnabled(true);
        }

        surface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoMediaControner.showOrHiddenController();
            }
        });
        avi.show();
        // Runs init one second later on the UI thread; any exception from setDataSource or
        // prepareAsync hides the indicator and shows the failure toast.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    init(videoUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    avi.hide();
                    ToastUtil.showShortMessage(me, "视频播放失败");
                }
            }
        }, 1000);
    }

    /**
     * Does nothing while a timer exists, so repeated calls never stack schedules. With timeLong
     * 600 the first message comes after 600,000 ms and then every 600,000 ms, though the handler
     * stops the timer after the first.
     */
    private void initTimer() {
        if (timer == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                public void run() {
                    handler.sendEmptyMessage(1);
                }

            };
            timer.schedule(timerTask, timeLong * 1000, timeLong * 1000);
        }
    }

    /**
     *设置底部Fragment
     */
    private void setFragment() {
        // Replaces whatever fragment sits in the frame container, tagged with
        // TrainVideoCommentsFragment.Tag.
        TrainVideoCommentsFragment classIntroduceFragment = TrainVideoCommentsFragment.newInstance(videoId, courceId, trainContentVedio);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, classIntroduceFragment, TrainVideoCommentsFragment.Tag).commit();
    }

    /**
     *用于监听surfaceView隐藏或者显示
     */
    private class SurfaceViewLis implements SurfaceHolder.Callback {

        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
        }

        public void surfaceCreated(SurfaceHolder holder) {
            // Runs each time the surface is created, such as after returning from the background,
            // so the player renders to the current surface.
            mediaPlayer.setDisplay(surface.getHolder());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MediaUtils.muteAudioFocus(this, true);
        // Pauses through the controller rather than the player so the controller's state follows;
        // the prompt timer is stopped so it cannot fire while the activity is hidden.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            videoMediaControner.pause();
        }
        //关闭定时任务
        if (timer != null) {
            if (timerTask != null) {
                timerTask.cancel();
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
        // After one second, resumes a tracked type 0 or 1 video that is not playing, which also
        // covers first launch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null && !mediaPlayer.isPlaying() && (trainContentVedio.videoType.equals("0") || trainContentVedio.videoType.equals("1"))) {//非社区的视频，播放的并且未点击播放过的视频
                    videoMediaControner.start();
                }
            }
        }, 1000);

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
        // Released only if held, since onBackPressed may already have released it.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (mediaPlayer.isPlaying()) {
            // If stop throws IllegalStateException, reset returns the player to idle so release
            // can still proceed.
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                mediaPlayer.reset();
            }
        }
        mediaPlayer.release();
        // Nulled so the null checks in Controller, onPause and onResume's delayed runnable see it
        // gone.
        mediaPlayer = null;
        //关闭定时任务
        if (timer != null) {
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            timer.cancel();  //将原任务从队列中移除
            timer.purge();
            timer = null;
        }
    }

    /**
     * Controller控制类
     */
    class Controller implements MediaController.MediaPlayerControl {

        /**
         * Each Controller method checks for a released player first, returning 0 or false where it
         * cannot ask it.
         */
        @Override
        public void start() {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }

        @Override
        public void pause() {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                //关闭定时任务
                if (timer != null) {
                    // Only the Timer is cancelled and nulled here; timerTask keeps its reference.
                    timer.cancel();
                    timer = null;
                }
            }
        }

        @Override
        public int getDuration() {
            return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
        }

        @Override
        public int getCurrentPosition() {
            return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
        }

        @Override
        public void seekTo(int pos) {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(pos);
            }
        }

        @Override
        public boolean isPlaying() {
            return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
        }

        @Override
        public int getBufferPercentage() {
            return bufferPercentage;
        }

        @Override
        public boolean canPause() {
            // Pause and seeking in both directions are reported as allowed unconditionally, and
            // getAudioSessionId reports 0.
            return true;
        }

        @Override
        public boolean canSeekBackward() {
            return true;
        }

        @Override
        public boolean canSeekForward() {
            return true;
        }

        @Override
        public int getAudioSessionId() {
            return 0;
        }
    }

    /**
     * 捕捉返回键
     */
    @Override
    public void onBackPressed() {
        // From full screen the first back press only leaves full screen via full(); the next one
        // runs the exit path.
        if (videoMediaControner.isFullScreen()) {
            videoMediaControner.full();
        } else {
            // Released without an isHeld check; the lock is not reference counted, and onDestroy
            // skips its own release once it is no longer held.
            if (wakeLock != null) {
                wakeLock.release();
            }
            videoMediaControner.stop();
            if (mediaPlayer.isPlaying()) {
                videoMediaControner.status = 3;
                mediaPlayer.stop();
            }
            //返回或者点击左上角按钮返回点击了当前正在播放的视频并且要播放的视频类型标记不是2,说明上传还没有结束
            if (!TrainLearningClassesActivity.cureenSelectClassIsPass && !trainContentVedio.videoType.equals("2") && !trainContentVedio.getNowClassType().equals("2")) {//点击了当前正在播放的视频
                // In whole seconds after stop(), the same value the title-bar handler posts.
                int postion = mediaPlayer.getCurrentPosition() / 1000;
                EventBus.getDefault().post(new CheckWatchTime(trainContentVedio.getRecordId(), String.valueOf(postion)));
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides layoutBelow and portrait shows it again; other orientation values leave
        // it unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutBelow.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutBelow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Player duration in milliseconds, set in onPrepared; commitData sends it as the full watch
     * time.
     */
    private int duration = 0;

    /**
     * Sends a completion record: watchTime is the full duration whenever the player exists,
     * otherwise distance times showtimes, e.g. distance 300 and showtimes 2 give 600, with
     * completeStatus 2. On code 0 it shows the server message, posts a TimeModel event, enables
     * seeking, marks videoType 2 so back navigation and completion stop reporting, and adds a
     * learn track; a TrainContent event follows for any non-null response.
     */
    private void commitData() {
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        Record param = new Record();
        if (mediaPlayer != null)
            param.watchTime = duration;
        else {
            param.watchTime = trainContentVedio.getDistance() * showtimes;
        }
        param.recordId = trainContentVedio.getRecordId();
        param.completeStatus = 2;
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).lookVideo(param);
        call.enqueue(new ResponseCallBack<BaseModel>(call, me,false, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response != null) {
                    // Incremented for every non-null response, whatever its code.
                    showtimes++;
                    if (response.body().code.equals("0")) {
                        ToastUtil.showShortMessage(me, response.body().message);
                        EventBus.getDefault().post(new TimeModel());//刷新左侧目录
                        videoMediaControner.setEnabled(true);
                        trainContentVedio.videoType = "2";//链接结束
                        addLearnTrack(trainContentVedio.getRecordId());
                    }
                    EventBus.getDefault().post(new TrainContent());
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Payload passed to lookVideo by commitData.
     */
    public class Record {
        public String recordId;
        public int watchTime;
        public int completeStatus;
    }

    /**
     * 开始看下一节课，刷新左侧目录
     */
    private void beginCourse(TrainContentVedio trainContentVedio) {
        // Identifies the course record and class course being started; a non-null response posts
        // TrainContent and TimeModel events so listeners refresh.
        HashMap<String, String> params = new HashMap<>();
        params.put("courseRecordId", trainContentVedio.getCourseRecordId());
        params.put("classCourseId", trainContentVedio.classCourseId);
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).beginCourse(params);
        call.enqueue(new ResponseCallBack<BaseModel>(call, me,true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response != null) {
                    EventBus.getDefault().post(new TrainContent());
                    EventBus.getDefault().post(new TimeModel());
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * 修改当前状态为课程已学习
     */
    private void updateVideoStatus(TrainContentVedio trainContentVedio) {
        // Keyed by the video's record id; a non-null response posts a TrainContent event.
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).updateVideoStatus(trainContentVedio.getRecordId());
        call.enqueue(new ResponseCallBack<BaseModel>(call, me,true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response != null) {
                    EventBus.getDefault().post(new TrainContent());
                }
            }

            @Override
            public void onField() {
            }
        });
    }

    private void addLearnTrack(String recordId) {
        // OS release string, sent as e.g. "Android 9" together with the record id.
        String phoneSDK = android.os.Build.VERSION.RELEASE;
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).addLearnTrack(new LearnTrack(recordId, "Android " + phoneSDK));
        call.enqueue(new ResponseCallBack<BaseModel>(call, me,false, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {

            }

            @Override
            public void onField() {

            }
        });
    }
}
