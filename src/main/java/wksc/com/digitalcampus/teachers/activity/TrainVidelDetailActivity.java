/*
 * Shows a training video above a web page. onCreate creates a MediaPlayer, binds the views and
 * calls initView, which loads the page into the WebView and sets up the play button, wake lock,
 * surface callback and playback controller. One second later, init gives the player the m3u8
 * playlist URL built from the intent's param, registers its listeners and prepares it
 * asynchronously. Once the player is prepared it starts playing, and the surface callback attaches
 * the display. The play button, the listeners, back handling and the lifecycle methods all share
 * one player and one controller, and onDestroy releases the player.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.config.PreferenceConfig;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.utils.MediaUtils;
import wksc.com.digitalcampus.teachers.utils.PermissionTool;
import wksc.com.digitalcampus.teachers.utils.VideoMediaControner;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class TrainVidelDetailActivity extends BaseActivity {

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
    @Bind(R.id.web_test)
    WebView webTest;
    Bundle bd;

    private String videoUrl;
    private String param;
    private String testUrl;//测试H5页面地址
    private IConfig mCurrentConfig;
    private VideoMediaControner videoMediaControner;
    MediaPlayer mediaPlayer;
    /**
     * Overwritten with the display size each time the video size changes, and used only as the
     * bound for scaling the surface.
     */
    private int mSurfaceViewWidth;
    private int mSurfaceViewHeight;
    /**
     * Screen-bright lock taken in initView, released in onPause and onBackPressed, and taken again
     * in onResume.
     */
    private WakeLock wakeLock;


    /**
     * Its listeners use the controller and the bound views, so it runs from a delayed Runnable at
     * the end of initView. Any exception thrown here is caught there and shown as a load error.
     * Playback starts only from the prepared listener, because prepareAsync returns before the
     * player is ready.
     */
    public void init(String path) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDataSource(path);

        //监听视频进度条拖动是否完毕
        mediaPlayer.setOnSeekCompleteListener(new OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                // Every finished seek restarts playback. The play button depends on this, because
                // its click only seeks to 0 and never calls start itself.
                mediaPlayer.start();
            }
        });


        //监听视频画面的属性
        mediaPlayer.setOnVideoSizeChangedListener(new OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // A zero size means the size is not known yet, and returning here also keeps the
                // divisions below from dividing by zero.
                if (width == 0 || height == 0) {
                    Log.e("TAG", "invalid video width(" + width + ") or height(" + height + ")");
                    return;
                }

                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // 得到对应的宽度
                mSurfaceViewWidth = dm.widthPixels;
                mSurfaceViewHeight = dm.heightPixels;

                // 只在横屏时对surfaceView进行缩放
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    // If one side equals the screen edge and neither side exceeds it, this test
                    // passes but the inner one fails, so the surface is left unchanged.
                    if (width <= mSurfaceViewWidth
                            && height <= mSurfaceViewHeight) {
                        // 视频的宽和高都小于屏幕时放大
                        if (width < mSurfaceViewWidth && height < mSurfaceViewHeight) {
                            float wRatio = (float) mSurfaceViewWidth / (float) width;
                            float hRatio = (float) mSurfaceViewHeight / (float) height;

                            // Get the smaller one
                            float ratio = Math.min(wRatio, hRatio);

                            // The smaller factor fills one screen side without overflowing the
                            // other. For example, a 960x720 video on a 1920x1080 screen gives
                            // ratios 2 and 1.5, so the ratio is 1.5 and the surface becomes
                            // 1440x1080.
                            width = (int) Math.ceil((float) width * ratio);
                            height = (int) Math.ceil((float) height * ratio);

                            // 对surfaceView进行缩放。
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                    width, height);
                            surface.setLayoutParams(lp);
                        }
                    } else {
                        // 视频超出屏幕时缩小
                        float wRatio = (float) width / (float) mSurfaceViewWidth;
                        float hRatio = (float) height / (float) mSurfaceViewHeight;

                        // Get the larger one
                        float ratio = Math.max(wRatio, hRatio);

                        // This branch runs when either side exceeds the screen, and the larger
                        // factor brings the overflowing side down to fit. For example, 3840x1600
                        // on 1920x1080 gives ratios 2 and about 1.48, so the ratio is 2 and the
                        // surface becomes 1920x800.
                        width = (int) Math.ceil((float) width / ratio);
                        height = (int) Math.ceil((float) height / ratio);

                        // 对surfaceView进行缩放。
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                width, height);
                        surface.setLayoutParams(lp);
                    }
                }


            }
        });


        //缓冲
        mediaPlayer.setOnPreparedListener(new OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // The controller is initialised only once the player is prepared. start is called
                // here, and again when the seek to 0 completes.
                videoMediaControner.init();
                avi.hide();
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            }
        });

        //播放完成响应函数
        mediaPlayer.setOnCompletionListener(new OnCompletionListener() {


            @Override
            public void onCompletion(MediaPlayer mp) {
                // Shows the play overlay again so the user can restart; the controller is stopped
                // but left enabled.
                play.setVisibility(View.VISIBLE);
                videoMediaControner.stop();
                videoMediaControner.setEnabled(true);

            }
        });

        //警告响应函数
        mediaPlayer.setOnErrorListener(new OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so the completion listener is not
                // called after it.
                showLoadError();
                return true;
            }
        });

        mediaPlayer.prepareAsync();
    }

    private void showLoadError() {
        avi.hide();
        Toast.makeText(this, "视频加载失败", Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_video_detail);
        // Created before initView so that the controller and listeners set up there can hold it.
        mediaPlayer = new MediaPlayer();
        ButterKnife.bind(this);
        PermissionTool.getPermission(me, 1, Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionTool.getPermission(me, 1, Manifest.permission.CAMERA);
        PermissionTool.getPermission(me, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Must follow ButterKnife.bind, because initView uses the bound views straight away.
        initView();

    }

    private void initView() {
        titleBar.setTitle("课程详情");
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same stop sequence as the non-fullscreen path of onBackPressed, but without
                // releasing the wake lock.
                videoMediaControner.stop();
                if (mediaPlayer.isPlaying()) {
                    videoMediaControner.status = 3;
                    mediaPlayer.stop();
                }
                finish();
            }
        });

        testUrl = "https://cloud.campus.example/business-mobile/#/training/videodetail";

        // With no extras, param stays null and both URLs below carry the text null in its place.
        Bundle bd = this.getIntent().getExtras();
        if (bd != null) {
            param = bd.getString("param");
        }

        videoUrl = "http://cloud.campus.example/gateway/zuul/filesystem/file/m3u8/" + param + "/playlist.m3u8";
        WebSettings setting = webTest.getSettings();
        setting.setTextZoom(100);
        // Loads the stored preferences once if they are not loaded yet; each key read below falls
        // back to an empty string when absent.
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        String userId = mCurrentConfig.getString("userid", "");
        String token = mCurrentConfig.getString("token", "");
        String url = testUrl + "?os=ANDROID&userId=" + userId + "&token=" + token + "&loginName=" + mCurrentConfig.getString("account", "") + "&deviceId=" + mCurrentConfig.getString("deviceId", "") + "&param=" + param;

        setting.setJavaScriptEnabled(true);
        // Lets page scripts call goToVideoDetail through the androidface object.
        webTest.addJavascriptInterface(new JsInterception(), "androidface");
        webTest.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
                view.loadUrl(url);
                // Loading the link in this view and returning true keeps navigation inside the
                // WebView.
                return true;
            }
        });
        webTest.requestFocus();
        webTest.loadUrl(url);


        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play.setVisibility(View.GONE);
                try {

                    // Only seeks; the seek-complete listener then starts playback, while the
                    // controller's status is set to 1 and its timer restarted.
                    mediaPlayer.seekTo(0);

                    videoMediaControner.status = 1;
                    videoMediaControner.initTimer();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
        wakeLock.acquire();
        surface.getHolder().setKeepScreenOn(true);
        // The player's display is attached only once the surface exists, in SurfaceViewLis.
        surface.getHolder().addCallback(new SurfaceViewLis());
        // The controller gets the player, view_frame as its frame and titleBar as the view to
        // hide.
        videoMediaControner = new VideoMediaControner(this);
        videoMediaControner.setMediaPlayer(mediaPlayer);
        videoMediaControner.setSurfaceView(view_frame);
        videoMediaControner.setHideView(titleBar);
        videoMediaControner.setEnabled(true);

        surface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoMediaControner.showOrHiddenController();
            }
        });

        avi.show();
        // Waits one second before preparing the player. Any exception from init is printed and
        // reported through showLoadError.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    init(videoUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoadError();
                }
            }
        }, 1000);


    }


    /**
     * WebView calls these methods on its own bridge thread, not on the UI thread.
     */
    public class JsInterception {
        @JavascriptInterface
        public void goToVideoDetail(String id) {
            Bundle bd = new Bundle();
            bd.putString("param", id);
            // Passes the id under the same param key that initView reads from the extras.
            startActivity(TrainVideoDetailActivity.class, bd);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Mutes audio focus and drops the wake lock while the activity is in the background;
        // playing video is paused in both the player and the controller.
        MediaUtils.muteAudioFocus(this, true);
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            videoMediaControner.pause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Undoes onPause by restoring audio and taking the wake lock again if it is not held.
        MediaUtils.muteAudioFocus(this, false);
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Pauses only the player here; the controller is not told, unlike in onPause.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();

        }
        // Releases the player whether or not it was playing, then clears the field.
        mediaPlayer.release();
        mediaPlayer = null;
        clearWebView(webTest);

    }

    @Override
    public void onBackPressed() {
        // In full screen, back calls full on the controller and the activity stays open. Otherwise
        // playback stops before the activity leaves.
        if (videoMediaControner.isFullScreen()) {
            videoMediaControner.full();
        } else {
            if (wakeLock != null) {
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
        // Hides the content below the video in landscape and shows it in portrait; any other
        // orientation changes nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutBelow.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutBelow.setVisibility(View.VISIBLE);
        }
    }

    private class SurfaceViewLis implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Attaches the player to the surface once the surface exists; surfaceChanged and
            // surfaceDestroyed do nothing.
            mediaPlayer.setDisplay(surface.getHolder());
        }
    }
}
