package com.quaronia.finevideo.module.main.image_matting.bean

import androidx.annotation.Keep

/**
 * 抠图页的 tab 列表
 */
@Keep
class ImageMattingTabResponse : ArrayList<ImageMattingTabItem>()
