/*
 * Runs one AI image-effect conversion and publishes its result, relying on AIEffectCommonViewModel
 * for loading state, caching, LiveData, error handling and reporting. launchConvert maps the
 * chosen item's classifyUrl to a task value through mapClassifyUrl, sends a cached image path with
 * that task to BDNetHelper.convertImage, and then either caches and posts the returned image or
 * reports an error. Each conversion records its request time and sets loading before the network
 * call, and clears loading when it ends.
 */
package com.quaronia.finevideo.module.aieffect.styletrans

import androidx.lifecycle.scopeNetLife
import com.drake.net.scope.AndroidScope
import com.quaronia.business.net.BDNetHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import kotlinx.coroutines.isActive
import unnamed.AppDispatchers
import unnamed.AdLog
import unnamed.StringDecoder

class AIEffectStyleTransViewModel : AIEffectCommonViewModel() {
    companion object {
        @JvmField
        val MODEL_TAG = StringDecoder.RYJD1("", "")
        @JvmField
        val CLASSIFY_URL_KEY_0 = StringDecoder.RYJD1("", "")
        @JvmField
        val CLASSIFY_URL_KEY_1 = StringDecoder.RYJD1("", "")
        @JvmField
        val CLASSIFY_URL_KEY_2 = StringDecoder.RYJD1("", "")
        @JvmField
        val CLASSIFY_URL_KEY_3 = StringDecoder.RYJD1("", "")
        @JvmField
        val CLASSIFY_URL_KEY_4 = StringDecoder.RYJD1("", "")
        @JvmField
        val CLASSIFY_URL_KEY_5 = StringDecoder.RYJD1("", "")
        @JvmField
        val CLASSIFY_URL_KEY_6 = StringDecoder.RYJD1("", "")
        @JvmField
        val CLASSIFY_URL_KEY_7 = StringDecoder.RYJD1("", "")
        @JvmField
        val CLASSIFY_URL_KEY_8 = StringDecoder.RYJD1("", "")
    }

    @JvmField
    val logTag = StringDecoder.RYJD1("", "")

    override fun getOriginImageBase64() = StringDecoder.RYJD1("", "")

    override fun getTagName() = logTag

    override fun getPageSize() = 9

    override suspend fun convertImage(originImgBase64: String, targetItem: AIEffectClassifyInfoItem): String {
        return ""
    }

    override fun getCacheSubDir() = MODEL_TAG

    /**
     * Returns the scope so the caller can keep or cancel it; catch passes any thrown exception to
     * handleError, and finally clears loading on success, error and early return alike.
     */
    override fun launchConvert(targetItem: AIEffectClassifyInfoItem): AndroidScope {
        return scopeNetLife(AppDispatchers.mainDispatcher) {
            AdLog.debug(logTag, StringDecoder.RYJD1("", ""))
            setLastRequestTime(System.currentTimeMillis())
            setLoading(true)
            val imgPath = getCachedPath(StringDecoder.RYJD1("", ""))
            val task = mapClassifyUrl(targetItem.classifyUrl)
            val response = BDNetHelper.convertImage(imgPath, task)
            // A null request scope counts as cancelled too, so the response is dropped without
            // caching, posting or reporting.
            if (getRequestScope()?.isActive != true) {
                AdLog.error(logTag, StringDecoder.RYJD1("", ""))
                // 取消了请求
                return@scopeNetLife
            }

            val image = response.image
            if (image != null) {
                AdLog.debug(logTag, StringDecoder.RYJD1("", "") + targetItem.name)
                // The image is cached under classifyUrl before it is posted; postValue delivers it
                // on the main thread, and the item is marked current before success is reported.
                cachePath(targetItem.classifyUrl, image)
                getPathLiveData().postValue(image)
                setCurrentItem(targetItem)
                reportTemplateResult(true)
            } else {
                // Null error_code, error_msg or log_id become empty text, so the message always
                // has all three parts joined by the decoded separators.
                val error = StringDecoder.RYJD1("", "") +
                        "${response.error_code ?: ""}" +
                        StringDecoder.RYJD1("", "") + "${response.error_msg ?: ""}" +
                        StringDecoder.RYJD1(
                            "",
                            ""
                        ) + "${response.log_id ?: ""}"
                handleCustomError(error)
            }
        }.catch { e ->
            handleError(e)
        }.finally {
            setLoading(false)
        }
    }

    override fun createDefaultItem() =
        AIEffectClassifyInfoItem(9, "", "", "", StringDecoder.RYJD1("", ""), "", 0, StringDecoder.RYJD1("", ""), 0, 21)

    /**
     * Compares by string equality against the nine keys in order, so the first matching branch
     * wins if two keys are equal.
     */
    fun mapClassifyUrl(classifyUrl: String) = when (classifyUrl) {
        CLASSIFY_URL_KEY_0 -> {
            StringDecoder.RYJD1("", "")
        }
        CLASSIFY_URL_KEY_1 -> {
            StringDecoder.RYJD1("", "")
        }
        CLASSIFY_URL_KEY_2 -> {
            StringDecoder.RYJD1("", "")
        }
        CLASSIFY_URL_KEY_3 -> {
            StringDecoder.RYJD1("", "")
        }
        CLASSIFY_URL_KEY_4 -> {
            StringDecoder.RYJD1("", "")
        }
        CLASSIFY_URL_KEY_5 -> {
            StringDecoder.RYJD1("", "")
        }
        CLASSIFY_URL_KEY_6 -> {
            StringDecoder.RYJD1("", "")
        }
        CLASSIFY_URL_KEY_7 -> {
            StringDecoder.RYJD1("", "")
        }
        CLASSIFY_URL_KEY_8 -> {
            StringDecoder.RYJD1("", "")
        }
        else -> {
            // Any classifyUrl that matches no key still gets this default task, so a request is
            // always sent.
            StringDecoder.RYJD1("", "")
        }
    }
}
