/*
 * Requests special-effects info when the view model is created and publishes the result in
 * responseLiveData. SpecialEffectInfoCallback posts the data on success, and the error lambda
 * posts null on failure.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.StringDecoder

class SpecialEffectsVM : ViewModel() {

    val responseLiveData = MutableLiveData<SpecialEffectsResponse>()
    var loaded = false

    init {
        getSpecialEffectsInfo()
    }

    /**
     * Runs on the IO dispatcher inside viewModelScope, so the coroutine is cancelled when the view
     * model is cleared; the returned Job lets callers wait for a refresh or cancel it.
     */
    fun getSpecialEffectsInfo(): Job = viewModelScope.launch(AppDispatchers.io()) {
        RetrofitHelper.instance.request(
            StringDecoder.decrypt("", ""),
            BaseRequestData(),
            SpecialEffectInfoCallback(this@SpecialEffectsVM)
        ) { throwable ->
            responseLiveData.postValue(null)
        }
    }
}
