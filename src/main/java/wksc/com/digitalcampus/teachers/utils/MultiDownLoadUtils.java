/*
 * Downloads one HTTP file by splitting its length into byte ranges that are fetched in parallel.
 * downLoadFile starts a coordinator thread that sends a GET to learn the length, pre-sizes the
 * target file in the given directory (named after the URL's last path segment), then starts
 * threadNum DownLoadThread workers. Each worker requests its own range and writes it at its offset
 * through its own RandomAccessFile. The coordinator polls the workers every second, restarts those
 * that ended with a length of -1, and sends the success code once all have completed; a non-200
 * reply or any exception sends the failed code.
 */
package wksc.com.digitalcampus.teachers.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class MultiDownLoadUtils  {

    private int failedCode;
    private int successCode;

    /**
     * 分多个线程下载文件，完成或失败时通过 handler 通知
     */
    public void downLoadFile(final Activity context, final String fileUrl,final File sdFile, final Handler handler,
                             final int threadNum,final int failed,final int success) {
        // These are stored on the instance, but the download thread below reports with the codes
        // of its own call.
        failedCode = failed;
        successCode = success;
        // All network and file work runs on a new thread so the caller is not blocked, and results
        // come back only as Messages to the handler.
        new Thread() {
            @Override
            public void run() {
                // One slot per worker, at index threadId - 1; the poll loop below scans this array
                // and replaces entries in place.
                DownLoadThread[] threads = new DownLoadThread[threadNum];
                super.run();
                try {
                    URL url = new URL(fileUrl);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url
                            .openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.setReadTimeout(5000);
                    httpURLConnection.setConnectTimeout(5000);
                    // 执行连接请求
                    if (httpURLConnection.getResponseCode() == 200) {
                        // Only a 200 reply reaches this point; the length read here sizes the file
                        // and every range.
                        int fileLength = httpURLConnection.getContentLength();
                        // The name is the text after the last "/", e.g. ".../docs/a.pdf" gives
                        // "a.pdf"; each worker derives the same name, so all of them write into
                        // this one file.
                        String fileName = fileUrl.substring(fileUrl
                                .lastIndexOf("/") + 1);
                        File file = new File(sdFile,
                                fileName);
                        // In "rwd" mode content writes are synchronous; setLength reserves the
                        // full size up front so each worker can seek to its offset and write
                        // there.
                        RandomAccessFile accessFile = new RandomAccessFile(file,
                                "rwd");
                        accessFile.setLength(fileLength);
                        accessFile.close();
                        // 每条线程下载的大小
                        int threadSize;
                        // Ceiling division: length 10 with 3 threads gives 4, so the ranges are
                        // 0-3, 4-7 and 8-11, and the last range may end past the final byte (9).
                        if (fileLength % threadNum == 0) {
                            threadSize = fileLength / threadNum;
                        } else {
                            threadSize = (fileLength / threadNum) + 1;
                        }
                        for (int threadId = 1; threadId <= threadNum; threadId++) {
                            // threadId is 1-based, so worker k covers the inclusive range
                            // [(k-1)*size, k*size-1], which is the form the HTTP Range header
                            // uses.
                            int startIndex = (threadId - 1) * threadSize;
                            int endIndex = (threadId * threadSize) - 1;
                            System.out.println("当前线程：" + threadId+" "+"开始位置："
                                    + startIndex + " "+"结束位置："
                                    + endIndex + " "+"线程大小："
                                    + threadSize);
                            threads[threadId - 1] = new DownLoadThread(threadId,
                                    startIndex, endIndex, fileUrl, handler, sdFile);
                            threads[threadId - 1].start();
                        }
                        // 控制线程是否停止
                        boolean notFinish = true;
                        // Each pass assumes the download is done and sets notFinish back to true
                        // if any worker has not completed, so the loop ends only when every worker
                        // reports isCompleted.
                        while (notFinish) {
                            Thread.sleep(1000);
                            notFinish = false;
                            for (int i = 0; i < threads.length; i++) {
                                if (threads[i] != null&&!threads[i].isCompleted()) {
                                    notFinish = true;
                                    //若果下载失败，再重新下载
                                    if (threads[i].getDownloadLength() == -1&&threads[i].getState() == State.TERMINATED) {
                                        threads[i] = new DownLoadThread(threads[i].threadId,
                                                threads[i].startIndex, threads[i].endIndex, fileUrl, handler, sdFile);
                                        threads[i].start();
                                    }
                                }
                            }
                        }
                        // Reached only after every range has completed.
                        Message msg=new Message();
                        msg.what=success;
                        handler.sendMessage(msg);
                    }else{
                        Message msg=new Message();
                        msg.what=failed;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg=new Message();
                    msg.what=failed;
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * Fetches one inclusive byte range with a Range header and writes it at startIndex in the
     * shared file. total counts the bytes written, or is -1 after a failure; isCompleted becomes
     * true only when the stream ends without error.
     */
    class DownLoadThread extends Thread {
        private int threadId;
        private int startIndex;
        private int endIndex;
        private String path;
        private Handler handler;
        File sdFile;
        int total = 0;
        InputStream is;
        RandomAccessFile raf;
        String fileName;
        private boolean isCompleted = false;

        public DownLoadThread(int threadId, int startIndex, int endIndex,
                              String path, Handler handler, File sdFile) {
            this.threadId = threadId;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.path = path;
            this.handler = handler;
            this.sdFile=sdFile;
        }

        @Override
        public void run() {
            super.run();
            try {
                URL url = new URL(path);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url
                        .openConnection();
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setReadTimeout(5000);
                // Uses the same last-segment rule as the coordinator, so it opens the file that
                // was pre-sized there.
                fileName = path.substring(path.lastIndexOf("/") + 1);
                httpURLConnection.setRequestProperty("Range", "bytes="
                        + startIndex + "-" + endIndex);
                // 206 Partial Content means the server honoured the range; any other code,
                // including a full 200 reply, is treated as a failure.
                if (httpURLConnection.getResponseCode() == 206) {
                    is = httpURLConnection.getInputStream();
                    File file = new File(sdFile, fileName);
                    raf = new RandomAccessFile(file, "rwd");
                    // Writing starts at this range's own offset, so ranges can finish in any
                    // order.
                    raf.seek(startIndex);
                    // A 1 MiB read buffer; each chunk read is written straight to the file and
                    // added to total.
                    byte[] b = new byte[1024 * 1024];
                    int len = 0;
                    while ((len = is.read(b)) != -1) {
                        raf.write(b, 0, len);
                        total += len;
                    }
                    isCompleted = true;
                }else{
                    total=-1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                total=-1;
            } finally {
                try {
                    if (raf != null) {
                        raf.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        public boolean isCompleted() {
            return isCompleted;
        }

        public int getDownloadLength() {
            return total;
        }
    }
}
