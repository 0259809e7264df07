/*
 * Configures the common AI effect view model for photo conversion with a page size of 4, a default
 * entry, a cache subdirectory, a tag and an error context. convertImage sends the base64 source
 * through the network helper and returns the reply's image, ignoring targetItem.
 */
package com.quaronia.finevideo.module.aieffect.convertphoto

import com.quaronia.business.net.VolcNetHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel

import unnamed.StringDecoder

class AIEffectConvertPhotoViewModel : AIEffectCommonViewModel() {

    companion object {
        /**
         * Held in the companion object, so it is decoded once per class and shared by every
         * instance as the cache subdirectory.
         */
        val sceneKey = StringDecoder.decode("", "")
    }

    override fun getPageSize(): Int {
        return 4
    }

    override fun createDefaultItem(): AIEffectClassifyInfoItem {
        // Its first argument, 4, equals getPageSize().
        return AIEffectClassifyInfoItem(
            4,
            "",
            "",
            "",
            StringDecoder.decode("", ""),
            "",
            0,
            StringDecoder.decode("", ""),
            0,
            21,
        )
    }

    override fun getOriginImageBase64(): String {
        return StringDecoder.decode("", "")
    }

    override fun getCacheSubDir(): String {
        return sceneKey
    }

    val label = StringDecoder.decode("", "")

    override fun getTagName(): String {
        return label
    }

    override suspend fun convertImage(
        originImgBase64: String,
        targetItem: AIEffectClassifyInfoItem
    ): String? {
        val response = VolcNetHelper.requestConvertPhoto(originImgBase64)
        return response.image
    }

    override fun errorContext(): String {
        return StringDecoder.decode("", "")
    }
}
