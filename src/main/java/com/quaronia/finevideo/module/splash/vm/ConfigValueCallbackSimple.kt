/*
 * Stores, under a decoded key, whether a successful config response value equals a decoded
 * constant.
 */
package com.quaronia.finevideo.module.splash.vm

import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.HttpCallback
import unnamed.PreferenceStore
import unnamed.StringDecoder
import unnamed.isNotEmpty

class ConfigValueCallbackSimple :
    HttpCallback<HttpResult<GetConfigResponse>>() {
    override fun onSuccess(response: HttpResult<GetConfigResponse>) {
        // An empty value leaves the preference untouched rather than writing false.
        if (isNotEmpty(response.data.value)) {
            PreferenceStore.putBoolean(
                StringDecoder.decode("", ""),
                response.data.value == StringDecoder.decode("", "")
            )
        }
    }
}
