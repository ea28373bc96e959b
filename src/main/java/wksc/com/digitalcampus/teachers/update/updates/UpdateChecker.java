/*
 * Starts a CheckUpdateTask, passing 1 and true from the dialog entry point or 2 and false from the
 * notification one; a null context is only logged and starts nothing.
 */
package wksc.com.digitalcampus.teachers.update.updates;

import android.content.Context;
import android.util.Log;

public class UpdateChecker {
	
	public static void checkForDialog(Context context) {
		if(context != null) {
			new CheckUpdateTask(context, 1, true).execute();
		}else{
			Log.e("UpdateChecker", "The arg context is null");
		}
	}

	public static void checkForNotification(Context context) {
		if(context != null) {
			new CheckUpdateTask(context, 2, false).execute();
		} else {
			Log.e("UpdateChecker", "The arg context is null");
		}
	}

}
