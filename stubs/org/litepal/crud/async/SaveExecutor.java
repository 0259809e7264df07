// Stand-in for LitePal 3.x: an async save, run once a callback listens.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.SaveCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SaveExecutor {
    static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private final Callable<Boolean> task;

    public SaveExecutor(Callable<Boolean> task) {
        this.task = task;
    }

    /**
     * The save runs only once listen is called, unlike LitePal, which starts it at once.
     */
    public void listen(SaveCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            boolean success;
            try {
                success = task.call();
            } catch (Exception e) {
                success = false;
            }
            boolean result = success;
            if (callback != null) main.post(() -> callback.onFinish(result));
        });
    }
}
