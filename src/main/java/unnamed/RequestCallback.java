/*
 * Single-method callback that hands back one AttributionBean result.
 */
package unnamed;

/**
 * 归因请求的结果。
 */
public interface RequestCallback {
    void onResult(AttributionBean bean);
}
