package unnamed

/**
 * Something that gives a current value.
 */
interface ValueSource<out T> {
    val value: T
}
