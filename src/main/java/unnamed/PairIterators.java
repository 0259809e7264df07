/*
 * Final class holding only KeyValueIterator, which keeps Iterator's hasNext, next and remove for
 * the values.
 */
package unnamed;

import java.util.Iterator;

/**
 * Iterators over key-value pairs.
 */
public final class PairIterators {

    /**
     * Iterates over the values; getKey gives the key of the pair that next() returns next.
     */
    public interface KeyValueIterator<K, V> extends Iterator<V> {
        K getKey();
    }
}
