package unnamed;

/**
 * An immutable map-like data structure with {@code int} keys and {@code V} values. Methods that
 * change the mapping return a new instance, or this instance when nothing changed.
 *
 * @param <V> The type of the values stored.
 */
public final class SparseValues<V> {

  public static final SparseValues<Object> EMPTY = new SparseValues<>(SparseStore.EMPTY);

  public final SparseStore<V> store;

  public SparseValues(SparseStore<V> store) {
    this.store = store;
  }

  /** Returns an empty {@link SparseValues}. */
  @SuppressWarnings({"unchecked"})
  public static <V> SparseValues<V> empty() {
    return (SparseValues<V>) EMPTY;
  }

  /**
   * Return a {@link SparseValues} with the specified key-value mapping.
   *
   * @param key The key.
   * @param value The value.
   * @return The resulting map.
   */
  public SparseValues<V> put(int key, V value) {
    SparseStore<V> newStore = store.put(key, value);
    return withStore(newStore);
  }

  /**
   * Return a {@link SparseValues} without the specified key.
   *
   * @param key The key.
   * @return The resulting map.
   */
  public SparseValues<V> remove(int key) {
    SparseStore<V> newStore = store.remove(key);
    return withStore(newStore);
  }

  /**
   * Returns the value to which the specified key is mapped.
   *
   * @param key The key.
   * @return The value to which the specified key is mapped.
   */
  public V get(int key) {
    return store.get(key);
  }

  public final SparseValues<V> withStore(SparseStore<V> newStore) {
    return newStore == store ? this : new SparseValues<>(newStore);
  }
}
