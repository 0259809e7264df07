/*
 * Template reference whose actionType and lockType default to 0 when omitted.
 */
package com.quaronia.finevideo.module.main.main.bean

import androidx.annotation.Keep

@Keep
data class MaterialCarryDetailItem(
    val actionType: Int = 0,
    val templateId: String?,
    val classifyId: String?,
    val tabid: Int,
    val templateType: Int,
    val lockType: Int = 0
)
