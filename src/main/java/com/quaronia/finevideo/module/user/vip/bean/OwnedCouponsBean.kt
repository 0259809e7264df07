/*
 * Pairs a nullable list of CouponseDtos with an integer hasCoupon value; toString prints the list
 * through each element's own toString.
 */
package com.quaronia.finevideo.module.user.vip.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class OwnedCouponsBean(val couponseListDtos: List<CouponseDtos>?, val hasCoupon: Int) {
    override fun toString(): String {
        return "${StringDecoder.decode("", "")}$couponseListDtos${StringDecoder.decode("", "")}$hasCoupon)"
    }
}
