/*
 * Progress arrives as an int percentage; completion carries no data, and an error carries only
 * text.
 */
package unnamed;

/**
 * 分段下载的进度（百分比）、完成与失败
 */
public interface DownloadCallback2 {
    void onProgress(int percent);

    void onCompleted();

    void onError(String message);
}
