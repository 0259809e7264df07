/*
 * Holds one process-wide queue guarded by the instance lock. submit queues tasks until start sets
 * started, start drains the queue in submission order, and later submits go straight to
 * ThreadUtil.runOnMainThread.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 初始化完成前提交的任务先排着，start 之后依次在主线程执行；之后提交的直接执行。
 */
public class PendingTaskRunner {
    private static final PendingTaskRunner INSTANCE = new PendingTaskRunner();
    private final List<Runnable> pending = new ArrayList<>();
    private boolean started;

    public static PendingTaskRunner getInstance() {
        return INSTANCE;
    }

    public void submit(Runnable task) {
        synchronized (this) {
            if (!started) {
                pending.add(task);
                return;
            }
        }
        ThreadUtil.runOnMainThread(task);
    }

    public void start() {
        List<Runnable> tasks;
        synchronized (this) {
            started = true;
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable task : tasks) {
            ThreadUtil.runOnMainThread(task);
        }
    }
}
