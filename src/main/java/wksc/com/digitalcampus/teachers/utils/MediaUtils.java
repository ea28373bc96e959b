/*
 * Static media helpers: one creates a MediaPlayer, returning null if the constructor throws, and
 * one takes or releases transient audio focus on the music stream.
 */
package wksc.com.digitalcampus.teachers.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;

public class MediaUtils {
	public static MediaPlayer getMediaInstance(){
		MediaPlayer player = null;
		// Any exception is swallowed, so callers must check the result for null.
		try {
			player = new MediaPlayer();
		} catch (Exception e2) {
		}
		
		return player;
		
	}
	@TargetApi(Build.VERSION_CODES.FROYO)
	public static boolean muteAudioFocus(Context context , boolean bMute){
		    boolean bool = false;
		    AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		    if (bMute)
		    {
		        // A null listener means no focus-change callbacks arrive; transient gain asks
		        // other players to pause for a short time.
		        int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		        if(result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED )
		        {
		            bool = true;
		        }
		        else
		        {
		            bool = false;
		        }
		    }
		    else 
		    {
		        // Abandons focus with the same null listener used in the request above.
		        int result = am.abandonAudioFocus(null);
		        if(result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED )
		        {
		            bool = true;
		        }
		        else
		        {
		            bool = false;
		        }
		    }
		    return bool;
	}

}
