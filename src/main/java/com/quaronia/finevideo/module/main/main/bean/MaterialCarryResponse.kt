/*
 * Carries one material entry: image, redirect type and target, show state, title and lock type,
 * compared by value as a data class.
 */
package com.quaronia.finevideo.module.main.main.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class MaterialCarryResponse(
    val img: String?,
    val redirectType: Int,
    val redirectUrl: String?,
    val showState: Int,
    val title: String?,
    val lockType: Int,
) {
    /**
     * Overrides the generated toString; nullable fields such as img or title print as null.
     */
    override fun toString(): String =
        StringDecoder.decode("", "") + img +
            StringDecoder.decode("", "") + redirectType +
            StringDecoder.decode("", "") + redirectUrl +
            StringDecoder.decode("", "") + showState +
            StringDecoder.decode("", "") + title +
            StringDecoder.decode("", "") + lockType + ")"
}
