package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Both remove and put may return null, and put also accepts a null resource.
 */
public interface MemoryCache {
    @Nullable
    LoadResult<?> remove(@NonNull CacheKeyComponent key);

    @Nullable
    LoadResult<?> put(@NonNull CacheKeyComponent key, @Nullable LoadResult<?> resource);

    void setResourceRemovedListener(@NonNull ResourceRemovedListener listener);

    long getCurrentSize();

    long getMaxSize();

    void setSizeMultiplier(float multiplier);

    void trimMemory(int level);

    void clearMemory();

    /**
     * Called for each resource the cache removes.
     */
    interface ResourceRemovedListener {
        void onResourceRemoved(@NonNull LoadResult<?> removed);
    }
}
