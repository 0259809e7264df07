/*
 * Keep-annotated data class holding one photo-studio tab's numeric flags and string identifiers,
 * compared by value.
 */
package com.quaronia.finevideo.module.main.template.bean

import androidx.annotation.Keep

@Keep
data class PhotoStudioTabItem(
    val actionType: Int,
    val channels: String,
    val id: String,
    val lockType: Int,
    val name: String,
    val needAd: Int,
    val type: Int
)
