/*
 * Adapts the shared AI-effect view model to the cartoon effect. The base class reads the page
 * size, cache folder, tag and default item from these overrides. convertImage sends the original
 * Base64 image to the cartoon request, with a style chosen by resolveStyleParam from the item's
 * classify key, and returns the response's image field.
 */
package com.quaronia.finevideo.module.aieffect.cartoon

import com.quaronia.business.net.VolcNetHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel

import unnamed.StringDecoder

class AIEffectCartoonViewModel : AIEffectCommonViewModel() {

    @JvmField
    val cartoonTitle = StringDecoder.decode("", "")

    override fun getPageSize(): Int = 1

    /**
     * The cache subfolder name is the same decoded value as defaultClassifyUrl.
     */
    override fun getCacheSubDir(): String = defaultClassifyUrl

    override fun getTagName(): String = cartoonTitle


    /**
     * Builds the fallback item from fixed positional values: 1 first, 0 in the seventh and ninth
     * slots, 21 last, and two decoded strings; their meaning comes from AIEffectClassifyInfoItem's
     * constructor.
     */
    override fun createDefaultItem(): AIEffectClassifyInfoItem {
        return AIEffectClassifyInfoItem(
            1, "", "", "", StringDecoder.decode("", ""), "", 0,
            StringDecoder.decode("", ""), 0, 21
        )
    }

    override fun getOriginImageBase64(): String = StringDecoder.decode("", "")

    companion object {
        @JvmField
        val defaultClassifyUrl = StringDecoder.decode("", "")
        @JvmField
        val cartoonStyleKey1 = StringDecoder.decode("", "")
        @JvmField
        val cartoonStyleKey2 = StringDecoder.decode("", "")
        @JvmField
        val cartoonStyleKey3 = StringDecoder.decode("", "")
        @JvmField
        val cartoonStyleKey4 = StringDecoder.decode("", "")
        @JvmField
        val cartoonStyleKey5 = StringDecoder.decode("", "")

    }
    override suspend fun convertImage(
        originImgBase64: String,
        targetItem: AIEffectClassifyInfoItem
    ): String? {
        // A classify key that matches none of cartoonStyleKey1 to cartoonStyleKey5 sends an empty
        // style. The call suspends until the response arrives, and any exception it throws reaches
        // the caller.
        val volcJPCartoonResponse = VolcNetHelper.requestJPCartoon(resolveStyleParam(targetItem.classifyUrl), originImgBase64)
        return volcJPCartoonResponse.image
    }

    // Maps a classify key to the style parameter of the cartoon request
    fun resolveStyleParam(classifyUrl: String): String = when (classifyUrl) {
        // Branches are checked top to bottom with string equality, so if two keys decode to the
        // same text, the first branch wins.
        cartoonStyleKey1 -> StringDecoder.decode("", "")
        cartoonStyleKey2 -> StringDecoder.decode("", "")
        cartoonStyleKey3 -> StringDecoder.decode("", "")
        cartoonStyleKey4 -> StringDecoder.decode("", "")
        cartoonStyleKey5 -> StringDecoder.decode("", "")
        else -> ""
    }


}
