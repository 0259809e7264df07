/*
 * Immutable Serializable value of eight settings; only trackSource and orderSource have no
 * default, so every caller must pass them.
 */
package com.quaronia.finevideo.module.user.vip.bean

import java.io.Serializable

data class VipPostcard(
    val actionType: Int = 8,
    val trackSource: String,
    val orderSource: String,
    val resultFilePath: String = "",
    val isVideoTemplate: Boolean  = false,
    val outOfTrialMode: Boolean = false,
    val isFullVip: Boolean = false,
    val isNewUserGuide: Boolean = false
) :Serializable{
    companion object{
        /**
         * Builds an instance with every field at its constructor default and both sources set to
         * empty strings.
         */
        fun createDefault(): VipPostcard {
            return VipPostcard(
                actionType = 8,
                trackSource = "",
                orderSource = "",
                resultFilePath = "",
                isVideoTemplate = false,
                outOfTrialMode = false,
                isFullVip = false,
                isNewUserGuide = false
            )
        }
    }
}
