/*
 * Downloads a URL to a file on a new background thread and reports through the given Handler: what
 * 1 after the body has been fully copied, and what 0 on a non-200 status or any exception. Because
 * errors while closing also send 0, one download can deliver a 1 followed by a 0.
 */
package wksc.com.digitalcampus.teachers.utils;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadUtil {
    public static void downLoad(final String downLoadeUrl, final String saveFilePath, final Handler handler) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    URL url = new URL(downLoadeUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Connecting and each read wait at most 10 seconds before throwing, which then
                    // reports 0.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.connect();
                    int max = conn.getContentLength();

                    byte[] buf = new byte[1024];
                    if (conn.getResponseCode() == 200) {
                        in = conn.getInputStream();

                        // The target file is created or overwritten; its parent directory must
                        // already exist, or the exception path reports 0.
                        out = new FileOutputStream(new File(saveFilePath));
                        int len = 0;          /*下载长度记录*/
                        // Copies in 1 KB reads until read returns -1 at end of stream.
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                        /*下载完成*/
                        Message msg = new Message();
                        msg.what = 1;
                        // Sent before the finally block flushes and closes the file, so the
                        // receiver may get 1 while the output is still open.
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 0;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                } finally {
                    try {
                        if (out != null) {
                            out.flush();
                            out.close();
                        }
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Message msg = new Message();
                        msg.what = 0;
                        handler.sendMessage(msg);
                    }
                }
            }
        });
        thread.start();
    }
}
