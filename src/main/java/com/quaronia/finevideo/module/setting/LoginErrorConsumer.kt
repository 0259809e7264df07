/*
 * Adapts an RxJava error callback to a coroutine: any error resumes the waiting coroutine with
 * false and then prints the stack trace.
 */
package com.quaronia.finevideo.module.setting

import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LoginErrorConsumer(private val continuation: Continuation<Boolean>) :
    Consumer<Throwable> {
    override fun accept(t: Throwable) {
        onError(t)
    }

    fun onError(it: Throwable) {
        continuation.resume(false)
        it.printStackTrace()
    }
}
