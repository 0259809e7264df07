/*
 * Several names cover the same kind of event, such as failure, show, close and video end, and each
 * is a separate callback: overriding one does not make another fire. The only default that does
 * anything is onPlayEnd. It forwards to onVideoComplete, so an implementation that overrides
 * onVideoComplete also hears play-end unless it overrides onPlayEnd too.
 */
package unnamed;

/**
 * 广告回调：一个广告请求从加载到展示、关闭的各个事件。每个回调都有空的默认实现，调用方只覆盖关心的事件。
 */
public interface AdListener {
    default void onAdLoaded() {
    }

    default void onAdFailed(String message) {
    }

    default void onAdError(AdError2 error) {
    }

    default void onError(AdError2 error) {
    }

    default void onFailure(AdError2 error) {
    }

    default void onFailed() {
    }

    default void onFailed(AdError2 error) {
    }

    default void onAdTimeout() {
    }

    default void onRequestPreload() {
    }

    default void onAdStart() {
    }

    default void onAdShow() {
    }

    default void onAdShown() {
    }

    default void onAdShowed() {
    }

    default void onShowed() {
    }

    default void onShow() {
    }

    default void onShowFailed() {
    }

    default void onAdShowFailed() {
    }

    default void onAdShowFailed(AdError2 error) {
    }

    default void onAdClicked() {
    }

    default void onAdCountdownEnd() {
    }

    default void onAdCloseStart() {
    }

    default void onAdClosed() {
    }

    default void onAdDismissed() {
    }

    default void onDismissed() {
    }

    default void onClose() {
    }

    default void onSkippedVideo() {
    }

    default void onVideoComplete() {
    }

    /** 视频开始播放。 */
    default void onPlayStart() {
    }

    /** 视频播完，与 onVideoComplete 相同。 */
    default void onPlayEnd() {
        // Only onVideoComplete is called. onVideoCompleted, onVideoFinish and onVideoFinished are
        // not reached from here.
        onVideoComplete();
    }

    default void onVideoCompleted() {
    }

    default void onVideoFinish() {
    }

    default void onVideoFinished() {
    }

    default void onReward() {
    }

    default void onRewardEarned() {
    }

    default void onRewardFinish() {
    }

    default void onRewardFailed(AdError2 error) {
    }

    default void onReset() {
    }
}
