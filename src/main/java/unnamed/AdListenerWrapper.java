/*
 * Each callback becomes a lambda passed to dispatch, which posts it to the main looper. When the
 * message runs, it checks the cut flag, then calls the page's listener, then each listener in the
 * list in order. The flag is read when the message runs, not when it is posted. So setWorker(null)
 * also drops events already queued but not yet delivered, and a later setWorker with a non-null
 * worker turns forwarding back on.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.function.Consumer;

/**
 * AdWorker 的回调包装：把每个事件转给页面的回调和 AdWorker 上登记的其他回调，
 * 总在主线程的下一轮消息里执行，所以调用方在加载过程中收到的回调不会打断当前的执行。
 * setWorker(null) 断开回调：此后的事件不再转发。
 */
public class AdListenerWrapper implements IAdWorkerListener {
    /**
     * All instances share one Handler on the main looper, so events from any thread or wrapper are
     * delivered in posting order.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public final AdListener listener;
    /**
     * Held by reference, not copied, and read only when a queued event runs, so the list's
     * contents at that moment decide who is called.
     */
    public final List<AdListener> listeners;
    public AdWorker worker;
    /**
     * Starts false, so a new wrapper forwards events even before setWorker is first called.
     */
    private boolean cut;

    public AdListenerWrapper(AdListener listener, List<AdListener> listeners) {
        this.listener = listener;
        this.listeners = listeners;
    }

    public void setWorker(AdWorker worker) {
        this.worker = worker;
        this.cut = worker == null;
    }

    private void dispatch(Consumer<AdListener> event) {
        // Arguments such as the message or error are captured by reference when the event is
        // posted. If the error object changes before the message runs, listeners see the changed
        // object.
        MAIN.post(() -> {
            if (cut) {
                return;
            }
            // The page's listener always hears an event before the others. A null listener or a
            // null list is skipped.
            if (listener != null) {
                event.accept(listener);
            }
            if (listeners != null) {
                for (AdListener other : listeners) {
                    event.accept(other);
                }
            }
        });
    }

    @Override
    public void onAdLoaded() {
        // Every override forwards under its own name, so an event never changes kind on the way;
        // for example, onAdShown arrives as onAdShown, not onAdShow.
        dispatch(l -> l.onAdLoaded());
    }

    @Override
    public void onAdFailed(String message) {
        dispatch(l -> l.onAdFailed(message));
    }

    @Override
    public void onAdError(AdError2 error) {
        dispatch(l -> l.onAdError(error));
    }

    @Override
    public void onError(AdError2 error) {
        dispatch(l -> l.onError(error));
    }

    @Override
    public void onFailure(AdError2 error) {
        dispatch(l -> l.onFailure(error));
    }

    @Override
    public void onFailed() {
        dispatch(l -> l.onFailed());
    }

    @Override
    public void onFailed(AdError2 error) {
        dispatch(l -> l.onFailed(error));
    }

    @Override
    public void onAdTimeout() {
        dispatch(l -> l.onAdTimeout());
    }

    @Override
    public void onRequestPreload() {
        dispatch(l -> l.onRequestPreload());
    }

    @Override
    public void onAdStart() {
        dispatch(l -> l.onAdStart());
    }

    @Override
    public void onAdShow() {
        dispatch(l -> l.onAdShow());
    }

    @Override
    public void onAdShown() {
        dispatch(l -> l.onAdShown());
    }

    @Override
    public void onAdShowed() {
        dispatch(l -> l.onAdShowed());
    }

    @Override
    public void onShowed() {
        dispatch(l -> l.onShowed());
    }

    @Override
    public void onShow() {
        dispatch(l -> l.onShow());
    }

    @Override
    public void onShowFailed() {
        dispatch(l -> l.onShowFailed());
    }

    @Override
    public void onAdShowFailed() {
        dispatch(l -> l.onAdShowFailed());
    }

    @Override
    public void onAdShowFailed(AdError2 error) {
        dispatch(l -> l.onAdShowFailed(error));
    }

    @Override
    public void onAdClicked() {
        dispatch(l -> l.onAdClicked());
    }

    @Override
    public void onAdCountdownEnd() {
        dispatch(l -> l.onAdCountdownEnd());
    }

    @Override
    public void onAdCloseStart() {
        dispatch(l -> l.onAdCloseStart());
    }

    @Override
    public void onAdClosed() {
        dispatch(l -> l.onAdClosed());
    }

    @Override
    public void onAdDismissed() {
        dispatch(l -> l.onAdDismissed());
    }

    @Override
    public void onDismissed() {
        dispatch(l -> l.onDismissed());
    }

    @Override
    public void onClose() {
        dispatch(l -> l.onClose());
    }

    @Override
    public void onSkippedVideo() {
        dispatch(l -> l.onSkippedVideo());
    }

    @Override
    public void onVideoComplete() {
        dispatch(l -> l.onVideoComplete());
    }

    @Override
    public void onVideoCompleted() {
        dispatch(l -> l.onVideoCompleted());
    }

    @Override
    public void onVideoFinish() {
        dispatch(l -> l.onVideoFinish());
    }

    @Override
    public void onVideoFinished() {
        dispatch(l -> l.onVideoFinished());
    }

    @Override
    public void onReward() {
        dispatch(l -> l.onReward());
    }

    @Override
    public void onRewardEarned() {
        dispatch(l -> l.onRewardEarned());
    }

    @Override
    public void onRewardFinish() {
        dispatch(l -> l.onRewardFinish());
    }

    @Override
    public void onRewardFailed(AdError2 error) {
        dispatch(l -> l.onRewardFailed(error));
    }

    @Override
    public void onReset() {
        dispatch(l -> l.onReset());
    }
}
