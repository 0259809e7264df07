/*
 * Shares one static thread pool for background work. The pool runs plain Runnables and serves as
 * the executor for AsyncTasks.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 公用异步任务执行类
 */
public class TaskExecutors {
  public static ExecutorService executor;

  static {
    int cpuCount = Runtime.getRuntime().availableProcessors();
    // Core size is the CPU count and the maximum is 2n+1, e.g. 4 and 9 on four cores.
    // SynchronousQueue holds nothing, so a task arriving while all threads are busy is rejected.
    executor = new ThreadPoolExecutor(cpuCount, 2 * cpuCount + 1, 20, TimeUnit.SECONDS,
        new SynchronousQueue<Runnable>());
  }

  public static void executeSafely(Runnable task) {
    try {
      executor.execute(task);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static <Params, Progress, Result> void executeTask(AsyncTask<Params, Progress, Result> task, Params... params) {
    task.executeOnExecutor(executor, params);
  }

}
