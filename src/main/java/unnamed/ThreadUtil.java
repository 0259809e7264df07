/*
 * Schedules work on the main thread through one Handler, or in the background through
 * TaskExecutors.executeSafely. Most entry points are aliases of runOnMainThread with queue false.
 * So despite names like postToMain, they run the task inline when the caller is already on the
 * main thread. Only post and postDelayed always queue.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread or in the background pool of {@link TaskExecutors}. Where a call
 * takes a flag "queue", false runs the work at once when the caller is already on the target
 * thread and true always queues it.
 */
public final class ThreadUtil {
    /**
     * Bound to the main looper explicitly, so the class may first load on any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtil() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnMainThread(Runnable task, boolean queue) {
        if (!queue && isMainThread()) task.run();
        else MAIN.post(task);
    }

    public static void runOnMainThread(Runnable task) {
        runOnMainThread(task, false);
    }

    public static void runOnMain(Runnable task) {
        runOnMainThread(task, false);
    }

    public static void runInUiThread(Runnable task) {
        runOnMainThread(task, false);
    }

    public static void postToMain(Runnable task) {
        runOnMainThread(task, false);
    }

    public static void postToMain(Runnable task, boolean queue) {
        runOnMainThread(task, queue);
    }

    public static void postOrRun(Runnable task, boolean queue) {
        runOnMainThread(task, queue);
    }

    /** Always queues task on the main thread. */
    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void removeCallbacks(Runnable task) {
        // Drops only pending posts of this task made through MAIN; a task already running or run
        // inline is unaffected.
        MAIN.removeCallbacks(task);
    }

    public static void execute(Runnable task) {
        TaskExecutors.executeSafely(task);
    }

    public static void runOnBackground(Runnable task) {
        TaskExecutors.executeSafely(task);
    }

    public static void runInBackground(Runnable task, boolean queue) {
        // With queue false, a caller off the main thread runs the task itself, on its own thread
        // rather than in the pool.
        if (!queue && !isMainThread()) task.run();
        else TaskExecutors.executeSafely(task);
    }
}
