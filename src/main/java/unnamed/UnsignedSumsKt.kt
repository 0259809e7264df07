/*
 * Sums unsigned sequences. UByte and UShort elements are widened into a UInt total, and an empty
 * sequence returns zero.
 */
package unnamed

import kotlin.SinceKotlin

/**
 * Returns the sum of all elements in the sequence.
 */
@SinceKotlin("1.5")
public fun Sequence<UByte>.sumOfUByte(): UInt {
    var sum: UInt = 0u
    for (element in this) {
        // Each element is widened to UInt before adding. The total wraps modulo 2^32, so 2^32
        // bytes of 255 do not fit.
        sum += element
    }
    return sum
}

@SinceKotlin("1.5")
public fun Sequence<UShort>.sumOfUShort(): UInt {
    var sum: UInt = 0u
    for (element in this) {
        sum += element
    }
    return sum
}

@SinceKotlin("1.5")
public fun Sequence<UInt>.sumOfUInt(): UInt {
    var sum: UInt = 0u
    for (element in this) {
        sum += element
    }
    return sum
}

@SinceKotlin("1.5")
public fun Sequence<ULong>.sumOfULong(): ULong {
    var sum: ULong = 0u
    for (element in this) {
        // The ULong total wraps modulo 2^64 on overflow.
        sum += element
    }
    return sum
}
