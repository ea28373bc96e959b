/*
 * Downloads files over OkHttp into the Constants.attFilePath directory and opens them through
 * ACTION_VIEW, with a separate path for APK packages that shows progress in megabytes and then
 * launches the package installer. load opens a file that already exists, or shows a spinner and
 * calls downLoadFile; loadApk always deletes any old copy, shows LoadApkProgressDialog, and lets
 * the back key hand the download to DownAPKService. Both paths only request storage permission
 * when it is missing and do not download on that call, so the caller has to call again after it is
 * granted. The fields saveFile, fileSize, numFileSize, downSucceed and toServerDown are shared by
 * loadApk and its download callbacks.
 */
package wksc.com.digitalcampus.teachers.utils;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.dev.commonlib.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import wksc.com.digitalcampus.teachers.config.Constants;
import wksc.com.digitalcampus.teachers.event.RestarApkEvent;
import wksc.com.digitalcampus.teachers.okhttp.StreamProgressDialogCallback;
import wksc.com.digitalcampus.teachers.receiver.DownAPKService;
import wksc.com.digitalcampus.teachers.retrofit.HttpClientHelper;
import wksc.com.digitalcampus.teachers.retrofit.ProgressResponseListener;
import wksc.com.digitalcampus.teachers.widget.LoadApkProgressDialog;

public class LoadOpenFile {

	/**
	 * Used for dialogs, toasts, the service intent and the launches; FLAG_ACTIVITY_NEW_TASK lets
	 * it be a non-Activity context.
	 */
	Context mContext;
	ProgressDialog mSaveDialog;

	LoadApkProgressDialog apkProgressDialog;//下载安装包文件使用自定义的进度条对话框
	//下载文件的文件大小
	private long fileSize;
	/**
	 * Stays "" until loadApk formats the total size; the handler shows it as the maximum on each
	 * progress update.
	 */
	private String numFileSize = "";//需要下载文件的文件大小
    private String downSize;//下载的文件大小

	/**
	 * Starts true, is set false when the APK callback reports an exception, and is checked in
	 * onResponse so a failed download does not open the installer.
	 */
	private boolean downSucceed = true;//文件是否下载成功
	/**
	 * Set when the user moves the download to the service with the back key; it suppresses the
	 * failure toast and restart event for the foreground call.
	 */
	private boolean toServerDown = false;//是否在后台服务下载

	private String[] permissionRequierd = new String[]{
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
	};

	/**
	 * With this constructor fileSize stays 0, so loadApk shows a total of "0.00" and
	 * downLoadApkFile sends no progress updates.
	 */
	public LoadOpenFile(Context context) {
		this.mContext = context;
	}
	public LoadOpenFile(Context context, long size) {
		this.mContext = context;
		this.fileSize = size;
	}

	/*
	 * 下载文件
	 * args:filePath--文件的网络地址
	 * 	fileName：文件名字
	 */

	public void load(final String filePath, final String fileName) {
		//如果没有SD卡的读写权限，需要先获得权限。
		if (!PermissionTool.hasPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			// Asks for both storage permissions with request code 1 and returns without
			// downloading anything.
			PermissionTool.getPermissions(mContext,1, permissionRequierd);
		} else {
			File videoSDFile = ImageUtils.getFullDownPathFile(Constants.attFilePath);
			// Written into the shared field before any download starts.
			saveFile = new File(videoSDFile, fileName);
			if (saveFile.exists()) {
				//文件存在时，直接打开文件
				openFile(saveFile);
			} else {
				//对话框显示下载文件进度
				if(mSaveDialog == null) {
					mSaveDialog = new ProgressDialog(mContext);
				}
				mSaveDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mSaveDialog.setCancelable(true);
				mSaveDialog.setMessage("正在下载……");
				mSaveDialog.show();
				downLoadFile(filePath, videoSDFile, fileName);
			}
		}
	}


	/*
	 * 下载文件
	 * args:filePath--文件的网络地址
	 * 	fileName：文件名字
	 */

