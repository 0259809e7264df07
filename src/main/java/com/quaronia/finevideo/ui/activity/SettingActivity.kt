/*
 * A settings screen that reads and writes user options: 720p export and a wallpaper float-ball
 * switch for VIP accounts, cache clearing, WeChat binding, logout, agreement pages, an update
 * check and hidden test tools. initData builds the view state from AccountSession, PreferenceStore
 * and the cache size, attaches PersonEdPresenter and asks it for user info. Presenter replies
 * arrive through onMessage and onResult, and onResult branches on the ext string. An update result
 * is only stored in versionInfo; tapping the version row later turns it into a NewVersionDialog.
 * That dialog's onConfirm either installs a cached APK whose MD5 matches or starts
 * UpdateApkService to download it. Third-party binding runs through UMShareAPI, and request code
 * 1009 brings the VIP purchase result back to refresh the export switch.
 */
package com.quaronia.finevideo.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseMvpActivity
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LogoutRespone
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.http.service.UpdateApkService
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.presenter.PersonEdPresenter
import com.quaronia.finevideo.ui.widget.dialog.NewVersionDialog
import com.quaronia.finevideo.utils.FileUtils
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import io.reactivex.disposables.Disposable
import java.io.File
import kotlinx.android.synthetic.main.activity_setting.*
import unnamed.DebugConfig
import unnamed.AccountSession
import unnamed.AgreementNavigator
import unnamed.ApiUrls
import unnamed.EventTracker
import unnamed.RxBus
import unnamed.ChannelChecker2
import unnamed.DeviceIdProvider2
import unnamed.DeviceInfo
import unnamed.FileHasher
import unnamed.HttpCallback
import unnamed.BusEvent
import unnamed.ServiceLoader
import unnamed.PreferenceStore
import unnamed.PersonEdContract.ResultCallback
import com.blankj.utilcode.util.ServiceUtils
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.ViewCaptureHelper
import unnamed.isNotEmpty

/**
 * 设置
 */
class SettingActivity : BaseMvpActivity(), ResultCallback, View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, NewVersionDialog.VersionUpdateListener {

    /**
     * Holds the logout request's subscription so that onDestroy can dispose of it if the request
     * is still running when the screen closes.
     */
    var requteDisposable: Disposable? = null
    /**
     * In-memory copy of the stored 720p flag; the sb_export_720p click handler flips it and writes
     * it back, so it must start equal to the stored value.
     */
    var export720pEnabled :Boolean= false

    /**
     * Copied from versionInfo when the version row is tapped; onConfirm refuses to install or
     * download while it is empty.
     */
    var downloadUrl: String? = null
    /**
     * Set only when a result flags an update and carries a URL, a version name and a size, so a
     * non-null value means an update is available. onConfirm dereferences it with !!.
     */
    var versionInfo:CheckVersionResponse?=null
    var forceUpdate = false
    var cacheSize = 0L
    /**
     * Created on the first version tap and reused on later taps.
     */
    var versionDialog:NewVersionDialog?=null
    /**
     * Counts title taps down from 5; the fifth tap brings it to 0 and reveals the info text.
     */
    var debugTapCount = 5
    /**
     * Built on first access, which happens in initPresenter during initData.
     */
    val personEdPresenter by lazy { PersonEdPresenter() }

    override fun getLayoutResId(): Int {
        return R.layout.activity_setting;
    }

    override fun getScreenName(): String? {
        return getString(R.string.sensor_event_id_other)
    }

    override fun getPageTitle(): String? {
        return getString(R.string.sensor_title_other)
    }

    override fun getTitleText(): String? {
        return getString(R.string.title_setting)
    }




    override fun onMessage(msg: String) {
        // Blank messages are dropped so that no empty toast appears.
        if (isNotEmptyText(msg)) {
            showToast(msg)
        }
    }

