/*
 * Drives a video player's on-screen controls: it binds the play button, time labels, seek bar and
 * full-screen button found in the given activity, and keeps them in step with a MediaPlayer
 * supplied later through setMediaPlayer. After init, a Timer ticks once a second and posts a
 * message to the handler, which refreshes the elapsed time and seek position. The status field
 * records whether playback is running, paused or stopped, and it decides what the play button does
 * next. stop tears the timer down, and initTimer builds it again.
 */
package wksc.com.digitalcampus.teachers.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TouchableSeekbar;

public class VideoMediaControner {
    public static final int ISPLAY = 1;
    public static final int ISPAUSE = 2;
    public static final int ISSTOP = 3;
    /**
     * Playback state that picks the play button's action and gates progress updates; it starts as
     * ISPLAY before any player is attached.
     */
    public int status = ISPLAY;
    LinearLayout controller;
    public ImageView start_play;
    TextView current;
    TouchableSeekbar seek;
    TextView total;
    ImageView full_screen;
    RelativeLayout play;

    private MediaPlayer mediaPlayer;
    private Activity activity;
    private int duration = 00;
    /**
     * Optional view that full() shows in portrait and hides in landscape.
     */
    private View hideView;
    private RelativeLayout surfaceView;//videoview的父Layout
    private boolean isFullScreen = false;
    public boolean flag = true;

    private Timer timer = null;
    private TimerTask timerTask;
    private static final int WHAT = 0x0;
    /**
     * Delay of 5000 ms before the controller visibility is toggled after a seek-bar drag ends.
     */
    private static final int HIDDEN_TIME = 1000 * 5;
    /**
     * Screen density, used to convert the 200 dp portrait height to pixels.
     */
    private final float densityRatio;


