/*
 * Re-declares standard scope functions and helpers as inline-only functions in this package; the
 * suppression grants access to the internal InlineOnly annotation. let, run and with return the
 * block's result, while apply and also return the receiver.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.NotImplementedError
import kotlin.SinceKotlin
import kotlin.internal.InlineOnly

@InlineOnly
inline fun <T, R> T.let(block: (T) -> R): R {
    return block(this)
}

@InlineOnly
inline fun <T, R> T.run(block: T.() -> R): R {
    return block()
}

@InlineOnly
inline fun <T, R> with(receiver: T, block: T.() -> R): R {
    return block(receiver)
}

@InlineOnly
inline fun repeat(times: Int, action: (Int) -> Unit) {
    // Runs action with index 0 to times-1; zero or a negative count runs nothing.
    for (index in 0 until times) {
        action(index)
    }
}

@InlineOnly
inline fun <R> runBlock(block: () -> R): R {
    return block()
}


@InlineOnly
inline fun <T> T.apply(block: T.() -> Unit): T {
    block()
    return this
}

@SinceKotlin("1.1")
@InlineOnly
inline fun <T> T.also(block: (T) -> Unit): T {
    block(this)
    return this
}

@SinceKotlin("1.1")
@InlineOnly
inline fun <T> T.takeIf(predicate: (T) -> Boolean): T? {
    // Returns the receiver when predicate holds, else null; takeUnless inverts the test.
    return if (predicate(this)) this else null
}

@SinceKotlin("1.1")
@InlineOnly
inline fun <T> T.takeUnless(predicate: (T) -> Boolean): T? {
    return if (!predicate(this)) this else null
}


@InlineOnly
inline fun todo(reason: String): Nothing = throw NotImplementedError("An operation is not implemented: $reason")

@InlineOnly
inline fun notImplemented(): Nothing = throw NotImplementedError()
