// Stand-in for tv.danmaku.ijk.media.player.IMediaPlayer (ijkplayer). Written from the app's callers.
package tv.danmaku.ijk.media.player;

/**
 * Declares fewer members than ijkplayer's interface, which also has data source, display and
 * release calls.
 */
public interface IMediaPlayer {
    long getDuration();

    long getCurrentPosition();

    void seekTo(long msec);

    void start();

    void pause();

    boolean isPlaying();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }
}
