/*
 * Plays a training video as an HLS stream in a SurfaceView through a MediaPlayer, while a WebView
 * below shows the matching web page; both are built from the 'param' JSON extra. onCreate creates
 * the player and binds the views. initView then builds both addresses, wires the controller and
 * takes a wake lock. One second later it calls init, which registers the player listeners and
 * prepares the stream asynchronously until onPrepared starts playback. The static isEidt flag is
 * shared with TrainVideoNoteEditActivity: that screen sets it on save, and onRestart here clears
 * it after asking the page to reload notes.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.config.PreferenceConfig;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.GsonUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.TrainParam;
import wksc.com.digitalcampus.teachers.modul.VideoRecordModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.MediaUtils;
import wksc.com.digitalcampus.teachers.utils.PermissionTool;
import wksc.com.digitalcampus.teachers.utils.VideoMediaControner;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 视频播放详情页
 */
public class TrainVideoDetailActivity extends BaseActivity {
    // 笔记编辑后置为true，返回时刷新笔记
    public static boolean isEidt = false;
    /**
     * The bound view fields stay null until ButterKnife.bind runs in onCreate, so nothing may
     * touch them earlier.
     */
    @Bind(R.id.title_bar)
    TitleHeaderBar titleBar;
    @Bind(R.id.status)
    View status;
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

    /**
     * Set to true and false by SurfaceViewLis as the surface is created and destroyed.
     */
    private boolean isSurfaceCreated = false;

    /**
     * Screen pixel size read in onVideoSizeChanged, used as the bounds when the surface is
     * rescaled in landscape.
     */
    private int mSurfaceViewWidth;

    private int mSurfaceViewHeight;

    // 加载配置
    private IConfig mCurrentConfig;
    // 调试用网址
    private String testUrl;
    // 目标网址
    private String url;
    // 传递参数Json
    private String param;

