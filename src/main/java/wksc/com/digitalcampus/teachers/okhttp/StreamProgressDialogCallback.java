/*
 * Streams an OkHttp response body to disk and reports progress through downloadProgress after
 * every chunk. onResponse sends a successful response to saveFile and anything else to a single
 * failure report, and onFailure does the same for network errors. saveFile closes both streams and
 * then makes one final report, finished or failed.
 */
package wksc.com.digitalcampus.teachers.okhttp;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import wksc.com.digitalcampus.teachers.utils.StreamTools;

/**
 * 下载文件到 destFileDir/destFileName（已有同名文件时覆盖），并通过downloadProgress报告：
 * 下载中 (已下载字节, false, false)，完成 (总字节, true, false)，失败 (已下载字节, false, true)。
 * downloadProgress在请求所在的线程中调用。
 */
public abstract class StreamProgressDialogCallback extends ProgressDialogCallBack implements Callback {

    private String destFileDir;//目标文件存储的文件夹路径
    private String destFileName;//目标文件存储的文件名

    public StreamProgressDialogCallback(@NonNull String destFileDir, @NonNull String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Reports 0 bytes with the failed flag set; the exception itself is not passed on.
        downloadProgress(0, false, true);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Non-2xx responses count as failures, and no file is opened for them.
        if (response != null && response.isSuccessful()) {
            saveFile(response);
        } else {
            downloadProgress(0, false, true);
        }
    }

    private void saveFile(Response response) {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            // The result of mkdirs is not checked. If the folder is missing, opening the output
            // stream throws an IOException, and the download is reported as failed.
            dir.mkdirs();
        }
        InputStream is = null;
        FileOutputStream fos = null;
        // Reads up to 2048 bytes per pass. With full reads, a 5000-byte body reports 2048, then
        // 4096, then 5000.
        byte[] buf = new byte[2048];
        long sum = 0;
        int len;
        boolean finished = false;
        try {
            is = response.body().byteStream();
            fos = new FileOutputStream(new File(dir, destFileName));
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                downloadProgress(sum, false, false);
            }
            fos.flush();
            // Set only after the whole body is written and flushed, so an IOException partway
            // through leaves it false.
            finished = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamTools.closeStream(is);
            StreamTools.closeStream(fos);
        }
        // Example: a read error after 4096 bytes gives downloadProgress(4096, false, true). The
        // bytes already written stay in the file.
        downloadProgress(sum, finished, !finished);
    }
}
