/*
 * Collects floats one at a time into a FloatArray, with GrowableArray tracking the size, and
 * copies the stored values out as a new array.
 */
package unnamed

class FloatList(size: Int) : GrowableArray<FloatArray>(size) {

    @JvmField
    val values: FloatArray = FloatArray(size)

    fun add(value: Float) {
        val currentSize = currentSize()
        // The size is raised before the write, so the new slot's index equals the old size.
        resize(currentSize + 1)
        values[currentSize] = value
    }

    override fun FloatArray.lengthOf(): Int {
        return this.size
    }

    fun toArray(): FloatArray {
        val result = FloatArray(capacity)
        return copyArrayToTarget(values, result)
    }
}
