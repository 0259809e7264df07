/*
 * The judgement may finish later: process receives the bean and answers through the Callback.
 */
package unnamed;

/**
 * 接入方对归因结果的判定：收到归因结果后告诉 SDK 是否自然量。
 */
public interface AttributionListeners {
    void process(AttributionBean bean, Callback callback);

    interface Callback {
        void onResult(boolean natureUser);
    }
}
