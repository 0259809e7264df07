package com.quaronia.finevideo.module.main.image_matting.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabItem
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabRequest
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.functions.Consumer
import unnamed.EventPayload
import unnamed.HttpCallback
import unnamed.StringDecoder

/**
 * The image-matting page: loads its tabs once it is made, keeps the tab that is selected, and
 * selects the tab that an event from the main screen names.
 */
class ImageMattingVM : ViewModel() {

    val tabListLiveData = MutableLiveData<MutableList<ImageMattingTabItem>>()
    val selectedTabLiveData = MutableLiveData<Int>()

    var tabList: List<ImageMattingTabItem> = emptyList()
        private set
    var currentTabIndex = 0
        private set
    var tabName = ""
        private set
    var isLoading = false
        private set

    /** The tabs' names, as the tab-list dialog shows them. */
    val tabItems: List<String>
        get() = tabList.map { it.name }

    /** A selection asked for before the tabs arrived. */
    private var pendingTabId: String? = null

    init {
        loadTabList()
    }

    fun loadTabList() {
        setLoading(true)
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            ImageMattingTabRequest(),
            object : HttpCallback<HttpResult<ImageMattingTabResponse>>() {
                override fun onSuccess(result: HttpResult<ImageMattingTabResponse>) {
                    setLoading(false)
                    val tabs = result.data?.toMutableList() ?: mutableListOf()
                    tabList = tabs
                    tabListLiveData.postValue(tabs)
                    pendingTabId?.let { id ->
                        pendingTabId = null
                        selectTabById(id)
                    }
                }
            },
            Consumer { error ->
                error.printStackTrace()
                setLoading(false)
                tabListLiveData.postValue(mutableListOf())
            })
    }

    fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    fun setSelectedTab(index: Int) {
        currentTabIndex = index
    }

    fun setTabName(name: String) {
        tabName = name
    }

    /** Selects the tab whose id the event names; waits for the tabs when they are still loading. */
    fun handleEvent(payload: EventPayload) {
        val id = payload.classifyId ?: return
        if (tabList.isEmpty()) {
            pendingTabId = id
        } else {
            selectTabById(id)
        }
    }

    private fun selectTabById(id: String) {
        val index = tabList.indexOfFirst { it.id == id }
        if (index >= 0) {
            currentTabIndex = index
            selectedTabLiveData.postValue(index)
        }
    }
}
