/*
 * Main-thread step that hands the first-attribution bean and the hook's verdict to
 * onLocalAttribution, reaching the manager through the callback and its listener.
 */
package unnamed;

// 主线程任务：应用首次归因结果
public class FirstAttributionTask implements Runnable {
    private final FirstAttributionCallback callback;
    private final boolean result;

    FirstAttributionTask(FirstAttributionCallback callback, boolean result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.listener.manager.onLocalAttribution(callback.bean, result);
    }
}
