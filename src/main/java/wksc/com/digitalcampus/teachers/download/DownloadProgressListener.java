/*
 * Callback that receives a download's progress as a percentage, together with a success flag.
 */
package wksc.com.digitalcampus.teachers.download;

public interface DownloadProgressListener {

    void onDownloadSize(int percentage, boolean success);
}
