/*
 * Resumes a suspended special-effects fetch with null after a request error, which makes selectTab
 * skip the effect-category lookup.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SpecialEffectsErrorConsumer(private val cont: Continuation<SpecialEffectsResponse?>) : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        cont.resume(null)
    }
}
