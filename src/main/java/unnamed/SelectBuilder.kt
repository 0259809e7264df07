/*
 * Declares the clause-registration calls for a coroutine select. Each clause kind is invoked with
 * a block whose result becomes the select's result, and onTimeout adds a time-limited branch.
 */
package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.selects.SelectClause0
import kotlinx.coroutines.selects.SelectClause1
import kotlinx.coroutines.selects.SelectClause2

public interface SelectBuilder<in R> {
    public fun SelectClause0.invoke(block: suspend () -> R)

    /**
     * Lets a clause whose parameter is nullable be used without an argument by passing null.
     */
    public fun <P, Q> SelectClause2<P?, Q>.invoke(block: suspend (Q) -> R): Unit = invoke(null, block)

    public fun <P, Q> SelectClause2<P, Q>.invoke(
        param: P,
        block: suspend (Q) -> R
    )

    public fun <Q> SelectClause1<Q>.invoke(block: suspend (Q) -> R)

    @ExperimentalCoroutinesApi
    public fun onTimeout(timeMillis: Long, block: suspend () -> R)
}
