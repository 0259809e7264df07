package com.quaronia.finevideo.module.main.template.bean

import androidx.annotation.Keep

/**
 * 写真模板的 tab 列表
 */
@Keep
class TemplatePhotoStudioTabResponse : ArrayList<PhotoStudioTabItem>()
