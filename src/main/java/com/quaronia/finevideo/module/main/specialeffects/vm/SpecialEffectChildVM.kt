/*
 * Loads face icons from the home-template response, caches them with their names, and publishes
 * them through a read-only live-data view. Selecting an icon by event payload id posts its list
 * index to selectedIndexLiveData. A selection made before any icons are cached is stored in
 * pendingSelection and applied once a load succeeds. A failed load clears both cached lists and
 * posts an empty list.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import com.quaronia.finevideo.module.main.play_ways.bean.HomeResponse
import com.quaronia.finevideo.module.main.template.bean.TemplateTabRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.EventPayload
import unnamed.HttpCallback
import unnamed.StringDecoder

class SpecialEffectChildVM : ViewModel() {
    private val faceIconsData = UnPeekLiveData<List<FaceIcon>>(emptyList())
    val faceIconsLiveData: ProtectedUnPeekLiveData<List<FaceIcon>>
        get() = faceIconsData
    var faceIconNames = emptyList<String>()
    var faceIcons = emptyList<FaceIcon>()
    val selectedIndexLiveData = UnPeekLiveData<Int>(-1)
    var selectedIndex = 0

    // Selection requested before the icons were loaded; applied once they arrive.
    var pendingSelection: EventPayload? = null

    fun loadFaceIcons(useCache: Boolean = false) {
        // With the default useCache of false, every call sends a request; the cache is reused only
        // when the caller asks for it and it is non-empty.
        if (useCache && faceIcons.isNotEmpty()) {
            faceIconsData.postValue(faceIcons)
            return
        }
        RetrofitHelper.instance.request(
            StringDecoder.decrypt("", ""),
            TemplateTabRequest(),
            object : HttpCallback<HttpResult<HomeResponse>>() {
                override fun onSuccess(result: HttpResult<HomeResponse>) {
                    // Only faceIconList is kept from the response; any other fields in it are
                    // dropped.
                    faceIcons = result.data.faceIconList
                    faceIconNames = faceIcons.map { it.name }
                    faceIconsData.postValue(result.data.faceIconList)
                    // Called after faceIcons is set, so the stored selection is looked up in the
                    // new list.
                    applyPendingSelection()
                }
            }
        ) { t ->
            onFaceIconsLoadFailed(t)
        }
    }

    private fun onFaceIconsLoadFailed(t: Throwable) {
        faceIconNames = emptyList()
        faceIcons = emptyList()
        faceIconsData.postValue(emptyList())
    }

    fun scrollToItem(item: EventPayload) {
        if (faceIcons.isEmpty()) {
            pendingSelection = item
            return
        }
        // For example, an id equal to the second icon's id gives index 1; if no icon matches,
        // nothing is posted.
        val index = faceIcons.indexOfFirst { it.id == item.id }
        if (index != -1) {
            selectedIndexLiveData.postValue(index)
        }
        pendingSelection = null
    }

    fun applyPendingSelection() {
        val pending = pendingSelection ?: return
        scrollToItem(pending)
        pendingSelection = null
    }
}