    override fun onResult(ext: String, response: IHttpResult<*>) {
        when (ext) {
            StringDecoder.decode("", "") -> {
                val data = response.data
                            ?:throw NullPointerException(StringDecoder.decode("", ""))

                // The cast throws ClassCastException if the data is of another type.
                val versionInfo1 = data as CheckVersionResponse

                // Returning here leaves versionInfo null, so a later tap on the version row shows
                // the latest-version toast instead of a dialog.
                if (!versionInfo1.isUpdateFlag) return
                val config: CheckVersionResponse.Config? = versionInfo1.config


                // If any of the three fields is empty, the whole result is ignored and the page
                // keeps showing the installed version.
                if (config != null && isNotEmptyText(config.downUrl) && isNotEmptyText(config.versionName) && isNotEmptyText(config.size)) {
                    versionInfo =  versionInfo1
                    tv_version_name.text = config.versionName
                    iv_new_version.visibility = View.VISIBLE
                }

            }
            // After a bind succeeds, the WeChat row is marked bound and logout becomes available;
            // BusEvent(10002) is posted on RxBus for any subscribers.
            StringDecoder.decode("", "") -> {
                showToast(R.string.toast_bind_success)
                updateWechatBindStatus(true)
                btn_logout.visibility = View.VISIBLE

                RxBus.getDefault().post(BusEvent(10002))
            }
            // This branch shows the same toast and posts the same event, but it leaves the WeChat
            // status row unchanged.
            StringDecoder.decode("", "") -> {
                showToast(R.string.toast_bind_success)
                btn_logout.visibility = View.VISIBLE
                RxBus.getDefault().post(BusEvent(10002))
            }
        }
    }

    override fun onCancel(force: Boolean) {
        // Cancelling a forced-update dialog closes every activity, which blocks use of the app
        // without updating; a normal cancel only closes the dialog.
        if (force) {
            AppContext.instance.finishAllActivities()
        } else {
            versionDialog?.dismiss()
        }
    }

    override fun onDismiss() {
    }

    override fun onConfirm() {

        // Starting a second download while the service is already running is refused.
        if (ServiceUtils.isServiceRunning(UpdateApkService::class.java)) {
            ToastHelper.show(StringDecoder.decode("", ""), this)
            return
        }

        // The !! on versionInfo throws if this runs before any update result was stored.
        if (!downloadUrl.isNotEmpty() || !versionInfo!!.config.versionName.isNotEmpty()) {
            versionDialog?.dismiss()
            return
        }

        //是否强制更新
        val forceUpdateCode:Int = versionInfo!!.config.forceUpdate
        // Only the value 1 means forced. For a forced update the dialog stays open after install
        // or download begins, so the user cannot go back to the app.
        val isForceUpdate: Boolean = forceUpdateCode == 1
        //安装包MD5
        val serverChecksum = versionInfo!!.config.apkMd5

        //检测安装包是否已经下载完成
        //文件路径
        val apkPath: String = FileUtils.apkFilePath(versionInfo!!.config.versionName!!)
        // The path depends only on the version name, so the download below and this check look at
        // the same file.
        val apkFile = File(apkPath)
        // A cached APK is reused only when the server sent an MD5 and the file exists. Newlines
        // are stripped from the local hash, so a hash that ends in a line break still matches.
        if (!TextUtils.isEmpty(serverChecksum) && apkFile.exists()) {
            // The !! throws if no hash can be computed for the file.
            val clientChecksum:String = FileHasher.getMD5(apkFile)!!
            if (serverChecksum == clientChecksum.replace("\n", "")) {
                FileUtils.installApk(this, apkPath)
                if (!isForceUpdate) versionDialog?.dismiss()
                //更新
                return
            }
        }
        // Reached when there is no checksum, no file, or a hash mismatch. The service gets the
        // URL, the expected MD5 and the target path from the check above, so on the next confirm a
        // finished download is found and installed.
        ToastHelper.show(StringDecoder.decode("", ""), this)
        //下载
        val intent = Intent(this, UpdateApkService::class.java)
        intent.putExtra(StringDecoder.decode("", ""), downloadUrl)
        intent.putExtra(StringDecoder.decode("", ""), serverChecksum)

        intent.putExtra(StringDecoder.decode("", ""), FileUtils.apkFilePath(versionInfo!!.config.versionName!!))

        startService(intent)

        if (!isForceUpdate) versionDialog?.dismiss()

    }

