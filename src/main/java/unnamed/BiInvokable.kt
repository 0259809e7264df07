/*
 * A two-argument function type that can be passed wherever a Kotlin Function is expected.
 */
package unnamed

import kotlin.Function as Invokable

interface BiInvokable<P1, P2, R> : Invokable<R> {
    fun invoke(p1: P1, p2: P2): R
}
