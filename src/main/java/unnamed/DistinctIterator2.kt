/*
 * Lazily yields each source element whose keySelector key has not appeared before, in source
 * order; HashSet.add returns false on a repeat, and seenKeys is never cleared.
 */
package unnamed

import java.util.HashSet

class DistinctIterator2<T, K>(private val source: Iterator<T>, private val keySelector: (T) -> K) : AbstractIterator<T>() {
    private val seenKeys = HashSet<K>()

    override fun computeNext() {
        while (source.hasNext()) {
            val next = source.next()
            if (seenKeys.add(keySelector(next))) {
                setNext(next)
                return
            }
        }
        done()
    }
}
