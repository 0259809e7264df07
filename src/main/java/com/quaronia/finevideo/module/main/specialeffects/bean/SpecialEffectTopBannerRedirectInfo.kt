package com.quaronia.finevideo.module.main.specialeffects.bean

import androidx.annotation.Keep

/**
 * 封面跳转参数
 */
@Keep
data class SpecialEffectTopBannerRedirectInfo(
    val templateId: String?,
    val classifyId: String?,
    val templateType: Int?,
    val tabid: Int?,
    val actionType: Int?
)
