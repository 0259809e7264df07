/*
 * Screen shown after a successful VIP purchase. It fits the toolbar under the transparent status
 * bar. It shows the VIP expiry date when the session is valid and logged in, or otherwise opens a
 * closable login. It then posts bus event 10002, and the home button returns to the main screen's
 * first tab.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.AccountSession
import unnamed.AppConstants
import unnamed.RxBus
import unnamed.BusEvent
import unnamed.ViewCaptureHelper

/**
 * 购买会员成功Activity
 */
class VipSuccessActivity : BaseActivity() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_vip_success
    }

    override fun getScreenName(): String? {
        return getString(R.string.sensor_event_id_buy_vip_success)
    }

    override fun getPageTitle(): String? {
        return getString(R.string.sensor_title_buy_vip_success)
    }

    override fun getTitleText(): String? {
        return null
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.white).statusBarDarkFont(false).transparentStatusBar()
            .keyboardEnable(true).init()
    }

    override fun initData(savedInstanceState: Bundle?) {
        setSupportActionBar(findViewById<Toolbar>(R.id.tv_title_bar))
        ViewCaptureHelper.applyStatusBarPadding(this, findViewById<Toolbar>(R.id.tv_title_bar), false)
        // Both checks must pass; otherwise LoginActivity is launched and the expiry TextView is
        // not touched.
        if(AccountSession.isVipStateValid() && !AccountSession.isNotLoggedIn()) {
            val loginResponse = AccountSession.getLoginResponse()
            loginResponse?.let {
                // A null expiry string shows as empty text.
                findViewById<TextView>(R.id.tv_vip_data).text = it.vipExpireTimeStr ?: ""
            }
        }else {
            LoginActivity.launchClosable(this)
        }

        // Posted on both branches, after the login check.
        RxBus.getDefault().post(BusEvent(10002))

        findViewById<ImageView>(R.id.btn_home).setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and closes the activities
            // above it, instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra(AppConstants.getMainSelectedTabKey(), 0)
            startIntentAndFinish(intent, true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

}
