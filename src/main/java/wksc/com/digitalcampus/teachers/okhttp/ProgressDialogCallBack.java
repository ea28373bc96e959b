/*
 * Abstract hook that reports a byte count plus one flag for completion and one for an exception.
 */
package wksc.com.digitalcampus.teachers.okhttp;

public abstract class ProgressDialogCallBack {

    public abstract void downloadProgress(long currentSize,boolean isOver,boolean isException);
}
