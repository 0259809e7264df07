package com.quaronia.finevideo.module.videoeffect

import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.module.user.vip.bean.VipLastOrderInfo
import java.io.Serializable
import unnamed.StringDecoder

/**
 * What the analytics events tell of the effect or template in use: its lock type, kind,
 * category, name, `category-name`, and id.
 */
data class VideoEffectTrackInfo(
    var lockType: Int,
    var templateType: String,
    var templateCategory: String,
    var templateName: String,
    var template: String,
    var templateId: String
) : Serializable {

    companion object {
        /** Kind of a face-swap template and of any other template of the lists (hidden labels). */
        private val TYPE_FACE = StringDecoder.decode("", "")
        private val TYPE_CREATION = StringDecoder.decode("", "")

        @JvmStatic
        fun createDefault() = VideoEffectTrackInfo(0, "", "", "", "", "")

        /** A list's video item under [category]; [kind] is a face flag or the kind itself. */
        @JvmStatic
        fun create(item: VideoItem, category: String, kind: Any): VideoEffectTrackInfo {
            val type = when (kind) {
                is Boolean -> if (kind) TYPE_FACE else TYPE_CREATION
                else -> kind.toString()
            }
            val name = item.name ?: ""
            return VideoEffectTrackInfo(item.templateLockType, type, category, name, "$category-$name", item.id ?: "")
        }

        /** An AI effect of a template list. */
        @JvmStatic
        fun fromItem(item: AIEffectClassifyInfoItem): VideoEffectTrackInfo {
            val name = item.name ?: ""
            return VideoEffectTrackInfo(item.lockType, TYPE_FACE, "", name, name, item.id ?: "")
        }

        /** The template of a VIP order, as it was when the order was placed. */
        @JvmStatic
        fun fromOrderInfo(info: VipLastOrderInfo) = VideoEffectTrackInfo(
            info.lockType ?: 0, info.templateType ?: "", info.templateCategory ?: "", info.templateName ?: "",
            info.template ?: "", info.templateId ?: ""
        )

        /** The same effect as an AI effect screen tracks it. */
        @JvmStatic
        fun fromTrackInfo(info: AIEffectTrackInfo) = VideoEffectTrackInfo(
            info.lockType, info.templateType, info.templateCategory, info.templateName,
            "${info.templateCategory}-${info.templateName}", ""
        )
    }
}
