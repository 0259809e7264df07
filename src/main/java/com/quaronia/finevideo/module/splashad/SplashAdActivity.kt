/*
 * Loads a splash ad into the layout's container, shows it once loaded, and finishes the activity
 * on error, failure, close, dismissal or a 10-second timeout. initData calls loadSplashAd, which
 * builds the AdWorker around adListener, requests load and onCacheShow, then arms the timer.
 * onAdLoaded cancels that timer before showing, so a loaded ad is not cut off. The splashAd and
 * timeoutDisposable fields are shared by the listener, the timer and onDestroy, which releases
 * both.
 */
package com.quaronia.finevideo.module.splashad

import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivitySplashBinding
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import me.jessyan.autosize.internal.CancelAdapt
import unnamed.AdConfig2
import unnamed.AdError2
import unnamed.AdListener2
import unnamed.AdPlacement
import unnamed.AdWorker
import unnamed.AppPrefs
import unnamed.EventTracker
import unnamed.AdLog
import unnamed.StringDecoder

/**
 * 开屏广告
 */
@Route(path = "/app/AppSplashAdActivity")
class SplashAdActivity :
    BaseVBActivity<ActivitySplashBinding, ViewModel>(), CancelAdapt {

    /**
     * 开屏广告
     */
    private var splashAd: AdWorker? = null

    /**
     * 开屏广告加载超时
     */
    var timeoutDisposable: Disposable? = null

    /**
     * Every callback except onAdLoaded and onAdStart ends the activity, so any error, failure,
     * close or dismissal leaves the page.
     */
    private val adListener = object : AdListener2 {

        override fun onAdLoaded() {
            // Disposing first keeps the pending timeout from calling finish while the ad is being
            // shown.
            timeoutDisposable?.dispose()
            splashAd?.showWithActivity(this@SplashAdActivity)
        }

        override fun onAdError(error: AdError2?) {
            finish()
        }

        override fun onAdFailed(err: String?) {
            finish()
        }

        override fun onAdStart() {
            // Stores the start time of this showing in AppPrefs as epoch milliseconds.
            AppPrefs.lastAdShowTimeMS = System.currentTimeMillis()
        }

        override fun onAdClosed() {
            // The tracking event is sent before finish, so it is recorded as the page closes.
            EventTracker.doAdEvent(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
            finish()
        }

        override fun onAdDismissed() {
            finish()
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.white).statusBarDarkFont(false)
            .transparentBar().init()
    }

    override fun initIntent() {
        // A missing extra defaults to false, so AppPrefs is changed only when the caller passes
        // true.
        if (intent.getBooleanExtra(StringDecoder.decode("", ""), false)) {
            AppPrefs.finishAdsFlag = false
        }
    }

    fun onSplashReady() {

    }

    override fun initData() {
        loadSplashAd()
    }

    fun loadSplashAd() {

        AdConfig2().also { container ->
            container.attachContainer(mBinding.flStartAdContainer)
            // 开屏广告
            splashAd =
                AdWorker(
                    this@SplashAdActivity,
                    AdPlacement(StringDecoder.decode("", "")),
                    container,
                    adListener
                )
        }.apply {
            // Both calls run on the worker assigned just above, so the null-safe calls do not skip
            // them here.
            splashAd?.load()
            splashAd?.onCacheShow()
        }
        // The timer starts only after the load request, bounding the whole wait at 10 seconds.
        startLoadTimeout()
    }

    /**
     * 开屏广告加载超时后关闭页面
     */
    fun startLoadTimeout() {
        // Disposing any earlier timer keeps repeated calls down to one pending timeout.
        timeoutDisposable?.dispose()
        // 10 * 1_000 ms is 10 seconds; the timer emits once, logs, then finishes the activity.
        timeoutDisposable = Observable.timer(10 * 1_000, TimeUnit.MILLISECONDS).subscribe {
            AdLog.log(javaClass.simpleName, StringDecoder.decode("", ""))
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer here stops it from calling finish after the activity is destroyed.
        splashAd?.postDestroy()
        timeoutDisposable?.dispose()
    }

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode("", "")
    }
}
