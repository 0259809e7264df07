/*
 * Resumes a suspended special-effects fetch with the response data, which gives the view model the
 * classify list it searches when resolving a selected tab.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.HttpCallback

class SpecialEffectsCallback(private val cont: Continuation<SpecialEffectsResponse?>) : HttpCallback<HttpResult<SpecialEffectsResponse>>() {

    override fun onSuccess(t: HttpResult<SpecialEffectsResponse>) {
        cont.resume(t.getData())
    }
}
