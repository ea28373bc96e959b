/*
 * Downloads a single file with OkHttp, reports the outcome through a Handler, and opens files by
 * MIME type. load URL-encodes the name; if the file already exists under the parent directory it
 * reports FILE_EXSIT at once, otherwise it shows a spinner and starts an async request whose
 * StreamProgressDialogCallback writes to that path. When the callback reports an exception or the
 * end of the stream, the request is cancelled, the dialog closed and FILE_DOWNLOAD_FAILD or
 * FILE_DOWNLOAD_SUCCESS sent. openFile launches a viewing activity with a type looked up by
 * extension in MIME_MapTable.
 */
package wksc.com.digitalcampus.teachers.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.dev.commonlib.utils.ToastUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import wksc.com.digitalcampus.teachers.okhttp.StreamProgressDialogCallback;

public class OkHttpDownloadUtil {
    private Context mContext;
    /**
     * Reused across loads while it exists; dissmisProgress sets it to null after dismissing, so
     * the next load creates a new one.
     */
    ProgressDialog mSaveDialog;
    private Handler mHandler;
    /**
     * The what values sent to mHandler.
     */
    public static final int FILE_EXSIT = 0;
    public static final int FILE_DOWNLOAD_SUCCESS = 1;
    public static final int FILE_DOWNLOAD_FAILD = 2;
    /**
     * A Message created in the constructor holds the report; a fresh copy of it is sent each time.
     */
    private Message message;
    /**
     * Overwritten by each load with the latest target file.
     */
    private File saveFile;

    public OkHttpDownloadUtil(Context mContext, Handler mHandler) {
        this.mContext = mContext;
        this.mHandler = mHandler;
        message = new Message();
    }

    public void load(String url, String apkName, File parentFile) {
        // The encoded name is used both for the existence check and for the written file, e.g. "my
        // file.apk" becomes "my+file.apk".
        final String fileName = getFileName(apkName) ;
        saveFile = new File(parentFile, fileName);
        if (saveFile.exists()) {
            message.what = FILE_EXSIT;
            mHandler.sendMessage(Message.obtain(message));
        } else {
            // A dialog left from an earlier load is reused and shown again.
            if (mSaveDialog == null) {
                mSaveDialog = new ProgressDialog(mContext);
            }
            mSaveDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mSaveDialog.setCancelable(true);
            mSaveDialog.setMessage("正在下载……");
            mSaveDialog.show();
            downLoadFile(url,parentFile, fileName);
        }
    }

