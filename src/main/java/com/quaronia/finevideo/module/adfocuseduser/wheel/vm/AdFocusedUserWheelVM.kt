/*
 * Holds the wheel screen's state: the current config and its win config, a source, display text
 * and a double-reward flag. The config is exposed to observers only through a read-only
 * UnPeekLiveData. requestReward turns the callback-based POST into a suspend call. On success it
 * tracks the reward, reloads the config through fetchConfigs, and only then returns the reward. On
 * error it returns null, so a caller sees the refreshed config posted before its reward arrives.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserActivityWheelConfig
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserWheelNextRewardConfig
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserWheelReward
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.functions.Consumer
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.EventTracker
import unnamed.AdFocusedUserRepository
import unnamed.HttpCallback
import unnamed.StringDecoder

class AdFocusedUserWheelVM : ViewModel() {

    var source = ""

    val eventKey = StringDecoder.decode("", "")

    var displayText = ""

    var config: AdFocusedUserActivityWheelConfig? = null

    var nextRewardConfig: AdFocusedUserWheelNextRewardConfig? = null

    var doubleReward: Boolean = false

    /**
     * Kept private and mutable; outside code gets it through the protected type, which gives it no
     * way to post values.
     */
    private val configLiveData = UnPeekLiveData<AdFocusedUserActivityWheelConfig?>()

    val liveConfigData: ProtectedUnPeekLiveData<AdFocusedUserActivityWheelConfig?>
        get() = configLiveData

    /**
     * Suspends until one of the two callbacks resumes the continuation. suspendCoroutine allows
     * only one resume, so each path must resume exactly once.
     */
    suspend fun requestReward(double: Boolean) =
        suspendCoroutine<AdFocusedUserWheelReward?> { suspend ->
            var endPoint = StringDecoder.decode("", "")
            // The double flag only changes which endpoint is posted to; the request body is the
            // same.
            if (double) {
                endPoint = StringDecoder.decode("", "")
            }
            RetrofitHelper.instance.postRequest(endPoint, BaseRequestData(),
                object : HttpCallback<HttpResult<AdFocusedUserWheelReward>>() {
                override fun onSuccess(result: HttpResult<AdFocusedUserWheelReward>) {
                    val reward = result.data
                    viewModelScope.launch {
                        // The event is tracked before fetchConfigs replaces nextRewardConfig, so
                        // it records the reward config that was current when the draw was made.
                        EventTracker.trackWheelReward(
                            nextRewardConfig?.name ?: ""
                        )
                        fetchConfigs()
                        // Resumes only after the new config is stored and posted.
                        suspend.resume(reward)
                    }

                }
            }, RewardErrorConsumer(suspend))
        }

    suspend fun fetchConfigs() {
        config = AdFocusedUserRepository.fetchWheelConfig()
        // Becomes null whenever the fetched config is null.
        nextRewardConfig = config?.winConfigResponse
        configLiveData.postValue(config)
    }

    fun hasDrawsLeft(config: AdFocusedUserActivityWheelConfig): Boolean {
        // Only a strictly positive count counts as draws left, so zero or negative means none.
        return config.remainDraw > 0
    }

    fun reportEvent(item: String) {
        // Sends the event key, the item, the current display text and the next reward's name, with
        // a decoded fallback when there is no reward config.
        EventTracker.trackWheelEvent(
            eventKey,
            item,
            displayText,
            nextRewardConfig?.name ?: StringDecoder.decode("", "")
        )
    }

    class RewardErrorConsumer(
        private val suspend: Continuation<AdFocusedUserWheelReward?>
    ) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            // A failed request resumes the caller with null, which is how callers see a failure.
            suspend.resume(null)
        }
    }
}
