/*
 * Handles a successful config response by storing, under a decoded preference key, whether the
 * response value equals a decoded constant.
 */
package com.quaronia.finevideo.module.splash.vm

import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.HttpCallback
import unnamed.PreferenceStore
import unnamed.StringDecoder

class BindAccountConfigCallback :
HttpCallback<HttpResult<GetConfigResponse>>() {
    override fun onSuccess(response: HttpResult<GetConfigResponse>) {
        // True only on exact string equality; any other value stores false.
        val switchState = response.data.value == StringDecoder.decode("", "")
        PreferenceStore.putBoolean(StringDecoder.decode("", ""), switchState)
    }
}
