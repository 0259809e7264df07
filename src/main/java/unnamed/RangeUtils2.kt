package unnamed

object RangeUtils2 {
    /** value, or min when value is below it. */
    @JvmStatic
    fun clampMin(value: Float, min: Float): Float = if (value < min) min else value

    /** value, or max when value is above it. */
    @JvmStatic
    fun clampMax(value: Float, max: Float): Float = if (value > max) max else value
}