    /**
     * Scheduled when a seek drag ends and cancelled when a new drag starts.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showOrHiddenController();
        }
    };

    /**
     * A Handler built without a Looper argument is bound to the creating thread's Looper, so ticks
     * from the Timer's background thread become view updates on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT:
                    if (mediaPlayer != null) {
                        startChangeView();
                    }
                    break;
            }
        }
    };

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void setFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    public View getHideView() {
        return hideView;
    }

    public void setHideView(View hideView) {
        this.hideView = hideView;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setSurfaceView(RelativeLayout videoView) {
        this.surfaceView = videoView;
    }

    /**
     * Looks up each control by id, so the activity's content view holding these ids must already
     * be set. The full-screen button does nothing until setSurfaceView is called, and the play
     * button does nothing until a player is set.
     */
    public VideoMediaControner(Activity activity) {
        this.controller = (LinearLayout) activity.findViewById(R.id.controller);

        this.start_play = (ImageView) activity.findViewById(R.id.start_play);
        this.current = (TextView) activity.findViewById(R.id.current);
        this.seek = (TouchableSeekbar) activity.findViewById(R.id.seek);

        seek.setProgressDrawable(activity.getResources().getDrawable(R.drawable.bg_seekbar));

        this.total = (TextView) activity.findViewById(R.id.total);
        this.full_screen = (ImageView) activity.findViewById(R.id.full_screen);
        this.play = (RelativeLayout) activity.findViewById(R.id.play);
        this.activity = activity;
        this.densityRatio = activity.getResources().getDisplayMetrics().density;

        full_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (surfaceView != null) {
                    full();
                }
            }
        });
        start_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer != null) {
                    // stop() has cancelled the timer, so a stopped player is rewound to 0, the
                    // play overlay is hidden and the timer is rebuilt; otherwise the button
                    // toggles between pause and play.
                    if (status == ISSTOP) {
                        mediaPlayer.seekTo(0);
                        play.setVisibility(View.GONE);
                        start();
                        initTimer();
                    } else {
                            startPlay();
                    }
                }
            }
        });
    }

    /**
     * Must run after setMediaPlayer, with a player whose duration is known. It works in whole
     * seconds: a duration of 125000 ms gives a seek max of 125 and a total label of 02:05.
     */
    public void init() {
        this.duration = mediaPlayer.getDuration();
        current.setText(secToTime(mediaPlayer.getCurrentPosition() / 1000));
        total.setText(secToTime(duration / 1000));
        seek.setMax(duration / 1000);
        seek.setProgress(0);

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progeress, boolean fromUser) {
                // Only drags by the user seek the player; progress set by startChangeView arrives
                // with fromUser false. Progress is in seconds, hence the multiplication by 1000
                // for seekTo.
                if (fromUser) {
                    mediaPlayer.seekTo(progeress * 1000);
                    if (status == ISPAUSE) {
                        start_play.setImageResource(R.drawable.ic_pause);
                        status = ISPLAY;
                    }
                    // Seeking out of the stopped state restarts the timer that stop() cancelled.
                    if (status == ISSTOP){
                        play.setVisibility(View.GONE);
                        status = ISPLAY;
                        initTimer();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                handler.removeCallbacks(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                handler.postDelayed(hideRunnable, HIDDEN_TIME);
                mediaPlayer.start();
                flag = false;
            }
        });
        initTimer();
    }

    /**
     * The null guard keeps a single Timer running however often this is called. The task fires at
     * once and then every 1000 ms, and it posts WHAT to the handler instead of touching views from
     * the timer thread.
     */
    public void initTimer() {
        if (timer == null) {
            timer = new Timer();
            Log.d("Timer", "init");
            timerTask = new TimerTask() {

                @Override
                public void run() {
                    Log.d("Timer", "timer");
                    handler.sendEmptyMessage(WHAT);
                }
            };
            timer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * Drops the reference so that initTimer can build a fresh timer; unlike stop(), it leaves
     * status and the UI as they are.
     */
    public void stopTimer() {
        if (timer != null) {
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }

            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    public void startChangeView() {
        // Only a player that is playing in the ISPLAY state moves the display, so a paused or
        // stopped player keeps its last shown position.
        if (status == ISPLAY && mediaPlayer != null && mediaPlayer.isPlaying()) {
            Log.d("Timer", "" + mediaPlayer.getCurrentPosition() / 1000);
            current.setText(secToTime(mediaPlayer.getCurrentPosition() / 1000));
            seek.setProgress(mediaPlayer.getCurrentPosition() / 1000);
            start_play.setImageResource(R.drawable.ic_pause);
        }
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            status = ISPLAY;
            start_play.setImageResource(R.drawable.ic_pause);
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            status = ISPAUSE;
            start_play.setImageResource(R.drawable.ic_start);
        }
    }

    public void stop() {
        // Removes ticks already queued so that none refresh the labels after the reset below.
        handler.removeMessages(WHAT);
        if (timer != null) {
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
                Log.d("Timer", "task_stop");
            }

            timer.cancel();
            timer = null;
            Log.d("Timer", "timer_stop");
        }

        status = ISSTOP;
        start_play.setImageResource(R.drawable.ic_start);
        seek.setProgress(0);
        current.setText("00:00");
    }

    /**
     * Gives MM:SS under an hour and HH:MM:SS otherwise, and 00:00 for zero or less. For example,
     * 3725 gives minute 62, so hour 1, minute 2 and second 3725 - 3600 - 120 = 5, which makes
     * 01:02:05. From 360000 seconds (100 hours) up, the result is 99:59:59.
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = "" + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":"
                        + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 to two digits (7 gives 07); other values, including negatives, are printed as
     * they are.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    public void showOrHiddenController() {
        // isShown is also false when an ancestor is hidden, so the toggle follows actual on-screen
        // visibility.
        if (controller.isShown()) {
            controller.setVisibility(View.GONE);
        } else {
            controller.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the direction from the orientation last requested, not the current one. In portrait
     * the container height is 200 dp, which is 400 px at density 2.0. If neither orientation was
     * requested, only the final layout update runs. Requires surfaceView to be set.
     */
    public void full() {
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // 切换为竖屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            full_screen.setImageResource(R.drawable.ic_fullscreen);
            // 设置视频小面板的宽度
            surfaceView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
            // 设置视频小面板的高度
            surfaceView.getLayoutParams().height = (int) (200.f * this.densityRatio);
            if (hideView != null) {
                hideView.setVisibility(View.VISIBLE);
            }
            isFullScreen = false;
        } else if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // 切换为横屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            full_screen.setImageResource(R.drawable.ic_defultscreen);
            // 设置视频大面板的宽度
            surfaceView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
            // 设置视频大面板的高度
            surfaceView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
            if (hideView != null) {
                hideView.setVisibility(View.GONE);
            }
            isFullScreen = true;
        }
        // The params were changed in place; setting them again makes the container lay out with
        // the new sizes.
        surfaceView.setLayoutParams(surfaceView.getLayoutParams());
    }

    /**
     * Decides from the player's isPlaying rather than from status, and needs a non-null player.
     */
    public void startPlay() {
        if (mediaPlayer.isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    public void setEnabled(boolean enabled) {
        if (!enabled) {
            seek.setTouchable(false);
        }else {
            seek.setTouchable(true);
        }
    }
}
