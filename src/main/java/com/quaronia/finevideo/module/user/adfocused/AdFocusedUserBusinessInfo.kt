/*
 * Holds six integer counts and flags plus a Boolean marking an ad-focused user, which defaults to
 * false when omitted; toString prints all seven fields after decoded labels.
 */
package com.quaronia.finevideo.module.user.adfocused

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringDecoder

/**
 * Implementing Serializable lets instances go through Java object serialization; every field is an
 * Int or Boolean, so nothing blocks it.
 */
@Keep
data class AdFocusedUserBusinessInfo(
    // 拦截弹窗
    val detainmentPop: Int,
    // 留存弹窗次数
    val detainmentPopNum: Int,
    // 抽取剩余次数
    val drawNum: Int,
    val freeUseMaterial: Int,
    // 免费抽取次数总上限
    val totalDrawNum: Int,
    // VIP登陆弹窗
    val vipLoginPop: Int,
    // 是否是广告用户
    val adFocusedUser: Boolean = false
) : Serializable {
    override fun toString(): String {
        return StringDecoder.decode("", "") + detainmentPop +
            StringDecoder.decode("", "") + detainmentPopNum +
            StringDecoder.decode("", "") + drawNum +
            StringDecoder.decode("", "") + freeUseMaterial +
            StringDecoder.decode("", "") + totalDrawNum +
            StringDecoder.decode("", "") + vipLoginPop +
            StringDecoder.decode("", "") + adFocusedUser + ")"
    }
}
