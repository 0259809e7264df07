/*
 * Runs the gender swap conversion for a chosen item and feeds the shared view model the values it
 * needs. launchConvert reads the cached original image, builds a request whose type comes from the
 * item's classify url, and sends it. A result is cached, posted to the path LiveData and marks the
 * item selected. Errors go to the base class handlers, and loading is cleared at the end.
 */
package com.quaronia.finevideo.module.aieffect.gender

import androidx.lifecycle.scopeNetLife

import com.drake.net.scope.AndroidScope
import com.quaronia.business.net.TCNetHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel

import unnamed.AppDispatchers
import unnamed.AdLog
import unnamed.ScopeUtils
import unnamed.StringDecoder

class AIEffectSwapGenderViewModel : AIEffectCommonViewModel() {
    /**
     * Returned by getTagName, so it is the tag on every log line in launchConvert.
     */
    @JvmField
    val tagLog: String = StringDecoder.decode("", "")

    /**
     * The result is applied only if getRequestScope() returns an active scope when the response
     * arrives. If it is null or inactive, the response is dropped, so a cancelled or replaced
     * request cannot overwrite the shown image.
     */
    override fun launchConvert(targetItem: AIEffectClassifyInfoItem): AndroidScope {
        return scopeNetLife(AppDispatchers.requestDispatcher()) {
            AdLog.i(getTagName(), StringDecoder.decode("", ""))
            setLastRequestTime(System.currentTimeMillis())
            setLoading(true)
            val originImgBase64 = getCachedPath(StringDecoder.decode("", ""))
            val action = StringDecoder.decode("", "")
            val request = TCNetHelper.buildSwapGenderRequest(originImgBase64, getType(targetItem.classifyUrl))
            // Suspends on the request dispatcher until the swap response returns.
            val response = TCNetHelper.requestSwapGender(action, requestBodyJson = request).response
            // Drop the result if the request was cancelled meanwhile
            val scope = getRequestScope()
            if (!(scope != null && ScopeUtils.isActive(scope))) {
                AdLog.w(getTagName(), StringDecoder.decode("", ""))
                return@scopeNetLife
            }
            val resultImage = response.resultImage
            val error = response.error
            // A result image wins over an error. If both are null, nothing is posted and only the
            // finally block runs.
            if (resultImage != null) {
                AdLog.i(getTagName(), StringDecoder.decode("", "") + targetItem.name)
                // The image is stored under the item's classify url.
                cachePath(targetItem.classifyUrl, resultImage)
                getPathLiveData().postValue(resultImage)
                setSelectedItem(targetItem)
                reportTemplateResult(true)
            } else if (error != null) {
                handleVisualError(error)
            }
        }.catch {
            handleError(it)
        }.finally {
            setLoading(false)
        }
    }

    // Maps a classify url to the gender type sent with the request
    fun getType(classifyUrl: String?): Int {
        // SWAP_TO_MALE gives 1. SWAP_TO_FEMALE, null or any other url gives 0.
        return if (classifyUrl != SWAP_TO_FEMALE && classifyUrl == SWAP_TO_MALE) 1 else 0
    }

    override fun getPageSize(): Int {
        return 6
    }

    override fun getOriginImageBase64(): String {
        return SWAP_GENDER
    }

    override fun getTagName(): String {
        return tagLog
    }

    override fun createDefaultItem(): AIEffectClassifyInfoItem {
        return AIEffectClassifyInfoItem(6, "", "", "", StringDecoder.decode("", ""), "", 0,
            StringDecoder.decode("", ""), 0, 21)
    }

    override fun getCacheSubDir(): String {
        return StringDecoder.decode("", "")
    }

    override suspend fun convertImage(
        originImgBase64: String,
        targetItem: AIEffectClassifyInfoItem
    ): String? {
        return ""
    }

    companion object {
        @JvmField
        val SWAP_GENDER: String = StringDecoder.decode("", "")

        @JvmField
        val SWAP_TO_MALE: String = StringDecoder.decode("", "")

        @JvmField
        val SWAP_TO_FEMALE: String = StringDecoder.decode("", "")
    }
}
