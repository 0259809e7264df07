package com.quaronia.substitute.product.show.bean

import androidx.annotation.Keep

/**
 * 本地壁纸数据：热门、美女、酷炫三组
 */
@Keep
class ShowWallpaperInfo(
    val hot: List<ShowWallpaperItemInfo>,
    val beauty: List<ShowWallpaperItemInfo>,
    val cool: List<ShowWallpaperItemInfo>
)
