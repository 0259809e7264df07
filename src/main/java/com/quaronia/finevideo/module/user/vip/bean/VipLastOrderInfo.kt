/*
 * Records an order's price, order type and paid type with optional template details and lock type,
 * and implements java.io.Serializable so it can pass through Java serialization.
 */
package com.quaronia.finevideo.module.user.vip.bean

import unnamed.StringDecoder
import java.io.Serializable

data class VipLastOrderInfo(
    val price: Double,
    val orderType: String,
    val templateType: String?,
    val templateCategory: String?,
    val templateName: String?,
    val template: String?,
    val templateId: String?,
    val lockType: Int?,
    val paidType: String

):Serializable{
    /**
     * All nine constructor values appear in declaration order between decoded label pieces, with
     * null for any absent optional field.
     */
    override fun toString(): String {
        return "${StringDecoder.decode("", "")}$price${StringDecoder.decode("", "")}$orderType${StringDecoder.decode("", "")}$templateType${StringDecoder.decode("", "")}$templateCategory${StringDecoder.decode("", "")}$templateName${StringDecoder.decode("", "")}$template${StringDecoder.decode("", "")}$templateId${StringDecoder.decode("", "")}$lockType${StringDecoder.decode("", "")}$paidType)"
    }
}
