/*
 * Resumes a suspended Boolean request with false on failure, so the waiting coroutine continues;
 * the error is discarded.
 */
package com.quaronia.finevideo.module.splash.vm

import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class BooleanErrorConsumer(val continuation: Continuation<Boolean>) :
    Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        continuation.resume(false)
    }
}
