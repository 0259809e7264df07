/*
 * onEvent does nothing by default, so implementers override it only when needed.
 */
package unnamed;

/**
 * 带自定义事件的广告回调。
 */
public interface AdEventListener<T> extends AdListener {
    default void onEvent(T event) {
    }
}
