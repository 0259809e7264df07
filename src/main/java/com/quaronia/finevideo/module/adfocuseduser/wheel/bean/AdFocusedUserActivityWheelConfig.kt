/*
 * Holds the wheel's Int counters, plus an optional list of lottery entries and one next-reward
 * entry.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AdFocusedUserActivityWheelConfig(
    val haveDrawVip: Int,
    val haveNeedVipNum: Int,
    val haveVipNum: Int,
    val lotteryResponses: List<AdFocusedUserWheelLotteryResponse>? = null,
    val remainDraw: Int,
    val totalDrawNum: Int,
    val freeUseMaterial: Int,
    val winConfigResponse: AdFocusedUserWheelNextRewardConfig
): Serializable
