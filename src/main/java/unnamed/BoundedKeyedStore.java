/*
 * Caches one JsonScanner result per object, up to a fixed capacity. On a miss, obtain walks the
 * key's classes up to, but not including, Object. It skips the classes the scanner accepts and
 * calls find on the rest, then stores and returns the first non-null result. The whole method is
 * synchronized, so the map and the order list always change together.
 */
package unnamed;

import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 只保留最近 capacity 个对象的扫描结果（按对象身份）。扫描沿类层次从子类向父类，
 * 找到第一个值就停；找不到或扫描出错时为 null，且不缓存。
 */
public class BoundedKeyedStore<T> implements KeyedStore<T> {
    private final int capacity;
    /**
     * Keyed by identity, so two equal but distinct objects are scanned and stored separately.
     */
    private final Map<Object, T> values = new IdentityHashMap<>();
    private final LinkedList<Object> order = new LinkedList<>();

    public BoundedKeyedStore(int capacity) {
        // A capacity of 0 or less becomes 1.
        this.capacity = Math.max(1, capacity);
    }

    @Override
    public synchronized T obtain(Object key, JsonScanner<T> scanner) {
        if (key == null) {
            return null;
        }
        T cached = values.get(key);
        // A hit does not move the key in order, so eviction follows when a key was first stored,
        // not when it was last used.
        if (cached != null) {
            return cached;
        }
        for (Class<?> clazz = key.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            if (scanner.accept(clazz)) {
                continue;
            }
            T found;
            try {
                found = scanner.find(key, clazz);
            } catch (Exception e) {
                // One failing class ends the walk, so superclasses after it are not tried.
                return null;
            }
            if (found != null) {
                values.put(key, found);
                order.addLast(key);
                // Drops the oldest stored keys first: with capacity 2 holding A and B, storing C
                // removes A.
                while (order.size() > capacity) {
                    values.remove(order.removeFirst());
                }
                return found;
            }
        }
        return null;
    }
}
