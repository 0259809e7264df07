package com.quaronia.finevideo.module.detail.image_matting.vm

import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.HttpCallback
import unnamed.isNotEmptyText

internal class ClassIdListResultCallback(private val vm: ImageMattingDetailVM) :
    HttpCallback<HttpResultList<VideoListResponse>>() {
    override fun onSuccess(data: HttpResultList<VideoListResponse>) {
        vm.videoList.clear()
        data.data.videos.forEach {
            if (it.videoTemplates.isNullOrEmpty()) return@forEach
            if (vm.pageNumber == 0 && vm.page == 1 && isNotEmptyText(vm.detailId)) {
                // 第一个数据设置，当前选中的数据为第一个 & 加上标记参数
                vm.videoList.add(
                    0,
                    VideoItem(
                        id = vm.detailId,
                        behaviorType = vm.categoryName,
                        topSort = vm.tabIdCache?.toIntOrNull() ?: 0,
                        classId = vm.classIdCache,
                        coverUrl = vm.coverUrlCache.orEmpty()
                    )
                )
                vm.videoList.addAll(it.videoTemplates
                    .filter { item -> item.id != vm.detailId && !item.isAdItemType })
                return@forEach
            }
            //全部
            vm.videoList.addAll(it.videoTemplates.filter { item: VideoItem -> !item.isAdItemType })
        }
        vm.videoListLiveData.postValue(vm.videoList)
    }
}
