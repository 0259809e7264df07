/*
 * Receives a cache scan as a map from each ad type to its highest-priced entry.
 */
package unnamed;

import java.util.HashMap;

/**
 * 扫描缓存池的结果：每种广告类型最高价的缓存广告。
 */
public interface CacheCallback {
    void onResults(HashMap<Integer, CacheEntry> entries);
}
