/*
 * On a failed config request, stores true under a decoded preference key, then resumes the waiting
 * coroutine with false.
 */
package com.quaronia.finevideo.module.splash.vm

import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.PreferenceStore
import unnamed.StringDecoder

class ConfigErrorConsumer(val continuation: Continuation<Boolean>) :
    Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        PreferenceStore.putBoolean(StringDecoder.decode("", ""),
            true
        )
        continuation.resume(false)
    }
}
