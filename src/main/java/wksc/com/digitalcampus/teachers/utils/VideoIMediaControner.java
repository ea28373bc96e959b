/*
 * Drives an on-screen playback bar for an IMediaPlayer: a play/pause button, elapsed and total
 * time labels, a seek bar counted in seconds and a full-screen toggle. The constructor binds the
 * views from the activity layout and locks portrait orientation. setMediaPlayer and setSurfaceView
 * must come before init, which reads the duration and starts a once-a-second Timer. Each tick
 * posts a message to handler, which refreshes the elapsed label and seek bar while status is
 * ISPLAY. stop cancels the timer and queued messages and resets the bar, after which initTimer can
 * start a new timer.
 */
package wksc.com.digitalcampus.teachers.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TouchableSeekbar;

public class VideoIMediaControner {
	/**
	 * Starts as ISPLAY, so ticks update the bar even before start has been called.
	 */
	public int status = 1;
	public static final int ISPLAY = 1;
	public static final int ISPAUSE = 2;
	public static final int ISSTOP = 3;
	private IMediaPlayer mediaPlayer;
	// 0
	private static final int WHAT = 0;
	
	private Activity activity;

	public View getHideView() {
		return hideView;
	}

	public void setHideView(View hideView) {
		this.hideView = hideView;
	}

	public void setMediaPlayer(IMediaPlayer mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
	}
	
	public void setSurfaceView(RelativeLayout surfaceView) {
		this.surfaceView = surfaceView;
	}

	private RelativeLayout surfaceView;
	private int duration = WHAT;
	private TimerTask timerTask;
	private Timer timer = null;
	private static final int HIDDEN_TIME = 5000;

	LinearLayout controller;// 控制器

	ImageView start_play;// 开始播放或暂停

	TextView current;// 当前时间

	TouchableSeekbar seek;// 播放进度条

	TextView total;// 总时间

	ImageView full_screen;// 全屏按钮
	
	/**
	 * Display density, used to turn the 260 dp portrait height into pixels.
	 */
	private final float densityRatio; //分辨率比
	private View hideView;//需要隐藏的View
	private boolean isFullScreen=false;//全屏状态

	public boolean isFullScreen() {
		return isFullScreen;
	}

	public void setFullScreen(boolean fullScreen) {
		isFullScreen = fullScreen;
	}

