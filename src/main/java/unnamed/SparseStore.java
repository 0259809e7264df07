/*
 * Keeps keys and values in parallel arrays sorted by key and finds a key by binary search. put and
 * remove build new arrays and never write to the old ones, though a change of value alone reuses
 * the keys array. The constructor takes both arrays as given, so callers must pass ascending,
 * duplicate-free keys and a values array of the same length.
 */
package unnamed;

import java.util.Arrays;

/**
 * Immutable storage of int keys and their values, with the keys kept sorted. Changes return a new
 * store, or this store when nothing changes.
 */
public final class SparseStore<V> {
    public static final SparseStore<Object> EMPTY = new SparseStore<>(new int[0], new Object[0]);

    public final int[] keys;
    public final Object[] values;

    public SparseStore(int[] keys, Object[] values) {
        this.keys = keys;
        this.values = values;
    }

    public SparseStore<V> put(int key, V value) {
        int index = Arrays.binarySearch(keys, key);
        if (index >= 0) {
            // Compared by identity, not equals: the same object keeps this store, while an equal
            // but distinct object makes a copy.
            if (values[index] == value) {
                return this;
            }
            Object[] newValues = values.clone();
            newValues[index] = value;
            return new SparseStore<>(keys, newValues);
        }
        // On a miss, binarySearch returns -(insertion point) - 1. With keys [2, 5] and key 3 it
        // returns -2, so insert is 1 and the new keys are [2, 3, 5].
        int insert = -index - 1;
        int[] newKeys = new int[keys.length + 1];
        Object[] newValues = new Object[values.length + 1];
        System.arraycopy(keys, 0, newKeys, 0, insert);
        System.arraycopy(values, 0, newValues, 0, insert);
        newKeys[insert] = key;
        newValues[insert] = value;
        System.arraycopy(keys, insert, newKeys, insert + 1, keys.length - insert);
        System.arraycopy(values, insert, newValues, insert + 1, values.length - insert);
        return new SparseStore<>(newKeys, newValues);
    }

    public SparseStore<V> remove(int key) {
        int index = Arrays.binarySearch(keys, key);
        if (index < 0) {
            return this;
        }
        int[] newKeys = new int[keys.length - 1];
        Object[] newValues = new Object[values.length - 1];
        System.arraycopy(keys, 0, newKeys, 0, index);
        System.arraycopy(values, 0, newValues, 0, index);
        System.arraycopy(keys, index + 1, newKeys, index, keys.length - index - 1);
        System.arraycopy(values, index + 1, newValues, index, values.length - index - 1);
        return new SparseStore<>(newKeys, newValues);
    }

    @SuppressWarnings("unchecked")
    public V get(int key) {
        // Returns null both for a missing key and for a key stored with a null value.
        int index = Arrays.binarySearch(keys, key);
        return index >= 0 ? (V) values[index] : null;
    }
}
