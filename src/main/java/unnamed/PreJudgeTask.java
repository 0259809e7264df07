/*
 * Main-thread step that calls applyAttribution with the pre-judge bean and the hook's verdict,
 * which ends the pre-judge run and answers the waiting callbacks.
 */
package unnamed;

// 主线程任务：应用预判归因结果
public class PreJudgeTask implements Runnable {
    private final PreJudgeCallback callback;
    private final boolean result;

    PreJudgeTask(PreJudgeCallback callback, boolean result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.manager.applyAttribution(callback.request, result);
    }
}
