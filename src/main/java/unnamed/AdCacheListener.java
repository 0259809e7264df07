package unnamed;

/**
 * 页面监听缓存池里可用的广告，与 {@link CacheCallback} 相同。
 */
public interface AdCacheListener extends CacheCallback {
}
