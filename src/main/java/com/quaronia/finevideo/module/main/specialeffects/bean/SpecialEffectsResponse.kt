package com.quaronia.finevideo.module.main.specialeffects.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.bean.HomeListInfo

/**
 * 特效tab返回数据
 */
@Keep
data class SpecialEffectsResponse(
    val activityList: List<SpecialEffectTopBannerConfig>?,
    val classifyList: List<HomeListInfo.ClassifyListBean>
)
