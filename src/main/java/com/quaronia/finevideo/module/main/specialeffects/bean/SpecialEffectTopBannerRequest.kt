package com.quaronia.finevideo.module.main.specialeffects.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * 特效页顶部 banner 配置请求
 */
@Keep
class SpecialEffectTopBannerRequest(val queryType: Int) : BaseRequestData()
