/*
 * Receives the hook's verdict for a pre-judge answer, stores it on the bean and schedules
 * PreJudgeTask on the main thread to apply it.
 */
package unnamed;

// 预判归因结果处理回调
public class PreJudgeCallback implements AttributionListeners.Callback {
    final AttributionManager manager;
    final AttributionBean request;

    PreJudgeCallback(AttributionManager manager, AttributionBean config) {
        this.manager = manager;
        this.request = config;
    }

    @Override
    public void onResult(boolean result) {
        request.logicNature = result;
        ThreadUtil.runOnMain(new PreJudgeTask(this, result));
    }
}
