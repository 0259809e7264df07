/*
 * Reward result holding only Int fields; unlike the wheel config beans it is not Serializable.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.bean

import androidx.annotation.Keep

@Keep
data class AdFocusedUserWheelReward(
    val awardNum: Int,
    val havaDouble: Int,
    val remainNum: Int,
    val vipDay: Int,
    val type: Int,
    val multiple: Int,
)
