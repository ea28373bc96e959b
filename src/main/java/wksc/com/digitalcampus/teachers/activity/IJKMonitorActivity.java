/*
 * Plays a camera's RTSP stream inside a resizable frame, switching between a portrait layout with
 * a title bar and a landscape full-screen layout. onCreate binds MediaPlayerService and wires the
 * views. Once the service connects, its binder gets a stream address built from the MonitorModel
 * in the intent, is started and is attached to the IjkVideoView. The full-screen button forces an
 * orientation, and onConfigurationChanged resizes the frame and sets the window flags. A sensor
 * listener hands control back to the sensor once the device is physically turned to match, and a
 * seek bar maps 0–100 onto the music stream's volume.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.wang.avi.AVLoadingIndicatorView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.MonitorModel;
import wksc.com.digitalcampus.teachers.monitor.IjkVideoView;
import wksc.com.digitalcampus.teachers.monitor.MediaPlayerService;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class IJKMonitorActivity extends BaseActivity {

    private int m_iLogID = -1;
    private int m_iPlayID = -1;
    private int m_iPlaybackID = -1;
    private int m_iStartChan = 0; // start channel no
    private int m_iChanNum = 0; // channel number
    private final String TAG = "DemoActivity";

    private boolean m_bNeedDecode = true;
    private boolean m_bStopPlayback = false;

    AVLoadingIndicatorView avi;
    ImageView start;  //开始按钮
    RelativeLayout playLayout;
    ImageView fullScreen;  //全屏按钮
    LinearLayout controller;  //控制栏
    SeekBar seek;  //音量控制
    TitleHeaderBar titleHeaderBar;   //标题栏
    private AudioManager audioManager;  //音频管理
    private IjkVideoView mVideoView;  //播放视频的控件视图
    MediaPlayerService.PlayerBinder binder; //播放视频的服务
    private int mMaxVolume;
    private OrientationEventListener orientationEventListener;  //屏幕旋转监听
    private int volume;  //音量
    /**
     * Follows the displayed configuration: set in onCreate and updated in onConfigurationChanged.
     * The sensor listener compares the physical tilt against it.
     */
    private boolean isPortrait = true;  //是否竖屏视图
    /**
     * Portrait height of the player frame as the layout defines it, read in onCreate before any
     * landscape switch replaces it with MATCH_PARENT.
     */
    private int initHeight = 0;
    private MonitorModel monitorModel;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry extras holding a Parcelable MonitorModel under "model";
        // onServiceConnected reads its ip, port and channel later.
        monitorModel= getIntent().getExtras().getParcelable("model");
        setContentView(R.layout.ijkmonitor_layout);
        Intent sysIntent = new Intent(this, MediaPlayerService.class);
        // Binding creates the service if needed. Playback starts only in onServiceConnected, which
        // runs after onCreate returns, so the views looked up below exist by then.
        bindService(sysIntent, connection, BIND_AUTO_CREATE);
        titleHeaderBar = (TitleHeaderBar) findViewById(R.id.title_bar);
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        playLayout = (RelativeLayout) findViewById(R.id.widget_Play);
        initHeight = playLayout.getLayoutParams().height;
        fullScreen = (ImageView) findViewById(R.id.full_screen);
        controller = (LinearLayout) findViewById(R.id.controller);
        seek = (SeekBar) findViewById(R.id.seek);
        start = (ImageView) findViewById(R.id.start);
        titleHeaderBar.setTitle("视频监控");
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFullScreen();
            }
        });
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {

                // Upright tilt means within 30° of 0 or of 180, and sideways tilt means 90–120 or
                // 240–300. Angles in between match neither branch and are ignored.
                if ((orientation >= 0 && orientation <= 30) || orientation >= 330 || (orientation >= 150 && orientation <= 210)) {
                    // If the activity already shows portrait while the device is held upright, the
                    // orientation forced by the button now matches the device. Control returns to
                    // the sensor, and the listener stays off until the next configuration change
                    // turns it back on.
                    if (isPortrait) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationEventListener.disable();
                    }
                } else if (((orientation >= 90 && orientation <= 120) || (orientation >= 240 && orientation <= 300))) {
                    if (!isPortrait) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationEventListener.disable();
                    }
                }
            }
        };
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // ActivityInfo.SCREEN_ORIENTATION_PORTRAIT has the value 1, so this is true only for
        // upright portrait and false for reverse portrait.
        isPortrait = getScreenOrientation() == 1;
        // Current volume as a percentage with integer division: with a maximum of 15 and a volume
        // of 6, progress is 6*100/15 = 40.
        seek.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / mMaxVolume);
        seek.setMax(100);
        seek.setOnSeekBarChangeListener(onVolumeControllerChangeListener);
    }

    protected ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            binder = (MediaPlayerService.PlayerBinder) service;
            binder.init(getApplicationContext());
            String ip = monitorModel.getIp();
            String port = monitorModel.getPort();
            String channel = monitorModel.getChannelCode();
            // Builds the RTSP address from the model's ip, port and channel code and asks for
            // unicast transport.
            binder.setVideoPath("rtsp://admin:CAMERA_PASSWORD@" + ip + ":" + port + "/Streaming/Channels/" + channel + "?transportmode=unicast");
            binder.initVideo();
            binder.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    avi.hide();
                }
            });
            binder.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    return false;
                }
            });
            binder.start();
            binder = (MediaPlayerService.PlayerBinder) service;
            // The video view is looked up once and given the service's binder, so the player held
            // by the service renders into this view.
            if (mVideoView == null) {
                mVideoView = (IjkVideoView) findViewById(R.id.Sur_Player); //播放视频的控件视图
            }
            mVideoView.setBinder(binder);

        }
    };

    private final SeekBar.OnSeekBarChangeListener onVolumeControllerChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
            // Maps progress 0–100 onto the stream's range: with a maximum of 15, progress 40 gives
            // 15*40*0.01 = 6.0, cut to 6. The clamps keep the index within 0..max, and flag 0
            // changes the volume without showing the system volume panel.
            int index = (int) (mMaxVolume * position * 0.01);
            if (index > mMaxVolume)
                index = mMaxVolume;
            else if (index < 0)
                index = 0;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            volume = -1;
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Taken from the new configuration rather than from the sensor, so isPortrait matches what
        // the activity is actually showing.
        this.isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;

        // The layout change is posted to the main thread's queue, so it runs after the
        // configuration change has been dispatched.
        new android.os.Handler().post(new Runnable() {

            @Override
            public void run() {
                // The title bar and status bar are hidden in landscape and shown again in
                // portrait.
                tryFullScreen(!isPortrait);
                if (isPortrait) {
                    // Returning to portrait restores the layout's own height, kept in initHeight.
                    playLayout.getLayoutParams().height = initHeight;
                } else {
                    int height = getResources().getDisplayMetrics().heightPixels;
                    int width = getResources().getDisplayMetrics().widthPixels;
                    // In landscape the frame and its control bar fill the whole window.
                    playLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    playLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    controller.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                updateFullScreenButton();
            }
        });
        // Turned on again at each configuration change, because the listener turns itself off once
        // it hands control back to the sensor. The listener is first enabled here, not in
        // onCreate.
        orientationEventListener.enable();
    }

    private void tryFullScreen(boolean fullScreen) {

        if (fullScreen) {
            titleHeaderBar.setVisibility(View.GONE);
        } else {
            titleHeaderBar.setVisibility(View.VISIBLE);
        }
        setfullScreen(fullScreen);
    }

    private void setfullScreen(boolean fullScreen) {

        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (fullScreen) {
            // FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets the window
            // extend past the screen decorations. The else branch clears both, so the two modes
            // can alternate in any order.
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    protected void onDestroy() {
        // Disabled and unbound before super so the sensor listener and the player service do not
        // outlive the activity.
        orientationEventListener.disable();
        unbindService(connection);
        super.onDestroy();
    }

    public void toggleFullScreen() {
        // Only normal landscape counts as full screen here, so reverse landscape or any portrait
        // asks for landscape. The requested orientation stays fixed until the sensor listener
        // restores SENSOR.
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        updateFullScreenButton();
    }

    private void updateFullScreenButton() {
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
        }
    }

    public int getScreenOrientation() {
        // Combines rotation with the current width and height to tell a portrait-natural device
        // from a landscape-natural one. A phone at ROTATION_90 is wider than tall, so the first
        // branch returns LANDSCAPE. A landscape-natural tablet at ROTATION_0 is also wider than
        // tall, fails the test and falls to the second branch, which returns LANDSCAPE as well.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }
        return orientation;
    }
}
