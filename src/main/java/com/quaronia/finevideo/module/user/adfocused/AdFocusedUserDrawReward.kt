/*
 * Holds four integer values: awards, the havaDouble flag kept as an Int, remaining draws and VIP
 * days; toString joins decoded labels with each value and a closing parenthesis.
 */
package com.quaronia.finevideo.module.user.adfocused

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class AdFocusedUserDrawReward(
    val awardNum: Int,
    // 是否拥有高倍抽奖机会
    val havaDouble: Int,
    // 剩余抽奖次数
    val remainNum: Int,
    val vipDay: Int
) {
    override fun toString(): String {
        return StringDecoder.decode("", "") + awardNum +
            StringDecoder.decode("", "") + havaDouble +
            StringDecoder.decode("", "") + remainNum +
            StringDecoder.decode("", "") + vipDay + ")"
    }
}
