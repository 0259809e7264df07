package unnamed;

/**
 * AdWorker 交给广告组和加载器的回调。
 */
public interface AdWorkerListener extends AdExtraInfo {
}
