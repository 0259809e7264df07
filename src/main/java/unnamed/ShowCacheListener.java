/*
 * Implementers handle a single error callback: the inherited onFail is forwarded to onError with
 * the same code and message.
 */
package unnamed;

/**
 * AdWorker 接收广告位配置的回调：失败以 onError 收到。
 */
public interface ShowCacheListener extends PositionConfigListener {
    void onError(int errorCode, String errorMessage);

    @Override
    default void onFail(int errorCode, String errorMessage) {
        onError(errorCode, errorMessage);
    }
}
