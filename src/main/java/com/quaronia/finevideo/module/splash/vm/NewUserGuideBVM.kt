/*
 * Asks the server whether an app update exists and exposes the update config only when the
 * response is complete. checkVersion launches on the main dispatcher a POST with default request
 * data. On success, the config is stored in config and posted to configLiveData only if the update
 * flag is set and the download URL, version name and size are all non-empty. A failed request only
 * prints its stack trace, so observers get nothing. autoUpdateEnabled forwards each assignment to
 * AccountSession before keeping it.
 */
package com.quaronia.finevideo.module.splash.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult

import unnamed.AccountSession
import unnamed.AppDispatchers
import unnamed.CoroutineLauncher
import unnamed.HttpCallback
import kotlinx.coroutines.Job
import unnamed.StringDecoder
import unnamed.isNotEmpty

class NewUserGuideBVM : ViewModel() {
    private val _configLiveData = MutableLiveData<CheckVersionResponse.Config>()
    val configLiveData: LiveData<CheckVersionResponse.Config>
        get() = _configLiveData
    var config: CheckVersionResponse.Config? = null

    /**
     * Every assignment, even one repeating the current value, calls updateUserTypeCode first; the
     * initial true is never forwarded.
     */
    var autoUpdateEnabled = true
        set(value) {
            AccountSession.updateUserTypeCode(value)
            field = value
        }

    var versionCheckPending = true

    fun checkVersion(): Job {
        return CoroutineLauncher.launch(
            scope = viewModelScope,
            dispatcher = AppDispatchers.mainDispatcher,
            block = {
                RetrofitHelper.httpClient.post(
                    StringDecoder.decode("", ""),
                    BaseRequestData(),
                    object : HttpCallback<HttpResult<CheckVersionResponse>>() {
                        override fun onSuccess(result: HttpResult<CheckVersionResponse>) {
                            val response = result.data
                            // 只有更新信息完整时才发布
                            if (response.isUpdateFlag && response.config != null && isNotEmpty(response.config.downUrl) && isNotEmpty(
                                    response.config.versionName
                                ) && isNotEmpty(response.config.size)
                            ) {
                                // The field is set before posting, so code reading config directly
                                // can see the new value before LiveData delivers it.
                                this@NewUserGuideBVM.config = response.config
                                _configLiveData.postValue(response.config)
                            }
                        }
                    }
                ) { e -> e.printStackTrace() }
            })
    }
}
