/*
 * The out variance lets a MapView<K, Int> stand where a MapView<K, Number> is expected.
 */
package unnamed

/**
 * A read-only view that can be copied into a plain Map.
 */
interface MapView<K, out V> {
    fun toMap(): Map<K, V>
}
