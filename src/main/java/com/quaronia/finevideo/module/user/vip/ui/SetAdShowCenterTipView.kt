/*
 * Shows or removes a centered loading tip while an ad plays. The tip's key is a class simple name
 * plus a decoded suffix, so showing and removing hit the same entry. When an ad starts, the tip is
 * inflated over the top activity and removed after 2.5 seconds.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.view.LayoutInflater
import com.blankj.utilcode.util.ActivityUtils
import kotlinx.coroutines.delay
import unnamed.AdLoadingView
import unnamed.TipManager
import unnamed.StringDecoder

/**
 * 中央提示
 */
internal suspend fun VipSubscribePlanDialog.showAdCenterTip(isAdClosed: Boolean) {
    val key = VipSubscribePlanDialog.javaClass.simpleName + StringDecoder.decode("", "")
    if (isAdClosed) {
        TipManager.removeTip(key) // 广告关闭，销毁提示
    } else {
        // 广告开始，显示提示
        var lp = AdLoadingView.createLayoutParams(requireContext())
        var content = StringDecoder.decode("", "")
        var view =
            AdLoadingView.inflateLoadingTip(LayoutInflater.from(ActivityUtils.getTopActivity()), content)
        TipManager.show(key, view, lp)
        // delay suspends instead of blocking, so the removal after 2500 ms is skipped if the
        // coroutine is cancelled first.
        delay(2500)
        TipManager.removeTip(key)
    }
}
