/*
 * Keeps a remotely fetched list of classified entries and tracks which entry is selected.
 * loadVideoShowList fetches on the main dispatcher unless a cached response exists and no refresh
 * is forced. It then stores the response, derives names and publishes the response through
 * responseLiveData. selectItem turns a payload id into an index in classifyList and posts it to
 * positionLiveData. A selection made before the list loads waits in pending and is replayed after
 * a successful fetch, while a failed fetch clears the cached state and posts null.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import com.quaronia.finevideo.module.main.specialeffects.bean.VideoShowRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.AppDispatchers
import unnamed.PreferenceStore
import kotlinx.coroutines.Job
import unnamed.CoroutineLauncher
import unnamed.EventPayload
import unnamed.HttpCallback
import unnamed.StringDecryptor
import unnamed.AccountSession

class VideoShowVM : ViewModel() {
    private val _responseLiveData = UnPeekLiveData<SpecialEffectsResponse>()
    val responseLiveData: ProtectedUnPeekLiveData<SpecialEffectsResponse>
        get() = _responseLiveData
    /**
     * Starts at -1 for no selection, and only found indices are posted afterwards.
     */
    val positionLiveData = UnPeekLiveData<Int>(-1)

    /**
     * Follows classifyList order and is rebuilt on every fetch.
     */
    var names: List<String> = emptyList()

    var response: SpecialEffectsResponse? = null
    var pending: EventPayload? = null


    var position = 0

    // Read once, then the stored flag is cleared for later launches
    val isFirstEnter: Boolean by lazy {
        PreferenceStore.FeatureConfig.get(
            StringDecryptor.decrypt("", ""),
            true
        ).also {
            PreferenceStore.FeatureConfig.put(StringDecryptor.decrypt("", ""), false)
        }
    }

    // Without a loaded list the selection is kept until the list arrives
    fun selectItem(eventPayload: EventPayload) {
        if (response == null) {
            pending = eventPayload
            return
        }
        response?.let { current ->
            current.classifyList.indexOfFirst {
                // Ids are compared as strings, so an entry with id 7 matches a payload id of "7".
                it.id.toString() == eventPayload.id
            }.takeIf { it != -1 }?.let {
                positionLiveData.postValue(it)
            }
            pending = null
        }
    }

    /**
     * Called only after response is set, so selectItem takes the indexing path and does not park
     * the payload again.
     */
    private fun applyPending() {
        pending?.let {
            selectItem(it)
            pending = null
        }
    }

    fun loadVideoShowList(forceRefresh: Boolean = false): Job {
        return CoroutineLauncher.launch(viewModelScope, AppDispatchers.mainDispatcher) {
            // Without a forced refresh, a cached response skips the network call.
            if (forceRefresh || response == null) {
                RetrofitHelper.instance.fetch(
                    StringDecryptor.decrypt("", ""),
                    VideoShowRequest(AccountSession.getUserTypeCode()),
                    object : HttpCallback<HttpResult<SpecialEffectsResponse>>() {
                        override fun onSuccess(result: HttpResult<SpecialEffectsResponse>) {
                            response = result.data
                            // Null data or a null list leaves names empty.
                            names = response?.classifyList?.map { it.name } ?: emptyList()
                            _responseLiveData.postValue(result.data)
                            applyPending()
                        }
                    },
                    errorCallback = {
                        response = null
                        names = emptyList()
                        _responseLiveData.postValue(null)
                    }
                )
            } else {
                // Posts the cached response again without making a request.
                _responseLiveData.postValue(response)
            }
        }
    }
}
