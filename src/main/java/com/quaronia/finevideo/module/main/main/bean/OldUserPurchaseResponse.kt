/*
 * Holds abValue, commdityId, entranceDoc, makeNum, unitPrice and userStatus, with equality
 * generated from these six properties.
 */
package com.quaronia.finevideo.module.main.main.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

/**
 * Keep stops code shrinking from removing or renaming the class and its members, so lookups by
 * name still find them.
 */
@Keep
data class OldUserPurchaseResponse(
    val abValue: Int,
    val commdityId: String,
    val entranceDoc: String,
    val makeNum: Int,
    val unitPrice: Double,
    val userStatus: Int,
) {
    override fun toString(): String =
        StringDecoder.decode("", "") + abValue +
            StringDecoder.decode("", "") + commdityId +
            StringDecoder.decode("", "") + entranceDoc +
            StringDecoder.decode("", "") + makeNum +
            StringDecoder.decode("", "") + unitPrice +
            StringDecoder.decode("", "") + userStatus + ")"
}
