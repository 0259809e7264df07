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

    override val pageSize: Int
        get() = 5

    override val tagName: String
        get() = pageTag

    override val cacheSubDir: String = StringDecoder.decrypt("", "")

    var videoUrl: String = ""

    override val originImageBase64: String
        get() = StringDecoder.decrypt("", "")

    override fun createDefaultItem(): AIEffectClassifyInfoItem =
        AIEffectClassifyInfoItem(5, "", "", "", StringDecoder.decrypt("", ""), "", 0, StringDecoder.decrypt("", ""), 0, 21)

    override fun requestConvert(targetItem: AIEffectClassifyInfoItem): AndroidScope {
        return scopeNetLife {
            setLoading(true)
            val resultBase64 = requestNetForResultBase64(getCachedString(StringDecoder.decrypt("", "")), targetItem)
            // The convert scope may have been cancelled while the request was running
            if (convertScope?.isActive != true) {
                AdLog.report(StringDecoder.decrypt("", ""), StringDecoder.decrypt("", ""))
                return@scopeNetLife
            }
            putResultCache(targetItem.classifyUrl, resultBase64)
            videoUrl = convertBase64ToFile(StringDecoder.decrypt("", ""), resultBase64)
            resultPathLiveData.postValue(resultBase64)
            setCurrentItem(targetItem)
            notifyConvertResult(true)
        }.catch {
            handleVolcError(it)
        }.finally {
            setLoading(false)
        }
    }

    override suspend fun requestNetForResultBase64(originImgBase64: String, targetItem: AIEffectClassifyInfoItem): String {
        val result = VolcNetHelper.requestImageAnimation(getCachedString(StringDecoder.decrypt("", "")), 1)
        return result.video
    }

    fun isSameKey(result: String): Boolean {
        return getCachedString(buildKey) == result
    }
}
