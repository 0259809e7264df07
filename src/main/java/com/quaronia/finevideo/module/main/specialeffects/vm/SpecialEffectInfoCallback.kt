/*
 * Receives a successful special-effects response and posts its data to the view model's
 * responseLiveData; failures go to the error lambda that SpecialEffectsVM passes with the request.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.HttpCallback

class SpecialEffectInfoCallback(
    private val viewModel: SpecialEffectsVM
) : HttpCallback<HttpResult<SpecialEffectsResponse>>() {
    override fun onSuccess(result: HttpResult<SpecialEffectsResponse>) {
        viewModel.responseLiveData.postValue(result.data)
    }
}