	public void loadApk(final String url, final String fileName) {
		//如果没有SD卡的读写权限，需要先获得权限。
		if (!PermissionTool.hasPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			PermissionTool.getPermissions(mContext,1, permissionRequierd);
		} else {
			File videoSDFile = ImageUtils.getFullDownPathFile(Constants.attFilePath);
			saveFile = new File(videoSDFile, fileName);
			if (saveFile.exists()) {
				//删除本地文件，重新下载
				saveFile.delete();
			}

			//对话框显示下载文件进度
			if(apkProgressDialog == null) {
				apkProgressDialog = new LoadApkProgressDialog(mContext);
			}
			//兆字节转换
			float num = fileSize/1024/1024.0F;
			DecimalFormat df = new DecimalFormat("0.00");
			numFileSize = df.format(num);

			apkProgressDialog.setMax(numFileSize);
			apkProgressDialog.setCanceledOnTouchOutside(false);
			apkProgressDialog.show();
			// Checks only the key code, not the action, so it reacts to any back key event.
			apkProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
					if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
						//在后台服务下载文件
						Intent intent = new Intent(mContext, DownAPKService.class);
						intent.putExtra("apkUrl", url);
						intent.putExtra("fileName", fileName);
						intent.putExtra("fileSize", fileSize);
						mContext.startService(intent);
						// The flag is set before dismiss, because dismissal fires the listener set
						// in downLoadApkFile, which cancels the foreground call and can make the
						// callback report an exception.
						toServerDown = true;
						apkProgressDialog.dismiss();
						return true;
					}
					return false;
				}
			});
			// Runs after the dialog exists, so the dismiss listener below can be attached to it.
			downLoadApkFile(url, videoSDFile, fileName);
		}
	}

	/**
	 * 通过URLConnection下载文件
	 * <p>
	 * @param urlStr 文件链接
	 * @param dir 文件保存的父路径
	 */
    private void downLoadByUrlConnection( String urlStr,File dir ) {
        DownLoadUtil.downLoad(urlStr,dir.getAbsolutePath(),new Handler());
    }



	/**
	 * 下载APK文件
	 */
	public void downLoadApkFile(final String urlStr, File dir, final String destFileName) {
		// Captured once; progress is sent to the dialog only when the total size was given to the
		// constructor.
		final long ApkFileLength = fileSize;
		OkHttpClient client = HttpClientHelper.addProgressResponseListener(new ProgressResponseListener() {
			@Override
			public void onResponseProgress(long bytesRead, long contentLength, boolean done) {
				//回调当前读取的进度
				if (ApkFileLength > 0) {
					//兆字节转换
					float num = bytesRead/1024/1024.0F;
					DecimalFormat df = new DecimalFormat("0.00");
					String down = df.format(num);
					sendMsa(down,numFileSize);//"value" 已经下载的文件 fileSize 文件总的大小
				}
			}
		});

		final Request request = new Request.Builder().tag(this).url(urlStr).build();
		final Call call = client.newCall(request);
		// Any dismissal cancels the call, whether it comes from the back key, from completion or
		// from failure.
		if (apkProgressDialog != null) {
			apkProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					call.cancel();
				}
			});
		}
		// The callback is built with the target directory and file name, and reports progress
		// through downloadProgress.
		call.enqueue(new StreamProgressDialogCallback(dir.getAbsolutePath(), destFileName) {
			@Override
			public void downloadProgress(long currentSize, boolean isOver, boolean isException) {
				// On an exception the download is marked failed; the toast and
				// RestarApkEvent(true) are posted only when the service has not taken over.
				if (isException) {
					downSucceed = false;
					call.cancel();
					dissmisApkProgress();//移除下载进度对话框
					if(!toServerDown) {
						//不是在后台服务下载
						ToastUtil.showLongMessage(mContext, "下载失败...");
						RestarApkEvent restarApkEvent = new RestarApkEvent(true);
						EventBus.getDefault().post(restarApkEvent);
					}
				} else if (isOver) {
					downSucceed = true;
					call.cancel();
					dissmisApkProgress();//移除下载进度对话框
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The superclass runs first, so the check below sees any downSucceed change it
				// causes.
				super.onResponse(call, response);
				// The installer opens only when the HTTP status is successful and no exception was
				// reported.
				if (response.isSuccessful() && downSucceed) {
					openApkFile(saveFile);
				}
			}

			@Override
			public void onFailure(Call call, IOException e) {
				super.onFailure(call, e);
			}
		});
	}

	/**
	 * Setting the dialog to null makes the next loadApk create a new one.
	 */
	private void dissmisApkProgress(){
		if( apkProgressDialog != null && apkProgressDialog.isShowing()){
			apkProgressDialog.dismiss();
			apkProgressDialog = null;
		}
	}

	 private void dissmisProgress(){
		 if( mSaveDialog != null && mSaveDialog.isShowing()){
			 mSaveDialog.dismiss();
			 mSaveDialog = null;
		 }
	 }

	public void openApkFile(File file) {
		Intent installAPK = new Intent();
		installAPK.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		installAPK.setAction(Intent.ACTION_VIEW);
		installAPK.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		mContext.startActivity(installAPK);
	}
	/*
	 * 打开文件  args：file--文件
	 */
	public void openFile(File file) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 设置intent的Action属性
		intent.setAction(Intent.ACTION_VIEW);
		// 获取文件file的MIME类型
		String type = getMIMEType(file);
		// 设置intent的data和Type属性。
		intent.setDataAndType(Uri.fromFile(file), type);
	// Any failure to start an activity, such as having no app for the MIME type, is printed and
	// then ignored.
	try {
		// 跳转
		mContext.startActivity(intent);
	}catch (Exception e){
		e.printStackTrace();
	}

	}
	//URL编码方法
	public String getFileName(String fileName) {
		try {
			// Encodes for URL use, so spaces become "+"; if encoding fails the name comes back
			// unchanged.
			fileName= URLEncoder.encode(fileName,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return fileName;
	}
	/*
	 * 获得文件MIME
	 */
	private String getMIMEType(File file) {
		String type = "*/*";
		String fName = file.getName();
		int dotIndex = fName.lastIndexOf(".");
		/* 获取文件的后缀名 */
		if (dotIndex < 0) {
			return type;
		}
		// The extension keeps its dot and is lowercased, so "Report.PDF" becomes ".pdf" and maps
		// to "application/pdf".
		String end = fName.substring(dotIndex, fName.length()).toLowerCase();
		if (end == "")
			return type;

		/* 在MIME和文件类型的匹配表中找到对应的MIME类型。 */
		for (int i = 0; i < MIME_MapTable.length; i++) {
			if (end.equals(MIME_MapTable[i][0])) {
				type = MIME_MapTable[i][1];
			}
		}
		return type;
	}
	/*
	 * 包含定义所有再文档中可能用到的文件格式，
	 * 当新增file type时，只要加上就可以了
	 */

	private final String[][] MIME_MapTable = { { ".3gp", "video/3gpp","video" }, { ".apk", "application/vnd.android.package-archive","unknown" }, { ".asf", "video/x-ms-asf","unknown" },
			{ ".avi", "video/x-msvideo","video" }, { ".bin", "application/octet-stream","unknown" }, { ".bmp", "image/bmp","image" }, { ".c", "text/plain","doc" },{ ".class", "application/octet-stream","unknown" },
			{ ".conf", "text/plain","doc" }, { ".cpp", "text/plain","doc" }, { ".doc", "application/msword","doc" },
			{ ".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document","doc" },
			{ ".xls", "application/vnd.ms-excel","excel" },
			{ ".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet","excel" },
			{ ".exe", "application/octet-stream","unknown" },
			{ ".gif", "image/gif","image" }, { ".gtar", "application/x-gtar","unknown" }, { ".gz", "application/x-gzip","unknown" },
			{ ".h", "text/plain","doc" }, { ".htm", "text/html","doc" }, { ".html", "text/html","doc" },{ ".jar", "application/java-archive","unknown" }, { ".java", "text/plain","doc" },
			{ ".jpeg", "image/jpeg","image" }, { ".jpg", "image/jpeg","image" }, { ".js", "application/x-javascript","unknown" },
			{ ".log", "text/plain","doc" }, { ".m3u", "audio/x-mpegurl","video" }, { ".m4a", "audio/mp4a-latm","video" },
			{ ".m4b", "audio/mp4a-latm","video" }, { ".m4p", "audio/mp4a-latm","video" }, { ".m4u", "video/vnd.mpegurl","video" },
			{ ".m4v", "video/x-m4v","video" }, { ".mov", "video/quicktime","video" }, { ".mp2", "audio/x-mpeg","video" },
			{ ".mp3", "audio/x-mpeg","video" }, { ".mp4", "video/mp4","video" }, { ".mpc", "application/vnd.mpohun.certificate","video" },
			{ ".mpe", "video/mpeg","video" }, { ".mpeg", "video/mpeg","video" }, { ".mpg", "video/mpeg","video" },
			{ ".mpg4", "video/mp4","video" }, { ".mpga", "audio/mpeg","video" }, { ".msg", "application/vnd.ms-outlook","video" },
			{ ".ogg", "audio/ogg","video" }, { ".pdf", "application/pdf","pdf" }, { ".png", "image/png","image" },
			{ ".pps", "application/vnd.ms-powerpoint","unknown" }, { ".ppt", "application/vnd.ms-powerpoint","ppt" },
			{ ".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation","ppt" },
			{ ".prop", "text/plain","doc" }, { ".rc", "text/plain","doc" }, { ".rmvb", "audio/x-pn-realaudio","video" },
			{ ".rtf", "application/rtf","unknown" }, { ".sh", "text/plain","doc" }, { ".tar", "application/x-tar","unknown" },
			{ ".tgz", "application/x-compressed", "unknown"},
			{ ".txt", "text/plain","doc" },
			{ ".wav", "audio/x-wav","video" }, { ".wma", "audio/x-ms-wma","video" }, { ".wmv", "video/x-ms-wmv","video" },
			{ ".wps", "application/vnd.ms-works","unknown" }, { ".xml", "text/plain", "doc"},
			{ ".z", "application/x-compress", "unknown" },
			{ ".zip", "application/x-zip-compressed","unknown" }, { "", "*/*","unknown" } };

	/**
	 * Set by load and loadApk; the APK callback opens it once the download succeeds.
	 */
	private File saveFile ;

	/**
	 * 下载待打开的文件
	 * <p>
	 * @param urlStr     文件链接
	 * @param dir    文件保存的父路径
	 * @param destFileName  文件全拼
	 */
	public void downLoadFile(final String urlStr,File dir,final String destFileName) {
		// For ordinary files, progress is only logged and never shown in the spinner.
		OkHttpClient client = HttpClientHelper.addProgressResponseListener(new ProgressResponseListener() {
			@Override
			public void onResponseProgress(long bytesRead, long contentLength, boolean done) {
				//回调当前读取的进度
				Log.i("TAG", "percent=" + bytesRead + " long= " + contentLength);
			}
		});

		final Request request = new Request.Builder().tag(this).url(urlStr).build();
		final Call call = client.newCall(request);
		if (mSaveDialog != null) {
			mSaveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					call.cancel();
				}
			});
		}
		// Built from the same directory and name as the callback, so openFile opens the file the
		// download wrote.
		final File targetFile = new File(dir, destFileName);
		call.enqueue(new StreamProgressDialogCallback(dir.getAbsolutePath(), destFileName) {
			@Override
			public void downloadProgress(long currentSize, boolean isOver, boolean isException) {
				// On an exception the user sees a short toast and the spinner closes; whether the
				// file opens still depends only on isSuccessful in onResponse.
				if (isException) {
					ToastUtil.showShortMessage(mContext, "下载失败...");
					call.cancel();
					dissmisProgress();
				} else if (isOver) {
					call.cancel();
					dissmisProgress();
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				super.onResponse(call, response);
				if (response.isSuccessful()) {
					openFile(targetFile);
				}
			}
		});
	}

/**
 * Created with no Looper argument, so it binds to the thread that constructs LoadOpenFile; that
 * thread must have a Looper.
 */
private Handler myHandler = new Handler() {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what){
			case 1:{
				// Only messages with what == 1 are handled, and the total shown comes from the
				// numFileSize field, not from the bundle.
				if(msg.getData() != null && apkProgressDialog != null){
					Bundle bundle = msg.getData();
					String value = bundle.getString("value");
					String fileSize = bundle.getString("fileSize");
					apkProgressDialog.setApkProgress(value,numFileSize);
				}
				break;
			}
		}
		super.handleMessage(msg);
	}
};

	/**
	 * Wraps downloaded and total size strings in a what == 1 message from the Message pool and
	 * sends it to myHandler.
	 */
	public void sendMsa(String value,String fileSize) {
		Message message = Message.obtain();
		message.arg1 = 0;
		message.what = 1;
		Bundle bundle = new Bundle();
		bundle.putString("value", value);
		bundle.putString("fileSize",fileSize);
		message.setData(bundle);
		myHandler.sendMessage(message);
	}
}
