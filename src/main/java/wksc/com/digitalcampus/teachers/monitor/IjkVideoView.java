/*
 * Joins a SurfaceView to the player binder so that the surface reaches the player whichever of the
 * two arrives second. surfaceCreated and setBinder both push the current holder to the binder, and
 * surfaceDestroyed withdraws it. Lifting a finger on the view toggles the controller.
 */
package wksc.com.digitalcampus.teachers.monitor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import wksc.com.digitalcampus.teachers.utils.VideoIMediaControner;

/**
 * 显示MediaPlayerService播放的画面；点击画面显示或隐藏播放控制条
 */
public class IjkVideoView extends SurfaceView implements SurfaceHolder.Callback {
    private MediaPlayerService.PlayerBinder mBinder;
    private VideoIMediaControner mController;
    private SurfaceHolder mHolder;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * The holder is pushed here only if the surface already exists; otherwise surfaceCreated
     * pushes it later. binder must not be null while a surface exists, since it is used here
     * without a check.
     */
    public void setBinder(MediaPlayerService.PlayerBinder binder) {
        mBinder = binder;
        if (mHolder != null) {
            mBinder.setDisplay(mHolder);
        }
    }

    public void setMediaController(VideoIMediaControner controller) {
        mController = controller;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mController != null) {
            mController.showOrHiddenController();
        }
        // Returns true for every event, including ACTION_DOWN, so the view keeps receiving the
        // gesture and the ACTION_UP that toggles the controller arrives.
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        if (mBinder != null) {
            mBinder.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing both sides stops the player from drawing into a destroyed surface. A later
        // setBinder then waits for the next surfaceCreated.
        mHolder = null;
        if (mBinder != null) {
            mBinder.setDisplay(null);
        }
    }
}
