/*
 * Loads the photo-studio tab list over the network, caches the items and their names, and
 * publishes the list through a read-only live-data view. Selecting a tab by event payload id turns
 * the id into a list index, which is posted to selectedIndexLiveData. If a selection arrives
 * before any tabs are cached, the payload is held in pendingSelection and replayed after a
 * successful load. A failed load resets both cached lists and posts an empty list.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.TemplatePhotoStudioTabListRequest
import com.quaronia.finevideo.module.main.template.bean.PhotoStudioTabItem
import com.quaronia.finevideo.module.main.template.bean.TemplatePhotoStudioTabResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.EventPayload
import unnamed.HttpCallback
import unnamed.StringDecoder

class PhotoShowVM : ViewModel() {
    private val tabItemsData = UnPeekLiveData<List<PhotoStudioTabItem>>(emptyList())
    /**
     * Returns the same object under its read-only type, so observers can watch it but cannot post
     * to it.
     */
    val tabItemsLiveData: ProtectedUnPeekLiveData<List<PhotoStudioTabItem>>
        get() = tabItemsData
    /**
     * -1 means nothing has been selected yet; only scrollToItem posts to it.
     */
    val selectedIndexLiveData = UnPeekLiveData<Int>(-1)

    var tabItems = emptyList<PhotoStudioTabItem>()
    var tabNames = emptyList<String>()
    var selectedIndex = 0

    // Selection requested before the tabs were loaded; applied once they arrive.
    var pendingSelection: EventPayload? = null

    fun loadTabs(forceRefresh: Boolean = false) {
        // Unless a refresh is forced, a non-empty cache is re-posted without a request; an empty
        // cache always leads to a new request.
        if (!forceRefresh && tabItems.isNotEmpty()) {
            tabItemsData.postValue(tabItems)
            return
        }
        RetrofitHelper.instance.request(
            StringDecoder.decrypt("", ""),
            TemplatePhotoStudioTabListRequest(),
            object : HttpCallback<HttpResult<TemplatePhotoStudioTabResponse>>() {
                override fun onSuccess(result: HttpResult<TemplatePhotoStudioTabResponse>) {
                    tabItems = result.data
                    tabNames = tabItems.map { it.name }
                    tabItemsData.postValue(result.data)
                    // Runs after tabItems is assigned, so a held selection is resolved against the
                    // new list.
                    applyPendingSelection()
                }
            }
        ) { t ->
            onTabsLoadFailed(t)
        }
    }

    private fun onTabsLoadFailed(t: Throwable) {
        tabItems = emptyList()
        tabNames = emptyList()
        // Posting an empty list tells observers to clear the tabs instead of showing the old ones.
        tabItemsData.postValue(emptyList())
    }

    fun scrollToItem(eventPayload: EventPayload) {
        if (tabItems.isEmpty()) {
            pendingSelection = eventPayload
            return
        }
        // For example, an id matching the third tab gives index 2; an id that matches no tab gives
        // -1, and nothing is posted.
        val index = tabItems.indexOfFirst { it.id == eventPayload.id }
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
