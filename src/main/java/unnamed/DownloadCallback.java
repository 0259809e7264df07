/*
 * Generic over the payload type T; a failure carries only a text message.
 */
package unnamed;

/**
 * 一次请求的结果回调：成功时给出数据，失败时给出原因。
 */
public interface DownloadCallback<T> {
    void onSuccess(T data);

    void onFail(String message);
}
