/*
 * Tracks a logical size apart from the fixed capacity. Subclasses supply the array length through
 * lengthOf, and copyArrayToTarget copies by that size.
 */
package unnamed

/**
 * Base of a primitive-array builder: a fixed capacity and a current size that subclasses grow as
 * they add values.
 */
abstract class GrowableArray<T : Any>(@JvmField val capacity: Int) {
    private var size = 0

    fun currentSize(): Int = size

    fun resize(newSize: Int) {
        size = newSize
    }

    abstract fun T.lengthOf(): Int

    /**
     * Copies the first currentSize() values into result (as far as it reaches) and returns it.
     */
    fun copyArrayToTarget(values: T, result: T): T {
        // The count is the smallest of size and both lengths: size 5, source length 8 and result
        // length 3 copies 3 values. T must be an array for System.arraycopy.
        System.arraycopy(values, 0, result, 0, minOf(size, values.lengthOf(), result.lengthOf()))
        return result
    }
}
