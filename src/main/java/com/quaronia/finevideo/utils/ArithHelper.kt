/*
 * Turns each number into a BigDecimal built from its toString, works the operation exactly, and
 * converts the result back. A Float or Double is therefore taken by its printed digits rather than
 * its binary value.
 */
package com.quaronia.finevideo.utils

import java.math.BigDecimal
import java.math.RoundingMode

/** Exact decimal arithmetic for scales and sizes, and numbers as short text. */
object ArithHelper {

    private const val DEFAULT_SCALE = 10

    enum class NumericFormatTypeEnum {
        /** Counts from ten thousand on in units of 万, e.g. 12345 gives `1.2万`. */
        CHINESE
    }

    /**
     * For example, 0.1f becomes exactly 0.1 rather than the float's longer binary value.
     */
    private fun decimal(value: Number): BigDecimal = BigDecimal(value.toString())

    /** [v1] times [v2]. */
    fun mul(v1: Number, v2: Number): Float = decimal(v1).multiply(decimal(v2)).toFloat()

    fun multiply(v1: Number, v2: Number): Float = mul(v1, v2)

    /** [v1] divided by [v2], rounded half up to [scale] decimals. */
    fun divide(v1: Number, v2: Number, scale: Int = DEFAULT_SCALE): Double =
        decimal(v1).divide(decimal(v2), scale, RoundingMode.HALF_UP).toDouble()

    /**
     * Goes through divide, so a zero v2 throws ArithmeticException; the ten-decimal Double is then
     * narrowed to a Float.
     */
    fun div(v1: Number, v2: Number, scale: Int = DEFAULT_SCALE): Float = divide(v1, v2, scale).toFloat()

    /** How many times [target] fits in [size], e.g. a view's width over a template's width. */
    fun ratio(size: Int, target: Int): Float = div(size, target)

    /** An alpha of 0..255 as two hex digits, e.g. 128 gives `80`. */
    fun alphaToHex(alpha: Int): String = String.format("%02X", alpha.coerceIn(0, 255))

    fun formatNumber(number: Int, type: NumericFormatTypeEnum): String = when (type) {
        // DOWN truncates rather than rounds, and stripTrailingZeros drops a zero decimal: 19999
        // gives 1.9万, 20000 gives 2万. Negative numbers are always below 10000 and stay plain.
        NumericFormatTypeEnum.CHINESE ->
            if (number < 10000) number.toString()
            else BigDecimal(number).divide(BigDecimal(10000), 1, RoundingMode.DOWN).stripTrailingZeros()
                .toPlainString() + "万"
    }
}
