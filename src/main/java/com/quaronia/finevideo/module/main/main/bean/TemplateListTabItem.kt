/*
 * Describes one template list tab by action type, classify id, tab id and lock type; every field
 * has a default, so a no-argument constructor exists.
 */
package com.quaronia.finevideo.module.main.main.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class TemplateListTabItem(
    val actionType: Int = 0,
    val classifyId: String = "",
    val tabId: Int = 0,
    val lockType: Int = 0
) {
    override fun toString(): String =
        StringDecoder.decode("", "") + actionType +
            StringDecoder.decode("", "") + classifyId +
            StringDecoder.decode("", "") + tabId +
            StringDecoder.decode("", "") + lockType + ")"
}
