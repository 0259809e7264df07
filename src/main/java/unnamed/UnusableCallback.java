/*
 * Receives one boolean verdict on whether the app is unusable.
 */
package unnamed;

/**
 * 应用是否被判定为不可用（如被风控停用）。
 */
public interface UnusableCallback {
    void onResult(boolean unusable);
}