	public VideoIMediaControner(Activity activity) {
		controller = (LinearLayout) activity.findViewById(R.id.controller);
		start_play = (ImageView) activity.findViewById(R.id.start_play);
		current = (TextView) activity.findViewById(R.id.current);
		seek = (TouchableSeekbar) activity.findViewById(R.id.seek);
		total = (TextView) activity.findViewById(R.id.total);
		full_screen = (ImageView) activity.findViewById(R.id.full_screen);
		this.activity = activity;
		this.densityRatio = activity.getResources().getDisplayMetrics().density;
		full_screen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(surfaceView != null) {
					full();
				}

			}
		});
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		start_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mediaPlayer != null){
					startPlay();
				}
			}
		});
	}
	
	public void init() {
		// Needs a player that already knows its duration; the seek bar and labels work in whole
		// seconds, so 95000 ms gives a max of 95 and "01:35".
		duration = (int) mediaPlayer.getDuration();
		current.setText(secToTime((int) (mediaPlayer.getCurrentPosition()/1000)));
		total.setText(secToTime(duration / 1000));
		seek.setMax(duration / 1000);
		seek.setProgress(0);

		seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {// SeekBar停止拖动时调用此方法
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {// SeekBar开始拖动时调用此方法
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {// SeekBar进程改变时调用此方法
				// Only user drags seek; progress set by timer ticks arrives with fromUser false
				// and does not feed back into the player.
				if (fromUser) {
					mediaPlayer.seekTo(progress * 1000);
				}
			}
		});
		initTimer();

	}

	public void initTimer(){
		// The guard keeps repeated init calls from stacking timers. The task runs on the Timer's
		// own thread, so it only posts a message and leaves view updates to handler.
		if(timer == null) {
			timer = new Timer();
			Log.d("Timer","init");
			timerTask = new TimerTask() {
				@Override
				public void run() {
					Log.d("Timer","timer");
					handler.sendEmptyMessage(WHAT);
				}
			};
			timer.schedule(timerTask, 0, 1000);
		}
	}
	
	public void startChangeView(){
		if(status == ISPLAY){
			Log.d("Timer",""+mediaPlayer.getCurrentPosition()/1000);
			current.setText(secToTime((int) (mediaPlayer.getCurrentPosition()/1000)));
			seek.setProgress((int) (mediaPlayer.getCurrentPosition()/1000));
		}
	}

	public void start() {
		if(mediaPlayer != null){
			mediaPlayer.start();
			status = ISPLAY;
		}
	}

	public void pause() {
		if(mediaPlayer != null){
			mediaPlayer.pause();
			status = ISPAUSE;
		}
	}

	public void stop() {
		// Queued tick messages are dropped too, so none refreshes the bar after the reset below.
		handler.removeMessages(WHAT);
		if(timer != null){
			if(timerTask != null){
				timerTask.cancel();
				timerTask = null;
				Log.d("Timer", "task_stop");
			}
			timer.cancel();
			timer = null;
			Log.d("Timer", "timer_stop");
		}
		seek.setProgress(0);
		current.setText("00:00");
	}

	public static String secToTime(int time) {
		String timeStr = null;
		int hour = 0;
		int minute = 0;
		int second = 0;
		// Under an hour gives mm:ss, from an hour on hh:mm:ss, and over 99 hours gives 99:59:59.
		// Example: 3725 gives minute 62, so hour 1, minute 2, second 3725 - 3600 - 120 = 5, and
		// "01:02:05".
		if (time <= 0) {
			return "00:00";
		} else {
			minute = time / 60;
			if (minute < 60) {
				second = time % 60;
				timeStr = unitFormat(minute) + ":" + unitFormat(second);
			} else {
				hour = minute / 60;
				if (hour > 99) {
					return "99:59:59";
				}
				minute = minute % 60;
				second = time - hour * 3600 - minute * 60;
				timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
			}
		}
		return timeStr;
	}

	public static String unitFormat(int i) {
		String retStr = null;
		if (i >= 0 && i < 10)
			retStr = "0" + Integer.toString(i);
		else
			retStr = "" + i;
		return retStr;
	}

	public void showOrHiddenController() {
		if(controller.isShown()){
			controller.setVisibility(View.GONE);
		}else{
			controller.setVisibility(View.VISIBLE);
		}

	}
	
	public void show(){
		controller.setVisibility(View.VISIBLE);
	}
	
	public void hide(){
		controller.setVisibility(View.GONE);
	}
	

	public void full() {
		// Toggles by the requested orientation; any other value, such as unspecified, changes
		// nothing but the layout refresh.
		if(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			full_screen.setImageResource(R.drawable.ic_fullscreen);
			surfaceView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
			surfaceView.getLayoutParams().height = (int) (260 * this.densityRatio) ;
			if(hideView != null) {
				hideView.setVisibility(View.VISIBLE);
			}
			this.isFullScreen = false;
		} else if(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			full_screen.setImageResource(R.drawable.ic_defultscreen);
		    surfaceView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
			surfaceView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			if(hideView != null) {
				hideView.setVisibility(View.GONE);
			}
			this.isFullScreen = true;
		}
		// Setting the changed params back makes the view lay itself out again at the new size.
		surfaceView.setLayoutParams(surfaceView.getLayoutParams());
	}

	public void startPlay(){
		// The icon shows the action the next tap will take: pause while playing, start while
		// paused.
		if(mediaPlayer.isPlaying()){
			pause();
			start_play.setImageResource(R.drawable.ic_start);
		}else{
			start();
			start_play.setImageResource(R.drawable.ic_pause);
		}

	}
	private Runnable r = new Runnable() {
		public void run() {
			showOrHiddenController();
		}
	};

	/**
	 * Built with no Looper argument, so it runs on the thread that constructed this object,
	 * normally the activity's main thread, where views may be changed.
	 */
	private Handler handler = new Handler(){
	  
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT:
				if(mediaPlayer != null){
					startChangeView();
				}
				break;

			default:
				break;
			}
		}
	};

	public void setEnabled(boolean b) {
		if(!b){
			seek.setTouchable(false);
		}else{
			seek.setTouchable(true);
		}
	}
	
	

}
