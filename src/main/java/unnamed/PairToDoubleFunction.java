/*
 * Returns a primitive double, so callers avoid boxing each result.
 */
package unnamed;

/**
 * A function of a key and a value that gives a double.
 */
public interface PairToDoubleFunction<K, V> {
    double applyAsDouble(K key, V value);
}
