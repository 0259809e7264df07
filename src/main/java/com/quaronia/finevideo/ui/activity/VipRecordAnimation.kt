/*
 * Plays one half of the recent VIP record ticker per call, alternating on activity.purchaseFlag.
 * One call fills the row from a random record, then slides it in and fades it in. The next call
 * waits three seconds, then slides the row onward and fades it out. Both animators are set up here
 * and started together.
 */
package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.mvp.model.bean.RecentVipRecordResponse
import java.util.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import unnamed.AppDispatchers
import unnamed.ImageLoader
import unnamed.StringDecoder

/**
 * 最近充值记录布局轮番显示动画
 */
suspend fun playVipRecordAnimation(
    activity: VipActivity,
    list: List<RecentVipRecordResponse.LampsBean>,
    viewBlockHeight: Int
) {
    activity.apply {
        // Cancels any running fade before its values are replaced.
        recordFadeAnimator?.cancel()
        if (purchaseFlag) {
            // The list must not be empty, since Random.nextInt(0) throws.
            val item = list[Random().nextInt(list.size)]
            //头像
            ImageLoader.loadWithBorderColor(
                activity,
                item.userHeadUrl,
                binding.ivRecentVipRecordHead, true, false)
            val recentRecord = item.userName.take(4) + "" + item.timeMinutes + StringDecoder.decode("", "")
            binding.tvRecentVipRecordContent.text = recentRecord
            val rightDesc = StringDecoder.decode("", "") + item.vipPackage
            binding.tvRecentVipRecordRight.text = rightDesc
            //重置初始值
            binding.clRecentVipRecord.translationY = 0f
            //平移:0 -> viewBlockHeight
            recordSlideAnimator?.setFloatValues(0f, viewBlockHeight.toFloat())
            recordFadeAnimator?.setFloatValues(0f, 1f)
        } else {
            withContext(AppDispatchers.dispatcher()) {
                delay(3000)
            }
            //平移:viewBlockHeight -> 2 * viewBlockHeight
            recordSlideAnimator?.setFloatValues(viewBlockHeight.toFloat(), viewBlockHeight.toFloat() * 2)
            // With viewBlockHeight 40, the row slides 0→40 when shown and 40→80 when hidden.
            recordFadeAnimator?.setFloatValues(1f, 0f)
        }
        purchaseFlag = !purchaseFlag
        recordFadeAnimator?.start()
        recordSlideAnimator?.start()
    }
}
