/*
 * Holds one integer user status; toString joins a decoded prefix, the value and a closing
 * parenthesis.
 */
package com.quaronia.finevideo.module.user

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class NewUserStatusBean(
    val userStatus: Int
) {
    override fun toString(): String {
        return StringDecoder.decode("", "") + userStatus + ")"
    }
}
