/*
 * Success handler for updateCollectStatus: it ignores the response body and inverts the local flag
 * that the request was built from.
 */
package com.quaronia.finevideo.module.detail.image_matting.vm

import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.HttpCallback

internal class CollectStatusCallback(val vm : ImageMattingDetailVM) : HttpCallback<HttpResult<*>>() {

    override fun onSuccess(data: HttpResult<*>) {
        // 请求成功，更新收藏状态
        vm.isCollected = !vm.isCollected
        // 通知UI更新收藏图标
        vm.collectStatusLiveData.postValue(true)
    }
}