    /**
     * Receives the platform profile after authorization and passes it to bindThirdPartyAccount.
     * The type code is 4 for QQ and 3 for any other platform, including the WeChat login started
     * from this screen.
     */
    class ShareAuthListener(private val shareMedia: SHARE_MEDIA?, private val activity: SettingActivity) : UMAuthListener {

        override fun onStart(share_media: SHARE_MEDIA) {
        }

        override fun onComplete(share_media: SHARE_MEDIA, i: Int, map: Map<String, String>) {
            val openId = map[StringDecoder.decode("", "")]
            val iconUrl = map[StringDecoder.decode("", "")]
            val nickname = map[StringDecoder.decode("", "")]
            val tempSex = map[StringDecoder.decode("", "")]
            val uid = map[StringDecoder.decode("", "")]
            // The platform's sex value is mapped to one of three strings; any value that matches
            // neither of the first two comparisons falls to the third.
            val sex = if(tempSex == StringDecoder.decode("", "")) StringDecoder.decode("", "") else if(tempSex == StringDecoder.decode("", "")) StringDecoder.decode("", "") else StringDecoder.decode("", "")
            if (shareMedia === SHARE_MEDIA.QQ) {
                activity.personEdPresenter.bindThirdPartyAccount(4, openId, nickname, iconUrl, sex, uid)
            } else {
                activity.personEdPresenter.bindThirdPartyAccount(3, openId, nickname, iconUrl, sex, uid)
            }
        }

        override fun onError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {
            // Only errors give feedback; onStart and onCancel do nothing.
            val errMsg = activity.getString(R.string.toast_authorization_fail)
            activity.showToast(errMsg)
        }

        override fun onCancel(share_media: SHARE_MEDIA, i: Int) {}
    }

    //第三方平台登录
    fun shareLogin(shareMedia: SHARE_MEDIA) {
        // The platform app must be installed. Old authorization is removed first so that
        // getPlatformInfo asks again and returns fresh profile data.
        val umShareApi = UMShareAPI.get(this)
        if (!umShareApi.isInstall(this, shareMedia)) {
            showToast(R.string.toast_platform_not_install)
            return
        }
        //清除授权信息
        removeShareOauth(shareMedia)
        //登录授权
        umShareApi.getPlatformInfo(this, shareMedia, ShareAuthListener(shareMedia, this))
    }


