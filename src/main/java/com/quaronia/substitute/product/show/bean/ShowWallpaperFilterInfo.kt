package com.quaronia.substitute.product.show.bean

import androidx.annotation.Keep

/**
 * 壁纸筛选项：预览图、标题与风格 key
 */
@Keep
class ShowWallpaperFilterInfo(val url: String, val title: String, val styleKey: String)
