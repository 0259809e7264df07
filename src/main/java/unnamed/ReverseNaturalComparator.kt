/*
 * Orders comparables from largest to smallest by swapping the arguments, and reversing it returns
 * the library's natural-order comparator.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.comparisons.NaturalOrderComparator

object ReverseNaturalComparator: Comparator<Comparable<Any>> {
    @Suppress("UNCHECKED_CAST")
    override fun reversed(): Comparator<Comparable<Any>> {
        return NaturalOrderComparator as Comparator<Comparable<Any>>
    }

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return b.compareTo(a)
    }
}
