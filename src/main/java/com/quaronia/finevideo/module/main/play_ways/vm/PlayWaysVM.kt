/*
 * A ViewModel that starts a home info request as soon as it is created and publishes the result
 * through homeLiveData. Observers get the response data on success and null on failure. It also
 * has two helpers that read banner redirect JSON, one into a typed object with Gson and one into a
 * single string field with JSONObject. Both helpers catch parse errors instead of throwing.
 */
package com.quaronia.finevideo.module.main.play_ways.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.main.play_ways.bean.HomeResponse
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerRedirectInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.AppDispatchers
import unnamed.HttpCallback
import unnamed.AdLog
import unnamed.StringDecryptor

class PlayWaysVM : ViewModel() {
    val tag = StringDecryptor.decrypt("", "")

    val homeLiveData = MutableLiveData<HomeResponse>()

    /**
     * The request starts in init, so it may finish before any observer subscribes. LiveData keeps
     * the last posted value, so observers that subscribe later still receive it.
     */
    init {
        loadHomeInfo()
    }

    fun parseBannerRedirect(redirectJson: String): SpecialEffectTopBannerRedirectInfo? {
        // Malformed or mismatched JSON makes Gson throw, and the catch turns that into null.
        return try {
            Gson().fromJson(redirectJson, SpecialEffectTopBannerRedirectInfo::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Reads a string field from the redirect JSON
     * @param redirectJson Redirect JSON string from banner
     * @return The field's value or empty string if parsing fails
     */
    fun parseRedirect(redirectJson: String?): String {
        // A null input becomes an empty string, which JSONObject rejects. A missing key makes
        // getString throw. Both cases reach the catch, which logs the input and returns "".
        return try {
            JSONObject(redirectJson ?: "").getString(StringDecryptor.decrypt("", ""))
        } catch (e: Exception) {
            e.printStackTrace()
            AdLog.instance.log(tag, StringDecryptor.decrypt("", "") + redirectJson + StringDecryptor.decrypt("", ""))
            ""
        }
    }

    /**
     * Loads the home page info into homeLiveData; posts null on failure
     */
    fun loadHomeInfo() = viewModelScope.launch(AppDispatchers.getMainDispatcher()) {
        // postValue can be called from any thread, so both callbacks work whichever thread
        // RetrofitHelper uses. The trailing lambda is the failure path and posts null.
        RetrofitHelper.instance.request(StringDecryptor.decrypt("", ""), BaseRequestData(),
            object : HttpCallback<HttpResult<HomeResponse>>() {
                override fun onSuccess(result: HttpResult<HomeResponse>) {
                    homeLiveData.postValue(result.data)
                }
            }, { homeLiveData.postValue(null) })
    }
}
