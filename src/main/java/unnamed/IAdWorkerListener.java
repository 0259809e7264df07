package unnamed;

/**
 * AdWorker 对外提供的回调。
 */
public interface IAdWorkerListener extends AdWorkerListener {
}
