/*
 * Runs an image-to-animation effect. launchConvert opens a network-lifecycle scope that shows
 * loading and calls convertImage. convertImage sends the cached source image to
 * VolcNetHelper.requestImageAnimation and returns the response's video field. On success that
 * result is cached under the item's classifyUrl, written to a file whose path goes into videoUrl,
 * and posted to the path LiveData, and the item becomes current. Errors go to handleVolcError, and
 * finally clears loading on every outcome.
 */
package com.quaronia.finevideo.module.aieffect.imageanimation

import androidx.lifecycle.scopeNetLife
import com.drake.net.scope.AndroidScope
import com.quaronia.business.net.VolcNetHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import kotlinx.coroutines.isActive
import unnamed.AdLog
import unnamed.StringDecoder

class AIEffectImageAnimationViewModel: AIEffectCommonViewModel() {
    companion object {
        @JvmField
        val pageTag = StringDecoder.decrypt("", "")
        @JvmField
        val buildKey = StringDecoder.decrypt("", "")
    }

    override fun getPageSize(): Int = 5

    override fun getTagName(): String = pageTag

    override fun getCacheSubDir(): String = StringDecoder.decrypt("", "")

    /**
     * Holds the file path from convertBase64ToFile after the latest successful conversion and
     * stays empty until one finishes.
     */
    var videoUrl: String = ""

    override fun getOriginImageBase64(): String = StringDecoder.decrypt("", "")

    override fun createDefaultItem(): AIEffectClassifyInfoItem =
        AIEffectClassifyInfoItem(5, "", "", "", StringDecoder.decrypt("", ""), "", 0, StringDecoder.decrypt("", ""), 0, 21)

    override fun launchConvert(targetItem: AIEffectClassifyInfoItem): AndroidScope {
        return scopeNetLife {
            setLoading(true)
            val resultBase64 = convertImage(getCachedPath(StringDecoder.decrypt("", "")), targetItem)
            // The convert scope may have been cancelled while the request was running
            if (getRequestScope()?.isActive != true) {
                AdLog.report(StringDecoder.decrypt("", ""), StringDecoder.decrypt("", ""))
                return@scopeNetLife
            }
            cachePath(targetItem.classifyUrl, resultBase64)
            videoUrl = convertBase64ToFile(StringDecoder.decrypt("", ""), resultBase64)
            getPathLiveData().postValue(resultBase64)
            setCurrentItem(targetItem)
            reportTemplateResult(true)
        }.catch {
            handleVolcError(it)
        }.finally {
            setLoading(false)
        }
    }

    /**
     * Builds the request from the cached path rather than the passed arguments, with 1 as the
     * second argument.
     */
    override suspend fun convertImage(originImgBase64: String, targetItem: AIEffectClassifyInfoItem): String {
        val result = VolcNetHelper.requestImageAnimation(getCachedPath(StringDecoder.decrypt("", "")), 1)
        return result.video
    }

    /**
     * True only when the path cached under buildKey equals the given string exactly.
     */
    fun isSameKey(result: String): Boolean {
        return getCachedPath(buildKey) == result
    }
}
