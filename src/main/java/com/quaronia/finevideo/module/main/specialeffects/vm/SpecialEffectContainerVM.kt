/*
 * Holds the state of the special-effects container screen: banner configs, the selected tab and a
 * display type, exposed as read-only views of private UnPeekLiveData fields. fetchAllTabs loads
 * effect categories, photo-studio tabs and face icons one after another by wrapping callback-based
 * requests in suspend calls, each resumed by a paired success callback or error consumer.
 * selectTab turns a selection without a second-level tab into one with tab 1, 2 or 3 by searching
 * those lists, and holds it back until they are loaded. Banner lists are fetched per second-level
 * tab and kept in topBannerCache.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.TemplatePhotoStudioTabListRequest
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerRedirectInfo
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerRequest
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import com.quaronia.finevideo.module.main.specialeffects.bean.VideoShowRequest
import com.quaronia.finevideo.module.main.template.bean.PhotoStudioTabItem
import com.quaronia.finevideo.module.main.template.bean.TemplateTabRequest
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.AccountSession
import unnamed.EventPayload
import unnamed.StringDecoder

class SpecialEffectContainerVM : ViewModel() {

    private val topBannerLiveData = UnPeekLiveData<List<SpecialEffectTopBannerConfig>>()
    private val selectedTabLiveData = UnPeekLiveData<EventPayload>()
    /**
     * Starts at 0, a value refreshTabType never posts; it only posts 1, 2 or 3.
     */
    private val tabTypeLiveData = UnPeekLiveData(0)  // 界面展示类型

    val topBannerConfigs: ProtectedUnPeekLiveData<List<SpecialEffectTopBannerConfig>>
        get() = topBannerLiveData
    val selectedTabChanges: ProtectedUnPeekLiveData<EventPayload>
        get() = selectedTabLiveData
    val tabType: ProtectedUnPeekLiveData<Int>
        get() = tabTypeLiveData

    /**
     * Stays null until fetchAllTabs finishes, and also stays null when that request fails.
     */
    var effectsResponse: SpecialEffectsResponse? = null
    var photoStudioTabs: List<PhotoStudioTabItem> = emptyList()
    var faceIcons: List<FaceIcon> = emptyList()
    var selectedTab: EventPayload? = null
    /**
     * Set by callers and read only by refreshTabType.
     */
    var tabIndex: Int = 0

    /**
     * Keyed by second-level tab id; only TopBannerConfigCallback writes to it, and only with
     * non-empty lists.
     */
    var topBannerCache = HashMap<Int, List<SpecialEffectTopBannerConfig>>()

    // A selection without a second-level tab that came before fetchAllTabs had the tabs: made once they are there.
    private var tabsLoaded = false
    private var pendingTab: EventPayload? = null

    /**
     * Maps tabIndex 0, 1, 2 to types 1, 2, 3; any other index, for example 5, falls back to 1.
     */
    fun refreshTabType() {
        val type = when (tabIndex) {
            0 -> 1
            1 -> 2
            2 -> 3
            else -> 1
        }
        tabTypeLiveData.postValue(type)
    }

    /**
     * Malformed JSON yields null instead of an exception, so callers must handle a missing
     * redirect.
     */
    fun parseRedirectInfo(redirectJson: String): SpecialEffectTopBannerRedirectInfo? {
        return try {
            Gson().fromJson(redirectJson, SpecialEffectTopBannerRedirectInfo::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The three requests run in sequence. Each one resumes with an empty list or null on failure,
     * so tabsLoaded still becomes true when requests fail.
     */
    fun fetchAllTabs() {
        viewModelScope.launch {
            effectsResponse = fetchEffectsResponse()
            photoStudioTabs = fetchPhotoStudioTabs()
            faceIcons = fetchFaceIcons()
            // Set before the pending tab is replayed, so the replayed selectTab call resolves it
            // instead of storing it again.
            tabsLoaded = true
            pendingTab?.let { pendingTab = null; selectTab(it) }
        }
    }

    /**
     * Lookup order is: an explicit second tab id first, then photo-studio tabs (2), then face
     * icons (3), then effect categories (1). For example, itemId "12" matching a photo tab becomes
     * EventPayload(tabId, 2, "12").
     */
    fun selectTab(tp: EventPayload) {
        // -1 means the caller gave no second-level tab, so it has to be derived from itemId.
        if (tp.secondTabId != -1) {
            this@SpecialEffectContainerVM.selectedTab = tp
            selectedTabLiveData.postValue(tp)
            return
        }
        // 没有指定二级分类 进行处理
        if (!tabsLoaded) {
            pendingTab = tp
            return
        }
        // The first match wins, so an id present in both the photo and face lists resolves to the
        // photo tab.
        val isPhoto = photoStudioTabs.indexOfFirst { it.id == tp.itemId } != -1
        if (isPhoto) {
            val newTp = EventPayload(tp.tabId, 2, tp.itemId)
            selectedTabLiveData.postValue(newTp)
            this@SpecialEffectContainerVM.selectedTab = newTp
            return
        }
        val isFaceIcon = faceIcons.indexOfFirst { it.id == tp.itemId } != -1
        if (isFaceIcon) {
            val newTp = EventPayload(tp.tabId, 3, tp.itemId)
            selectedTabLiveData.postValue(newTp)
            this@SpecialEffectContainerVM.selectedTab = newTp
            return
        }
        // 最后在特效分类中查找，找不到则不处理
        val effectsResponse = effectsResponse
        if (effectsResponse != null) {
            // Category ids are compared as strings, so id 7 matches itemId "7". When nothing
            // matches, selectedTab and the LiveData are left unchanged.
            val isEffect = (effectsResponse.classifyList.indexOfFirst { it.id.toString() == tp.itemId } != -1)
            if (isEffect) {
                val newTp = EventPayload(tp.tabId, 1, tp.itemId)
                selectedTabLiveData.postValue(newTp)
                this@SpecialEffectContainerVM.selectedTab = newTp
            }
        } else {
            return
        }
    }

    private suspend fun fetchPhotoStudioTabs(): List<PhotoStudioTabItem> {
        // Suspends until either the callback or the error consumer resumes the continuation.
        return suspendCoroutine { continuation ->
            val request = TemplatePhotoStudioTabListRequest()
            RetrofitHelper.api.request(StringDecoder.decode("", ""), request,
                PhotoStudioTabCallback(continuation), PhotoStudioTabErrorConsumer(continuation))
        }
    }

    private suspend fun fetchTopBannerConfigs(secondTabId: Int): List<SpecialEffectTopBannerConfig> {
        return suspendCoroutine { continuation ->
            // 优先使用已缓存的配置
            val cache = topBannerCache[secondTabId]
            // An empty cached list counts as a miss and triggers a new request.
            if (cache != null && cache.isNotEmpty()) {
                continuation.resume(cache)
            } else {
                // Second tab ids 1, 2 and 3 map to query types 44, 46 and 47; any other id uses
                // 44.
                val queryType = when (secondTabId) {
                    1 -> 44
                    2 -> 46
                    3 -> 47
                    else -> 44
                }
                val request = SpecialEffectTopBannerRequest(queryType)
                RetrofitHelper.api.request(StringDecoder.decode("", ""), request,
                    TopBannerConfigCallback(continuation, this, secondTabId),
                    TopBannerErrorConsumer(continuation))
            }
        }
    }

    /**
     * Resolves to null when the request fails, which makes selectTab skip the category lookup.
     */
    private suspend fun fetchEffectsResponse(): SpecialEffectsResponse? {
        return suspendCoroutine { continuation ->
            RetrofitHelper.api.request(StringDecoder.decode("", ""), VideoShowRequest(AccountSession.getUserTypeCode()),
                SpecialEffectsCallback(continuation), SpecialEffectsErrorConsumer(continuation))
        }
    }

    private suspend fun fetchFaceIcons(): List<FaceIcon> {
        return suspendCoroutine { continuation ->
            val templateTabRequest = TemplateTabRequest()
            RetrofitHelper.api.request(StringDecoder.decode("", ""), templateTabRequest, FaceIconListCallback(continuation),
                FaceIconListErrorConsumer(continuation))
        }
    }

    /**
     * Each call launches its own coroutine. A cached list is posted without any network request.
     */
    fun switchTopBannerConfigList(secondTabId: Int) {
        viewModelScope.launch {
            val list = fetchTopBannerConfigs(secondTabId)
            topBannerLiveData.postValue(list)
        }
    }


}