    /**
     * The presenter is attached before any view setup so that its callbacks have a view to report
     * to.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initPresenter()
        if (AccountSession.isVipActive()) {
            // For VIP users both switches default to on when nothing is stored. The float-ball
            // switch saves itself through its own lambda rather than through onClick.
            export720pEnabled = PreferenceStore.getBoolean(StringDecoder.decode("", ""), true)
            sb_export_720p.isChecked = export720pEnabled
            ll_wallpaper_float_ball_switcher.visibility = View.VISIBLE
            sb_wallpaper_float_ball.isChecked = PreferenceStore.getBoolean(StringDecoder.decode("", ""), true)
            sb_wallpaper_float_ball.setOnCheckedChangeListener { _, isChecked ->
                PreferenceStore.putBoolean(StringDecoder.decode("", ""), isChecked)
            }
        } else {
            // Non-VIP users see the switch off, but any stored 720p value is left as it is.
            sb_export_720p.isChecked = false
            ll_wallpaper_float_ball_switcher.visibility = View.GONE
        }

        sb_export_720p.visibility = View.VISIBLE

        // With a valid VIP state, logout shows only when logged in. Otherwise every account row
        // and its divider is hidden, including the bind rows.
        if (AccountSession.isVipStateValid()) {

            val isLogined = !AccountSession.isNotLoggedIn()
           btn_logout.visibility = if (isLogined) View.VISIBLE else View.GONE
            ll_account_cancellation.visibility = View.VISIBLE
            line_under_account_cancellation.visibility = View.VISIBLE
        } else {
            btn_logout.visibility = View.GONE
            ll_bind_phone.visibility = View.GONE
            line_bind_phone.visibility = View.GONE
            ll_bind_wechat.visibility = View.GONE
            line_bind_wechat.visibility = View.GONE
            ll_account_cancellation.visibility = View.GONE
            line_under_account_cancellation.visibility = View.GONE
        }

        // Measured once here; after that it changes only when the cache is cleared from this
        // screen.
        cacheSize = FileUtils.dirSize(File(FileUtils.cacheDirPath()))

        // With an empty cache the size label is hidden, although its text is still set below.
        if(cacheSize != 0L){
            tv_cache_size.visibility = View.VISIBLE
        }else{
            tv_cache_size.visibility = View.GONE
        }

        tv_cache_size.text = FileUtils.formatSize(cacheSize)
        tv_version_name.text = DeviceInfo.getVersionName()

        // 内部测试选项
        if (ChannelChecker2.isDeviceSpecial()) {
            tv_test_switcher.text = if (ChannelChecker2.isTestModeEnabled()) StringDecoder.decode("", "") else StringDecoder.decode("", "")
            ViewCaptureHelper.showView(line_test_switcher, true)
            ViewCaptureHelper.showView(ll_test_switcher, true)
        }

        // Each of these views routes to onClick, which branches on the view id.
        ll_feedback.setOnClickListener(this)
        ll_contact_us.setOnClickListener(this)
        ll_assess.setOnClickListener(this)
        ll_bind_phone.setOnClickListener(this)
        ll_bind_wechat.setOnClickListener(this)
        ll_clear_cache.setOnClickListener(this)
        tv_test_switcher.setOnClickListener(this)
        ll_account_cancellation.setOnClickListener(this)
        tv_version_check.setOnClickListener(this)
        sb_export_720p.setOnClickListener(this)
        btn_logout.setOnClickListener(this)
        ll_user_protocol.setOnClickListener(this)
        ll_payment_agreement.setOnClickListener(this)
        ll_auto_renewal_agreement.setOnClickListener(this)
        ll_privacy.setOnClickListener(this)
        tv_toolbar_title.setOnClickListener(this)

    }


    fun initPresenter() {
        // Attaching only when detached makes repeated calls harmless; user info is requested on
        // every call.
        if (!personEdPresenter.isViewAttached()) {
            personEdPresenter.attachView(this)
        }
        personEdPresenter.loadUserInfo()
    }

    fun updateWechatBindStatus(isBinded: Boolean) {
        // A bound account gets a disabled row, and its arrow is INVISIBLE so the layout keeps its
        // width. An unbound row stays clickable and shows the arrow. The row is visible in both
        // cases.
        tv_wechat_bind_status.text = if (isBinded) StringDecoder.decode("", "") else StringDecoder.decode("", "")
        tv_wechat_bind_status.isEnabled = !isBinded
        ll_bind_wechat.isEnabled = !isBinded
        if (isBinded) {
            ll_bind_wechat.visibility = View.VISIBLE
            line_bind_wechat.visibility = View.VISIBLE
            iv_bind_wechat_more.visibility = View.INVISIBLE
        } else {
            ll_bind_wechat.visibility = View.VISIBLE
            line_bind_wechat.visibility = View.VISIBLE
            iv_bind_wechat_more.visibility = View.VISIBLE
        }
    }

    public override fun onDestroy() {
        // Copying the field into a local lets the null check smart-cast it.
        val disposable = requteDisposable
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
        super.onDestroy()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1009 is the request code the export switch passes to jumpToVip. On success VIP is
        // re-read; a user who is now VIP gets 720p turned on and stored. Every other result is
        // handed to UMShareAPI so that the authorization flow can finish.
        if (requestCode == 1009 && resultCode == Activity.RESULT_OK) {
            //从开通界面返回后刷新页面状态
            val isVip1 = AccountSession.isVipActive()
            sb_export_720p.isChecked = isVip1
            if(isVip1){
                PreferenceStore.putBoolean(StringDecoder.decode("", ""), true)
                export720pEnabled = true
            }
        } else {
            //微信分享登录授权回调
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val tip = getString(R.string.toast_home_4g_play_tip_5)
        showToast(tip)
        // Stores the checked state after the tip is shown.
        PreferenceStore.putBoolean(StringDecoder.decode("", ""), isChecked)
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {

        when (v.id) {
            //帮助与反馈
            R.id.ll_feedback -> {
                CommonWebActivity.start(this, ApiUrls.webImUrl)
                EventTracker.track(StringDecoder.decode("", ""))
            }
            //意见与建议
            R.id.ll_assess -> {
                ViewCaptureHelper.showAssessmentDialog(this)
            }
            R.id.ll_bind_phone -> {
                startActivity(Intent(this, BindPhoneActivity::class.java))
            }
            R.id.ll_bind_wechat -> {
                shareLogin(SHARE_MEDIA.WEIXIN)
            }
            //用户协议
            R.id.ll_user_protocol -> {

               ServiceLoader.get(AgreementNavigator::class.java)
                   ?.openUserProtocol(this)

            }
            //付费协议
            R.id.ll_payment_agreement -> {
                var intentPayAgreement = Intent(this@SettingActivity, CommonWebActivity::class.java)
                val channelCode = ChannelChecker2.customChannel
                intentPayAgreement.putExtra(StringDecoder.decode("", ""), ApiUrls.getAgreement7Url(channelCode))
                startActivity(intentPayAgreement)
            }
            //自动续费协议
            R.id.ll_auto_renewal_agreement -> {
                var intentAutoRenewal = Intent(this@SettingActivity, CommonWebActivity::class.java)
                val channelCode = ChannelChecker2.customChannel
                intentAutoRenewal.putExtra(StringDecoder.decode("", ""), ApiUrls.getAgreement8Url(channelCode))
                startActivity(intentAutoRenewal)
            }

            //隐私政策
            R.id.ll_privacy -> {

                ServiceLoader.get(AgreementNavigator::class.java)
                    ?.openPrivacy(this)
            }
            //清理缓存
            R.id.ll_clear_cache -> {
                // With a positive size the user confirms first. The directory is then deleted
                // recursively, the label is reset and hidden, and cacheSize is set to 0, so a
                // second tap goes to the toast branch.
                if (cacheSize > 0) {
                    showSimpleDialog(getString(R.string.tips_clear_cache), getString(R.string.confirm), { dialog, which ->
                        FileUtils.deleteRecursively(FileUtils.cacheDirPath())
                        showToast(R.string.toast_clear_cache)
                        tv_cache_size.setText(R.string.text_zero_cahce)
                        tv_cache_size.visibility=View.GONE
                        cacheSize = 0
                    }, null)
                } else {
                    showToast(StringDecoder.decode("", ""))
                }
                EventTracker.track(StringDecoder.decode("", ""))
            }
            //注销登录
            R.id.btn_logout -> {
                // After confirmation the logout request runs with a loading indicator. On success,
                // cached prefs, WeChat authorization and user data are cleared, and the response's
                // lastLoginType is stored before the screen closes 500 ms later. On failure the
                // loading indicator is hidden and the screen stays open.
                showConfirmDialog(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), { _, _ ->
                    showLoading()
                    requteDisposable = RetrofitHelper.getInstance()
                            .logout(StringDecoder.decode("", ""), BaseRequestData(), object : HttpCallback<HttpResult<LogoutRespone>>() {
                                override fun onSuccess(wrappedResult: HttpResult<LogoutRespone>) {
                                    AppContext.instance.clearCachedPrefs()
                                    removeShareOauth(SHARE_MEDIA.WEIXIN)
                                    getPresenter().clearUserData()
                                    hideLoading()
                                    PreferenceStore.putString(StringDecoder.decode("", ""), wrappedResult.data.lastLoginType)
                                    v.postDelayed({ finish() }, 500)
                                }
                            }, {
                                it.printStackTrace()
                                hideLoading()
                            })

                }, StringDecoder.decode("", ""), null)
                EventTracker.track(StringDecoder.decode("", ""))
            }
            //注销账号
            R.id.ll_account_cancellation -> {
                DebugConfig.openLogoutPage(this)
                EventTracker.track(StringDecoder.decode("", ""))
            }
            //版本检测
            R.id.tv_version_check -> {

                // downloadUrl must be copied here because onConfirm reads it. A dialog that is
                // already showing is dismissed first, then shown again with the same config.
                if (versionInfo != null) {
                    forceUpdate= versionInfo!!.config.forceUpdate ==1
                    downloadUrl = versionInfo!!.config.downUrl
                    if (versionDialog == null) {
                        versionDialog = NewVersionDialog(this, versionInfo!!.config, StringDecoder.decode("", ""), this)
                    } else if (versionDialog?.isShowing == true) {
                        versionDialog?.dismiss()
                    }

                    versionDialog?.showPopupWindow()
                } else {
                    showToast(R.string.toast_is_lastes_version)
                }

            }
            R.id.sb_export_720p -> {
                // VIP users and special channels flip the in-memory flag and store it. Anyone else
                // has the switch forced back off and is sent to the VIP page under request 1009,
                // handled in onActivityResult. The tracking event reads the stored flag after this
                // change.
                if(AccountSession.isVipActive()||ChannelChecker2.isSpecialChannel()){
                    export720pEnabled = !export720pEnabled
                    PreferenceStore.putBoolean(StringDecoder.decode("", ""), export720pEnabled)
                }else{
                    sb_export_720p.setChecked(false)
                    jumpToVip(this, 14, null, 1009)
                }
                EventTracker.track(StringDecoder.decode("", "") + (if (PreferenceStore.getBoolean(StringDecoder.decode("", ""), false)) StringDecoder.decode("", "")
                    else StringDecoder.decode("", "")) + StringDecoder.decode("", ""))
            }
            //测试环境切换
            R.id.tv_test_switcher -> {
                // Choice 0 stores false and choice 1 stores true; each also shows a hint and
                // updates the label. Other indices do nothing.
                showListDialog(R.array.debugMode) { _, which ->
                    when (which) {
                        0 -> {
                            showDebugHint(StringDecoder.decode("", ""), null)
                            PreferenceStore.putBoolean(StringDecoder.decode("", ""), false)
                            tv_test_switcher.text = StringDecoder.decode("", "")
                        }
                        1 -> {
                            showDebugHint(StringDecoder.decode("", ""), null)
                            PreferenceStore.putBoolean(StringDecoder.decode("", ""), true)
                            tv_test_switcher.text = StringDecoder.decode("", "")
                        }
                    }
                }
            }
            // 连续点击标题，显示渠道号等信息
            R.id.tv_toolbar_title -> {
                // Once the info text is visible, further taps do nothing. Before that, each tap
                // lowers the counter, and when it reaches zero the text lists the channel, the
                // custom channel, the natural-user flag and the device id.
                if (tv_helpful_msg.visibility == View.VISIBLE) {
                } else {
                    --debugTapCount
                    if (debugTapCount <= 0) {
                        tv_helpful_msg.setVisibility(View.VISIBLE)
                        tv_helpful_msg.text = StringDecoder.decode("", "") + ChannelChecker2.readChannel(this) + "\n" +
                                StringDecoder.decode("", "") + ChannelChecker2.customChannel + "\n" +
                                StringDecoder.decode("", "") + ChannelChecker2.isNatureUser + "\n" +
                                StringDecoder.decode("", "") + DeviceIdProvider2.getDeviceId(this) + "\n" +
                                StringDecoder.decode("", "")
                    }
                }
            }
        }
    }
}
