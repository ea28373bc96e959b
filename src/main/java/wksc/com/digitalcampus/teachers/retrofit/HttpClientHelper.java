/*
 * Builds OkHttp clients that report download progress. A network interceptor swaps each response
 * body for a ProgressResponseBody, which wraps the real source in a ForwardingSource that counts
 * bytes and calls the listener on every read. Progress therefore follows the caller's reads of the
 * body, not the network on its own.
 */
package wksc.com.digitalcampus.teachers.retrofit;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 生成带下载进度监听的OkHttpClient
 */
public class HttpClientHelper {

    /**
     * 返回的client读取响应体时把进度报给listener
     */
    public static OkHttpClient addProgressResponseListener(final ProgressResponseListener listener) {
        // Both timeouts are 40 seconds. Every response from this client gets the progress wrapper,
        // and all of them share the one listener.
        return new OkHttpClient.Builder()
                .connectTimeout(40, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Runs as a network interceptor, so the wrapper sits on the response as it
                        // comes from the network.
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder()
                                .body(new ProgressResponseBody(response.body(), listener))
                                .build();
                    }
                })
                .build();
    }

    /**
     * 包装响应体，读取时把下载进度报给ProgressResponseListener
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        private final ProgressResponseListener listener;
        /**
         * Created on the first call to source() and reused after that, so the byte count keeps
         * running across repeated calls.
         */
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, ProgressResponseListener listener) {
            this.responseBody = responseBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            // Can be -1 when the server sends no length, and the listener then receives -1 as the
            // total.
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                    // Running total for this body only; each response has its own counter.
                    long totalBytesRead = 0L;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long bytesRead = super.read(sink, byteCount);
                        // At end of stream read returns -1, which is not added, so the total stays
                        // at the real size.
                        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                        // Example: a 3000-byte body read as 2048 bytes, then 952, then end of
                        // stream, reports (2048, 3000, false), (3000, 3000, false) and (3000,
                        // 3000, true).
                        listener.onResponseProgress(totalBytesRead, contentLength(), bytesRead == -1);
                        return bytesRead;
                    }
                });
            }
            return bufferedSource;
        }
    }
}
