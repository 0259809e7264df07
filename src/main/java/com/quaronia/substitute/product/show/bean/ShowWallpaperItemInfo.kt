package com.quaronia.substitute.product.show.bean

import androidx.annotation.Keep

/**
 * 一张壁纸
 */
@Keep
class ShowWallpaperItemInfo
