/*
 * Pairs a list of Banner items with a list of FaceIcon entries in one immutable value.
 */
package com.quaronia.finevideo.module.main.play_ways.bean

import androidx.annotation.Keep

@Keep
data class HomeResponse(
    val bannerList: List<Banner>,
    val faceIconList: List<FaceIcon>
)
