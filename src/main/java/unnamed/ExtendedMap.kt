/*
 * Joins the standard Map with MapView, and requires implementers to supply toMap.
 */
package unnamed

interface ExtendedMap<K, out V> : Map<K, V>, MapView<K, V> {

    override fun toMap(): Map<K, V>
}
