/*
 * Fetches two server payloads, a business-info object and a wheel config, keeps each in
 * PreferenceStore, and offers cached reads plus suspend fetches for coroutine callers. Each fetch
 * turns RetrofitHelper's callback-style request into a coroutine with suspendCoroutine. It hands
 * the continuation to a success callback and to a Consumer<Throwable> error callback. On success
 * the payload is stored, written to AdLog and returned. On error, the business-info fetch returns
 * whatever is already cached, while the wheel-config fetch returns null. The cached getters read
 * back what the success callbacks stored.
 */
package unnamed

import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserActivityWheelConfig
import com.quaronia.finevideo.module.user.adfocused.AdFocusedUserBusinessInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object AdFocusedUserRepository {

    /**
     * Tag that both logging methods pass to AdLog.debug.
     */
    private val logTag = StringDecoder.decode("", "")

    /**
     * Reads only the cache, so it gives false whenever no business info has been stored.
     */
    fun isAdFocusedUser(): Boolean = getCachedBusinessInfo()?.adFocusedUser ?: false

    /**
     * The safe cast turns a missing entry, or an object of another type, into null instead of
     * throwing.
     */
    fun getCachedBusinessInfo(): AdFocusedUserBusinessInfo? {
        return PreferenceStore.get(
            StringDecoder.decode("", "")
        ) as? AdFocusedUserBusinessInfo
    }

    /**
     * Read counterpart of the write in WheelConfigCallback, with the same safe-cast behaviour as
     * getCachedBusinessInfo.
     */
    fun getCachedWheelConfig(): AdFocusedUserActivityWheelConfig? {
        return PreferenceStore.get(
            StringDecoder.decode("", "")
        ) as? AdFocusedUserActivityWheelConfig
    }

    /**
     * Suspends until one of the two callbacks resumes the continuation; a failed request does not
     * throw here, because the error callback resumes with the cached value.
     */
    suspend fun fetchBusinessInfo(): AdFocusedUserBusinessInfo? {
        return suspendCoroutine { continuation ->
            RetrofitHelper.instance.request(
                StringDecoder.decode("", ""),
                BaseRequestData(),
                BusinessInfoCallback(continuation),
                BusinessInfoErrorCallback(continuation)
            )
        }
    }

    /**
     * Unlike fetchBusinessInfo, a failed request yields null here rather than falling back to
     * getCachedWheelConfig.
     */
    suspend fun fetchWheelConfig(): AdFocusedUserActivityWheelConfig? {
        return suspendCoroutine { continuation ->
            RetrofitHelper.instance.request(
                StringDecoder.decode("", ""),
                BaseRequestData(),
                WheelConfigCallback(continuation),
                WheelConfigErrorCallback(continuation)
            )
        }
    }

    /**
     * Success path of fetchBusinessInfo: it stores the payload before resuming, so
     * getCachedBusinessInfo already returns the new value when the suspended caller continues.
     */
    private class BusinessInfoCallback(
        private val continuation: Continuation<AdFocusedUserBusinessInfo?>
    ) : HttpCallback<HttpResult<AdFocusedUserBusinessInfo>>() {
        override fun onSuccess(result: HttpResult<AdFocusedUserBusinessInfo>) {
            val businessInfo = result.data
            PreferenceStore.put(
                StringDecoder.decode("", ""),
                businessInfo
            )
            logBusinessInfo(businessInfo)
            continuation.resume(businessInfo)
        }
    }

    /**
     * Drops the error and resumes with the last stored business info, so the caller gets null only
     * when nothing was cached.
     */
    private class BusinessInfoErrorCallback(
        private val continuation: Continuation<AdFocusedUserBusinessInfo?>
    ) : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            continuation.resume(getCachedBusinessInfo())
        }
    }

    /**
     * Logs before storing, the reverse of BusinessInfoCallback; in both, the value is stored
     * before the continuation resumes.
     */
    private class WheelConfigCallback(
        private val continuation: Continuation<AdFocusedUserActivityWheelConfig?>
    ) : HttpCallback<HttpResult<AdFocusedUserActivityWheelConfig>>() {
        override fun onSuccess(result: HttpResult<AdFocusedUserActivityWheelConfig>) {
            val config = result.data
            logWheelConfig(config)
            PreferenceStore.put(
                StringDecoder.decode("", ""),
                config
            )
            continuation.resume(config)
        }
    }

    /**
     * Drops the error and resumes the caller with null.
     */
    private class WheelConfigErrorCallback(
        private val continuation: Continuation<AdFocusedUserActivityWheelConfig?>
    ) : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            continuation.resume(null)
        }
    }

    /**
     * Builds one multi-line message, made of a header line, one labelled line per field and a
     * closing divider, and sends it to AdLog under logTag.
     */
    fun logBusinessInfo(businessInfo: AdFocusedUserBusinessInfo) {
        val debugMessage = buildString {
            append(StringDecoder.decode("", ""))
            append('\n')
            append(StringDecoder.decode("", "") + businessInfo.adFocusedUser)
            append('\n')
            append(StringDecoder.decode("", "") + businessInfo.vipLoginPop)
            append('\n')
            append(StringDecoder.decode("", "") + businessInfo.detainmentPop)
            append('\n')
            append(StringDecoder.decode("", "") + businessInfo.detainmentPopNum)
            append('\n')
            append(buildDivider())
        }
        AdLog.debug(logTag, debugMessage)
    }

    fun logWheelConfig(config: AdFocusedUserActivityWheelConfig) {
        val debugMessage = buildString {
            append(StringDecoder.decode("", ""))
            append('\n')
            // haveDrawVip is an integer; any non-zero value prints as true and 0 prints as false.
            append(StringDecoder.decode("", "") + (config.haveDrawVip != 0))
            append('\n')
            append(StringDecoder.decode("", "") + config.haveNeedVipNum)
            append('\n')
            append(StringDecoder.decode("", "") + config.haveVipNum)
            append('\n')
            append(StringDecoder.decode("", "") + config.remainDraw)
            append('\n')
            append(StringDecoder.decode("", "") + config.totalDrawNum)
            append('\n')
            append(StringDecoder.decode("", "") + config.freeUseMaterial)
            append('\n')
            // Only the name of winConfigResponse is printed, not its contents.
            append(StringDecoder.decode("", "") + config.winConfigResponse.name)
            append('\n')
            append(buildDivider())
        }
        AdLog.debug(logTag, debugMessage)
    }

    /**
     * Repeats the same decoded segment 100 times to form the divider line.
     */
    private fun buildDivider(): String {
        return buildString {
            for (i in 0 until 100) {
                append(StringDecoder.decode("", ""))
            }
        }
    }
}
