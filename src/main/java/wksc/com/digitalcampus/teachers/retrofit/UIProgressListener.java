/*
 * Moves download progress onto the main thread: each onResponseProgress call posts one Runnable to
 * a main-looper Handler, which runs onUIStart, onUIProgress and onUIFinish in that order as they
 * apply.
 */
package wksc.com.digitalcampus.teachers.retrofit;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程回调的下载进度监听：开始时onUIStart，每次进度onUIProgress，完成时onUIFinish
 */
public abstract class UIProgressListener implements ProgressResponseListener {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isFirst = true;

    @Override
    public void onResponseProgress(final long bytesRead, final long contentLength, final boolean done) {
        final boolean start = isFirst;
        // isFirst becomes true again only after a done call, so for calls with done=false, false,
        // true only the first gets onUIStart and only the third gets onUIFinish; the next download
        // then starts over.
        isFirst = done;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (start) {
                    onUIStart(bytesRead, contentLength, done);
                }
                onUIProgress(bytesRead, contentLength, done);
                if (done) {
                    onUIFinish(bytesRead, contentLength, done);
                }
            }
        });
    }

    public abstract void onUIProgress(long bytesRead, long contentLength, boolean done);

    public void onUIStart(long bytesRead, long contentLength, boolean done) {
    }

    public void onUIFinish(long bytesRead, long contentLength, boolean done) {
    }
}
