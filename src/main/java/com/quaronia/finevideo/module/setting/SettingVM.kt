/*
 * Backs the settings screen with the cache-folder size measured at creation, the latest
 * version-check result, and a privacy-setup flag kept in PreferenceStore. Version checks and
 * logout use RetrofitHelper POST requests whose callbacks publish results on UnPeekLiveData,
 * exposed read-only as ProtectedUnPeekLiveData. A successful logout launches a coroutine in
 * viewModelScope that clears cached prefs, removes the WeChat OAuth grant, logs in again through
 * loginSuspend, refetches business info and stores the last login type before signalling true.
 */
package com.quaronia.finevideo.module.setting

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LogoutRespone
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.FileUtils
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.coroutines.launch
import unnamed.AdFocusedUserRepository
import unnamed.PreferenceStore
import unnamed.HttpCallback
import unnamed.StringDecryptor
import java.io.File
import kotlin.coroutines.suspendCoroutine

class SettingVM : ViewModel() {
    /**
     * Measured once in init and changed only through setCacheSize; nothing re-measures the folder.
     */
    private var cacheSize = 0L

    private val versionLiveData = UnPeekLiveData<CheckVersionResponse>()
    val protectedVersionLiveData: ProtectedUnPeekLiveData<CheckVersionResponse>
        get() = versionLiveData

    private var latestVersion: CheckVersionResponse? = null

    private val logoutLiveData = UnPeekLiveData<Boolean>()
    val protectedLogoutLiveData: ProtectedUnPeekLiveData<Boolean>
        get() = logoutLiveData

    /**
     * The folder walk runs on whichever thread constructs the view model.
     */
    init {
        cacheSize =
            FileUtils.getFolderSize(File(FileUtils.getCacheDirPath()))

    }

    fun getCacheSize(): Long {
        return cacheSize
    }

    fun setCacheSize(cacheSize: Long) {
        this.cacheSize = cacheSize
    }

    fun getLatestVersion(): CheckVersionResponse? {
        return latestVersion
    }

    fun setLatestVersion(latestVersion: CheckVersionResponse?) {
        this.latestVersion = latestVersion
    }

    fun checkVersion() {
        RetrofitHelper.instance.postRequest(
            StringDecryptor.decrypt("", ""),
            BaseRequestData(),
            object : HttpCallback<HttpResult<CheckVersionResponse>>() {
                override fun onSuccess(result: HttpResult<CheckVersionResponse>) {
                    // Null data leaves latestVersion and the LiveData unchanged, and errors only
                    // print, so observers hear nothing on failure.
                    latestVersion = result.data ?: return
                    versionLiveData.postValue(latestVersion)
                }
            }, {
                it.printStackTrace()
            }
        )
    }

    /**
     * The activity is held by the callback until the response arrives, then used for the OAuth
     * removal.
     */
    fun logout(activity: Activity) {
        RetrofitHelper.instance.postRequest(
            StringDecryptor.decrypt("", ""),
            BaseRequestData(),
            object : HttpCallback<HttpResult<LogoutRespone>>() {
                override fun onSuccess(result: HttpResult<LogoutRespone>) {
                    // The launch lets the suspending re-login run, and viewModelScope cancels it
                    // if the view model is cleared first.
                    viewModelScope.launch {
                        AppContext.instance.clearCachedPrefs()
                        UMShareAPI.get(activity).deleteOauth(
                            activity,
                            SHARE_MEDIA.WEIXIN,
                            null
                        )
                        // Its Boolean result is ignored, so logout still reports true when the
                        // re-login fails.
                        loginSuspend()
                        AdFocusedUserRepository.fetchBusinessInfo()
                        PreferenceStore.putValue(
                            StringDecryptor.decrypt("", ""),
                            result.data.lastLoginType
                        )
                        // Posted last, so observers see true only after every step above has
                        // finished.
                        logoutLiveData.postValue(true)
                    }
                }

            }, {
                // On request failure only false is signalled and no local state is cleared.
                logoutLiveData.postValue(false)
            }
        )

    }

    // Logs in again after logout; resumes with true on success and false on error.
    suspend fun loginSuspend(): Boolean {
        // Suspends until one of the two callbacks resumes the continuation.
        return suspendCoroutine { continuation ->
            RetrofitHelper.instance.postRequest(
                StringDecryptor.decrypt("", ""),
                LoginRequest(0),
                LoginSuccessCallback(continuation),
                LoginErrorConsumer(continuation)
            )
        }
    }

    /**
     * Defaults to true when the preference was never stored.
     */
    fun getPrivacySetup(): Boolean {
        return PreferenceStore.getValue(StringDecryptor.decrypt("", ""), true)
    }

    fun setPrivacySetup(agree: Boolean) {
        PreferenceStore.putBoolean(StringDecryptor.decrypt("", ""), agree)
    }
}
