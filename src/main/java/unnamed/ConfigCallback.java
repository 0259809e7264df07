package unnamed;

/**
 * 配置请求的结果回调，与 {@link DownloadCallback} 相同。
 */
public interface ConfigCallback<T> extends DownloadCallback<T> {
}
