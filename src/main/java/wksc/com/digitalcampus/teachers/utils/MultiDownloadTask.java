/*
 * Runs a FileDownloader on whatever thread executes this Runnable and turns its progress callbacks
 * into handler messages. run creates the loader and starts the download with the listener below;
 * an exception from either step sends the failed code. exit and getFileLength delegate to the
 * loader, and before run has created it they do nothing or return 0.
 */
package wksc.com.digitalcampus.teachers.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;

import wksc.com.digitalcampus.teachers.download.DownloadProgressListener;
import wksc.com.digitalcampus.teachers.download.FileDownloader;

/**
 *下载文件
 *
 */
public class MultiDownloadTask implements Runnable {

	private String path;
	private File saveDir;
	private Handler handler;
	private Context mContext;
	private FileDownloader loader;
	private int failed;
	private int rogressing;
	private int threadNum;

	public MultiDownloadTask(Context context, String path, File saveDir, Handler handler, int threadNum, int failed, int rogressing) {
		this.path=path;
		this.saveDir=saveDir;
		this.handler=handler;
		this.failed=failed;
		this.rogressing=rogressing;
		mContext=context;
		this.threadNum=threadNum;
	}

	public void exit(){
		if (loader!=null) {
			loader.exit();
		}
	}
	
	public int getFileLength(){
		return loader!=null ? loader.getFileSize():0;
	}

	/**
	 * Each report posts a new Message whose what is the progress code; receivers read
	 * getData().getInt("size") and getBoolean("finish").
	 */
	DownloadProgressListener downloadProgressListener = new  DownloadProgressListener() {
		@Override
		public void onDownloadSize(int size,boolean hasfinish) {  //实时获知文件已经下载的数据长度
			Message msg = new Message();
			msg.what=rogressing;
			msg.getData().putInt("size", size);
			msg.getData().putBoolean("finish",hasfinish);
			handler.sendMessage(msg);
		}
	};

	@Override
	public void run() {
		try {
			loader = new FileDownloader(mContext,path,saveDir,threadNum);
			loader.download(downloadProgressListener);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendMessage(handler.obtainMessage(failed));//通知下载失败
		}
	}
}
