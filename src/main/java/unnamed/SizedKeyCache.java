/*
 * Caches values under a model plus a width and height in a Glide LruCache, using pooled key
 * objects so a lookup need not allocate a new key. put hands its key to the cache, which returns
 * the key to the pool on eviction; get borrows a key only for the lookup and returns it at once.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.util.LruCache;

import java.util.Queue;

public class SizedKeyCache<A, B> {
    /**
     * Matches the limit the no-argument constructor passes.
     */
    public static final int DEFAULT_CACHE_SIZE = 250;
    public final LruCache<CacheKey<A>, B> cache;

    public SizedKeyCache() {
        this(250L);
    }

    public SizedKeyCache(long j) {
        this.cache = new LruCache<CacheKey<A>, B>(j) {
            @Override
            public void onItemEvicted(@NonNull CacheKey<A> key, @Nullable B value) {
                key.recycle();
            }
        };
    }

    public void put(A a, int i, int i2, B b) {
        // From here the cache owns this key, and the caller must not recycle it.
        CacheKey<A> obtain = CacheKey.obtain(a, i, i2);
        this.cache.put(obtain, b);
    }

    @Nullable
    public B get(A a, int i, int i2) {
        CacheKey<A> obtain = CacheKey.obtain(a, i, i2);
        B b = this.cache.get(obtain);
        // Recycling right after the lookup works because the cache matches keys by equals and
        // hashCode, not by identity.
        obtain.recycle();
        return b;
    }

    public void clear() {
        // Glide's LruCache trims to zero here, firing onItemEvicted so every stored key goes back
        // to the pool.
        this.cache.clearMemory();
    }

    @VisibleForTesting
    public static final class CacheKey<A> {
        public static final Queue<CacheKey<?>> KEY_POOL = BitmapHashUtil.createQueue(0);
        public int height;
        public A model;
        public int width;

        public static <A> CacheKey<A> obtain(A a, int i, int i2) {
            CacheKey<A> poll;
            Queue<CacheKey<?>> queue = KEY_POOL;
            synchronized (queue) {
                poll = (CacheKey<A>) queue.poll();
            }
            if (poll == null) {
                poll = new CacheKey<>();
            }
            poll.init(a, i, i2);
            return poll;
        }

        public final void init(A a, int i, int i2) {
            this.model = a;
            this.width = i;
            this.height = i2;
        }

        public void recycle() {
            Queue<CacheKey<?>> queue = KEY_POOL;
            synchronized (queue) {
                queue.offer(this);
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof CacheKey) {
                CacheKey cacheKey = (CacheKey) obj;
                return this.width == cacheKey.width && this.height == cacheKey.height && this.model.equals(cacheKey.model);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Example: height 2, width 3 and a model hash of 5 give (2*31+3)*31+5 = 2020; equals
            // compares the same three fields.
            return (((this.height * 31) + this.width) * 31) + this.model.hashCode();
        }
    }
}
