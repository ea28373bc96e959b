/*
 * Checks for a newer app version as an AsyncTask: onPreExecute can show a progress dialog on the
 * UI thread, doInBackground fetches the Update off the UI thread, and onPostExecute dismisses the
 * dialog and compares update.vcode with the installed versionCode. Type 1 reports the result as a
 * toast or an AlertDialog; any other type stays silent when up to date and posts a notification
 * otherwise. Both offers open update.url through an ACTION_VIEW intent.
 */
package wksc.com.digitalcampus.teachers.update.updates;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.update.ApiClient;
import wksc.com.digitalcampus.teachers.update.Update;

/**
 * Fetches the version info through ApiClient. A newer version is offered in a dialog (type 1) or
 * a notification (type 2); either opens its download url.
 */
public class CheckUpdateTask extends AsyncTask<Void, Void, Update> {
	private Context mContext;
	private int mType;
	private boolean mShowProgressDialog;
	private ProgressDialog mDialog;

	public CheckUpdateTask(Context context, int type, boolean showProgressDialog) {
		mContext = context;
		mType = type;
		mShowProgressDialog = showProgressDialog;
	}

	@Override
	protected void onPreExecute() {
		if (mShowProgressDialog) {
			mDialog = ProgressDialog.show(mContext, null, "版本检测中");
		}
	}

	@Override
	protected Update doInBackground(Void... params) {
		return ApiClient.getInstance(mContext).getVersionInfo();
	}

	@Override
	protected void onPostExecute(final Update update) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// Stays 0 when the package lookup fails, so any fetched version then counts as newer.
		int versionCode = 0;
		try {
			versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Example: vcode "12" against installed 11 goes on to the offer; "11", or a null update,
		// stops here.
		if (update == null || Integer.parseInt(update.vcode) <= versionCode) {
			if (mType == 1) {
				Toast.makeText(mContext, "当前已是最新版本", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(update.url));
		if (mType == 1) {
			new AlertDialog.Builder(mContext).setTitle("发现新版本 " + update.vname).setMessage(update.note)
					.setNegativeButton("以后再说", null)
					.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mContext.startActivity(intent);
						}
					}).show();
		} else {
			NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder builder = new Notification.Builder(mContext);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// Notification channels are required from Android O; repeating the call with the
				// same id does not add a second channel.
				manager.createNotificationChannel(new NotificationChannel("update", "版本更新", NotificationManager.IMPORTANCE_DEFAULT));
				builder.setChannelId("update");
			}
			builder.setSmallIcon(R.mipmap.launch).setContentTitle("发现新版本 " + update.vname)
					.setContentText(update.note).setAutoCancel(true)
					.setContentIntent(PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE));
			// Fixed id 1, so a later check replaces the earlier update notification instead of
			// adding another.
			manager.notify(1, builder.build());
		}
	}
}
