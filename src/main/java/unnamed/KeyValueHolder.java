/*
 * Empty generic interface with type parameters K and V; declares no methods.
 */
package unnamed;

public interface KeyValueHolder<K, V> {
}
