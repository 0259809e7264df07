/*
 * Reports whether an ad source finished initialising, with a message alongside the flag.
 */
package unnamed;

/**
 * 广告源初始化的结果。
 */
public interface AdLoadCallback2 {
    void onResult(boolean success, String message);
}
