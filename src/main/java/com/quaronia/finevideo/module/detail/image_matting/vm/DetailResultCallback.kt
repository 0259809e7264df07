/*
 * Stores the detail reply on the view model and seeds isCollected from it, both before posting, so
 * detail observers reading the view model see the new values.
 */
package com.quaronia.finevideo.module.detail.image_matting.vm

import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.HttpCallback

internal class DetailResultCallback(private val vm: ImageMattingDetailVM) :
    HttpCallback<HttpResult<VideoDetailResponse>>() {
    override fun onSuccess(data: HttpResult<VideoDetailResponse>) {
        val detailResponse = data.data
        vm.detailResponse = detailResponse
        // 设置收藏状态
        vm.isCollected = detailResponse.isCollect
        vm.detailLiveData.postValue(detailResponse)
    }
}
