/*
 * Declares one callback taking bytes read, total length and a done flag.
 */
package wksc.com.digitalcampus.teachers.retrofit;

public interface ProgressResponseListener {
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