    /**
     * 打开文件
     * @param file
     */
    public void openFile(File file){
        Intent intent = new Intent();
        // NEW_TASK is needed because mContext may not be an Activity, and starting an activity
        // from a non-activity context requires it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // 获取文件file的MIME类型
        String type = getMIMEType(file);
        // 设置intent的data和Type属性。
        intent.setDataAndType(Uri.fromFile(file), type);
        // 跳转
        try {
            // Failures such as no app that handles the type are printed and otherwise ignored.
            mContext.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 将文件名按utf-8进行URL编码
     * @param fileName
     */
    public String getFileName(String fileName){
        try {
            // If UTF-8 is unsupported, the name is returned unencoded.
            fileName = URLEncoder.encode(fileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return fileName;
    }

    private void downLoadFile(String urlStr, File dir, String destFileName){

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A new client with three-minute connect and read timeouts is built for each download.
        builder.connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(3, TimeUnit.MINUTES);
        final OkHttpClient client = builder.build();
        Request request = new Request.Builder()
                .tag(this)
                .url(urlStr)
                .build();
        final Call call = client.newCall(request);
        call.enqueue(new StreamProgressDialogCallback(dir.getAbsolutePath(), destFileName) {
            @Override
            public void downloadProgress(long currentSize, boolean isOver, boolean isException) {
                // The exception flag is checked first. Progress calls with neither flag set change
                // nothing, and each finishing branch sends exactly one Message.
                if (isException){
                    ToastUtil.showShortMessage(mContext,"下载失败...");
                    call.cancel();
                    dissmisProgress();
                    message.what = FILE_DOWNLOAD_FAILD;
                    mHandler.sendMessage(Message.obtain(message));
                }else if (isOver){
                    call.cancel();
                    dissmisProgress();
                    message.what = FILE_DOWNLOAD_SUCCESS;
                    mHandler.sendMessage(Message.obtain(message));
                }
            }
        });
    }

    /**
     * Clearing the field after dismissal makes load build a new dialog next time.
     */
    private void dissmisProgress(){
        if (mSaveDialog != null && mSaveDialog.isShowing()) {
            mSaveDialog.dismiss();
            mSaveDialog = null;
        }
    }

    /**
     * 获取文件的mime类型
     * @param file
     * @return
     */
    private String getMIMEType(File file) {

        // Returned for names with no dot or no matching extension.
        String type = "*/*";
        String fName = file.getName();
        // 获取后缀名前的分隔符"."在fName中的位置。
        int dotIndex = fName.lastIndexOf(".");
        if (dotIndex < 0) {
            return type;
        }
        /* 获取文件的后缀名 */
        String end = fName.substring(dotIndex, fName.length()).toLowerCase();
        if (end == "")
            return type;
        // 在 MIME和文件类型的匹配表中找到对应的MIME类型。
        for (int i = 0; i < MIME_MapTable.length; i++) {
            if (end.equals(MIME_MapTable[i][0]))
                type = MIME_MapTable[i][1];
        }
        return type;
    }

    /**
     * Rows are {extension, MIME type, category}; getMIMEType reads only the first two columns.
     */
    private final String[][] MIME_MapTable = {
            //{扩展名，MIME类型，文件类别}
            {".3gp", "video/3gpp","video"},
            {".apk", "application/vnd.android.package-archive","unknown"},
            {".asf", "video/x-ms-asf","unknown"},
            {".avi", "video/x-msvideo","video"},
            {".bin", "application/octet-stream","unknown"},
            {".bmp", "image/bmp","image"},
            {".c", "text/plain","doc"},
            {".class", "application/octet-stream","unknown"},
            {".conf", "text/plain","doc"},
            {".cpp", "text/plain","doc"},
            {".doc", "application/msword","doc"},
            {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document","doc"},
            {".xls", "application/vnd.ms-excel","excel"},
            {".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet","excel"},
            {".exe", "application/octet-stream","unknown"},
            {".gif", "image/gif","image"},
            {".gtar", "application/x-gtar","unknown"},
            {".gz", "application/x-gzip","unknown"},
            {".h", "text/plain","doc"},
            {".htm", "text/html","doc"},
            {".html", "text/html","doc"},
            {".jar", "application/java-archive","unknown"},
            {".java", "text/plain","doc"},
            {".jpeg", "image/jpeg","image"},
            {".jpg", "image/jpeg","image"},
            {".js", "application/x-javascript","unknown"},
            {".log", "text/plain","doc"},
            {".m3u", "audio/x-mpegurl","video"},
            {".m4a", "audio/mp4a-latm","video"},
            {".m4b", "audio/mp4a-latm","video"},
            {".m4p", "audio/mp4a-latm","video"},
            {".m4u", "video/vnd.mpegurl","video"},
            {".m4v", "video/x-m4v","video"},
            {".mov", "video/quicktime","video"},
            {".mp2", "audio/x-mpeg","video"},
            {".mp3", "audio/x-mpeg","video"},
            {".mp4", "video/mp4","video"},
            {".mpc", "application/vnd.mpohun.certificate","video"},
            {".mpe", "video/mpeg","video"},
            {".mpeg", "video/mpeg","video"},
            {".mpg", "video/mpeg","video"},
            {".mpg4", "video/mp4","video"},
            {".mpga", "audio/mpeg","video"},
            {".msg", "application/vnd.ms-outlook","video"},
            {".ogg", "audio/ogg","video"},
            {".pdf", "application/pdf","pdf"},
            {".png", "image/png","image"},
            {".pps", "application/vnd.ms-powerpoint","unknown"},
            {".ppt", "application/vnd.ms-powerpoint","ppt"},
            {".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation","ppt"},
            {".prop", "text/plain","doc"},
            {".rc", "text/plain","doc"},
            {".rmvb", "audio/x-pn-realaudio","video"},
            {".rtf", "application/rtf","unknown"},
            {".sh", "text/plain","doc"},
            {".tar", "application/x-tar","unknown"},
            {".tgz", "application/x-compressed","unknown"},
            {".txt", "text/plain","doc"},
            {".wav", "audio/x-wav","video"},
            {".wma", "audio/x-ms-wma","video"},
            {".wmv", "video/x-ms-wmv","video"},
            {".wps", "application/vnd.ms-works","unknown"},
            {".xml", "text/plain","doc"},
            {".z", "application/x-compress","unknown"},
            {".zip", "application/x-zip-compressed","unknown"},
            {"", "*/*","unknown"}
    };
}
