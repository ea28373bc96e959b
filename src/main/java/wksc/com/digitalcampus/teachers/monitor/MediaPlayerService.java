/*
 * Keeps one IjkMediaPlayer inside a bound service, so the player is not tied to a single view. A
 * screen binds, calls init and setVideoPath, registers its listeners, then calls initVideo. start
 * and pause may run before preparation ends, because startWhenPrepared records the request and the
 * prepared callback acts on it. The surface arrives separately through setDisplay and is kept in
 * mHolder, so a player created later still gets it.
 */
package wksc.com.digitalcampus.teachers.monitor;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.view.SurfaceHolder;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import wksc.com.digitalcampus.teachers.utils.MediaUtils;

/**
 * 视频播放服务：界面绑定后通过PlayerBinder控制播放器，画面由IjkVideoView显示
 */
public class MediaPlayerService extends Service {
    /**
     * One binder per service instance, so every client that binds shares the same player and
     * state.
     */
    private final PlayerBinder binder = new PlayerBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Passing true also drops the screen's listeners and calls MediaUtils.muteAudioFocus with
        // false, so no callback reaches a screen after the service is gone.
        binder.release(true);
        super.onDestroy();
    }

    public class PlayerBinder extends Binder {
        /**
         * Set by init and used only for the audio focus calls in start and release, which are
         * skipped while it is null.
         */
        private Context mContext;
        private String mPath;
        private IjkMediaPlayer mPlayer;
        private SurfaceHolder mHolder;
        /**
         * Becomes true only in the prepared callback and is reset by release. start and pause
         * check it so they never touch a player that is still preparing.
         */
        private boolean prepared;
        /**
         * Set by start and cleared by pause and release. The prepared callback reads it, so a
         * start issued during preparation still begins playback once the player is ready.
         */
        private boolean startWhenPrepared;
        private IMediaPlayer.OnPreparedListener onPreparedListener;
        private IMediaPlayer.OnErrorListener onErrorListener;
        private IMediaPlayer.OnCompletionListener onCompletionListener;

        public void init(Context context) {
            mContext = context;
        }

        public void setVideoPath(String path) {
            mPath = path;
        }

        /**
         * 按setVideoPath的地址新建播放器并异步准备；地址无效时按播放错误回调
         */
        public void initVideo() {
            // Drops any previous player but keeps the listeners, so switching videos reuses the
            // same callbacks.
            release(false);
            mPlayer = new IjkMediaPlayer();
            mPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    prepared = true;
                    // Handles the case where start ran while the player was still preparing.
                    if (startWhenPrepared) {
                        mp.start();
                    }
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared(mp);
                    }
                }
            });
            mPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    // Returns false when no listener is set, so the player treats the error as
                    // unhandled.
                    return onErrorListener != null && onErrorListener.onError(mp, what, extra);
                }
            });
            mPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    if (onCompletionListener != null) {
                        onCompletionListener.onCompletion(mp);
                    }
                }
            });
            // Attaches the surface now if it already exists; otherwise setDisplay attaches it when
            // it arrives.
            if (mHolder != null) {
                mPlayer.setDisplay(mHolder);
            }
            try {
                mPlayer.setDataSource(mPath);
                mPlayer.prepareAsync();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                if (onErrorListener != null) {
                    // A bad path or a failed prepareAsync call reaches the same listener as error
                    // what=1, extra=0, so the screen handles both kinds of failure in one place.
                    onErrorListener.onError(mPlayer, 1, 0);
                }
            }
        }

        public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
            onPreparedListener = listener;
        }

        public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
            onErrorListener = listener;
        }

        public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
            onCompletionListener = listener;
        }

        /**
         * 画面显示到holder（由IjkVideoView在画面可用时调用，null表示画面已销毁）
         */
        public void setDisplay(SurfaceHolder holder) {
            // The holder is kept even when there is no player yet, so initVideo can attach it
            // later. null detaches the surface.
            mHolder = holder;
            if (mPlayer != null) {
                mPlayer.setDisplay(holder);
            }
        }

        /**
         * 开始播放；还未准备好时准备好后自动开始
         */
        public void start() {
            // Set before the check so that a call made during preparation is not lost.
            startWhenPrepared = true;
            if (mPlayer != null && prepared) {
                mPlayer.start();
            }
            if (mContext != null) {
                MediaUtils.muteAudioFocus(mContext, true);
            }
        }

        public void pause() {
            // Clearing this also cancels a start that is still waiting for preparation.
            startWhenPrepared = false;
            // Pausing a player that is not prepared or not playing does nothing.
            if (mPlayer != null && prepared && mPlayer.isPlaying()) {
                mPlayer.pause();
            }
        }

        /**
         * 释放播放器；clearListeners为true时同时去掉界面设置的监听
         */
        public void release(boolean clearListeners) {
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
            // Reset together with the player, so a stale flag can never let start or pause reach a
            // new player that is not yet prepared.
            prepared = false;
            startWhenPrepared = false;
            // initVideo passes false so the listeners survive a video change; onDestroy passes
            // true.
            if (clearListeners) {
                onPreparedListener = null;
                onErrorListener = null;
                onCompletionListener = null;
                if (mContext != null) {
                    MediaUtils.muteAudioFocus(mContext, false);
                }
            }
        }
    }
}
