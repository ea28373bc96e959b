/*
 * The constructor probes the URL once to learn the size and fix the target file. download then
 * pre-sizes that file and starts threadNum threads; each fetches one contiguous byte range and
 * writes it at its own offset while the calling thread polls them. The workers share the byte
 * count through synchronized methods, plus the volatile exit and error fields, which stop both the
 * workers and the poll loop. downloadSize is never reset, so progress figures assume one download
 * call per instance.
 */
package wksc.com.digitalcampus.teachers.download;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import wksc.com.digitalcampus.teachers.utils.StreamTools;

/**
 * 多线程下载：文件按线程数分段，各线程用Range请求下载自己的一段写入同一个文件。
 */
public class FileDownloader {
    /**
     * Milliseconds, used only as the connect timeout; no read timeout is set.
     */
    private static final int TIMEOUT = 5000;

    private String downloadUrl;
    private File saveFile;
    /**
     * Comes from getContentLength, which returns -1 when the length is unknown or too big for an
     * int. The constructor rejects any size of zero or less.
     */
    private int fileSize;
    private int threadNum;
    private int downloadSize;
    private volatile boolean exit;
    private volatile Exception error;

    /**
     * 向服务器取文件大小；服务器无响应或大小未知时抛出异常
     */
    public FileDownloader(Context context, String downloadUrl, File saveDir, int threadNum) throws Exception {
        this.downloadUrl = downloadUrl;
        // A thread count of zero or less is raised to 1.
        this.threadNum = Math.max(1, threadNum);
        HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        try {
            // Any response other than 200 fails construction. The finally block disconnects on
            // both the success and the failure path.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("server no response: " + conn.getResponseCode());
            }
            fileSize = conn.getContentLength();
        } finally {
            conn.disconnect();
        }
        if (fileSize <= 0) {
            throw new IOException("unknown file size");
        }
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        // The URL's last path segment names the file, so a path ending in /files/a.apk saves as
        // a.apk in saveDir. A URL with no usable segment saves as "download".
        String name = Uri.parse(downloadUrl).getLastPathSegment();
        saveFile = new File(saveDir, name == null || name.length() == 0 ? "download" : name);
    }

    public int getFileSize() {
        return fileSize;
    }

    /**
     * 停止下载
     */
    public void exit() {
        // Only sets the flag. Workers stop at their next read check, and download returns after
        // its next poll without the final report.
        exit = true;
    }

    /**
     * 开始下载，约每秒把已完成的百分比报给listener，全部完成时报 (100, true)；
     * 某段下载失败时抛出异常
     */
    public void download(DownloadProgressListener listener) throws Exception {
        RandomAccessFile file = new RandomAccessFile(saveFile, "rw");
        // Pre-sizing gives the file its final length, so each thread can seek straight to its own
        // offset.
        file.setLength(fileSize);
        file.close();
        // Ceiling division makes the blocks cover every byte. For fileSize 10 and 3 threads, block
        // is 4 and the ranges are 0-3, 4-7 and 8-9, the last one shorter.
        int block = (fileSize + threadNum - 1) / threadNum;
        Thread[] threads = new Thread[threadNum];
        for (int i = 0; i < threadNum; i++) {
            final int start = i * block;
            final int end = Math.min(fileSize, start + block) - 1;
            threads[i] = new Thread(new Runnable() {
                @Override
                public void run() {
                    downloadBlock(start, end);
                }
            });
            threads[i].start();
        }
        boolean running = true;
        // Polls every 900 ms. The loop ends when no thread is alive, when exit is set, or when a
        // worker has stored an error; progress is reported only while some thread is still
        // running.
        while (running && !exit && error == null) {
            Thread.sleep(900);
            running = false;
            for (Thread thread : threads) {
                running |= thread.isAlive();
            }
            if (running && listener != null) {
                listener.onDownloadSize(getPercentage(), false);
            }
        }
        if (error != null) {
            // Setting exit first makes the remaining workers leave their read loops before the
            // error is thrown to the caller.
            exit = true;
            throw error;
        }
        // Skipped after a user exit. After a normal finish every block has been counted, so
        // getPercentage() gives 100 here.
        if (!exit && listener != null) {
            listener.onDownloadSize(getPercentage(), true);
        }
    }

    private synchronized int getPercentage() {
        // 100L widens the product to long before dividing. A 30,000,000-byte count times 100 is
        // 3,000,000,000, past the int limit, yet it still divides back to the right percentage.
        return (int) (downloadSize * 100L / fileSize);
    }

    private synchronized void append(int size) {
        // Every worker thread adds to this one counter, hence synchronized.
        downloadSize += size;
    }

    /**
     * 下载 start 到 end（含）字节写入文件的同一位置
     */
    private void downloadBlock(int start, int end) {
        HttpURLConnection conn = null;
        InputStream is = null;
        RandomAccessFile file = null;
        try {
            conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            // The inclusive range asks for this block only. A server that honours it answers 206,
            // and only a 200 reply goes through the skip below.
            conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
            is = conn.getInputStream();
            file = new RandomAccessFile(saveFile, "rw");
            file.seek(start);
            // Block 0 needs no skip, because a full-file reply already starts at byte 0.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK && start > 0) {
                // 服务器不支持Range时返回整个文件，跳过本段之前的内容
                long skipped = 0;
                while (skipped < start) {
                    long n = is.skip(start - skipped);
                    // skip can return fewer bytes than asked, hence the loop. A result of zero or
                    // less counts as no progress and fails the block.
                    if (n <= 0) {
                        throw new IOException("range not supported");
                    }
                    skipped += n;
                }
            }
            byte[] buffer = new byte[8192];
            int left = end - start + 1;
            int len;
            // Each read is capped at the bytes this block still needs, so a full-file 200 reply
            // never writes past end into the next block.
            while (left > 0 && !exit && (len = is.read(buffer, 0, Math.min(buffer.length, left))) != -1) {
                file.write(buffer, 0, len);
                left -= len;
                append(len);
            }
            // The stream ended before the block was complete. This counts as an error unless the
            // stop came from exit.
            if (left > 0 && !exit) {
                throw new IOException("connection closed early");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Stored in the shared volatile field, and download throws it after its next poll. If
            // several blocks fail, the last one to store its exception wins.
            error = e;
        } finally {
            StreamTools.closeStream(is);
            StreamTools.closeStream(file);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
