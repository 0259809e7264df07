/*
 * Ends a suspended photo-studio tab fetch after a request error by resuming it with an empty list,
 * so the caller carries on.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import com.quaronia.finevideo.module.main.template.bean.PhotoStudioTabItem
import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PhotoStudioTabErrorConsumer(private val cont: Continuation<List<PhotoStudioTabItem>>) : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        cont.resume(emptyList())
    }
}
