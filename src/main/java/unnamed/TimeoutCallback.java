/*
 * Wraps a ResultCallback5 so it fires exactly once. It fires with the first real result, or with
 * the timeout value if the main-thread timer fires first.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * 等待结果最多 timeoutSeconds 秒：到时没有结果就以默认值回调。回调之后执行结束监听。
 */
public class TimeoutCallback<T> implements ResultCallback5<T> {
    private final ResultCallback5<T> callback;
    private final T timeoutValue;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout;
    private Runnable finishListener;
    private boolean done;

    public TimeoutCallback(ResultCallback5<T> callback, int timeoutSeconds, T timeoutValue) {
        this.callback = callback;
        this.timeoutValue = timeoutValue;
        this.timeout = () -> onResult(this.timeoutValue);
        // The timer starts at construction; the factor 1000L widens the product, so 5 gives 5000
        // ms without int overflow.
        handler.postDelayed(timeout, timeoutSeconds * 1000L);
    }

    public void setFinishListener(Runnable finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    public synchronized void onResult(T result) {
        if (done) {
            return;
        }
        // Set under the lock before delivery, so a late timer or a second result stops at the
        // check above. A finish listener set after delivery never runs.
        done = true;
        handler.removeCallbacks(timeout);
        callback.onResult(result);
        if (finishListener != null) {
            finishListener.run();
        }
    }
}
