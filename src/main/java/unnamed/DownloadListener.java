/*
 * Reports one boolean: true when the file downloaded, false when not.
 */
package unnamed;

/**
 * 文件下载结果。
 */
public interface DownloadListener {
    void downloadSuccess(boolean isSuccess);
}
