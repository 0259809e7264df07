/*
 * Ends a suspended face-icon fetch after a request error by resuming it with an empty list, so the
 * caller carries on.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class FaceIconListErrorConsumer(private val cont: Continuation<List<FaceIcon>>) : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        cont.resume(emptyList())
    }
}
