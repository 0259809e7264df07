package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * 列表中的一个模板（或广告、跳转）条目
 */
@Keep
class VideoItem(
    var id: String? = null,
    var name: String = "",
    var coverUrl: String? = "",
    var coverGifUrl: String = "",
    var effectCoverUrl: String = "",
    var videoUrl: String = "",
    var uiJsonUrl: String? = null,
    var configJsonUrl: String? = null,
    var extraJsonUrl: String? = null,
    var redirectUrl: String = "",
    var templateId: String = "",
    var templateType: Int = 0,
    var templateLockType: Int = 0,
    var lockType: Int = 0,
    var videoType: Int = 0,
    override var itemType: Int = 0,
    var adType: Int = 0,
    var ringAdId: String = "",
    var visitCount: Int = 0,
    var visitCountStr: String = "",
    var downloadCount: String = "",
    var tempUseNumStr: String = "",
    var gifWidth: Int = 0,
    var gifHeight: Int = 0,
    var latest: Int = 0,
    var tag: String = "",
    var tagColor: String = "",
    var memberTag: String = "",
    var behaviorType: String? = null,
    var topSort: String? = null,
    var classId: String? = null
) : Serializable, MultiItemEntity {
    /**
     * 广告条目（itemType 2）
     */
    val isAdItemType: Boolean
        get() = itemType == 2
}
