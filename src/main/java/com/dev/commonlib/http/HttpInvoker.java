/*
 * Sends a blocking, form-encoded POST with HttpURLConnection and returns the whole response body
 * as UTF-8 text. Parameters are URL-encoded into key=value pairs joined by '&' and written as the
 * request body; the status is checked before anything is read. An IOException becomes
 * MyInvokeException, a non-200 status becomes MyServerStatusException, and the connection is
 * disconnected on every path. Because the call blocks, it has to run off Android's main thread.
 */
package com.dev.commonlib.http;

import android.content.Context;

import com.dev.commonlib.exception.MyInvokeException;
import com.dev.commonlib.exception.MyServerStatusException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpInvoker {

    /**
     * 以表单POST请求url，返回响应内容（UTF-8）。
     */
    public static String post(Context context, String url, Map<String, String> param)
            throws MyInvokeException, MyServerStatusException {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            if (param != null) {
                // The pairs follow the map's iteration order. Example: {a=1, b=x y} gives
                // "a=1&b=x+y", since URLEncoder turns a space into '+'.
                for (Map.Entry<String, String> e : param.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    // String.valueOf turns a null value into the text "null" instead of throwing.
                    body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                }
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();

            // getResponseCode sends the request and reads the status. Any status other than 200,
            // including other 2xx codes, throws before the body is read.
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new MyServerStatusException(status);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // The body is read in 4 KB chunks until end of stream, so the whole response is held
            // in memory.
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            throw new MyInvokeException(e);
        } finally {
            // conn is still null if the URL could not be parsed or opened; that
            // MalformedURLException is itself an IOException and is wrapped above.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
