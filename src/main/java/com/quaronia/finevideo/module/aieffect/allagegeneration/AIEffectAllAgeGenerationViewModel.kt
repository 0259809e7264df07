/*
 * Configures the shared AI-effect view model for age changing. It maps the chosen item's
 * classifyUrl to a numeric age id and sends the cached original image with that id to a remote
 * service on an IO-dispatched network scope. On success it caches and publishes the returned
 * image. The request time and loading flag are set before the call, and the loading flag is
 * cleared when the scope finishes.
 */
package com.quaronia.finevideo.module.aieffect.allagegeneration

import androidx.lifecycle.scopeNetLife
import com.quaronia.business.net.TCNetHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import kotlinx.coroutines.isActive
import unnamed.AppDispatchers
import unnamed.AdLog
import unnamed.StringDecoder

/**
 * 全年龄生成
 */
class AIEffectAllAgeGenerationViewModel : AIEffectCommonViewModel() {
    /**
     * Returned by getTagName, so every log line written from launchConvert carries this tag.
     */
    @JvmField
    val logTag = StringDecoder.decode("", "")


    /**
     * The CLASSIFY_TYPE keys are compared with an item's classifyUrl in mapClassifyUrlToId, and
     * DEFAULT_TITLE is also what getOriginImageBase64 returns.
     */
    companion object {
        @JvmField
        val DEFAULT_TITLE = StringDecoder.decode("", "")
        @JvmField
        val CLASSIFY_TYPE_1 = StringDecoder.decode("", "")
        @JvmField
        val CLASSIFY_TYPE_2 = StringDecoder.decode("", "")
        @JvmField
        val CLASSIFY_TYPE_3 = StringDecoder.decode("", "")
        @JvmField
        val CLASSIFY_TYPE_4 = StringDecoder.decode("", "")
        @JvmField
        val CLASSIFY_TYPE_5 = StringDecoder.decode("", "")
    }

    override fun getOriginImageBase64(): String {
        return DEFAULT_TITLE
    }


    override fun getCacheSubDir(): String {
        return StringDecoder.decode("", "")
    }

    /**
     * 一页显示的数量
     */
    override fun getPageSize(): Int {
        return 3
    }

    override suspend fun convertImage(originImgBase64: String, targetItem: AIEffectClassifyInfoItem): String {
        return ""
    }

    /**
     * 根据[classifyUrl]获取对应的接口[classifyId]
     */
    fun mapClassifyUrlToId(classifyUrl: String): Int = when (classifyUrl) {
        // The first equal key wins. For example, CLASSIFY_TYPE_3 yields 35, and any URL outside
        // the five keys falls back to 80, the same id as CLASSIFY_TYPE_5.
        CLASSIFY_TYPE_1 -> 8
        CLASSIFY_TYPE_2 -> 20
        CLASSIFY_TYPE_3 -> 35
        CLASSIFY_TYPE_4 -> 65
        CLASSIFY_TYPE_5 -> 80
        else -> 80
    }

    override fun getTagName(): String {
        return logTag
    }

    override fun createDefaultItem(): AIEffectClassifyInfoItem {
        return AIEffectClassifyInfoItem(
            3,
            "",
            "",
            "",
            StringDecoder.decode("", ""),
            "",
            0,
            StringDecoder.decode("", ""),
            0,
            21
        )
    }

    override fun launchConvert(targetItem: AIEffectClassifyInfoItem) = scopeNetLife(AppDispatchers.IO) {
        AdLog.logd(getTagName(), StringDecoder.decode("", ""))
        // The timestamp and loading flag are set before the network call, and the loading flag is
        // reset only by the finally step at the end.
        setLastRequestTime(System.currentTimeMillis())
        setLoading(true)
        // The original image comes from the path cache, not from getOriginImageBase64.
        val originImg = getCachedPath(StringDecoder.decode("", ""))
        // The request body pairs the cached original image with the age id that mapClassifyUrlToId
        // picks for the target item.
        val result = TCNetHelper.requestFTService(
            StringDecoder.decode("", ""),
            requestBodyJson = TCNetHelper.buildChangeAgeRequest(originImg, mapClassifyUrlToId(targetItem.classifyUrl))
        )

        val response = result.response

        // 请求返回时所属的 scope 已失效则丢弃结果
        if (getRequestScope()?.isActive != true) {
            AdLog.loge(getTagName(), StringDecoder.decode("", ""))
            return@scopeNetLife
        }
        val resultImage = response.resultImage
        val error = response.error
        // The result image is checked first, so an error sent alongside it is ignored. When
        // neither field is set, nothing is posted and only the loading flag resets.
        if (resultImage != null) {
            AdLog.logd(getTagName(), StringDecoder.decode("", "") + targetItem.name)
            // The image is cached under the item's classifyUrl before it is posted and before the
            // item becomes current.
            cachePath(targetItem.classifyUrl, resultImage)
            getPathLiveData().postValue(resultImage)
            setCurrentItem(targetItem)
            reportTemplateResult(true)
        } else if (error != null) {
            handleVisualError(error)
        }
    }.catch {
        // Exceptions thrown by the request or the result handling go to the shared handler instead
        // of to the result branches above.
        handleError(it)
    }.finally {
        setLoading(false)
    }


}
