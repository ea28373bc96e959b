package wksc.com.digitalcampus.teachers.update;

/**
 * 自定义下载接口
 */
public interface DownloadListener {
    /**
     * 下载进度回调
     *
     * @param progress 进度
     */
    void onProgress(int progress);

    /**
     * 下载成功
     */
    void onSuccess();

    /**
     * 下载失败
     */
    void onFailed();

    /**
     * 下载暂停
     */
    void onPaused();

    /**
     * 下载取消
     */
    void onCanceled();
}
