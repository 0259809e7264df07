/*
 * Holds the flag returned from the VIP page and treats a source path as video when it contains a
 * fixed marker substring.
 */
package com.quaronia.finevideo.module.wallpaper

import androidx.lifecycle.ViewModel
import unnamed.StringDecoder

/**
 * 壁纸预览页的ViewModel
 */
class NiceWallpaperPreviewVM : ViewModel() {
    /**
     * 会员页返回的结果标记，为 true 时可直接设置壁纸
     */
    var wallpaperSet: Boolean = false

    /**
     * 根据目标地址判断是否应按视频壁纸方式处理。
     */
    fun isVideoSource(sourcePath: String): Boolean {
        return sourcePath.contains(StringDecoder.decode("", ""))
    }
}
