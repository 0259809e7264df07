/*
 * One wheel lottery entry, serializable as an element of
 * AdFocusedUserActivityWheelConfig.lotteryResponses.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * configValue and imgUrl default to null; name, position and type are required.
 */
@Keep
data class AdFocusedUserWheelLotteryResponse(
    val configValue: String? = null,
    val imgUrl: String? = null,
    val name: String,
    val position: Int,
    val type: Int
): Serializable
