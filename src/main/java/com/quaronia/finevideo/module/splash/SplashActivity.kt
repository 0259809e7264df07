/*
 * Runs the launch screen: it closes duplicate launches, waits for the consent flow, resolves the
 * install channel, then starts either a setup flow or a guest login through the view model and
 * routes to MainActivity, a new-user guide or the VIP screen. A splash ad's callbacks, the
 * splash-path observer and onResume/onPause share four view model flags (userIdea, isVipCompliant,
 * isUserDeSynced, isGuestMode) to decide whether to show the ad now, defer it, or jump to
 * MainActivity. goToMain finishes this activity.
 */
package com.quaronia.finevideo.module.splash

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import com.gyf.barlibrary.ImmersionBar
import com.heytap.msp.push.HeytapPushManager
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivitySplashBinding
import com.quaronia.finevideo.module.splash.vm.SplashVM
import com.quaronia.finevideo.module.user.vip.bean.VipPostcard
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import me.jessyan.autosize.internal.CancelAdapt
import unnamed.AccountManager
import unnamed.AccountSession
import unnamed.AdError2
import unnamed.AdLog
import unnamed.AdConfig2
import unnamed.AdListener2
import unnamed.AdPlacement
import unnamed.AdWorker
import unnamed.AppPrefs
import unnamed.CacheCleaner
import unnamed.ChannelChecker2
import unnamed.DeviceIdProvider2
import unnamed.EventTracker
import com.blankj.utilcode.util.AppUtils
import unnamed.NotificationHelper
import unnamed.PreferenceStore
import unnamed.ProgressListener
import unnamed.DebugConfig
import unnamed.StringDecoder
import unnamed.AppContextProvider

