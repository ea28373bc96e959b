/*
 * Plays a training video streamed from an m3u8 playlist whose id arrives in the "param" intent
 * extra. onCreate creates the MediaPlayer, binds the views and calls initView. initView wires the
 * title bar, the replay overlay and taps on the surface, builds a VideoMediaControner around the
 * same player, and after one second calls init. init sets the data source, registers the player
 * listeners and starts asynchronous preparation. The player, controller and wake lock are shared
 * by the lifecycle callbacks, which pause, stop and release them. onDestroy releases the player
 * and sets it to null, so it must be the last of them.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseEditActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.utils.MediaUtils;
import wksc.com.digitalcampus.teachers.utils.PermissionTool;
import wksc.com.digitalcampus.teachers.utils.VideoMediaControner;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class TrainVideoPlayActivity extends BaseEditActivity{

    @Bind(R.id.title_bar)
    TitleHeaderBar titleBar;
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
    /**
     * Created in initView before init runs, because the prepared and completion listeners call
     * into it.
     */
    private VideoMediaControner videoMediaControner;
    private String testUrl;
    private String videoUrl;
    private String param;
    MediaPlayer mediaPlayer;
    /**
     * Created without reference counting, so one release undoes any number of acquires. onPause
     * releases it and onResume takes it again.
     */
    private PowerManager.WakeLock wakeLock;
    Bundle bd;

    /**
     * Display size in pixels, read again on each video size change and used as the box the video
     * is fitted into.
     */
    private int mSurfaceViewWidth;
    private int mSurfaceViewHeight;
    /**
     * Throws if setDataSource fails. The caller in initView catches the exception and hides the
     * loading spinner, so no listener ever fires in that case.
     */
    public void init(String path) throws IllegalArgumentException, SecurityException, IllegalStateException ,IOException{

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);


        // 设置指定的流媒体地址
        mediaPlayer.setDataSource(path);

        // Every completed seek starts playback. The replay overlay depends on this, because it
        // only seeks to 0 and never calls start itself.
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                mediaPlayer.start();
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

                // A zero width or height means the size is not known yet, so the surface is left
                // alone and the value is only logged.
                if (width != 0 && height != 0) {

                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    mSurfaceViewWidth = dm.widthPixels;
                    mSurfaceViewHeight = dm.heightPixels;
                    // Resizing only happens while landscape is the requested orientation;
                    // otherwise the surface keeps its layout size.
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        if (width > mSurfaceViewWidth || height > mSurfaceViewHeight)//视频文件宽或高大于了surfaceView的宽或高
                        {

                            // Shrinks by the larger ratio so both sides fit. For example, a
                            // 2560x1080 video on a 1920x1080 screen gives ratios 1.333 and 1, so
                            // it scales to 1920x810.
                            float wRatio = (float) width / mSurfaceViewWidth;
                            float hRatio = (float) height / mSurfaceViewHeight;
                            float ratio = Math.max(wRatio, hRatio);
                            width = (int) Math.ceil((float) width / ratio);//将视频文件的宽和高缩小到能在surfaceView里面显示
                            height = (int) Math.ceil((float) height / ratio);
                            //计算出原始视频按比例缩放到surfaceView之后的宽和高之后，再将surfaceView的宽和高设置为缩放后的宽和高
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                            surface.setLayoutParams(lp);


                        } else if (width < mSurfaceViewWidth && height < mSurfaceViewHeight) {//视频文件的宽和高都小于surfaceView的宽和高，那么我们将视频按比例放大了再显示
                            // Enlarges by the smaller ratio so neither side overflows. For
                            // example, 640x480 on 1920x1080 gives ratios 3 and 2.25, so it scales
                            // to 1440x1080. If one side equals the screen and the other is
                            // smaller, neither branch runs.
                            float wRatio = (float) mSurfaceViewWidth / (float) width;
                            float hRatio = (float) mSurfaceViewHeight / (float) height;
                            float ratio = Math.min(wRatio, hRatio);
                            width = (int) Math.ceil((float) width * ratio);
                            height = (int) Math.ceil((float) height * ratio);
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                            surface.setLayoutParams(lp);


                        }
                    }

                } else
                    Log.e("TAG", "invalid video width(" + width + ") or height(" + height + ")");
            }
        });
        // After preparation this hides the spinner, seeks to 0 and starts playback, then calls
        // full() on the controller.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer player) {
                videoMediaControner.init();
                //准备的播放
                avi.hide();

                mediaPlayer.seekTo(0);
                mediaPlayer.start();

                videoMediaControner.full();

            }
        });
        // At the end of the video the play overlay is shown again so the user can replay, and the
        // controller is stopped and left enabled.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                play.setVisibility(View.VISIBLE);
                videoMediaControner.stop();
                videoMediaControner.setEnabled(true);
            }
        });
        //给mediaPlayer设置错误异常的监听
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            // Returning true marks the error as handled, so MediaPlayer does not also call
            // onCompletion. Only the spinner is hidden, and the play overlay stays hidden.
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("TAG", "media player error(" + what + ", " + extra + ")");
                avi.hide();
                return true;
            }
        });
        //让mediaPlayer开始准备
        mediaPlayer.prepareAsync();


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_video_detail);
        mediaPlayer = new MediaPlayer();

        ButterKnife.bind(this);
        // All three permissions use request code 1; the results are not handled in this class.
        PermissionTool.getPermission(me, 1, Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionTool.getPermission(me, 1, Manifest.permission.CAMERA);
//        权限
        PermissionTool.getPermission(me, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        initView();

    }


    private void initView() {

        // The back arrow stops the controller and, only while playing, sets its status to 3 and
        // stops the player before finishing.
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoMediaControner.stop();
                if (mediaPlayer.isPlaying()) {
                    videoMediaControner.status = 3;
                    mediaPlayer.stop();
                }
                finish();
            }
        });
        testUrl = "http://cloud.example/business-mobile/#/training/videodetail";
        // This Bundle shadows the bd field. When there are no extras, param stays null and string
        // concatenation puts the text "null" into the playlist path.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            param = bd.getString("param");
        }
        titleBar.setTitle("");

        //视频播放采用m3u8格式
        videoUrl = "http://cloud.example/gateway/zuul/filesystem/file/m3u8/"+param+"/playlist.m3u8";

        // Hides the overlay and seeks to 0, which restarts playback through the seek-complete
        // listener. It also sets the controller status to 1 and restarts its timer.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play.setVisibility(View.GONE);
                try {
                    mediaPlayer.seekTo(0);
                    videoMediaControner.status = 1;
                    videoMediaControner.initTimer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        //用于保持屏幕长亮
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                "liveTAG");
        wakeLock.setReferenceCounted(false);
        // Acquired with no timeout, so the screen stays bright until onPause or onBackPressed
        // releases the lock.
        wakeLock.acquire();
        surface.getHolder().setKeepScreenOn(true);// 保持屏幕长亮
        // SurfaceViewLis attaches the player's display only once the surface has been created.
        surface.getHolder().addCallback(new SurfaceViewLis());// 设置监听
        videoMediaControner = new VideoMediaControner(TrainVideoPlayActivity.this);
        videoMediaControner.setMediaPlayer(mediaPlayer);
        // The controller is given view_frame, not the SurfaceView, together with the title bar as
        // a view it can hide.
        videoMediaControner.setSurfaceView(view_frame);
        videoMediaControner.setHideView(titleBar);
        videoMediaControner.setEnabled(true);
        surface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示或隐藏控制条
                videoMediaControner.showOrHiddenController();
            }
        });

        avi.show();
        // The Handler is created on the UI thread, so init and all listener registration run there
        // 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    init(videoUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    avi.hide();
                }
            }
        }, 1000);


    }
    /**
     * When the activity leaves the foreground it calls MediaUtils.muteAudioFocus with true,
     * releases the wake lock if held, and pauses both the player and the controller if playing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MediaUtils.muteAudioFocus(this, true);
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            videoMediaControner.pause();
        }
    }

    /**
     * Undoes onPause: calls muteAudioFocus with false and reacquires the wake lock.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MediaUtils.muteAudioFocus(this, false);
        if (wakeLock != null)
            wakeLock.acquire();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses only the player, not the controller.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Runs after super.onDestroy; setting the field to null drops the released player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    public void onBackPressed() {
        // While in full screen, back only toggles full() off, so a second press is needed to stop
        // playback and leave.
        if (videoMediaControner.isFullScreen())
            videoMediaControner.full();//先退出全屏
        else {
            if (wakeLock != null)
                wakeLock.release();
            videoMediaControner.stop();
            if (mediaPlayer.isPlaying()) {
                videoMediaControner.status = 3;
                mediaPlayer.stop();
            }
            super.onBackPressed();
        }
    }

    /**
     * Landscape hides the area below the video and portrait shows it; any other orientation value
     * leaves it unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
//设置了横竖屏的时候需要重写


        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            /** *横屏 */
            layoutBelow.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            /** *竖屏 */
            layoutBelow.setVisibility(View.VISIBLE);
        }

    }


    /**
     * @description: 类描述：SurfaceViewCallback中的方法：把SurfaceView渲染到mediaPlayer控件上
     */
    private class SurfaceViewLis implements SurfaceHolder.Callback {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
            //手机横竖屏的时候会调用这个方法
        }

        /**
         * Playback frames have nowhere to draw until this attaches the holder.
         */
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            //创建时把视频画面输出到SurfaceView
            mediaPlayer.setDisplay(surface.getHolder());
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }
    }

    /**
     * goToVideoDetail is callable from web page script. It opens a new instance of this activity
     * and passes the id under "param", which initView reads to build the playlist URL.
     */
    public class JsInterception {

        @JavascriptInterface
        public void goToVideoDetail(String id) {
            Bundle bd = new Bundle();
            bd.putString("param",id);
            startActivity(TrainVideoPlayActivity.class, bd);

        }


    }

}
