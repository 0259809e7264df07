/*
 * Four export targets as plain constants, with no codes attached.
 */
package com.quaronia.finevideo.module.detail.face.bean

/**
 * 换脸结果的导出方式
 */
enum class FaceMakingExportType {
    STORE_TO_DCIM,
    SHARE,
    SET_WALLPAPER,
    SET_WALLPAPER_THOUGH_PREVIEW
}
