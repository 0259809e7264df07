/*
 * Both fields are public, final and set only by the constructor.
 */
package unnamed;

import android.os.Process;

/**
 * Runs the wrapped runnable at the given thread priority.
 */
public class PriorityRunnable implements Runnable {
    public final Runnable runnable;
    public final int priority;

    public PriorityRunnable(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
    }

    @Override
    public void run() {
        // setThreadPriority changes the running thread and is not reset afterwards, so a pooled
        // thread keeps this priority for later tasks.
        Process.setThreadPriority(priority);
        runnable.run();
    }
}
