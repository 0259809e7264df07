/*
 * A Volley cache that stores nothing: get always returns null, so every lookup misses, and writes,
 * invalidation, clearing and removal do nothing.
 */
package unnamed;

import com.android.volley.Cache;

/**
 * 不缓存的实现
 */
public class NoOpVolleyCache implements Cache {

    @Override
    public Cache.Entry get(String key) {
        return null;
    }

    @Override
    public void put(String key, Cache.Entry entry) {
    }

    @Override
    public void invalidate(String key, boolean fullExpire) {
    }

    @Override
    public void clear() {
    }

    @Override
    public void initialize() {
    }

    @Override
    public void remove(String key) {
    }
}
