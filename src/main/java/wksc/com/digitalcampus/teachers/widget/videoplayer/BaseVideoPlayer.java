/*
 * Plays a list of videos one after another on a SurfaceView, building a fresh MediaPlayer for each
 * entry. setDisplay resets the index and calls play, which releases the old player, sets the
 * source and prepares it asynchronously. onPrepared starts playback, and onCompletion either moves
 * on to the next entry or reports the end. A source that cannot be set is skipped through the same
 * onCompletion path. The surface may not exist when play runs, so the holder is attached either in
 * play or later in surfaceCreated.
 */
package wksc.com.digitalcampus.teachers.widget.videoplayer;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Player of a list of videos on a SurfaceView. The subclass builds its views in init() and is
 * told when the next video starts, when the last one ends and when the screen turns.
 */
public abstract class BaseVideoPlayer extends RelativeLayout implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    protected Context context;
    protected RelativeLayout parentView;
    protected SurfaceView surfaceView;
    protected ImageView iconPlay;
    protected ProgressBar progressBar;
    /**
     * In this class only onPrepared writes this flag, clearing it when a new video starts.
     */
    protected boolean isPause;
    protected String url;
    /**
     * Null before the first play and after release; start, pause and stop do nothing while it is
     * null.
     */
    private MediaPlayer mediaPlayer;
    private ArrayList<MyVideoPlayer.VideoInfo> videos;
    /**
     * Position in videos of the entry now playing; onCompletion advances it before checking the
     * size.
     */
    private int index;

    public BaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // init must assign surfaceView (and progressBar for onPrepared), because the next step
        // dereferences it right after init returns.
        init();
        surfaceView.getHolder().addCallback(this);
    }

    protected abstract void init();

    public abstract void fixLandscapeUI();

    public abstract void fixPortraitUI();

    public abstract void onVideoChanged();

    public abstract void onVideoFinished();

    /**
     * Plays the videos one after another from the first.
     */
    public void setDisplay(ArrayList<MyVideoPlayer.VideoInfo> videos) {
        this.videos = videos;
        // Needs a non-empty list: play reads videos.get(0) straight away.
        index = 0;
        play();
    }

    private void play() {
        // Frees the previous entry's player so only one MediaPlayer is bound to the surface at a
        // time.
        release();
        url = videos.get(index).sourceUrl;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
        } catch (IOException e) {
            // A source that fails is treated as finished: onCompletion ignores its argument, so
            // with three videos a failing second one moves index to 2 and plays the third.
            release();
            onCompletion(null);
            return;
        }
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        // If the surface is not created yet, surfaceCreated attaches the holder once it exists.
        if (surfaceView.getHolder().getSurface().isValid()) {
            mediaPlayer.setDisplay(surfaceView.getHolder());
        }
        mediaPlayer.prepareAsync();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        progressBar.setVisibility(View.GONE);
        isPause = false;
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Pre-increment: with two videos, the first ending makes index 1, which is below 2, so the
        // second plays; the second ending makes index 2, so onVideoFinished runs.
        if (++index < videos.size()) {
            // Called before play so the subclass can reset its views before the next source loads.
            onVideoChanged();
            play();
        } else {
            onVideoFinished();
        }
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            // Setting the field to null makes later start, pause, stop and release calls no-ops.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fixLandscapeUI();
        } else {
            fixPortraitUI();
        }
    }
}
