/*
 * Cache contract for Glide resources by Key: put and remove entries, read current and maximum
 * size, scale the limit by a multiplier, trim by memory level or clear, and hear removals through
 * a registered listener.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface MemoryCache {
    @Nullable
    Resource<?> remove(@NonNull Key key);

    @Nullable
    Resource<?> put(@NonNull Key key, @Nullable Resource<?> resource);

    void setResourceRemovedListener(@NonNull ResourceRemovedListener listener);

    long getCurrentSize();

    long getMaxSize();

    void setSizeMultiplier(float multiplier);

    void trimMemory(int level);

    void clearMemory();

    interface ResourceRemovedListener {
        void onResourceRemoved(@NonNull Resource<?> removed);
    }
}
