/*
 * Iterates an IntArray in order without boxing its values.
 */
package unnamed

import java.util.NoSuchElementException

class IntArrayIterator(private val array: IntArray) : IntIterator() {
    private var index = 0

    override fun hasNext() = index < array.size

    override fun nextInt() =
        try {
            array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Steps the index back after an out-of-range read, so hasNext stays false and the
            // index never passes the array size.
            index--
            throw NoSuchElementException(e.message)
        }
}