    /**
     * One player instance for the whole screen. It is shared with VideoMediaControner and every
     * listener, and it is released and nulled in onDestroy.
     */
    MediaPlayer mediaPlayer;
    private String videoUrl;
    private VideoMediaControner videoMediaControner;
    /**
     * Keeps the screen bright while this screen is in front. It is acquired in initView and
     * onResume, and released in onPause and onBackPressed.
     */
    private PowerManager.WakeLock wakeLock;
    private TrainParam trainParam;
    /**
     * Id taken from the parsed TrainParam, sent as the business id of the play record.
     */
    private String businessId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_video_detail);
        // The player must exist before initView runs, because initView hands it to the controller
        // and to click listeners that call it.
        mediaPlayer = new MediaPlayer();
        ButterKnife.bind(this);
        // All three permission requests use the same request code, 1.
        PermissionTool.getPermission(me, 1, Manifest.permission.READ_EXTERNAL_STORAGE); //读
        PermissionTool.getPermission(me, 1, Manifest.permission.CAMERA);                 //照相
        PermissionTool.getPermission(me, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);//写

        initView();
    }

    /**
     * Order matters here: trainParam must be parsed before businessId and videoUrl are built, and
     * the controller must exist before the delayed init and its onPrepared callback use it.
     */
    private void initView() {
        // 标题栏监听
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the non-fullscreen branch of onBackPressed: it stops the controller and,
                // only if the player is still playing, sets the controller status to 3 and stops
                // the player.
                videoMediaControner.stop();
                if (mediaPlayer.isPlaying()) {
                    videoMediaControner.status = 3;
                    mediaPlayer.stop();
                }
                finish();
            }
        });
        //获取status_bar_height资源的ID
        int statusBarHeight = -1;
        // getIdentifier returns 0 when the platform has no such dimen, which leaves
        // statusBarHeight at -1.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // From Lollipop on, the status placeholder view is sized to the status bar height so
        // content starts below the bar; on older versions the placeholder is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
        // 目标网址
        testUrl = "http://cloud.school.example/business-mobile/#/training/videodetail";
        // 取得跨Activity值
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            param = bd.getString("param");
        }
        // The 'param' extra has to parse to a TrainParam. Its id feeds businessId, and its
        // resource id becomes the path segment just before playlist.m3u8 in videoUrl.
        trainParam = (TrainParam) GsonUtil.jsonToBean(param, TrainParam.class);
        businessId = trainParam.getId();
        titleBar.setTitle("视频详情");
        videoUrl = "http://cloud.school.example/gateway/zuul/filesystem/file/m3u8/" + trainParam.getResourceId() + "/playlist.m3u8";
        // 对网页进行设置
        WebSettings setting = webTest.getSettings();
        // A text zoom of 100 keeps the page at its own text size whatever the system font scale
        // is.
        setting.setTextZoom(100);

        // 初始化加载配置
        if (mCurrentConfig == null) {
            // The config is loaded only once; later reads reuse the values already loaded.
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        //判断是否加载配置
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        // Missing config entries fall back to empty strings, so the query keys are still present
        // with blank values.
        String userId = mCurrentConfig.getString("userid", "");
        String token = mCurrentConfig.getString("token", "");
        // The query carries os, userId, token, loginName, deviceId and the raw param string
        // received from the extras, in that order.
        url = testUrl + "?os=ANDROID"
                + "&userId=" + userId
                + "&token=" + token
                + "&loginName=" + mCurrentConfig.getString("account", "")
                + "&deviceId=" + mCurrentConfig.getString("deviceId", "")
                + "&param=" + param;
        //设置可以使用js
        setting.setJavaScriptEnabled(true);
        // 注册js监听
        webTest.addJavascriptInterface(new JsInterception(), "androidface");
        // Loading each clicked link into the same view and returning true keeps navigation inside
        // this WebView instead of passing it to another app.
        webTest.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webTest.requestFocus();
        // 加载网址
        webTest.loadUrl(url);
        //配置播放
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play.setVisibility(View.GONE);
                try {
                    // seekTo(0) triggers the onSeekComplete listener registered in init, which
                    // calls start, so a replay begins from the first frame.
                    mediaPlayer.seekTo(0);
                    videoMediaControner.status = 1;
                    videoMediaControner.initTimer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //实例化
        PowerManager pm = (PowerManager) getSystemService(this.POWER_SERVICE);
        // With reference counting turned off, one release frees the lock even though onResume
        // calls acquire again after this first acquire.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();

        // 设置surface
        surface.getHolder().setKeepScreenOn(true);
        //添加一个SurfaceHolder.Callback回调接口
        surface.getHolder().addCallback(new SurfaceViewLis());
        //创建播放控制器
        videoMediaControner = new VideoMediaControner(this);
        videoMediaControner.setMediaPlayer(mediaPlayer);
        // The controller receives view_frame as its surface container and titleBar as the view it
        // hides.
        videoMediaControner.setSurfaceView(view_frame);
        videoMediaControner.setHideView(titleBar);
        videoMediaControner.setEnabled(true);
        surface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoMediaControner.showOrHiddenController();
            }
        });
        // The loading indicator stays visible until onPrepared or onError hides it, or until init
        // throws.
        avi.show();
        // The delayed task runs on the main thread one second after setup. If setDataSource or any
        // other step in init throws, the exception is caught here and only the indicator is
        // hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    init(videoUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    avi.hide();
                }
            }
        }, 1000);
        // The play record request is sent at once and does not wait for playback to begin.
        generateRecord();
    }


    //初始化多媒体
    public void init(String path) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        // Listeners are all registered before prepareAsync so that none of them misses the
        // callback. init expects the player to be in its idle state; setDataSource throws
        // IllegalStateException otherwise.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDataSource(path);//路径
        // Every completed seek starts playback, including the seekTo(0) in onPrepared and the one
        // from the play button.
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                //跳转时播放
                mediaPlayer.start();
            }
        });
        //当视频文件大小改变时触发
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                //设置surface的宽高
                if (width != 0 && height != 0) {
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    // The metrics are read on every size change, so the current screen size is
                    // used after a rotation.
                    mSurfaceViewWidth = dm.widthPixels;
                    mSurfaceViewHeight = dm.heightPixels;
                    //判断横竖屏，别写错了
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        if (width > mSurfaceViewWidth || height > mSurfaceViewHeight) {
                            //如果video的宽或者高超出了当前屏幕的大小，则要进行缩小
                            float wRatio = (float) width / (float) mSurfaceViewWidth;
                            float hRatio = (float) height / (float) mSurfaceViewHeight;
                            //选择大的一个进行缩放
                            float ratio = Math.max(wRatio, hRatio);
                            // For example, a 3840x2160 video on a 1920x1080 screen gives ratio 2
                            // on both sides and shrinks to 1920x1080. ceil rounds fractional
                            // results up.
                            width = (int) Math.ceil((float) width / ratio);
                            height = (int) Math.ceil((float) height / ratio);
                            //设置surfaceView的布局参数
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                            surface.setLayoutParams(lp);
                        } else if (width < mSurfaceViewWidth && height < mSurfaceViewHeight) {
                            //如果video的宽和高都小于当前屏幕的大小，则要进行放大
                            float wRatio = (float) mSurfaceViewWidth / (float) width;
                            float hRatio = (float) mSurfaceViewHeight / (float) height;
                            //选择小的一个进行缩放
                            float ratio = Math.min(wRatio, hRatio);
                            width = (int) Math.ceil((float) width * ratio);
                            height = (int) Math.ceil((float) height * ratio);
                            //设置surfaceView的布局参数
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                            surface.setLayoutParams(lp);
                        }
                    }
                } else {
                    // A zero width or height leaves the surface layout as it was and only logs the
                    // values.
                    Log.e("TAG", "invalid video width(" + width + ") or height(" + height + ")");
                }
            }
        });
        /**
         * 设置一个MediaPlayer.OnPreparedListener监听器，
         * 该监听器用于监听媒体文件准备完毕事件，当事件发生时，激发该监听器的onPrepared方法被触发
         * */
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                //MediaPlayer准备完毕后会回调该方法
                //隐藏加载 进度 并且播放视频
                videoMediaControner.init();//设置视频参数
                // The controller is initialised before playback starts because it needs the
                // prepared player.
                avi.hide();
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The play overlay is shown again so that the user can restart the video from the
                // beginning.
                play.setVisibility(View.VISIBLE);
                videoMediaControner.stop();
                videoMediaControner.setEnabled(true);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                avi.hide();
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // onCompletion and the play overlay stays hidden.
                return true;
            }
        });
        /**
         * 准备视频
         * */
        mediaPlayer.prepareAsync();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio focus is muted while the screen is in the background and unmuted in onResume.
        MediaUtils.muteAudioFocus(this, true);
        // The isHeld check lets onPause run safely after onBackPressed has already released the
        // lock.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        /**
         * 如果播放器不为空并且正在播放的时候暂停
         */
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            videoMediaControner.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaUtils.muteAudioFocus(this, false);
        //获取唤醒锁,保持屏幕常亮
        if (wakeLock != null) {
            wakeLock.acquire();
        }
    }

    @Override
    protected void onRestart() {
        // onRestart runs when this screen comes back from being stopped, for example on return
        // from the note edit screen. The flag is cleared so the notes reload only once per save.
        super.onRestart();
        // 刷新笔记
        if(isEidt){
            webTest.loadUrl("javascript:window.trainingActiveLearn.videoDetail.getVideoNote()");
            isEidt=false;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Usually onPause has already paused playback; this check covers the case where the player
        // is still playing at stop.
        if (mediaPlayer.isPlaying()) {
            videoMediaControner.pause();  // 暂停播放
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // After release the player cannot be reused, so the field is nulled here.
        mediaPlayer.release();
        mediaPlayer = null;
        clearWebView(webTest);
    }

    @Override
    public void onBackPressed() {
        // 横屏是返回操作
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

    /**
     * 屏幕切换监听
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The lower layout is hidden in landscape and shown in portrait; any other orientation
        // value leaves it as it was.
        super.onConfigurationChanged(newConfig);
        // 检测屏幕的方向：纵向或横向
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //当前为横屏
            layoutBelow.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //当前为竖屏
            layoutBelow.setVisibility(View.VISIBLE);
        }

    }


    /**
     * The player is attached to the surface only in surfaceCreated, so a recreated surface gets
     * the display set again.
     */
    private class SurfaceViewLis implements SurfaceHolder.Callback {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            isSurfaceCreated = false;
        }

        public void surfaceCreated(SurfaceHolder holder) {
            isSurfaceCreated = true;
            mediaPlayer.setDisplay(surface.getHolder());
        }
    }


    /**
     * Registered on the WebView as 'androidface' so that page scripts can call these methods. Each
     * method wraps its string in a Bundle under 'param', the key that both target screens read.
     */
    public class JsInterception {

        @JavascriptInterface
        public void goToVideoDetail(String id) {
            Bundle bd = new Bundle();
            bd.putString("param", id);
            startActivity(TrainVideoDetailActivity.class, bd);
        }

        @JavascriptInterface
        public void goToVideoNoteEdit(String param) {
            Bundle bd = new Bundle();
            bd.putString("param", param);
            startActivity(TrainVideoNoteEditActivity.class, bd);
        }
    }

    /**
     * 生成播放记录
     */
    private void generateRecord() {
        // The record carries only businessId, so it has to be called after initView has set that
        // value.
        VideoRecordModel model = new VideoRecordModel();
        model.setBusinessId(businessId);
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).generateRecord(model);
        call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel> response) {

            }
        });
    }


}
