/*
 * Loads two lists of template tabs over HTTP and turns incoming bus events into a tab-and-position
 * selection for the UI. The fetch methods wrap the callback-based `RetrofitHelper` request in a
 * suspending call that resumes with true or false, and store each result in a plain cached list.
 * The load methods either repost the cache or fetch with refresh on, which is the only way a fetch
 * writes to the LiveData. `handleTabEvent` first makes sure both caches are filled, then finds the
 * target id and posts the selection through `dispatchTabSelection`.
 */
package com.quaronia.finevideo.module.main.template.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.TemplatePhotoStudioTabListRequest
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import com.quaronia.finevideo.module.main.play_ways.bean.HomeResponse
import com.quaronia.finevideo.module.main.template.bean.PhotoStudioTabItem
import com.quaronia.finevideo.module.main.template.bean.TemplatePhotoStudioTabResponse
import com.quaronia.finevideo.module.main.template.bean.TemplateTabRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppDispatchers
import unnamed.HttpCallback
import unnamed.StringDecoder
import unnamed.BusEvent

class TemplateVM : ViewModel() {

    companion object {
        private val TAG = StringDecoder.decode("", "")

        // Tab索引常量
        const val TAB_FACE_ICON = 0
        /**
         * These indices fill the first element of every selection pair, and `dispatchTabSelection`
         * uses them to choose which LiveData to check.
         */
        const val TAB_PHOTO_STUDIO = 1
    }

    /**
     * The cache is filled by every successful fetch, whether or not refresh is set, so it can hold
     * data the LiveData below has not received.
     */
    var faceIconList: List<FaceIcon> = emptyList()

    val faceIconListLiveData = UnPeekLiveData<List<FaceIcon>>(emptyList())

    var photoStudioTabList: List<PhotoStudioTabItem> = emptyList()

    val photoStudioTabListLiveData = UnPeekLiveData<List<PhotoStudioTabItem>>(emptyList())

    /**
     * The first element is the tab index (`TAB_FACE_ICON` or `TAB_PHOTO_STUDIO`); the second is
     * the item position within that tab's list.
     */
    val tabSelectLiveData = UnPeekLiveData<Pair<Int, Int>>()

    // 待处理的tab选择请求
    var pendingSelection: Pair<Int, Int>? = null


