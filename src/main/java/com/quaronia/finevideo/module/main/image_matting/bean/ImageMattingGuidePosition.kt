/*
 * Screen box in ints for a guide item, plus its image and mutable text; ad id, name and gif
 * default empty.
 */
package com.quaronia.finevideo.module.main.image_matting.bean

import androidx.annotation.Keep

@Keep
data class ImageMattingGuidePosition constructor(
    val left: Int,
    val top: Int,
    val width: Int,
    val height: Int,
    val imageUrl: String,
    var text: String,
    val ringAdId: String = "",
    val name: String = "",
    val gifUrl: String = "",
)
