/*
 * Presents the values of a Kotlin MapBuilder as a live mutable collection. Size, lookups,
 * iteration and removals all go straight to the backing map, so changes show through in both
 * directions. Adding is refused because a value cannot enter a map without a key. The file-level
 * suppression gives access to MapBuilder's internal members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.collections.builders.MapBuilder

internal class MapBuilderValuesCollection<V : Any>(val backing: MapBuilder<*, V>) : AbstractMutableCollection<V>() {
    override val size: Int
        get() = backing.size

    override fun add(element: V): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        backing.clear()
    }

    /**
     * Delegates to the map's removeValue, which removes an entry holding this value.
     */
    override fun remove(element: V) = backing.removeValue(element)

    /**
     * The mutability check runs first, so a finished read-only builder throws even when no element
     * would be removed. The inherited bulk removal then works through the iterator.
     */
    override fun retainAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun removeAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun contains(element: V) = backing.containsValue(element)

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<V> = backing.valuesIterator()
}
