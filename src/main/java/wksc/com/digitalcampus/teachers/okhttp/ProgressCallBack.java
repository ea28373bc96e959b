/*
 * Abstract hook that receives download progress as two byte counts, a whole percent and a speed
 * value.
 */
package wksc.com.digitalcampus.teachers.okhttp;

public abstract class ProgressCallBack{
    public abstract void downloadProgress(long totalSize, long totalBytes, int percent,long downloadSpeed);
}
