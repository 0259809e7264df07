/*
 * Loads the first page of up to 100 videos for one classify id on an IO coroutine and flattens
 * every group's templates into one list. Each template is kept twice, in the same order: as the
 * raw item posted to videosLiveData, and as a converted VideoTemplateItem in templateItems. A
 * failed request posts an empty list and leaves templateItems unchanged.
 */
package com.quaronia.finevideo.module.main.template.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import com.quaronia.finevideo.mvp.model.bean.VideoItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import unnamed.HttpCallback
import unnamed.StringDecoder

class TemplatePhotoStudioListVM : ViewModel() {
    val videosLiveData = MutableLiveData<List<VideoItem>>()
    var templateItems = ArrayList<VideoTemplateItem>()
    var classId = ""


    /**
     * refresh is sent as 1 or 0. The returned job lets the caller cancel the load.
     */
    fun getSpecifyClassIdList(
        id: String,
        refresh: Boolean = false
    ): Job {
        return viewModelScope.launch(
            Dispatchers.IO
        ) {
            val videoListRequest =
                VideoListRequest(
                    current = 1,
                    pageSize = 100,
                    classifyId = id,
                    needParams = false,
                    refresh = if (refresh) 1 else 0
                )
            RetrofitHelper.instance.post(
                StringDecoder.decode("", ""),
                videoListRequest,
                object : HttpCallback<HttpResultList<VideoListResponse>>() {
                    override fun onSuccess(response: HttpResultList<VideoListResponse>) {
                        // Inside run, this is templateItems. It is cleared first, so each
                        // successful response replaces its contents rather than appending to them.
                        templateItems.run {
                            clear()
                            val newList = mutableListOf<VideoItem>()
                            response.data.videos.forEach {

                                if (!it.videoTemplates.isNullOrEmpty()) {
                                    newList.addAll(it.videoTemplates)
                                }
                                // orEmpty makes a group with null templates add nothing. For
                                // example, groups holding 2 and 3 templates give 5 entries in both
                                // lists.
                                for (videoItem in it.videoTemplates.orEmpty()) {
                                    val videoTemplateItem =
                                        VideoTemplateItem()
                                    videoTemplateItem.exchangeByVideoItem(videoItem)
                                    this.add(videoTemplateItem)
                                }
                            }

                            // postValue can be called from any thread, and this coroutine runs on
                            // IO.
                            videosLiveData.postValue(newList)
                        }
                    }
                },
                error = {
                    videosLiveData.postValue(emptyList())
                }
            )
        }
    }
}
