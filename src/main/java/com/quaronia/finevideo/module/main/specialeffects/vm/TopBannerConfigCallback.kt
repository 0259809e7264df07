/*
 * Resumes a suspended top-banner fetch with the returned list and, when that list is non-empty,
 * stores it in the view model's topBannerCache under its second-level tab id.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.HttpCallback

class TopBannerConfigCallback(
    private val cont: Continuation<List<SpecialEffectTopBannerConfig>>,
    private val vm: SpecialEffectContainerVM,
    private val secondTabId: Int,
) : HttpCallback<HttpResult<List<SpecialEffectTopBannerConfig>>>() {

    override fun onSuccess(t: HttpResult<List<SpecialEffectTopBannerConfig>>) {
        val list = t.getData()
        // Null or empty data is not cached, so a later fetch for the same tab asks the server
        // again.
        if (list == null || list.isEmpty()) {
            cont.resume(emptyList())
        } else {
            vm.topBannerCache[secondTabId] = list
            cont.resume(list)
        }
    }
}
