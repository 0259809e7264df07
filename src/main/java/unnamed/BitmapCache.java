/*
 * Contract for a string-keyed Bitmap cache that supports lookup, store, eviction, clearing and key
 * listing.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Collection;

/**
 * {@link Bitmap}缓存接口
 */
public interface BitmapCache {
    Bitmap get(String key);

    boolean put(String key, Bitmap value);

    Bitmap remove(String key);

    void clear();

    Collection<String> keys();
}
