package com.quaronia.finevideo.module.main.image_matting.gudie.vm

import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import io.reactivex.functions.Consumer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.HttpCallback
import unnamed.StringDecryptor
import unnamed.EventTracker

/**
 * The image-matting guide: where it was opened from, the category it shows, and that category's
 * templates for the banner. Each template shown is reported once.
 */
class ImageMattingGuideVM : ViewModel() {

    private val videoListFlow = MutableStateFlow<List<VideoItem>>(emptyList())
    val videoList: StateFlow<List<VideoItem>> get() = videoListFlow

    var fromPage = ""
        private set
    var category = ""
        private set
    var title = ""
        private set
    var entryId = ""
        private set

    private val exposedIds = HashSet<String>()

    fun updateFromPage(fromPage: String) { this.fromPage = fromPage }
    fun updateCategory(category: String) { this.category = category }
    fun updateTitle(title: String) { this.title = title }
    fun updateEntryId(entryId: String) { this.entryId = entryId }

    /** Shows [category]: loads the first page of its templates into [videoList]. */
    fun changeCategory(category: String) {
        this.category = category
        RetrofitHelper.getVideoList(
            StringDecryptor.decrypt("", ""),
            VideoListRequest(1, PAGE_SIZE, category, false),
            object : HttpCallback<HttpResultList<VideoListResponse>>() {
                override fun onSuccess(result: HttpResultList<VideoListResponse>) {
                    val items = mutableListOf<VideoItem>()
                    result.data?.videos?.forEach { items.addAll(it.videoTemplates.orEmpty()) }
                    videoListFlow.value = items
                }
            },
            Consumer { it.printStackTrace() }
        )
    }

    /** Reports that [item] was shown, once per template. */
    fun onExpose(item: VideoItem) {
        val id = item.id ?: return
        if (!exposedIds.add(id)) return
        val trackInfo = VideoEffectTrackInfo(item.lockType, "", title, item.name, "$title-${item.name}", id)
        EventTracker.trackEventWithInfo(StringDecryptor.decrypt("", ""), trackInfo)
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
