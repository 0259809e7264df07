/*
 * Receives the AttributionListeners verdict for a first-attribution answer, stores it as the
 * bean's logicNature and schedules FirstAttributionTask on the main thread, which passes both on
 * to onLocalAttribution.
 */
package unnamed;

// 首次归因结果处理回调
public class FirstAttributionCallback implements AttributionListeners.Callback {
    /**
     * Kept so the task can reach the manager through the listener.
     */
    final FirstAttributionListener listener;
    final AttributionBean bean;

    FirstAttributionCallback(FirstAttributionListener listener, AttributionBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onResult(boolean result) {
        bean.logicNature = result;
        ThreadUtil.runOnMain(new FirstAttributionTask(this, result));
    }
}
