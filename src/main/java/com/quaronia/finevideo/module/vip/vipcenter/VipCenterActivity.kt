/*
 * VIP center screen. It fills in the logged-in user's avatar, nickname, VIP expiry days and
 * bind-account button from AccountSession. If no one is logged in, it opens a closable login
 * screen. The upgrade button opens VipActivity and reports an event using the current page's track
 * info. After a successful login result the user info is refreshed.
 */
package com.quaronia.finevideo.module.vip.vipcenter

import android.content.Intent
import android.view.View
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityVipCenterBinding
import com.quaronia.finevideo.module.user.vip.bean.VipPostcard
import com.quaronia.finevideo.module.vip.vipcenter.vm.VipCenterVM
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import unnamed.AccountSession
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.StringDecoder

class VipCenterActivity : BaseVBActivity<ActivityVipCenterBinding, VipCenterVM>() {

    /**
     * The info is filled in before the login check. When there is no session, updateUserInfo does
     * nothing, and the login screen opens over the empty views.
     */
    override fun initView() {
        updateUserInfo()
        if (AccountSession.isNotLogged()) {
            LoginActivity.launchClosable(this)
        }
    }

    override fun initObservers() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.tvBindAccount.setOnClickListener {
            LoginActivity.launchClosable(this)
        }
        binding.tvUpgradeVip.setOnClickListener {
            // VipActivity is started first and the event is sent afterwards. The event is sent
            // only if EventTracker currently has page track info.
            VipActivity.start(
                this@VipCenterActivity,
                requestCode = 1009,
                postcard = VipPostcard(
                    trackSource = StringDecoder.decode("", ""),
                    orderSource = ""
                )
            )
            // 直接拿当前事件轨迹信息上报
            EventTracker.currentTrackInfo()?.let { pageTrackInfo ->
                EventTracker.trackEvent(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    pageTrackInfo
                )
            }
        }
    }

    override fun initStatusBar() {
        // Makes the status bar transparent with light icon text and turns on the library's
        // keyboard handling for this window.
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.transparent).statusBarDarkFont(false).transparentStatusBar()
            .keyboardEnable(true).init()
    }

    /**
     * If getLoginResponse returns null, every view keeps its current content.
     */
    fun updateUserInfo() {
        val loginResponse = AccountSession.getLoginResponse()
        loginResponse?.let {
            // 填充用户信息
            ImageLoader.instance.loadWithBorderColor(
                this@VipCenterActivity,
                loginResponse.avatarUrl, binding.ivHead, true, true
            )
            binding.tvNickname.text = loginResponse.nickname
            // vipExpireDay is put into the placeholder of the text_vip_days_due string resource.
            binding.tvVipExpireTime.text = String.format(
                getString(R.string.text_vip_days_due),
                loginResponse.vipExpireDay
            )
            // The bind-account button is shown only while AccountSession reports a phone VIP
            // binding. Otherwise it is removed from the layout.
            binding.tvBindAccount.visibility =
                if (AccountSession.isPhoneVipBound()) View.VISIBLE else View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The refresh happens only when the request code is REQUEST_CODE_LOGIN (1026) and the
        // result is RESULT_OK. Any other code, including the 1009 passed to VipActivity, or a
        // cancelled result leaves the views unchanged.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_OK) {
            // 登录完成后刷新会员信息
            updateUserInfo()
        }
    }

    companion object {
        private const val REQUEST_CODE_LOGIN = 1_026
    }

}
