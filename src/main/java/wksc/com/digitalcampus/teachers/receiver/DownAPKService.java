/*
 * Downloads an application package in a started service and then offers it for install. onCreate
 * picks the target directory. onStartCommand reads the size, URL and file name from the Intent and
 * calls loadApk, which checks the write permission and the file path before downLoadApkFile starts
 * an asynchronous OkHttp call. A progress listener updates one notification under a fixed id, and
 * the stream callback records success or failure in downSucceed. onResponse then either hands the
 * file to openApkFile for an install prompt or cancels the notification and shows a failure toast.
 */
package wksc.com.digitalcampus.teachers.receiver;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.dev.commonlib.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.config.Constants;
import wksc.com.digitalcampus.teachers.okhttp.StreamProgressDialogCallback;
import wksc.com.digitalcampus.teachers.retrofit.HttpClientHelper;
import wksc.com.digitalcampus.teachers.retrofit.ProgressResponseListener;
import wksc.com.digitalcampus.teachers.utils.ImageUtils;
import wksc.com.digitalcampus.teachers.utils.PermissionTool;

public class DownAPKService extends Service {
    // apk文件长度
    private long fileSize;
    // 保存文件
    private File saveFile;
    // 通知使用一个固定id
    private final int NotificationID = 0x00010000;
    private NotificationManager mNotificationManager = null;
    private NotificationCompat.Builder builder;
    /**
     * Starts true and is changed only by the stream callback; onResponse reads it to choose
     * between installing and reporting failure.
     */
    private boolean downSucceed = true;
    private String apkUrl = "";
    private String fileName="";
    private String apkDir="";
    public DownAPKService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        initAPKDir();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing fileSize extra defaults to 100, and this value, not the response's content
        // length, drives the notification progress. START_NOT_STICKY stops the system from
        // recreating the service after it is killed.
        fileSize = intent.getLongExtra("fileSize", 100);
        apkUrl = intent.getStringExtra("apkUrl");
        fileName = intent.getStringExtra("fileName");
        loadApk(apkUrl,fileName);
        return START_NOT_STICKY;
    }

    private void initAPKDir() {
        // External storage counts as present only when its state is MEDIA_MOUNTED; otherwise files
        // go under the app's internal files directory, and mkdirs creates any missing level.
        if (isHasSdcard()) {
            apkDir = Constants.attFilePath;
        } else {
            apkDir = getApplicationContext().getFilesDir().getAbsolutePath() + "/Club/download/";
        }
        File destDir = new File(apkDir);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
    }


    private boolean isHasSdcard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Example: x = 5 and total = 20 give 0.25, formatted as "25.00%". The multiplication by 1.0
     * makes the division floating point.
     */
    private String getPercent(int x, int total) {
        String result = "";
        double x_double = x * 1.0;
        double tempresult = x_double / total;
        // 百分比格式，后面不足2位的用0补齐 ##.00%
        DecimalFormat df1 = new DecimalFormat("0.00%");
        result = df1.format(tempresult);
        return result;
    }
    private String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
    }

    private String[] permissionRequierd = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE ,Manifest.permission.READ_EXTERNAL_STORAGE};

    public void loadApk(String url, final String fileName) { //下载apk文件
        // Without write permission, this call only requests the permissions and downloads nothing,
        // so a later start command is needed to download.
        if(!PermissionTool.hasPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionTool.getPermissions(this, 1, permissionRequierd);
        }else {
            File videoSDFile = ImageUtils.getFullDownPathFile(apkDir);
            saveFile = new File(videoSDFile, fileName);
            // Rejects a file name whose canonical path leaves the download directory, such as one
            // containing ../, before anything is deleted or written.
            if (!isInsideDir(videoSDFile, saveFile)) {
                return;
            }
            if (saveFile.exists()) {
                saveFile.delete();
            }
            downLoadApkFile(url,videoSDFile,fileName);
        }
    }
    public void downLoadApkFile(final String urlStr,final File dir,String destFileName) {
        final long ApkFileLength = fileSize;
        // The listener computes the percent from fileSize. Its first call only creates and posts
        // the notification; later calls with a percent from 1 to 100 update the bar in whole
        // megabytes.
        OkHttpClient client = HttpClientHelper.addProgressResponseListener(new ProgressResponseListener() {
            @Override
            public void onResponseProgress(long bytesRead, long contentLength, boolean done) {
                if (ApkFileLength > 0) {
                    int nowProgress = Long.valueOf(100 * bytesRead / ApkFileLength).intValue();
                    if (builder == null) {
                        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        builder = new NotificationCompat.Builder(getApplicationContext());
                        builder.setSmallIcon(R.mipmap.launch)// 设置通知小ICON
                                .setTicker("正在下载新版本")
                                .setContentTitle(getApplicationName()).setContentText("正在下载,请稍后...")
                                .setNumber(0).setAutoCancel(true);// 留意，此处设成true才能取消通知
                        mNotificationManager.notify(NotificationID,
                                builder.build());
                    } else if (nowProgress > 0 && nowProgress < 101) {
                        // Example: 5,242,880 bytes read of 20,971,520 gives x = 5 and totalS = 20,
                        // so the bar shows 5 of 20 and the info text "25.00%".
                        int x = (int) (bytesRead / 1024 / 1024);
                        int totalS = (int) (ApkFileLength / 1024 / 1024);
                        builder.setProgress(totalS, x, false);
                        builder.setContentInfo(getPercent(x, totalS));
                        mNotificationManager.notify(NotificationID, builder.build());
                    }
                }
            }
        });
        Request request = new Request.Builder().tag(this).url(urlStr).build();
        final Call call = client.newCall(request);
        call.enqueue(new StreamProgressDialogCallback( dir.getAbsolutePath(), destFileName) {
            @Override
            public void downloadProgress(long currentSize,boolean isOver,boolean isException) {
                // An exception sets downSucceed to false before onResponse checks it, completion
                // sets it to true, and both cases cancel the call.
                if (isException) {
                    ToastUtil.showLongMessage(getApplicationContext(),"下载失败...");
                    downSucceed = false;
                    call.cancel();
                    dissmisApkProgress();
                }else if (isOver){
                    downSucceed = true;
                    call.cancel();
                    dissmisApkProgress();
                }
            }
            @Override
            public void onResponse(Call call,Response response) throws IOException {
                super.onResponse(call,response);
                // The install prompt runs only if the HTTP status was successful and no exception
                // was reported during the superclass's handling of the body.
                if (response.isSuccessful()&&downSucceed) {
                    openApkFile(saveFile);
                }else {
                    if (mNotificationManager != null) {
                        mNotificationManager.cancel(NotificationID);
                    }
                    ToastUtil.showShortMessage(getApplicationContext(), "下载失败，请检查网络！");
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call,e);
            }

        });
    }
    private void dissmisApkProgress() {

    }

    /**
     * Compares canonical paths with a trailing separator: dir /a/b accepts /a/b/c.apk but rejects
     * /a/bc/x and the directory itself. An IOException while resolving either path counts as
     * outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public void openApkFile(File file) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(saveFile);
        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Service
        // context rather than from an activity.
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0,
                installIntent, 0);
        // builder exists only if the progress listener ran with a positive fileSize; in that case
        // the notification becomes a tap-to-install entry carrying this intent.
        if (builder != null) {
            builder.setContentText("下载完成,请点击安装");
            builder.setContentIntent(mPendingIntent);
            mNotificationManager.notify(NotificationID, builder.build());
        }
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(1000); // 无论如何都要震动一下
        // The service stops itself and then launches the installer directly, and the notification
        // is cancelled right after that.
        stopSelf();
        startActivity(installIntent);
        if (mNotificationManager != null) {
            mNotificationManager.cancel(NotificationID);
        }
    }
}
