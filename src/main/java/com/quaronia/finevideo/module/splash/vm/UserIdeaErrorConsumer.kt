/*
 * On failure, resumes the waiting coroutine with Unit, then writes a fixed debug line; the error
 * details are not logged.
 */
package com.quaronia.finevideo.module.splash.vm

import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.AdLog
import unnamed.StringDecoder

class UserIdeaErrorConsumer(val continuation: Continuation<Unit>) :
    Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        continuation.resume(Unit)
        AdLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
    }
}
