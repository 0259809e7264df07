/*
 * Resumes a suspended top-banner fetch with an empty list after a request error. Nothing is
 * cached, so the next switch retries the request.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class TopBannerErrorConsumer(private val cont: Continuation<List<SpecialEffectTopBannerConfig>>) : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        cont.resume(emptyList())
    }
}
