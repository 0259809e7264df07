/*
 * The getter runs block on every read and caches nothing, so value always follows source's current
 * value.
 */
package unnamed

/**
 * A ValueSource whose value is the source's current value passed through block.
 */
class MappedValueSource<T, R>(
    private val source: ValueSource<out T>,
    private val block: (T) -> R
) : ValueSource<R> {
    override val value: R
        get() = block(source.value)
}
