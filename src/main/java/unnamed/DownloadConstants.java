/*
 * Groups a single file-downloader name constant under a nested interface.
 */
package unnamed;

public interface DownloadConstants {

    interface FileDownloaderConstants {
        String fileDownloader = "filedownloader";
    }
}
