/*
 * Resumes a suspended Unit request on failure and drops the error, so the calling step just
 * continues.
 */
package com.quaronia.finevideo.module.splash.vm

import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UnitErrorConsumer(val continuation: Continuation<Unit>) :
    Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        continuation.resume(Unit)
    }
}
