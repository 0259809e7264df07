/*
 * A select that collects clauses on SelectBuilderImpl and suspends until one completes. It sits
 * alongside marker symbols for select states and an onTimeout overload that takes a Duration.
 */
package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.time.Duration
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.internal.Symbol as SelectSymbol
import kotlinx.coroutines.selects.SelectBuilder
import kotlinx.coroutines.selects.SelectBuilderImpl
import kotlinx.coroutines.selects.SeqNumber
import kotlinx.coroutines.toDelayMillis

val NOT_SELECTED: Any = SelectSymbol("NOT_SELECTED")
val ALREADY_SELECTED: Any = SelectSymbol("ALREADY_SELECTED")
val UNDECIDED: Any = SelectSymbol("UNDECIDED")
val RESUMED: Any = SelectSymbol("RESUMED")

internal val SELECT_INSTANCE = SeqNumber()

suspend inline fun <R> select(crossinline builder: (SelectBuilder<R>) -> Unit): R =
  suspendCoroutineUninterceptedOrReturn { uCont ->
    val scope = SelectBuilderImpl(uCont)
    // An exception thrown while registering clauses goes to handleBuilderException instead of
    // escaping. getResult then returns either the chosen value or the suspension marker this
    // wrapper hands back.
    try {
      builder(scope)
    } catch (e: Throwable) {
      scope.handleBuilderException(e)
    }
    scope.getResult()
  }

/**
 * The Duration is turned into delay milliseconds and passed to the Long-based onTimeout.
 */
@ExperimentalCoroutinesApi
fun <R> SelectBuilder<R>.onTimeout(timeout: Duration, block: suspend () -> R): Unit =
  onTimeout(timeout.toDelayMillis(), block)
