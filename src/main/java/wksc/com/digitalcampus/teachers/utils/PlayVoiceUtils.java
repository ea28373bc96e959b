/*
 * Plays one voice clip at a time with MediaPlayer and runs an AnimationDrawable while it sounds.
 * playVoice first tears down any earlier player and then prepares the new one asynchronously. The
 * prepared callback starts both the sound and the animation. Completion, a playback error or a
 * failed setDataSource each end in closeMediaPlayer, which releases the player and resets the
 * animation. The two fields are shared by every call on one instance.
 */
package wksc.com.digitalcampus.teachers.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.dev.commonlib.utils.ToastUtil;

/**
 * 播放语音：播放时运行语音动画，结束后停在第一帧
 */
public class PlayVoiceUtils {
    private MediaPlayer mediaPlayer;
    private AnimationDrawable mAnima;

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void playVoice(Context context, String url, AnimationDrawable anima) {
        playVoice(context, url, anima, null);
    }

    /**
     * 播放url（网址或本地路径）；voiceTime不为null时显示语音时长，如 "5s"
     */
    public void playVoice(final Context context, String url, AnimationDrawable anima, final TextView voiceTime) {
        // Releases any earlier player and rewinds its animation before the fields are overwritten;
        // otherwise the old player would keep running unreferenced.
        closeMediaPlayer();
        mAnima = anima;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (voiceTime != null) {
                    // getDuration is in milliseconds and the division is integer, so 5400 ms shows
                    // as "5s".
                    voiceTime.setText(mp.getDuration() / 1000 + "s");
                }
                mp.start();
                if (mAnima != null) {
                    // The animation starts only once audio actually begins, not while the clip is
                    // still buffering.
                    mAnima.start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                closeMediaPlayer();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtil.showShortMessage(context, "语音播放失败");
                closeMediaPlayer();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener for it.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            // prepareAsync returns at once; nothing plays until onPrepared fires.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortMessage(context, "语音播放失败");
            closeMediaPlayer();
        }
    }

    /**
     * 停止播放并释放播放器，动画回到第一帧
     */
    public void closeMediaPlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // Nulling the field makes isPlaying return false and turns later calls to
            // closeMediaPlayer into no-ops for the player.
            mediaPlayer = null;
        }
        if (mAnima != null) {
            mAnima.stop();
            mAnima.selectDrawable(0);
            mAnima = null;
        }
    }
}
