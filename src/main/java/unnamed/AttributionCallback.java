/*
 * A single-method interface, so it can be passed as a lambda.
 */
package unnamed;

/**
 * 归因结果回调：没有结果时为 null。
 */
public interface AttributionCallback {
    void onResult(AttributionBean bean);
}
