/*
 * Declares an inline infix compareTo extension on Comparable that simply forwards to the member
 * compareTo.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.SinceKotlin
import kotlin.internal.InlineOnly

@SinceKotlin("1.6")
@InlineOnly
inline infix fun <T> Comparable<T>.compareTo(other: T): Int
    = this.compareTo(other)
