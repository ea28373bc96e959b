/*
 * Declares one callback taking bytes written, total length and a done flag.
 */
package wksc.com.digitalcampus.teachers.retrofit;

public interface ProgressRequestListener {
    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