    // 请求失败的回调
    private class FaceIconErrorConsumer(
        private val refresh: Boolean,
        private val vm: TemplateVM,
        private val continuation: Continuation<Boolean>
    ) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // Resumes the suspended fetch with false, so the caller's coroutine continues instead
            // of hanging when the request fails.
            onError(t)
        }

        // 处理请求失败
        fun onError(e: Throwable) {
            // On a refresh, observers receive an empty list instead of waiting for data that will
            // not come.
            if (refresh) {
                vm.faceIconListLiveData.postValue(emptyList())
            }
            continuation.resume(false)
        }
    }

    // 请求失败的回调
    private class PhotoStudioTabErrorConsumer(
        private val refresh: Boolean,
        private val vm: TemplateVM,
        private val continuation: Continuation<Boolean>
    ) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onError(t)
        }

        // 处理请求失败
        fun onError(e: Throwable) {
            if (refresh) {
                vm.photoStudioTabListLiveData.postValue(emptyList())
            }
            continuation.resume(false)
        }
    }

    /**
     * Suspends until one of the two callbacks resumes the continuation: true after a success,
     * false through `FaceIconErrorConsumer`.
     */
    suspend fun fetchFaceIconTabs(refresh: Boolean = false): Boolean = suspendCoroutine { continuation ->
        RetrofitHelper.instance.request(
            StringDecoder.decode("", ""),
            TemplateTabRequest(),
            object : HttpCallback<HttpResult<HomeResponse>>() {
                override fun onSuccess(data: HttpResult<HomeResponse>) {
                    // The cache is always updated; the LiveData is updated only when refresh is
                    // true.
                    faceIconList = data.data.faceIconList
                    if (refresh) {
                        faceIconListLiveData.postValue(data.data.faceIconList)
                    }
                    continuation.resume(true)
                }
            }, FaceIconErrorConsumer(refresh, this, continuation))
    }

    /**
     * Works the same way as `fetchFaceIconTabs`, but the response body is the tab list itself, not
     * a field inside it.
     */
    suspend fun fetchPhotoStudioTabs(refresh: Boolean = false): Boolean = suspendCoroutine { continuation ->
        RetrofitHelper.instance.request(StringDecoder.decode("", ""),
            TemplatePhotoStudioTabListRequest(),
            object : HttpCallback<HttpResult<TemplatePhotoStudioTabResponse>>() {
                override fun onSuccess(data: HttpResult<TemplatePhotoStudioTabResponse>) {
                    photoStudioTabList = data.data
                    if (refresh) {
                        photoStudioTabListLiveData.postValue(data.data)
                    }
                    continuation.resume(true)
                }
            }, PhotoStudioTabErrorConsumer(refresh, this, continuation))
    }

    /**
     * Data counts as loaded only when the matching LiveData holds a non-empty list; the cached
     * list is not checked.
     */
    private fun dispatchTabSelection(tabSelectRequest: Pair<Int, Int>) {
        // 检查数据是否已加载
        val isDataLoaded = when (tabSelectRequest.first) {
            TAB_FACE_ICON -> faceIconListLiveData.value.isNullOrEmpty().not()
            TAB_PHOTO_STUDIO -> photoStudioTabListLiveData.value.isNullOrEmpty().not()
            else -> true
        }

        // 如果数据未加载完成，将请求存储为待处理
        if (!isDataLoaded) {
            // Keeps the request so `flushPendingSelection` can post it again once the list has
            // been delivered.
            pendingSelection = tabSelectRequest
        }
        // 始终发送选择事件
        tabSelectLiveData.postValue(tabSelectRequest)
    }

    // 发送待处理的选择并清空
    fun flushPendingSelection() {
        // Does nothing when no selection is pending, and clears the pending value after posting so
        // it is sent once.
        pendingSelection?.let {
            tabSelectLiveData.postValue(it)
            pendingSelection = null
        }
    }


    fun loadFaceIconTabs(
        forceReload: Boolean = false
    ) {
        // A non-empty cache is reposted without a network call unless `forceReload` is set.
        if (faceIconList.isNotEmpty() && !forceReload) {
            faceIconListLiveData.postValue(faceIconList)
            return
        }
        // Fetches with refresh on, so observers get the list, or an empty list on failure.
        viewModelScope.launch {
            fetchFaceIconTabs(true)
        }
    }

    fun loadPhotoStudioTabs(
        forceReload: Boolean = false
    ) {
        if (photoStudioTabList.isNotEmpty() && !forceReload) {
            photoStudioTabListLiveData.postValue(photoStudioTabList)
            return
        }
        viewModelScope.launch {
            fetchPhotoStudioTabs(true)
        }
    }

    /**
     * The lists are filled before the lookup so that the `indexOfFirst` calls search real data.
     */
    fun handleTabEvent(tabRefreshEvent: BusEvent<*>) {
        viewModelScope.launch {
            // 确保数据加载完成
            if (faceIconList.isEmpty()) {
                withContext(AppDispatchers.getIoDispatcher()) {
                    // Called without refresh, so only the cache is filled; the LiveData may stay
                    // empty, and the later `dispatchTabSelection` then stores a pending selection.
                    fetchFaceIconTabs()
                }
            }
            if (photoStudioTabList.isEmpty()) {
                withContext(AppDispatchers.getIoDispatcher()) {
                    fetchPhotoStudioTabs()
                }
            }
            // 根据事件类型处理选择
            when (tabRefreshEvent.code) {
                // Code 0 looks for the id in the face-icon list first, then in the photo-studio
                // list.
                0 -> {
                    // 获取具体Tab的标识
                    val targetId = tabRefreshEvent.data
                    // 先在第一个Tab中查找，找不到再在第二个Tab中查找
                    var targetFace = TAB_FACE_ICON
                    val targetPosition = faceIconList.indexOfFirst { it.id == targetId }
                    if (targetPosition == -1) {
                        targetFace = TAB_PHOTO_STUDIO
                        val photoStudioPosition =
                            photoStudioTabList.indexOfFirst { it.id == targetId }
                        if (photoStudioPosition != -1) {
                            dispatchTabSelection(Pair(targetFace, photoStudioPosition))
                        } else {
                            // When the id is in neither list, the selection falls back to Pair(0,
                            // 0), the first face-icon item.
                            dispatchTabSelection(Pair(TAB_FACE_ICON, 0))
                        }
                    } else {
                        dispatchTabSelection(Pair(targetFace, targetPosition))
                    }
                }

                else -> {
                    // 类型为10时在第二个Tab中查找，否则在第一个Tab中查找，找不到时选中第0项
                    val currentFace = tabRefreshEvent.code != 10
                    val targetId = tabRefreshEvent.data
                    // Code 10 searches only the photo-studio list; any other non-zero code
                    // searches only the face-icon list.
                    val targetPosition = if (currentFace) {
                        faceIconList.indexOfFirst { it.id == targetId }
                    } else {
                        photoStudioTabList.indexOfFirst { it.id == targetId }
                    }
                    dispatchTabSelection(
                        Pair(
                            currentFace.let { if (it) TAB_FACE_ICON else TAB_PHOTO_STUDIO },
                            targetPosition.takeIf {
                                // A missing id gives -1, which becomes position 0; for example,
                                // code 10 with an unknown id dispatches Pair(1, 0).
                                it != -1
                            } ?: 0)
                    )
                }
            }
        }
    }
}
