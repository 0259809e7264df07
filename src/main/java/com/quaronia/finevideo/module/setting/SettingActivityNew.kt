/*
 * Drives the settings screen. initView reads VIP and login state from AccountSession to decide
 * which rows and switches appear, fills in the cache size and version text, routes the rows to
 * onClick, and starts a version check whose result arrives through protectedVersionLiveData.
 * onClick dispatches on view id to web pages, agreement navigation, cache clearing, logout, the
 * export switch and the update dialog. That dialog calls back into onConfirm and onCancel, where
 * onConfirm either installs an already downloaded APK whose hash matches or starts
 * UpdateApkService to fetch it. Both alert helpers share one currentAlertDialog slot, so opening
 * one closes any earlier one still showing.
 */
package com.quaronia.finevideo.module.setting

import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.blankj.utilcode.util.ToastUtils
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivitySettingBinding
import com.quaronia.finevideo.http.service.UpdateApkService
import com.quaronia.finevideo.module.user.vip.bean.VipPostcard
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.widget.dialog.NewVersionDialog
import com.quaronia.finevideo.utils.FileUtils

import java.io.File

import unnamed.AgreementNavigator
import unnamed.DebugConfig
import unnamed.AccountSession
import unnamed.ApiUrls
import unnamed.EventTracker
import unnamed.ChannelChecker2
import unnamed.DensityUtils
import unnamed.DeviceIdProvider2
import unnamed.DeviceInfo
import unnamed.FileHasher
import unnamed.PreferenceStore
import unnamed.ServiceLoader
import unnamed.ServiceUtils
import unnamed.StringDecoder
import unnamed.StringHelper
import unnamed.ToastHelper
import unnamed.ViewCaptureHelper

/**
 * The activity is its own click, checked-change and update-dialog listener, so `this` is passed
 * wherever those listeners are needed. mViewBinding and mViewModel are not declared here and come
 * from BaseVBActivity.
 */
