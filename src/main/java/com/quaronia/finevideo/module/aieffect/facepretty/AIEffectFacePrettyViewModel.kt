/*
 * Configures the common AI effect view model for face beautifying with a page size of 2, a default
 * entry, a cache subdirectory, a tag and an error context. convertImage sends the base64 source
 * through the network helper and returns the reply's image, ignoring targetItem.
 */
package com.quaronia.finevideo.module.aieffect.facepretty

import com.quaronia.business.net.VolcNetHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel

import unnamed.StringDecoder

class AIEffectFacePrettyViewModel : AIEffectCommonViewModel() {
    companion object {
        /**
         * Held in the companion object, so it is decoded once per class and shared by every
         * instance as the cache subdirectory.
         */
        val sceneKey = StringDecoder.decode("", "")
    }

    override fun getPageSize(): Int {
        return 2
    }

    override fun createDefaultItem(): AIEffectClassifyInfoItem {
        // Its first argument, 2, equals getPageSize().
        return AIEffectClassifyInfoItem(
            2,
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
        val response = VolcNetHelper.requestFacePretty(originImgBase64)
        return response.image
    }

    override fun errorContext(): String {
        return StringDecoder.decode("", "")
    }
}
