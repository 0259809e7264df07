/*
 * Every callback has an empty default, so callers override only the outcomes they handle.
 */
package unnamed;

/**
 * SDK 展示一次广告的结果。
 */
public interface AdShowCallback {
    default void onShow() {
    }

    default void onClose() {
    }

    default void onFail(String message) {
    }
}
