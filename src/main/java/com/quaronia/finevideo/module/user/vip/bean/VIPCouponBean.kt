/*
 * Carries a coupon's integer award status plus a nullable amount, effect time and use condition.
 */
package com.quaronia.finevideo.module.user.vip.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class VIPCouponBean(
    val awardStatus: Int,
    val couponMoney: Double?,
    val effectTime: Int?,
    val useCondition: String?,
    ) {
    /**
     * Nullable fields appear as the text null inside the built string rather than failing.
     */
    override fun toString(): String {
        return "${StringDecoder.decode("", "")}$awardStatus${StringDecoder.decode("", "")}$couponMoney${StringDecoder.decode("", "")}$effectTime${StringDecoder.decode("", "")}$useCondition)"
    }
}
