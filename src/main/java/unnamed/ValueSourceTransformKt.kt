/*
 * Wraps the receiver and block together in a new MappedValueSource.
 */
package unnamed

fun <T, R> ValueSource<out T>.transform(block: (T) -> R): MappedValueSource<T, R> {
    return MappedValueSource(this, block)
}
