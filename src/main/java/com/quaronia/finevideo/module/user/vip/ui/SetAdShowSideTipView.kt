/*
 * Shows or removes a side tip for an ad under a name-based key. The tip's reason is sourceKey when
 * it is non-empty, and a decoded default otherwise.
 */
package com.quaronia.finevideo.module.user.vip.ui

import unnamed.TipManager
import unnamed.StringDecoder
import unnamed.isNotNullOrEmpty

/**
 * 侧边提示
 */
internal suspend fun VipSubscribePlanDialog.showAdSideTip(isAdClosed: Boolean) {
    val key = VipSubscribePlanDialog.javaClass.simpleName + StringDecoder.decode("", "")

    if (isAdClosed) {
        TipManager.removeTip(key)// 广告关闭，移除提示
    } else {
        // 广告未关闭，显示提示
        val reason = if (sourceKey.isNotNullOrEmpty()) sourceKey!! else StringDecoder.decode("", "")
        TipManager.showSide(reason, key)
    }
}
