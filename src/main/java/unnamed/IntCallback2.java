/*
 * Single-method callback that hands one int result back to its caller.
 */
package unnamed;

/**
 * 回调接口定义
 */
public interface IntCallback2 {
    void onResult(int value);
}
