/*
 * Receives integer progress updates and a finish call, and declares three status codes.
 */
package unnamed;

public interface ProgressListener {

    int STATUS_NONE = 0;
    int STATUS_ACTIVE = 1;
    int STATUS_DONE = 2;

    void onProgress(int progress);
    void onFinished();

}