@SensorsDataIgnoreTrackAppViewScreen
@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseVBActivity<ActivitySplashBinding, SplashVM>(), CancelAdapt {
    /**
     * Assigned only in showSplashAd; while null, every showWithActivity and postDestroy call here
     * does nothing.
     */
    private var splashAd: AdWorker? = null
    /**
     * Disposed when an ad loads, in onDestroy, and before scheduleJump replaces it, so at most one
     * timer is pending.
     */
    var timerDisposable: Disposable? = null
    private val tag = StringDecoder.decode("","")

    /**
     * Each callback either calls goToMain or leaves flags for onResume or the splash-path observer
     * to act on later.
     */
    private val adListener: AdListener2 = object : AdListener2 {
        override fun onAdLoaded() {
            AdLog.debug(tag, StringDecoder.decode("",""))
            timerDisposable?.dispose()
            viewModel.userIdea = true
            // Shows at once only when the observer or onResume has marked it ready
            // (isVipCompliant), config did not fail, and the activity is resumed; otherwise
            // userIdea=true lets onResume or the observer show it later.
            if (viewModel.isVipCompliant && !viewModel.isConfigRequestFailed) {
                if (viewModel.isUserDeSynced) {
                    splashAd?.showWithActivity(this@SplashActivity)
                }
            }
        }

        override fun onAdShow() {
            AdLog.debug(tag, StringDecoder.decode("",""))
            // Clearing isVipCompliant and userIdea stops onResume from showing the ad again, and
            // isGuestMode=true makes the next onResume go to main.
            AppPrefs.prefs.lastSplashTime = System.currentTimeMillis()
            viewModel.isGuestMode = true
            viewModel.isVipCompliant = false
            viewModel.userIdea = false
            viewModel.isConfigRequestFailed = true
            binding.ivBackground.visibility = View.GONE
        }

        override fun onAdClosed() {
            AdLog.debug(tag, StringDecoder.decode("","") )
            goToMain()
        }

        override fun onAdFailed(error: String?) {
            trackEvent(StringDecoder.decode("",""), error)
            AdLog.debug(tag, StringDecoder.decode("","") + error)
            viewModel.isGuestMode = true
            viewModel.userIdea = false
            // When marked ready but paused, navigation is deferred: the next onResume sees
            // userIdea false and isGuestMode true, so it calls goToMain.
            if (viewModel.isVipCompliant && !viewModel.isUserDeSynced) {
                return
            }
            goToMain()
        }

        override fun onAdError(error: AdError2?) {
            trackEvent(StringDecoder.decode("",""),  StringBuilder().append(
                StringDecoder.decode("",""),
            ).append(error?.code).append(StringDecoder.decode("","")).append(error?.message).toString())
            viewModel.isGuestMode = true
            viewModel.userIdea = false
            if (viewModel.isVipCompliant && !viewModel.isUserDeSynced) {
                return
            }
            goToMain()
        }

        // A timeout goes straight to main whatever the flags are.
        override fun onAdTimeout() {
            AdLog.debug(tag, StringDecoder.decode("",""))
            goToMain()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A second instance launched on top of an existing task closes itself
        if (!this.isTaskRoot) {
            // finish() only schedules closing, so super.onCreate still runs as the framework
            // requires.
            finish()
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        splashAd?.postDestroy()
        // Disposing the timer keeps its callback from touching the view model after destroy.
        timerDisposable?.dispose()
    }

    private fun privacyCheckDialog() {
        // With a known channel and a logged-in account, the consent flow is skipped and intent
        // handling starts directly.
        if (ChannelChecker2.customChannel.isNotEmpty() && AccountManager.getInstance().isLoggedIn()) {
            handleLaunchIntent()
            return
        }
        AdLog.log(Log.DEBUG, tag, StringDecoder.decode("",""), null)
        val provider: ProgressListener = object : ProgressListener {
            override fun onProgress(progress: Int) {
                // 0 is reported as the prompt being shown, 1 and 2 as its state true or false;
                // other values are ignored.
                when (progress) {
                    0 -> EventTracker.trackPrivacyShown()
                    1 -> EventTracker.trackPrivacyState(true)
                    2 -> EventTracker.trackPrivacyState(false)
                }
            }

            override fun onFinished() {
                AdLog.log(Log.DEBUG, tag, StringDecoder.decode("",""), null)
                // SDK init, cache cleaning and channel lookup start only here, after the consent
                // flow finishes.
                DebugConfig.initSdk(application, false)
                CacheCleaner.defaultCleaner.clean()
                loadStartupAd()
            }
        }
        DebugConfig.registerActivityCallback(this, provider)
    }

    private fun loadStartupAd() {
        AdLog.log(Log.INFO, tag, StringDecoder.decode("",""), null)
        // Both branches end in handleLaunchIntent and a page event; missing details or an empty
        // channel fall back to the channel read by readChannel.
        DebugConfig.setAdListener(1) { referrerDetails ->
            if (referrerDetails == null || referrerDetails.channel.isNullOrEmpty()) {
                val cachePreviousChannel: String = ChannelChecker2.readChannel(this)
                ChannelChecker2.customChannel = cachePreviousChannel
                AdLog.debug(tag,StringDecoder.decode("","") + referrerDetails + StringDecoder.decode("","") + ChannelChecker2.customChannel + StringDecoder.decode("",""))
                handleLaunchIntent()
                EventTracker.trackPage(StringDecoder.decode("",""))
                return@setAdListener
            }
            AdLog.info(tag,StringDecoder.decode("","") + referrerDetails.channel + StringDecoder.decode("","") + DeviceIdProvider2.getDeviceId(this) + StringDecoder.decode("","") + referrerDetails.natureUser)
            AdLog.log(Log.DEBUG,tag,StringDecoder.decode("","") + referrerDetails.natureUser, null)
            // A null channel is stored as an empty string.
            ChannelChecker2.customChannel = referrerDetails.channel ?: ""
            EventTracker.instance.registerChannel(referrerDetails.channel ?: "")
            ChannelChecker2.isNatureUser = referrerDetails.natureUser
            handleLaunchIntent()
            EventTracker.trackPage(StringDecoder.decode("",""))
        }
    }

    private fun createNotificationChannel() {
        // Channels exist only from API 26; below it, or when HeytapPushManager reports no push
        // support, nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!HeytapPushManager.isSupportPush(this)) {
                return
            }
            val channelId = StringDecoder.decode("","")
            val channelName = AppContext.instance.getString(R.string.app_name) + StringDecoder.decode("","")
            val notificationHelper = NotificationHelper(this)
            notificationHelper.ensureChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
        }
    }

    private fun handleLaunchIntent() {
        val defPreviousChannel: String = ChannelChecker2.readChannel(this)
        Log.d(StringDecoder.decode("",""),StringDecoder.decode("","") + defPreviousChannel)
        Log.d(StringDecoder.decode("",""),StringDecoder.decode("","") +  ChannelChecker2.customChannel)
        Log.d(StringDecoder.decode("",""),StringDecoder.decode("","") +  ChannelChecker2.isNatureUser)
        createNotificationChannel()
        viewModel.handleIntent(intent)
        // A valid VIP state goes straight to setup; otherwise a guest login runs first, and its
        // result observed in initObservers starts setup.
        if (AccountSession.isVipStateValid()) {
            viewModel.launchSetupFlow()
        } else {
            viewModel.launchGuestLogin()
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false).transparentBar().init()
    }

    override fun initData() {
        // Writes the flag only while it is still false, so later launches skip the write.
        if (!PreferenceStore.getBoolean(
                StringDecoder.decode("",""),
                false
            )
        ) {
            PreferenceStore.putBoolean(
                StringDecoder.decode("",""),
                true
            )
        }
        // Starts the consent, channel and routing chain; the action check below only records an
        // event.
        privacyCheckDialog()
        if (intent?.action.equals(StringDecoder.decode("",""))) {
            EventTracker.trackAction(
                StringDecoder.decode("","")
            )
        }
    }

    override fun initObservers() {
        viewModel.guestLoginResult.observe(this) {
            // For a core channel the guest-login result exits the app instead of continuing setup.
            if (ChannelChecker2.isCoreChannel()) {
                exitApp()
                return@observe
            }
            viewModel.launchSetupFlow()
        }
        // goToMain runs first for every path; the guide and VIP cases then also start their
        // screens with request codes 1029 and 1009.
        viewModel.splashPathLiveData.observe(this) { path: SplashPath? ->
            goToMain()
            when (path) {
                SplashPath.TO_NEW_USER_GUIDE -> {
                    val intent = Intent()
                    intent.setClass(this, NewUserGuideBActivity::class.java)
                    startActivityForResult(intent, 1029)
                    return@observe
                }

                SplashPath.TO_VIP_ACTIVITY -> {
                    // Marks the ad as ready to show, so a later onAdLoaded, or onResume after the
                    // VIP screen returns with userIdea true, shows it.
                    viewModel.isVipCompliant = true
                    VipActivity.start(
                        this, 1009,
                        VipPostcard(
                            trackSource = StringDecoder.decode("",""),
                            orderSource = StringDecoder.decode("","")
                        )
                    )
                    EventTracker.trackVipEntry(
                        StringDecoder.decode("",""),
                        StringDecoder.decode("",""),
                        null
                    )
                    return@observe
                }

                else -> {}
            }

            // An already loaded ad is shown now; otherwise marking it ready lets onAdLoaded show
            // it when it arrives.
            if (viewModel.userIdea) {
                splashAd?.showWithActivity(this)
            } else {
                viewModel.isVipCompliant = true
            }
        }
    }

    override fun initIntent() {
    }

    override fun onResume() {
        super.onResume()
        // Ad callbacks read this flag to know whether the activity is in the foreground.
        viewModel.isUserDeSynced = true
        // Example: an ad loaded while paused (userIdea true) and marked ready is shown here once.
        // After an ad showed or failed (isGuestMode true) this goes to main; otherwise it marks
        // the ad ready.
        if (viewModel.isVipCompliant && viewModel.userIdea) {
            viewModel.isVipCompliant = false
            splashAd?.showWithActivity(this)
        } else {
            if (viewModel.isGuestMode) {
                goToMain()
            } else {
                viewModel.isVipCompliant = true
            }
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.isUserDeSynced = false
    }

    private fun showSplashAd() {
        val adContainer = AdConfig2()
        adContainer.container = binding.flStartAdContainer
        // The ad renders into flStartAdContainer, and adListener receives its callbacks.
        splashAd = AdWorker(
            this,
            AdPlacement(StringDecoder.decode("","")),
            adContainer, adListener
        )
        splashAd?.load()
        splashAd?.onCacheShow()
        trackEvent(StringDecoder.decode("",""))
        // DELAY_MILLIS is 10000 ms, 10 seconds. With isGuestMode left false, the timer only sets
        // the view model flag and does not navigate; the next onResume then goes to main.
        scheduleJump(Companion.DELAY_MILLIS)
    }

    private fun scheduleJump(delayMillis: Long, isGuestMode: Boolean = false) {
        timerDisposable?.dispose()
        timerDisposable =
            Observable.timer(delayMillis, TimeUnit.MILLISECONDS).subscribe { aLong: Long? ->
                viewModel.isGuestMode = true
                // Only a caller passing true makes the timer navigate by itself.
                if (isGuestMode) {
                    goToMain()
                }
            }
    }

    private fun goToMain() {
        // Copies the launch intent's extras so MainActivity receives them; one boolean extra is
        // added when the action matches.
        val imainIntent = Intent().putExtras(intent)
        if (intent?.action.equals(StringDecoder.decode("",""))) {
            imainIntent.putExtra(StringDecoder.decode("",""), true)
        }
        imainIntent.setClass(this, MainActivity::class.java)
        startActivity(imainIntent)
        // Finishing removes the splash from the back stack.
        finish()
    }

    private fun exitApp() {
        AppUtils.exitApp()
        finish()
    }

    /**
     * failedReason defaults to null; the event name and reason are forwarded with a fixed fourth
     * argument.
     */
    private fun trackEvent(eventName: String?, failedReason: String? = null) {
        EventTracker.trackEventWithProperties(
            eventName,
            null,
            null,
            StringDecoder.decode("",""), failedReason
        )
    }

    companion object {
        /**
         * Fallback delay before the splash may leave, 10 seconds.
         */
        private const val DELAY_MILLIS = 10000L
    }
}
