// Stand-in for LitePal 3.x: an async query, run once a callback listens.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.FindMultiCallback;

import java.util.List;
import java.util.concurrent.Callable;

public class FindMultiExecutor<T> {
    private final Callable<List<T>> task;

    public FindMultiExecutor(Callable<List<T>> task) {
        this.task = task;
    }

    /**
     * The query runs only once listen is called, unlike LitePal, which starts it at once.
     */
    public void listen(FindMultiCallback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        SaveExecutor.WORKER.execute(() -> {
            try {
                List<T> result = task.call();
                if (callback != null) main.post(() -> callback.onFinish(result));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
