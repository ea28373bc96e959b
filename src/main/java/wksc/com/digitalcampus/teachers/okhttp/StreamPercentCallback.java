/*
 * Streams a successful OkHttp response body into a file with a fixed directory and name, and
 * reports throttled progress through downloadProgress. onResponse calls saveFile only for a
 * non-null, successful response. saveFile creates the directory if needed, opens the file for
 * random access, seeks past the bytes already on disk and copies the body in 2048-byte chunks.
 * Subclasses supply downloadProgress, which runs on whatever thread OkHttp uses for the callback.
 */
package wksc.com.digitalcampus.teachers.okhttp;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class StreamPercentCallback extends ProgressCallBack implements Callback {

    private String destFileDir;//目标文件存储的文件夹路径
    private String destFileName;//目标文件存储的文件名
    private long totalLength;

    public StreamPercentCallback(@NonNull String destFileDir, @NonNull String destFileName,@NonNull long totalLength) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
        this.totalLength = totalLength;
    }
    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response!=null&&response.isSuccessful()) {

            saveFile(response);
        }
    }

    private void saveFile(Response response) {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        long lastRefreshUiTime = 0;
        long lastWriteBytes = 0;

        //已下载字节
        long downloadedLength = 0;
        // The length of an existing file counts as already downloaded, so writing resumes at its
        // end instead of overwriting from byte 0.
        if (file.exists()) {
            downloadedLength = file.length();
        }

        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        RandomAccessFile savedFile = null;
        try {
            long sum = 0;
            is = response.body().byteStream();
            savedFile = new RandomAccessFile(file,"rw");
            savedFile.seek(downloadedLength); //跳过已下载的字节
            while ((len =is.read(buf)) != -1) {
                sum += len;
                savedFile.write(buf, 0, len);
                final long finalSum = sum;
                long curTime = System.currentTimeMillis();
                //每200毫秒刷新一次数据
                if (curTime - lastRefreshUiTime >= 200 || finalSum == totalLength) {
                    //计算下载速度
                    long diffTime = curTime - lastRefreshUiTime;
                    // Guards the division below by turning a zero interval into 1 ms. Example:
                    // 4096 bytes over 200 ms gives 4096 * 1000 / 200 = 20480 bytes per second.
                    if (diffTime == 0) diffTime += 1;
                    long diffBytes = finalSum - lastWriteBytes;
                    long networkSpeed = diffBytes * 1000 / diffTime;

                    // The percent uses integer division, e.g. 512 of 2048 bytes gives 100 * 512 /
                    // 2048 = 25; a nonpositive totalLength reports 0 instead of dividing by zero.
                    downloadProgress(finalSum,totalLength,totalLength > 0 ? Integer.parseInt(String.valueOf(100*finalSum/totalLength)) : 0,networkSpeed);
                    // Resetting both marks makes the next report measure only the bytes read since
                    // this one.
                    lastRefreshUiTime = System.currentTimeMillis();
                    lastWriteBytes = finalSum;
                }
            }
            response.body().close();
        } catch (Exception e) {
            // A read or write failure is only printed and no progress call signals it; the finally
            // block still closes both streams.
            e.printStackTrace();
        }  finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (savedFile != null)
                    savedFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
