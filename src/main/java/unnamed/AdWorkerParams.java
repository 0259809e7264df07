package unnamed;

/**
 * 页面给 AdWorker 的请求参数，与 {@link AdConfig2} 相同。
 */
public class AdWorkerParams extends AdConfig2 {
}
