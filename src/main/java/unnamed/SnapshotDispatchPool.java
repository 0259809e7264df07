/*
 * Spreads download snapshots over poolCount single-thread executors chosen by id.
 * listener.onMessage runs on those threads, never on the caller's thread.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hands snapshots to the listener on a fixed number of single-thread executors. All snapshots of
 * one download go through the same executor, so they reach the listener in order.
 */
public class SnapshotDispatchPool {
    public final List<ExecutorService> executors;
    public final DownloadMessageDispatcher.DownloadMessageListener listener;

    public SnapshotDispatchPool(int poolCount, DownloadMessageDispatcher.DownloadMessageListener listener) {
        this.listener = listener;
        this.executors = new ArrayList<>(poolCount);
        for (int i = 0; i < poolCount; i++) {
            executors.add(Executors.newSingleThreadExecutor());
        }
    }

    public void post(final MessageSnapshot snapshot) {
        // Math.abs keeps a negative remainder in range: id -7 with 3 executors gives -1, which
        // selects executor 1. poolCount must be at least 1, because a size of 0 makes the modulo
        // throw ArithmeticException.
        ExecutorService executor = executors.get(Math.abs(snapshot.getId() % executors.size()));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onMessage(snapshot);
            }
        });
    }
}