class SettingActivityNew : BaseVBActivity<ActivitySettingBinding, SettingVM>(),
    View.OnClickListener, NewVersionDialog.VersionUpdateListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Created on the first tap on the version-check row and then reused. onConfirm and onCancel
     * close it through this reference.
     */
    private var newVersionDialog: NewVersionDialog? = null
    /**
     * Holds the last dialog built by either helper, so the next helper call can close it before
     * replacing it.
     */
    private var currentAlertDialog: AlertDialog? = null
    /**
     * Countdown of taps on the toolbar title. Starting at 5, it reaches 0 on the fifth tap
     * (5→4→3→2→1→0), which reveals the details text. Nothing in this class resets it.
     */
    private var debugTapCount = 5

    /**
     * Always adds a positive button. The title and the negative button are added only when their
     * text is non-empty, so a null negativeButtonText gives a one-button dialog.
     */
    private fun showTwoButtonDialog(
        title: String?, message: String?,
        positiveButtonText: String?, positiveButtonListener: DialogInterface.OnClickListener,
        negativeButtonText: String?, negativeButtonListener: DialogInterface.OnClickListener?
    ) {
        // Showing a dialog on an activity that is finishing or destroyed fails to attach a window,
        // so the call is dropped instead.
        if (isFinishing || isDestroyed) {
            return
        }
        // Closes the previous dialog before its reference is overwritten at the create step.
        // Without this it would stay on screen with nothing left to dismiss it.
        if (currentAlertDialog != null && currentAlertDialog!!.isShowing) {
            currentAlertDialog?.dismiss()
        }
        val builder = AlertDialog.Builder(this)
        if (StringHelper.isNotEmpty(title)) {
            builder.setTitle(title)
        }
        builder.setMessage(message)
        builder.setPositiveButton(positiveButtonText, positiveButtonListener)
        if (StringHelper.isNotEmpty(negativeButtonText)) {
            builder.setNegativeButton(negativeButtonText, negativeButtonListener)
        }
        currentAlertDialog = builder.create()
        currentAlertDialog?.apply {
            show()
            // The attributes are changed after show() because the dialog's window is set up when
            // it is shown. The width is the screen width minus a 10dp margin on each side. For
            // example, a 1080px screen at density 3 gives 1080 − 30×2 = 1020px.
            val lp = window?.attributes
            lp?.width = DensityUtils.screenWidth - DensityUtils.dp2px(10f) * 2
            lp?.gravity = Gravity.CENTER
            window?.attributes = lp
            // For non-VIP users FLAG_SECURE keeps the dialog's contents out of screenshots and
            // screen recordings.
            if (AccountSession.isNonVip()) {
                window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
            window?.attributes = lp
        }
    }
    /**
     * Same lifecycle guard, replacement and sizing as showTwoButtonDialog. The rows come from the
     * array resource itemsId, and the listener receives the index of the tapped row.
     */
    fun showListDialog(
        title: String?,
        itemsId: Int,
        listener: DialogInterface.OnClickListener?
    ) {
        if (isFinishing || isDestroyed) {
            return
        }
        if (currentAlertDialog != null && currentAlertDialog!!.isShowing) {
            currentAlertDialog?.dismiss()
        }
        val builder = AlertDialog.Builder(this)
        if (StringHelper.isNotEmpty(title)) {
            builder.setTitle(title)
        }
        currentAlertDialog = builder.setItems(itemsId, listener).create()
        currentAlertDialog?.apply {
            show()
            val lp = window?.attributes
            lp?.width = DensityUtils.screenWidth - DensityUtils.dp2px(10f) * 2
            lp?.gravity = Gravity.CENTER
            if (AccountSession.isNonVip()) {
                // Here the secure flag is OR-ed into lp.flags, and the single attributes
                // assignment below applies it together with the width and gravity.
                lp?.apply { flags = flags or WindowManager.LayoutParams.FLAG_SECURE }
            }
            window?.attributes = lp
        }
    }
    /**
     * Shows a tip toast and saves the new checked state as a boolean preference.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            ToastUtils.showShort(getString(com.quaronia.finevideo.R.string.toast_home_4g_play_tip_5))
            PreferenceStore.putBoolean(
                StringDecoder.decode("", ""),
                isChecked
            )
    }

    override fun initView() {
        // VIP users see the export switch reflect getPrivacySetup. They also get the float-ball
        // row, whose switch defaults to true when no value has been stored yet.
        if (AccountSession.isVipActive()) {
            mViewBinding.sbExport720p.isChecked = mViewModel.getPrivacySetup()
            mViewBinding.llWallpaperFloatBallSwitcher.visibility = View.VISIBLE
            mViewBinding.sbWallpaperFloatBall.isChecked =
                PreferenceStore.getBoolean(
                    StringDecoder.decode("", ""),
                    true
                )
            // This listener is attached only in the VIP branch. For everyone else the row is
            // hidden, so it cannot be toggled.
            mViewBinding.sbWallpaperFloatBall.setOnCheckedChangeListener { buttonView, isChecked ->
                PreferenceStore.putBoolean(
                    StringDecoder.decode("", ""),
                    isChecked
                )
            }

        } else {
            mViewBinding.sbExport720p.isChecked = false
            mViewBinding.llWallpaperFloatBallSwitcher.visibility = View.GONE
        }
        // The export switch is visible for everyone. Non-VIP users see it unchecked, and tapping
        // it leads to the VIP page (see onClick).
        mViewBinding.sbExport720p.visibility = View.VISIBLE
        // Account rows depend on isVipStateValid. Within a valid state, logout is still hidden for
        // users who are not logged in.
        if (AccountSession.isVipStateValid()) {
            mViewBinding.btnLogout.visibility =
                if (AccountSession.isNotLoggedIn()) View.GONE else View.VISIBLE
            mViewBinding.llAccountCancellation.visibility = View.VISIBLE
            mViewBinding.lineUnderAccountCancellation.visibility = View.VISIBLE
        } else {
            mViewBinding.btnLogout.visibility = View.GONE
            mViewBinding.llBindPhone.visibility = View.GONE
            mViewBinding.lineBindPhone.visibility = View.GONE
            mViewBinding.llBindWechat.visibility = View.GONE
            mViewBinding.lineBindWechat.visibility = View.GONE
            mViewBinding.llAccountCancellation.visibility = View.GONE
            mViewBinding.lineUnderAccountCancellation.visibility = View.GONE
        }
        // A size of 0 hides the label. Its text is still set below, so the label is ready if it is
        // shown again.
        if (mViewModel.getCacheSize() != 0L) {
            mViewBinding.tvCacheSize.visibility = View.VISIBLE
        } else {
            mViewBinding.tvCacheSize.visibility = View.GONE
        }
        mViewBinding.tvCacheSize.text = FileUtils.formatSize(mViewModel.getCacheSize())
        mViewBinding.tvVersionName.text = DeviceInfo.getVersionName()
        // The test-mode row appears only on devices that isDeviceSpecial accepts. Its label is one
        // of two decoded strings, chosen by isTestModeEnabled.
        if (ChannelChecker2.isDeviceSpecial()) {
            val isTestEnable = ChannelChecker2.isTestModeEnabled()
            mViewBinding.tvTestSwitcher.text = if (isTestEnable) StringDecoder.decode(
                "", ""
            ) else StringDecoder.decode(
                "", ""
            )
            ViewCaptureHelper.showView(mViewBinding.lineTestSwitcher, true)
            ViewCaptureHelper.showView(mViewBinding.llTestSwitcher, true)
        }
        // Every row sends its clicks to onClick, which tells them apart by view id.
        mViewBinding.llFeedback.setOnClickListener(this)
        mViewBinding.llContactUs.setOnClickListener(this)
        mViewBinding.llAssess.setOnClickListener(this)
        mViewBinding.llBindPhone.setOnClickListener(this)
        mViewBinding.llBindWechat.setOnClickListener(this)
        mViewBinding.llClearCache.setOnClickListener(this)
        mViewBinding.tvTestSwitcher.setOnClickListener(this)
        mViewBinding.llAccountCancellation.setOnClickListener(this)
        mViewBinding.tvVersionCheck.setOnClickListener(this)
        mViewBinding.sbExport720p.setOnClickListener(this)
        mViewBinding.btnLogout.setOnClickListener(this)
        mViewBinding.llUserProtocol.setOnClickListener(this)
        mViewBinding.llPaymentAgreement.setOnClickListener(this)
        mViewBinding.llAutoRenewalAgreement.setOnClickListener(this)
        mViewBinding.llPrivacy.setOnClickListener(this)
        mViewBinding.tbToolbar.tvToolbarTitle.text = StringDecoder.decode("", "")
        // The custom title view shows the screen title and also counts taps for the hidden details
        // in onClick.
        mViewBinding.tbToolbar.tvToolbarTitle.setOnClickListener(this)
        mViewBinding.tbToolbar.tbToolbar.title = ""
        setSupportActionBar(mViewBinding.tbToolbar.tbToolbar)
        // Ignores the result unless the update flag is set and downUrl, versionName and size are
        // all non-empty. Only then is the version text replaced by the new version name and the
        // new-version badge shown.
        mViewModel.protectedVersionLiveData.observe(this) {
            if (!it.isUpdateFlag || it.config == null || TextUtils.isEmpty(it.config?.downUrl) || TextUtils.isEmpty(
                    it.config?.versionName
                ) || TextUtils.isEmpty(
                    it.config?.size
                )
            ) {
                return@observe
            }
            mViewBinding.tvVersionName.text = it.config?.versionName
            mViewBinding.ivNewVersion.visibility = View.VISIBLE
        }
        // The emitted value is not read. Any logout emission closes this screen.
        mViewModel.protectedLogoutLiveData.observe(this) {
            finish()
        }
        // The check starts after both observers are registered, so its result reaches them.
        checkVersion()
    }

    /**
     * Runs when the user accepts the update dialog.
     */
    override fun onConfirm() {
        // If a download is already running, a toast is shown and no second download starts.
        if (ServiceUtils.isServiceRunning(UpdateApkService::class.java)) {
            ToastUtils.showShort(StringDecoder.decode("", ""))
            return
        }
        // Without a download URL there is nothing to fetch, so the dialog is simply closed.
        if (mViewModel.getLatestVersion() == null || mViewModel.getLatestVersion()?.config == null || StringHelper.isEmpty(
                mViewModel.getLatestVersion()?.config?.downUrl
            )
        ) {
            newVersionDialog?.dismiss()
            return
        }
        val latestVersion = mViewModel.getLatestVersion() ?: return
        // A forceUpdate value of 1 keeps the dialog open after install or download starts, so
        // confirming cannot get past a forced update. Any other value closes it.
        val forceUpdate = latestVersion.config!!.forceUpdate == 1
        val apkMd5 = latestVersion.config!!.apkMd5
        // The target path is derived from versionName, so the same version always maps to the same
        // file. This is what lets an earlier download be found and reused.
        val apkPath = FileUtils.getApkPath(latestVersion.config!!.versionName!!)
        val apkFile = File(apkPath)
        //判断安装包存不存在并且md5值相等，如果存在并且相等直接跳转安装
        if (!TextUtils.isEmpty(apkMd5) && apkFile.exists()) {
            // Line breaks are stripped from the computed hash before it is compared with apkMd5.
            // If the hashes differ, execution falls through to a new download.
            val fileMd5 = FileHasher.hashFile(apkFile)!!.replace("\n", "")
            if (apkMd5 == fileMd5) {
                FileUtils.installApk(this, apkPath)
                if (!forceUpdate) {
                    newVersionDialog?.dismiss()
                }
                return
            }
        }
        //安装包不存在，下载最新安装包
        ToastUtils.showShort(StringDecoder.decode("", ""))
        // The service gets the download URL, the expected hash and the target path as extras. The
        // target path is computed the same way as apkPath above.
        val intent = Intent(this, UpdateApkService::class.java)
        intent.putExtra(StringDecoder.decode("", ""), latestVersion.config!!.downUrl)
        intent.putExtra(StringDecoder.decode("", ""), apkMd5)
        intent.putExtra(
            StringDecoder.decode("", ""),
            FileUtils.getApkPath(mViewModel.getLatestVersion()!!.config!!.versionName!!)
        )
        startService(intent)
        if (!forceUpdate) {
            newVersionDialog?.dismiss()
        }
    }

    /**
     * The dialog decides finishApp. When it is true, every activity is finished through
     * AppContext; otherwise only the dialog closes.
     */
    override fun onCancel(finishApp: Boolean) {
        if (finishApp) {
            AppContext.instance.finishAllActivities()
        } else {
            newVersionDialog?.dismiss()
        }
    }

    override fun onDismiss() {}
    /**
     * Only asks the view model. The answer arrives through protectedVersionLiveData and is later
     * read back with getLatestVersion.
     */
    fun checkVersion() {
        mViewModel.checkVersion()
    }

    override fun onClick(v: View?) {
        // Views are matched by id. Ids with no branch here do nothing on click.
        when (v?.id) {
            com.mlx.show.R.id.ll_feedback -> {
                CommonWebActivity.start(this, ApiUrls.webImUrl)
                EventTracker.track(StringDecoder.decode("", ""))
            }
            com.mlx.show.R.id.ll_assess -> {
                ViewCaptureHelper.showAssessmentDialog(this)
            }
            // The confirm dialog appears only when the cache size is above 0. Confirming deletes
            // the cache files, hides the size label and stores size 0, so the next tap shows the
            // empty-cache toast instead. The tracking event fires in both cases.
            com.mlx.show.R.id.ll_clear_cache -> {
                if (mViewModel.getCacheSize() > 0) {
                    showTwoButtonDialog(
                        null, getString(com.quaronia.finevideo.R.string.tips_clear_cache),
                        getString(com.quaronia.finevideo.R.string.confirm),
                        { dialog, which ->
                            FileUtils.deleteFiles(FileUtils.getCacheDir())
                            ToastHelper.showToastRes(
                                com.quaronia.finevideo.R.string.toast_clear_cache,
                                this@SettingActivityNew
                            )
                            findViewById<TextView>(com.quaronia.finevideo.R.id.tv_cache_size)
                                .setText(com.quaronia.finevideo.R.string.text_zero_cahce)
                            findViewById<TextView>(com.quaronia.finevideo.R.id.tv_cache_size).visibility = View.GONE
                            mViewModel.setCacheSize(0L)
                        },
                        getString(com.quaronia.finevideo.R.string.cancel), null
                    )
                } else {
                    ToastHelper.showToast(StringDecoder.decode("", ""), this)
                }
                EventTracker.track(StringDecoder.decode("", ""))
            }
            com.mlx.show.R.id.tv_version_check -> {
                // A null latest version is treated as already being on the newest version.
                if (mViewModel.getLatestVersion() == null) {
                    ToastHelper.showToastRes(com.quaronia.finevideo.R.string.toast_is_lastes_version, this)
                    return
                }
                if (mViewModel.getLatestVersion() == null || mViewModel.getLatestVersion()?.config == null) {
                    return
                }
                // The dialog is built once with the config available at that moment and reused
                // afterwards. If it is already showing, it is dismissed and then shown again.
                if (null == newVersionDialog) {
                    newVersionDialog = NewVersionDialog(
                        this,
                        mViewModel.getLatestVersion()!!.config!!,
                        StringDecoder.decode("", ""),
                        this
                    )
                } else {
                    if (newVersionDialog?.isShowing == true) {
                        newVersionDialog?.dismiss()
                    }
                }
                newVersionDialog?.showPopupWindow()
            }
            com.mlx.show.R.id.sb_export_720p -> {
                // VIP users and special channels toggle the stored flag to the opposite of
                // getPrivacySetup. Others get the switch forced back to unchecked and are sent to
                // the VIP page with request code 1009 and their tracking and order sources.
                if (AccountSession.isVipActive() || ChannelChecker2.isSpecialChannel()) {
                    PreferenceStore.putBoolean(
                        StringDecoder.decode("", ""),
                        !mViewModel.getPrivacySetup()
                    )
                } else {
                    mViewBinding.sbExport720p.isChecked = false
                    VipActivity.start(
                        this,
                        1009,
                        VipPostcard(
                            trackSource = StringDecoder.decode(
                                "", ""
                            ), orderSource = StringDecoder.decode("", "")
                        )
                    )
                }
                // The tracked status is read from the preference after the branch above, so it
                // reflects any toggle just made.
                val status = if (PreferenceStore.getBoolean(
                        StringDecoder.decode("", ""), false
                    )
                ) {
                    StringDecoder.decode("", "")
                } else {
                    StringDecoder.decode("", "")
                }
                EventTracker.track(StringDecoder.decode("", "") + status + StringDecoder.decode("", ""))
            }
            com.mlx.show.R.id.tv_toolbar_title -> {
                // Tapping the title enough times reveals channel and device details
                val tvHelpfulMsg = findViewById<TextView>(com.quaronia.finevideo.R.id.tv_helpful_msg)
                // Once the details are visible, further taps are ignored and the counter stops
                // changing.
                if (tvHelpfulMsg.visibility == View.VISIBLE) {
                    return
                }
                debugTapCount--
                if (debugTapCount <= 0) {
                    findViewById<TextView>(com.quaronia.finevideo.R.id.tv_helpful_msg).visibility = View.VISIBLE
                    // Builds a multi-line text from decoded labels, each followed by the read
                    // channel, the custom channel, the natural-user flag and the device id.
                    findViewById<TextView>(com.quaronia.finevideo.R.id.tv_helpful_msg).text =
                        StringDecoder.decode("", "") + ChannelChecker2.readChannel(this) + "\n" +
                                StringDecoder.decode("", "") + ChannelChecker2.customChannel + "\n" +
                                StringDecoder.decode("", "") + ChannelChecker2.isNatureUser + "\n" +
                                StringDecoder.decode("", "") + DeviceIdProvider2.getDeviceId(
                            this
                        ) + "\n" +
                                StringDecoder.decode("", "")
                }
            }
            com.mlx.show.R.id.btn_logout -> {
                // Confirming shows a loading state and starts logout. The screen closes later,
                // when protectedLogoutLiveData emits.
                showTwoButtonDialog(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    { dialog, which ->
                        showLoading()
                        mViewModel.logout(this)
                    },
                    StringDecoder.decode("", ""),
                    null
                )
                EventTracker.track(StringDecoder.decode("", ""))
            }
            com.mlx.show.R.id.ll_user_protocol -> {
                // The navigator is looked up at tap time. If no service is found, the safe call
                // makes the tap do nothing.
                ServiceLoader.getService(AgreementNavigator::class.java)?.openUserProtocol(this)
            }
            // The payment agreement URL depends on customChannel and is passed to
            // CommonWebActivity as an intent extra.
            com.mlx.show.R.id.ll_payment_agreement -> {
                val intent = Intent(this, CommonWebActivity::class.java)
                intent.putExtra(
                    StringDecoder.decode("", ""),
                    ApiUrls.getAgreement7Url(ChannelChecker2.customChannel)
                )
                startActivity(intent)
            }
            // Same pattern as the payment agreement, using the auto-renewal agreement URL for the
            // current customChannel.
            com.mlx.show.R.id.ll_auto_renewal_agreement -> {
                val intent = Intent(this, CommonWebActivity::class.java)
                intent.putExtra(
                    StringDecoder.decode("", ""),
                    ApiUrls.getAgreement8Url(ChannelChecker2.customChannel)
                )
                startActivity(intent)
            }
            com.mlx.show.R.id.ll_privacy -> {
                // Uses the same service lookup as the user protocol. If no navigator is found,
                // nothing opens.
                ServiceLoader.getService(AgreementNavigator::class.java)?.openPrivacy(this)
            }
            com.mlx.show.R.id.ll_account_cancellation -> {
                // The account cancellation page is opened through DebugConfig, and the event is
                // tracked afterwards.
                DebugConfig.openLogoutPage(this)
                EventTracker.track(StringDecoder.decode("", ""))
            }
        }
    }
}
