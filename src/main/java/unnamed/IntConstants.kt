package unnamed

import kotlin.SinceKotlin

object IntConstants {
    /**
     * A compile-time constant for minimum int value.
     */
    const val MIN_VALUE: Int = -0x80000000

    /**
     * A compile-time constant for maximum int value.
     */
    const val MAX_VALUE: Int = 0x7fffffff

    /**
     * The number of bits used to represent an `Int` value in two's complement binary form.
     */
    @SinceKotlin("1.3")
    const val SIZE_BITS: Int = 32

    /**
     * The number of bytes used to represent an `Int` value in two's complement binary form.
     */
    @SinceKotlin("1.3")
    const val SIZE_BYTES: Int = 4
}
