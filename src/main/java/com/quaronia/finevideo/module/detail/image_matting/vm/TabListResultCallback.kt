/*
 * Replaces the view model's tab list with the server tabs, puts selectedTab first when one is set,
 * and posts the list. No check is made for the selected tab also appearing in the response.
 */
package com.quaronia.finevideo.module.detail.image_matting.vm

import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.HttpCallback

internal class TabListResultCallback(private val vm: ImageMattingDetailVM) :
    HttpCallback<HttpResult<ImageMattingTabResponse>>() {
    override fun onSuccess(data: HttpResult<ImageMattingTabResponse>) {
        vm.tabList.clear()
        vm.tabList.addAll(data.data)
        //加上默认的选中的数据
        vm.selectedTab?.let {
            vm.tabList.add(0, it)
        }
        vm.tabListLiveData.postValue(vm.tabList)
    }
}
