/*
 * Requests one page of the video list and flattens each video's templates into a VideoItem list
 * posted to videosLiveData. It also rebuilds templateItems as VideoTemplateItem copies in the same
 * order. refresh resets page to 1 before loading, and loadVideos reads page, pageSize and keyword
 * as they stand.
 */
package com.quaronia.finevideo.module.main.image_matting.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import com.quaronia.finevideo.mvp.model.bean.VideoItem

import unnamed.HttpCallback
import unnamed.StringDecryptor

class ImageMattingListVM : ViewModel() {

    /**
     * loadVideos reads this value but does not advance it.
     */
    var page = 1
    val pageSize = 20
    var keyword = ""
    var category = ""
    val videosLiveData = MutableLiveData<List<VideoItem>>()
    var templateItems = arrayListOf<VideoTemplateItem>()

    fun applyParams(
        keyword: String,
        category: String = "",
        keyword2: String? = null
    ) {
    }

    fun refresh() {
        page = 1
        loadVideos()
    }

    fun loadVideos() {
        val request = VideoListRequest(
            page, pageSize,
            keyword,
            false
        )
        RetrofitHelper.getVideoList(
            StringDecryptor.decrypt("", ""),
            request,
            object : HttpCallback<HttpResultList<VideoListResponse>>() {
                override fun onSuccess(result: HttpResultList<VideoListResponse>) {
                    // Cleared on each success, so it reflects only the latest response.
                    templateItems.clear()
                    val lis = mutableListOf<VideoItem>()
                    result.data.videos.forEach {
                        if (it.videoTemplates.isNullOrEmpty().not()) {
                            lis.addAll(it.videoTemplates)
                        }
                        // Converts every template again, so templateItems lines up index by index
                        // with lis.
                        it.videoTemplates.forEach {
                            val new = VideoTemplateItem()
                            new.exchangeByVideoItem(it)
                            templateItems.add(new)
                        }
                    }
                    // postValue can be called from a background thread, and only the last value
                    // posted before the main thread runs reaches observers.
                    videosLiveData.postValue(lis)
                }
            }
        ) {
            // On failure observers receive an empty list, while templateItems keeps its previous
            // contents.
            videosLiveData.postValue(listOf())
        }
    }

}
