/*
 * Carries two integer pop-up times, one for video pay and one for photo pay; toString interleaves
 * decoded labels with both values and ends with a closing parenthesis.
 */
package com.quaronia.finevideo.module.user

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class NiceBusinessConfig(
    val videoPayPopTime: Int,
    val photoPayPopTime: Int,
){
    override fun toString(): String {
        return StringDecoder.decode("", "") + videoPayPopTime +
            StringDecoder.decode("", "") + photoPayPopTime + ")"
    }
}
