/*
 * Has a single abstract method, so a lambda can implement it.
 */
package unnamed;

/**
 * 查询缓存广告的结果：没有可用广告时为 null。
 */
public interface AdCallback {
    void onResult(AdStatSnapshot snapshot);
}
