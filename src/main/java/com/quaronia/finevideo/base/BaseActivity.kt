/*
 * Provides the base screen that the app's pages extend. In onCreate it sets the content: a
 * toolbar-framed layout when the page supplies a valid title, or a bare layout otherwise, with the
 * page's own layout inflated into a ViewStub. It then attaches the presenter and sets up the
 * status bar, and only after that calls the subclass hooks initEvents and initData. It also
 * supplies shared dialog, loading, toast, navigation and toolbar helpers, and every alert helper
 * shares one alertDialog slot. Requests sent through the presenter come back to onTaskResult,
 * which picks a branch by URL and writes the results into PreferenceStore. For non-VIP accounts
 * the window and most dialogs are marked FLAG_SECURE.
 */
package com.quaronia.finevideo.base

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.ConfigResponse
import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.TextFontResponse
import com.quaronia.finevideo.mvp.model.NewConfig
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.presenter.BaseActivityPresenter
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.widget.LoadingDialog
import com.quaronia.finevideo.utils.DateTimeUtils
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import me.yokeyword.fragmentation.SupportActivity

import org.json.JSONObject

import top.zibin.luban.OnCompressListener

import unnamed.AccountSession
import unnamed.AppConstants
import unnamed.RxBus
import unnamed.BaseView
import unnamed.BusEvent
import unnamed.ChannelChecker2
import unnamed.ConfigRequests
import unnamed.DensityUtils
import unnamed.DeviceInfo
import unnamed.ImageCompressor
import unnamed.AdLog
import unnamed.NavigationListener
import unnamed.PermissionHelper
import unnamed.PreferenceStore
import unnamed.PropertyKeys
import unnamed.ViewCaptureHelper

/**
 * Subclasses must supply the layout, the toolbar title, the analytics page title and screen name,
 * and initData. The toolbar helpers below look up views that exist only in the toolbar layout.
 */
abstract class BaseActivity : SupportActivity(), BaseView, ScreenAutoTracker, ConfigRequests.Listener {
    /**
     * Runtime class name of the concrete page, not of BaseActivity, used as the tag in logDebug.
     */
    val className2: String
        get() = javaClass.name

    /**
     * Assigned near the start of onCreate and always equal to this. Reading it before onCreate
     * throws, because the property is lateinit.
     */
    lateinit var mContext: Context
    /**
     * Built on first access, which in practice is the attachView call in onCreate. The config,
     * font and save requests below all go through this single instance.
     */
    private val presenter by lazy { BaseActivityPresenter() }
    /**
     * Created on demand by showLoading and showLoadingDialog, and set back to null by hideLoading,
     * so the next show builds a fresh dialog.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Single slot shared by every alert and list helper. Each helper dismisses whatever dialog is
     * showing here before it stores its own.
     */
    private var alertDialog: AlertDialog? = null
    private var pendingRequestCode = 0
    /**
     * Set by setNavigationIcon2. When it is present, the toolbar home button calls it instead of
     * finishing the page.
     */
    private var navigationListener: NavigationListener? = null
    /**
     * Root view inflated from the ViewStub, or null when no layout was inflated. onDestroy walks
     * it only when it is a ViewGroup.
     */
    private var stubView: View? = null
    private var startTime: Long = 0
    /**
     * Resolved status bar color resource. getStatusBarColor returns it by default, so it reads 0
     * until initStatusBar replaces 0 with white.
     */
    private var statusBarColorRes = 0

    /**
     * Layout inflated into the stub. The toolbar branch inflates only when this is above 0, while
     * the bare branch inflates whenever it is not 0.
     */
    abstract fun getLayoutResId(): Int
    /**
     * A title that is neither empty nor the literal "null" selects the toolbar layout. Any other
     * value selects the bare layout, which has no toolbar.
     */
    abstract fun getTitleText(): String?
    open fun getStatusBarColor(): Int = statusBarColorRes
    /**
     * getPageTitle and getScreenName feed the analytics screen URL and properties. Both must be
     * valid text, or neither is reported.
     */
    abstract fun getPageTitle(): String?
    abstract fun getScreenName(): String?
    open fun getCachedView(id: Int): View? = findViewById(id)
    open fun clearViewCache() {}

    /**
     * Order matters here. FLAG_SECURE is set before any content exists, beforeInitView runs before
     * setContentView, the status bar is set up after the content, and initEvents runs before
     * initData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The account check runs only once, at creation. A later change of VIP status does not
        // clear the flag on this window.
        if (AccountSession.isNonVip()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        mContext = this
        if (isValidText(getTitleText())) {
            beforeInitView()
            setContentView(R.layout.activity_base)
            // toolbar looks up tb_toolbar, so activity_base must contain it. The toolbar's own
            // title is cleared so that only tv_toolbar_title shows text.
            toolbar!!.setTitle("")
            setSupportActionBar(toolbar)
            if (getLayoutResId() > 0) {
                // A ViewStub can inflate only once and then replaces itself in the tree, so the
                // same stub id is looked up twice before inflation.
                findViewById<ViewStub>(R.id.base_viewstub).layoutResource = getLayoutResId()
                stubView = findViewById<ViewStub>(R.id.base_viewstub).inflate()
            }
            findViewById<TextView>(R.id.tv_toolbar_title).text = getTitleText()
        } else {
            // Bare layout branch. Its stub has a different id, and toolbar returns null here, so
            // helpers that use toolbar!! throw on such pages.
            beforeInitView()
            setContentView(R.layout.activity_base_upload)
            if (0 != getLayoutResId()) {
                findViewById<ViewStub>(R.id.base_view_stub).layoutResource = getLayoutResId()
                stubView = findViewById<ViewStub>(R.id.base_view_stub).inflate()
            }
        }
        // On Android P and later this requests fullscreen layout and short-edges cutout mode, so
        // content can draw into the display cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
            val decorWindowAttr =
                window.attributes
            decorWindowAttr.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = decorWindowAttr
        }
        // The presenter is attached before the subclass hooks run, so requests made from
        // initEvents or initData already have a view to report to.
        presenter.attachView(this)
        initStatusBar()
        initEvents()
        initData(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    /** The page itself as its context, as its pages call it. */
    fun getContext(): Context = this

    /** The back key: pages that do more before leaving override it. */
    open fun goBack() = super.onBackPressed()

    /**
     * Back presses go through goBack, so a page changes back behavior by overriding goBack rather
     * than onBackPressed.
     */
    override fun onBackPressed() = goBack()

    override fun onDestroy() {
        // The loading dialog is checked and the status bar helper is released once the page is
        // destroyed.
        super.onDestroy()
        if (isLoadingShowing()) {
            hideLoading()
        }
        ImmersionBar.with(this).destroy()
        val stubView = stubView
        // Clears backgrounds and image drawables across the inflated page tree. The toolbar frame
        // itself is not walked.
        if (stubView is ViewGroup) {
            releaseViews(stubView)
        }
    }

    /**
     * The home button calls the stored listener, or finishes the page when there is none. Every
     * item, home or not, is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (navigationListener != null) {
                navigationListener!!.onHomeClick()
            } else {
                finish()
            }
        }
        return true
    }

    /**
     * When the error message equals the user-detail path, the stored current-user-id entry is
     * removed. Every message is logged.
     */
    override fun onErrorMessage(errorMsg: String) {
        if (errorMsg == "nice-finevideo-service/api/user/detail") {
            PreferenceStore.remove(AppConstants.getCurrentUserIdKey())
        }
        logDebug("*** main errorMsg = " + errorMsg)
    }

    /**
     * Picks a branch by request URL and casts result.data to the type that branch expects. A
     * different data type throws ClassCastException, because no branch catches it. key names the
     * config entry that was requested.
     */
    override fun onTaskResult(taskUrl: String, key: String, result: HttpResult<*>) {
        if (taskUrl == ConfigRequests.configUrl) {
            val response = result.data as GetConfigResponse
            if (isValidText(response.value)) {
                // Stores the license together with the time it was stored.
                if (key == "ANDROID_SDK_LICENSE") {
                    PreferenceStore.putString(key, response.value)
                    PreferenceStore.putLong(
                        "sdk_license_createtime",
                        System.currentTimeMillis()
                    )
                } else if (key == "CLOUD_STORAGE_CONFIG_KEY") {
                    // The value is parsed as JSON, and six storage fields are copied into
                    // preferences under their own names. A missing field is stored as an empty
                    // string, because optString returns "" for it. If the JSON cannot be parsed,
                    // none of the six fields is written.
                    try {
                        val configJsonObject = JSONObject(response.value!!)
                        PreferenceStore.putString(
                            "aliyunDomain",
                            configJsonObject.optString("aliyunDomain")
                        )
                        PreferenceStore.putString(
                            "aliyunPrefix",
                            configJsonObject.optString("aliyunPrefix")
                        )
                        PreferenceStore.putString(
                            "aliyunEndPoint",
                            configJsonObject.optString("aliyunEndPoint")
                        )
                        PreferenceStore.putString(
                            "aliyunAccessKeyId",
                            configJsonObject.optString("aliyunAccessKeyId")
                        )
                        PreferenceStore.putString(
                            "aliyunAccessKeySecret",
                            configJsonObject.optString("aliyunAccessKeySecret")
                        )
                        PreferenceStore.putString(
                            "aliyunBucketName",
                            configJsonObject.optString("aliyunBucketName")
                        )
                    } catch (e: Exception) {
                        // a malformed storage config is ignored
                    }
                }
            }
        } else if (taskUrl == ConfigRequests.newConfigUrl) {
            val response = result.data as ConfigResponse
            if (isValidText(response.value)) {
                try {
                    parseNewConfig(
                        key,
                        Gson().fromJson(
                            response.value,
                            NewConfig::class.java
                        )
                    )
                } catch (e: Exception) {
                    // a malformed config is ignored
                }
            }
        } else if (taskUrl == "nice-finevideo-service/api/fontinfo/list") {
            val fontResponse = result.data as TextFontResponse
            // The font list is cached only when it has at least one entry. The cache is stamped
            // with today's date in yyyyMMdd form, which checkTextFontList compares against.
            if (hasItems(fontResponse.fontInfoList)) {
                PreferenceStore.putObject("textFontList",  fontResponse)
                PreferenceStore.putString(
                    "fontRequestDate",
                    DateTimeUtils.formatTime(
                        System.currentTimeMillis(), DateTimeUtils.FormatTimeType.yyyyMMdd_en
                    )
                )
            }
        } else if (taskUrl == "nice-finevideo-service/api/user/detail") {
            val loginResponse = result.data as LoginResponse
            // The stored token and user id are copied into the detail response before it is saved,
            // so the saved session keeps those stored values.
            val accessToken = PreferenceStore.getString(AppConstants.getUserTokenKey())
            val userId = PreferenceStore.getString(AppConstants.getCurrentUserIdKey())
            loginResponse.accessToken = accessToken
            loginResponse.userId = userId
            AccountSession.saveLoginResponse(loginResponse)
        } else if (taskUrl == "nice-finevideo-service/api/login/") {
            // 登录成功
            val loginResponse = result.data as LoginResponse
            // A login response is saved through AccountSession, its register type is stored, and a
            // bus event with code 10002 is posted to subscribers.
            AccountSession.saveLoginResponse(loginResponse, true, true)
            PreferenceStore.putInt(
                "KEY_REGISTER_TYPE",
                loginResponse.registerType
            )
            RxBus.getInstance().post(BusEvent<Any>(10002))
        }
    }

    /**
     * Forces a font scale of 1.0 so that the system font size setting does not scale sp text. For
     * example, a system scale of 1.3 is reset to 1.0 in place on each call.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val fontScale = resources?.configuration?.fontScale
        if (resources != null && fontScale != 1.0f) {
            val configuration = resources.configuration
            configuration.fontScale = 1.0f
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources
    }

    /**
     * Sends an analytics event with no properties. trackSensorsEvent is the variant that adds the
     * app name.
     */
    fun trackEvent(eventID: String) {
        SensorsDataAPI.sharedInstance().track(eventID)
    }

    /**
     * The URL is built from the sensor_url_format string resource with the screen name and page
     * title. It is null unless both are valid text.
     */
    override fun getScreenUrl(): String? {
        var url: String? = null
        if (isValidText(getScreenName()) && isValidText(getPageTitle())) {
            logDebug("*** activity getPageTitle = ${getPageTitle()}")
            url = String.format(
                getString(R.string.sensor_url_format),
                getScreenName(),
                getPageTitle()
            )
        }
        return url
    }

    /**
     * Uses the analytics SDK's preset $title and $screen_name properties. The dollar sign is
     * escaped so Kotlin does not treat it as a template.
     */
    override fun getTrackProperties(): JSONObject? {
        var properties: JSONObject? = null
        if (isValidText(getScreenName())
            && isValidText(getPageTitle())
        ) {
            properties = JSONObject()
            properties.put("\$title", getPageTitle())
            properties.put("\$screen_name", getScreenName())
        }
        return properties
    }

    open fun initEvents() {}

    /**
     * An empty or "null" path is ignored, and the listener is then never called.
     */
    override fun compressImage(imgPath: String, listener: OnCompressListener) {
        if (isValidText(imgPath)) {
            ImageCompressor.compress(this, imgPath, listener)
        }
    }

    override fun showItemListNoTitle(itemsRes: Int, itemClickListener: DialogInterface.OnClickListener?) {
        showItemList(null, itemsRes, itemClickListener)
    }

    open fun beforeInitView() {
    }

    /**
     * The new page is started before this one finishes.
     */
    override fun startActivityAndFinish(mClass: Class<*>, isFinish: Boolean) {
        startActivityToClass(mClass)
        if (isFinish) {
            finish()
        }
    }

    /**
     * Does nothing once the page is finishing or destroyed, because showing a dialog then would
     * fail. The previous shared dialog is dismissed before the new one replaces it.
     */
    override fun showItemList(
        title: String?,
        itemsRes: Int,
        itemClickListener: DialogInterface.OnClickListener?
    ) {
        if (isFinishing || isDestroyed) {
            return
        }
        if (alertDialog?.isShowing == true) {
            alertDialog?.dismiss()
        }
        val builder =
            AlertDialog.Builder(this)
        if (isValidText(title)) {
            builder.setTitle(title)
        }
        alertDialog = builder.setItems(itemsRes, itemClickListener).create()
        // Width and gravity are set after show(). The width is the screen width less 10dp on each
        // side: at density 3 on a 1080px screen, 1080 − 2·30 = 1020px.
        alertDialog?.run {
            show()
            val params =
                window?.attributes
            params?.width =
                DensityUtils.getScreenWidth() - 2 * DensityUtils.dp2px(
                    10f
                )
            params?.gravity = Gravity.CENTER
            // Non-VIP accounts get FLAG_SECURE on the dialog window as well, so the dialog is kept
            // out of screenshots just like the page.
            if (AccountSession.isNonVip()) {
                params?.apply { flags = flags or WindowManager.LayoutParams.FLAG_SECURE }
            }

            window?.attributes = params
        }
    }

    override fun showItemsNoTitle(itemsArray: Array<String>, itemsClickListener: DialogInterface.OnClickListener?) {
        showItemsWithTitle(null, itemsArray, itemsClickListener)
    }

    /**
     * Same flow as showItemList, but the items come from a string array instead of an array
     * resource.
     */
    override fun showItemsWithTitle(
        title: String?,
        itemsArray: Array<String>,
        itemsClickListener: DialogInterface.OnClickListener?
    ) {
        if (isFinishing || isDestroyed) {
            return
        }
        if (alertDialog?.isShowing == true) {
            alertDialog?.dismiss()
        }
        val builder =
            AlertDialog.Builder(this)
        if (isValidText(title)) {
            builder.setTitle(title)
        }
        alertDialog = builder.setItems(itemsArray, itemsClickListener).create()
        alertDialog?.run {
            show()
            val params =
                window?.attributes
            params?.width =
                DensityUtils.getScreenWidth() - 2 * DensityUtils.dp2px(
                    10f
                )
            params?.gravity = Gravity.CENTER
            if (AccountSession.isNonVip()) {
                params?.apply { flags = flags or WindowManager.LayoutParams.FLAG_SECURE }
            }

            window?.attributes = params
        }
    }

    /**
     * The intent is started before this page finishes.
     */
    override fun startIntentAndFinish(intent: Intent, isFinish: Boolean) {
        startIntent(intent)
        if (isFinish) {
            finish()
        }
    }

    override fun showAlertDialog(
        title: String?,
        msg: String?,
        btnTitle: String?,
        clickListener: DialogInterface.OnClickListener?
    ) {
        // Only one button is shown, because the cancel text passed on is null.
        showConfirmAlert(title, msg, btnTitle, clickListener, null, null)
    }

    override fun showTitledConfirm(
        title: String?,
        content: String?,
        confirmListener: DialogInterface.OnClickListener?
    ) {
        showConfirmAlert(
            title,
            content,
            getString(R.string.confirm),
            confirmListener,
            null,
            null
        )
    }

    override fun showConfirmDialog(
        content: String?,
        confirmListener: DialogInterface.OnClickListener?
    ) {
        showConfirmAlert(
            null,
            content,
            getString(R.string.confirm),
            confirmListener,
            null,
            null
        )
    }

    override fun showSimpleAlert(
        message: String?,
        buttonText: String?,
        clickListener: DialogInterface.OnClickListener?
    ) {
        showConfirmAlert(null, message, buttonText, clickListener, null, null)
    }

    override fun showConfirmWithCancel(
        title: String?,
        content: String?,
        confirmListener: DialogInterface.OnClickListener?,
        cancelListener: DialogInterface.OnClickListener?
    ) {
        showConfirmAlert(
            title,
            content,
            getString(R.string.confirm),
            confirmListener,
            getString(R.string.cancel),
            cancelListener
        )
    }

    override fun showDialogWithCancel(
        content: String?,
        btnTitle: String?,
        clickListener: DialogInterface.OnClickListener?,
        cancelListener: DialogInterface.OnClickListener?
    ) {
        showConfirmAlert(
            null,
            content,
            btnTitle,
            clickListener,
            getString(R.string.cancel),
            cancelListener
        )
    }

    override fun showDialogCustom(
        title: String?,
        confirmString: String?,
        confirmListener: DialogInterface.OnClickListener?,
        cancelString: String?,
        cancelListener: DialogInterface.OnClickListener?
    ) {
        // The title argument is shown as the dialog message, and the dialog has no title.
        showConfirmAlert(
            null,
            title,
            confirmString,
            confirmListener,
            cancelString,
            cancelListener
        )
    }

    /**
     * No-op hook. showAdInfo and showAdInfoFlag both end here, with needShow passed as canClose
     * and credits as null.
     */
    override fun onAdInfoShown(
        adInfo: AdInfo?,
        canClose: Boolean,
        credits: String?
    ) {
    }

    override fun showAdInfo(adInfo: AdInfo?) {
        showAdInfoFlag(adInfo, true)
    }

    override fun showAdInfoFlag(adInfo: AdInfo?, needShow: Boolean) {
        onAdInfoShown(adInfo, needShow, null)
    }

    override fun onDataEmpty() {}

    override fun onLoadFinished() {}

    /**
     * Updates the text only when a loading dialog exists. Otherwise the call has no effect.
     */
    override fun updateLoadingText(text: String) {
        if (loadingDialog != null) {
            loadingDialog?.setShowTextViewStr(text)
        }
    }

    /**
     * Reuses the current loading dialog and sets back-key and outside-touch cancelling separately.
     * A dialog that is already showing is not shown again.
     */
    fun showLoading(
        showText: String?,
        isCanCancel: Boolean,
        isTouchCancel: Boolean
    ) {
        if (isFinishing || isDestroyed) return
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.showText = showText
        loadingDialog?.canCancel = isCanCancel
        loadingDialog?.canCancelOnTouch = isTouchCancel
        if (!loadingDialog!!.isShowing) {
            loadingDialog?.show()
        }
    }

    /**
     * The message is shown in a loading dialog that can be cancelled.
     */
    override fun showLoadingMessage(message: String?) {
        showLoadingDialog(message, true)
    }

    override fun showDefaultLoading() {
        showLoadingDialog(getString(R.string.loading),true)
    }

    /**
     * One flag controls both back-key and outside-touch cancelling.
     */
    override fun showLoadingDialog(showText: String?, isCanCancel: Boolean) {
        if (isFinishing || isDestroyed) return
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.showText = showText
        loadingDialog?.canCancel = isCanCancel
        loadingDialog?.canCancelOnTouch = isCanCancel
        if (!loadingDialog!!.isShowing) {
            loadingDialog!!.show()
        }
    }

    override fun currentLoadingDialog(): LoadingDialog? {
        return loadingDialog
    }

    /**
     * Empty text and calls on a finishing page are dropped. The literal "null" is not filtered
     * here.
     */
    override fun showToast(text: String) {
        if (!isFinishing && !isDestroyed && !TextUtils.isEmpty(text)) {
            ToastUtils.showShort(text)
        }
    }

    fun openAppSettings() {
        val intent =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package: URI opens this app's own details page in system settings.
        intent.data = Uri.parse("package:$packageName")
        startActivity(intent)
    }

    override fun showToastRes(resId: Int) {
        val msg = getString(resId)
        showToast(msg)
    }

    fun openBrowser(url: String) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // When no app handles the URL, a toast is shown instead of starting the intent.
        if (intent.resolveActivity(packageManager) != null) {
            logDebug("componentName = " + intent.resolveActivity(packageManager).className)
            startActivity(intent)
        } else {
            showToastRes(R.string.toast_no_default_browser)
        }
    }

    /**
     * Opens CommonWebActivity with the URL, the title and the navigation flag as extras.
     * startIntent starts it from mContext.
     */
    fun toH5Page(url: String, title: String, navigationStatus: Boolean = true) {
        AdLog.debug("*** 当前跳转链接是：$url")
        val intent = Intent(mContext, CommonWebActivity::class.java)
        intent.putExtra("h5Url", url)
        intent.putExtra("h5Title", title)
        intent.putExtra("h5NavigationStatus ", navigationStatus)
        startIntent(intent)
    }

    /**
     * Same as the titled overload, but no title extra is sent.
     */
    fun toH5Page(url: String, navigationStatus: Boolean = true) {
        AdLog.debug("*** 当前跳转链接是：$url")
        val intent = Intent(mContext, CommonWebActivity::class.java)
        intent.putExtra("h5Url", url)
        intent.putExtra("h5NavigationStatus ", navigationStatus)
        startIntent(intent)
    }

    /**
     * The extra common_h5_need_result is also set, and the page starts for a result with the given
     * request code.
     */
    fun toH5PageForResult(url: String, title: String, requestCode: Int, navigationStatus: Boolean = true) {
        AdLog.debug("*** 当前跳转链接是：$url")
        val intent = Intent(mContext, CommonWebActivity::class.java)
        intent.putExtra("h5Url", url)
        intent.putExtra("h5Title", title)
        intent.putExtra("common_h5_need_result", true)
        intent.putExtra("h5NavigationStatus ", navigationStatus)
        startIntentForResult(intent, requestCode)
    }

    /**
     * Most dialog wrappers above end here. The positive button is always added, even when okText
     * is null, while the negative button is added only when cancelText is valid text.
     */
    override fun showConfirmAlert(
        title: String?,
        msg: String?,
        okText: String?,
        okClickListener: DialogInterface.OnClickListener?,
        cancelText: String?,
        cancelClickListener: DialogInterface.OnClickListener?
    ) {
        if (isFinishing || isDestroyed) {
            return
        }
        if (alertDialog?.isShowing == true) {
            alertDialog?.dismiss()
        }
        val builder =
            AlertDialog.Builder(this)

        if (isValidText(title)) {
            builder.setTitle(title)
        }
        builder.setMessage(msg)
        builder.setPositiveButton(okText, okClickListener)
        if (isValidText(cancelText)) {
            builder.setNegativeButton(cancelText, cancelClickListener)
        }
        alertDialog = builder.create()
        alertDialog?.run {
            show()
            val params =
                window?.attributes
            params?.width =
                DensityUtils.getScreenWidth() - 2 * DensityUtils.dp2px(
                    10f
                )
            params?.gravity = Gravity.CENTER
            window?.attributes = params

            // For non-VIP accounts FLAG_SECURE is set directly on the dialog window.
            if (AccountSession.isNonVip()) {
                window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }

            window?.attributes = params
        }
    }

    /**
     * The dialog is set to null after dismissal, so the next show creates a new one.
     */
    override fun hideLoading() {
        if (isFinishing || isDestroyed) return
        if (isLoadingShowing()) {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    /**
     * A color of 0 falls back to white. Status bar icons are dark, and fitsSystemWindows keeps the
     * content below the status bar.
     */
    open fun initStatusBar() {
        statusBarColorRes = getStatusBarColor()
        if (statusBarColorRes == 0) {
            statusBarColorRes = R.color.white
        }
        ImmersionBar.with(this).reset().flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f).statusBarColor(statusBarColorRes).fitsSystemWindows(true)
            .init()
    }

    /**
     * Requests the font list again when there is no stored date, when the stored date differs from
     * today's, or when nothing is cached. For example, a date stamped yesterday triggers one
     * request today. The result is stored by onTaskResult.
     */
    fun checkTextFontList() {
        val fontRequestDate = PreferenceStore.getString("fontRequestDate")
        val textFontList = PreferenceStore.getObject("textFontList")
        val curDate = DateTimeUtils.formatTime(System.currentTimeMillis(), DateTimeUtils.FormatTimeType.yyyyMMdd_en)
        // request again once a day or when nothing is cached
        if (isEmptyText(fontRequestDate) || fontRequestDate != curDate || textFontList == null) {
            presenter.requestTextFontList()
        }
    }

    /**
     * Returns true only when a running process named after this package has foreground importance.
     * A null process list gives false.
     */
    fun isAppOnForeground(): Boolean {
        val activityManager = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val packageName = applicationContext.packageName
        val runningAppProcesses = activityManager.runningAppProcesses ?: return false
        for (info in runningAppProcesses) {
            if (info.processName == packageName
                && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            ) {
                return true
            }
        }
        return false
    }

    abstract fun initData(savedInstanceState: Bundle?)

    /**
     * Treats the literal string "null" as empty, so "null" gives false and "a" gives true.
     */
    override fun isValidText(content: String?): Boolean {
        return !TextUtils.isEmpty(content) && content != "null"
    }

    /**
     * The exact inverse of isValidText.
     */
    override fun isEmptyText(text: String?): Boolean {
        return TextUtils.isEmpty(text) || "null" == text
    }

    override fun hasItems(listData: List<*>?): Boolean {
        return listData != null && listData.isNotEmpty()
    }

    override fun isEmptyList(listData: List<*>?): Boolean {
        return listData == null || listData.isEmpty()
    }

    /**
     * The text is trimmed. A null text becomes the string "null", which isValidText treats as
     * empty.
     */
    override fun textOf(view: TextView): String {
        return view.text?.trim().toString()
    }

    /**
     * True only when a loading dialog exists and is showing.
     */
    override fun isLoadingShowing(): Boolean {
        var isShowLoading = false
        if (loadingDialog != null && loadingDialog?.isShowing === true) {
            isShowLoading = true
        }
        return isShowLoading
    }

    /**
     * Looked up on every access. It is null on pages built from the bare layout.
     */
    val toolbar: Toolbar?
        get() = findViewById(R.id.tb_toolbar)

    override fun currentActivity(): Activity? {
        return this
    }

    /**
     * Starts the activity through mContext, which is this page.
     */
    override fun startIntent(intent: Intent) {
        mContext.startActivity(intent)
    }

    override fun startActivityForResultOf(mClass: Class<*>, requestCode: Int) {
        startActivityForResult(Intent(this, mClass), requestCode)
    }

    override fun startIntentForResult(intent: Intent, requestCode: Int) {
        startActivityForResult(intent, requestCode)
    }

    override fun startActivityToClass(mClass: Class<*>) {
        val intent = Intent(this, mClass)
        mContext.startActivity(intent)
    }

    /**
     * Requires the toolbar layout and a support action bar. The listener is stored even when the
     * icon is 0 or negative, which hides the home button.
     */
    fun setNavigationIcon2(
        icon: Int,
        listener: NavigationListener
    ) {
        this.navigationListener = listener
        if (icon > 0) {
            toolbar!!.setNavigationIcon(icon)
            supportActionBar!!.setHomeButtonEnabled(true)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        } else {
            toolbar!!.setNavigationIcon(null)
            supportActionBar!!.setHomeButtonEnabled(false)
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        }
    }

    /**
     * Optional extras are added only when they are given. templateType is added only when it is at
     * least 0, so the default -1 leaves it out. The result returns to currActivity.
     */
    fun buyVipActivity(
        currActivity: Activity,
        buyVipSource: Int,
        h5Title: String?,
        requestCode: Int,
        templateName: String? = null,
        templateType: Int = -1,
        templateId: String? = null
    ) {
        val intent = Intent(currActivity, VipActivity::class.java)
        h5Title?.apply {
            intent.putExtra("h5Title", h5Title)
        }
        intent.putExtra("buyVipSource", buyVipSource)
        templateName?.apply {
            intent.putExtra("templateName", templateName)
        }
        templateId?.apply {
            intent.putExtra("templateId", templateId)
        }
        if (templateType >= 0) {
            intent.putExtra("templateType", templateType)
        }
        currActivity.startActivityForResult(intent, requestCode)
    }

    /**
     * Same extras as the activity overload, but the page starts from the fragment, so the fragment
     * receives the result.
     */
    fun buyVipActivity(
        fragment: Fragment,
        buyVipSource: Int,
        h5Title: String?,
        requestCode: Int,
        templateName: String? = null,
        templateType: Int = -1,
        templateId: String? = null
    ) {
        val intent = Intent(mContext, VipActivity::class.java)
        h5Title?.apply {
            intent.putExtra("h5Title", h5Title)
        }
        intent.putExtra("buyVipSource", buyVipSource)
        templateName?.apply {
            intent.putExtra("templateName", templateName)
        }
        templateId?.apply {
            intent.putExtra("templateId", templateId)
        }
        if (templateType >= 0) {
            intent.putExtra("templateType", templateType)
        }
        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * Wraps the message in a framed block tagged with the concrete class name.
     */
    override fun logDebug(log: String) {
        AdLog.debug(
            "\n******************************\n\t\tTag -> " + className2 + "\n\t\tLog -> " + log +
                    "\n******************************\n"
        )
    }

    /**
     * Only dismisses the dialog. The reference in alertDialog is kept.
     */
    fun dismissAlertDialog() {
        if (alertDialog?.isShowing == true) {
            alertDialog?.dismiss()
        }
    }

    /**
     * For an EditText the cursor is moved to the end. Invalid text leaves the text and the
     * visibility as they were.
     */
    override fun setTextIfValid(view: TextView, content: String) {
        if (isValidText(content)) {
            view.text = content
            if (view is EditText) {
                view.setSelection(content.length)
            }
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Like showConfirmAlert, but neither the back key nor an outside touch dismisses the dialog,
     * and it has a single button.
     */
    fun showNonCancelableAlert(
        title: String?,
        msg: String?,
        okText: String?,
        okClickListener: DialogInterface.OnClickListener?
    ) {
        if (isFinishing || isDestroyed) {
            return
        }
        if (alertDialog?.isShowing == true) {
            alertDialog?.dismiss()
        }
        val builder =
            AlertDialog.Builder(this)
        if (isValidText(title)) {
            builder.setTitle(title)
        }
        builder.setMessage(msg)
        builder.setPositiveButton(okText, okClickListener)
        builder.setCancelable(false)
        alertDialog = builder.create()
        alertDialog?.run {
            show()
            val params =
                window?.attributes
            params?.width =
                DensityUtils.getScreenWidth() - 2 * DensityUtils.dp2px(
                    10f
                )
            params?.gravity = Gravity.CENTER

            if (AccountSession.isNonVip()) {
                params?.apply { flags = flags or WindowManager.LayoutParams.FLAG_SECURE }
            }

            window?.attributes = params
        }
    }

    /**
     * Never returns null. Calling it creates the lazy presenter if it does not exist yet.
     */
    fun getPresenterOrNull(): BaseActivityPresenter {
        return presenter
    }

    /**
     * For HIDE_DETAIL_UPGRADE_VIP, true is stored first. Then the new config is requested, and
     * parseNewConfig handles the answer.
     */
    fun markPreferenceKey(key: String) {
        if (key == "HIDE_DETAIL_UPGRADE_VIP") {
            PreferenceStore.putBoolean(key, true)
        }
        presenter.requestNewConfig(key)
    }

    /**
     * Clears the license string or sets HIDE_MY_WALLET to false before requesting the config. Any
     * other key is only requested.
     */
    fun resetPreferenceKey(key: String) {
        when(key) {
            "ANDROID_SDK_LICENSE" ->
                PreferenceStore.putString(key, "")
            "HIDE_MY_WALLET" -> PreferenceStore.putBoolean(
                key,
                false
            )
        }
        presenter.requestConfig(key)
    }

    /**
     * Sends the value to the presenter only when both the key and the value are valid text.
     */
    fun saveValue(preKey: String?, value: String?) {
        if (isValidText(preKey) && isValidText(value)) {
            presenter.saveConfig(preKey, value)
        }
    }

    /**
     * Like showConfirmAlert, but the dialog cannot be cancelled. The negative button still appears
     * only for valid cancelText.
     */
    fun showNonCancelableConfirmDialog(
        title: String?,
        msg: String?,
        okText: String?,
        okClickListener: DialogInterface.OnClickListener?,
        cancelText: String?,
        cancelClickListener: DialogInterface.OnClickListener?
    ) {
        if (isFinishing || isDestroyed) {
            return
        }
        if (alertDialog?.isShowing == true) {
            alertDialog?.dismiss()
        }
        val builder =
            AlertDialog.Builder(this)
        if (isValidText(title)) {
            builder.setTitle(title)
        }
        builder.setMessage(msg)
        builder.setPositiveButton(okText, okClickListener)
        builder.setCancelable(false)
        if (isValidText(cancelText)) {
            builder.setNegativeButton(cancelText, cancelClickListener)
        }
        alertDialog = builder.create()
        alertDialog?.run {
            show()
            val params =
                window?.attributes
            params?.width =
                DensityUtils.getScreenWidth() - 2 * DensityUtils.dp2px(
                    10f
                )
            params?.gravity = Gravity.CENTER

            if (AccountSession.isNonVip()) {
                params?.apply { flags = flags or WindowManager.LayoutParams.FLAG_SECURE }
            }

            window?.attributes = params
        }
    }

    /**
     * Passes everything to PermissionHelper unchanged. onGrantDenied receives the list of denied
     * permissions.
     */
    fun requestPermissions(
        permissionList: List<String>,
        usageDescription: String,
        onAllGranted: () -> Unit,
        onGrantDenied: (List<String>) -> Unit,
        forceRequest: Boolean = false
    ) {
        PermissionHelper.requestPermissions(
            this,
            permissionList,
            usageDescription,
            onAllGranted,
            onGrantDenied,
            forceRequest
        )
    }

    /**
     * The show branch requires tv_toolbar_right to exist. The hide branch uses a nullable call, so
     * a layout without that view is skipped there.
     */
    fun setRightText(text: String, listener: View.OnClickListener) {
        if (isValidText(text)) {
            findViewById<TextView>(R.id.tv_toolbar_right).text = text
            findViewById<TextView>(R.id.tv_toolbar_right).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_toolbar_right).setOnClickListener(listener)
        } else {
            findViewById<TextView>(R.id.tv_toolbar_right)?.visibility = View.GONE
        }
    }

    fun setRightTextRes(textRes: Int, listener: View.OnClickListener) {
        if (textRes > 0) {
            val text = getString(textRes)
            setRightText(text, listener)
        }
    }

    /**
     * Takes a View visibility constant such as View.GONE, not a resource id.
     */
    fun setRightVisibility(res: Int) {
        findViewById<TextView>(R.id.tv_toolbar_right).visibility = res
    }

    /**
     * The click listener is removed even when the title is invalid and left unchanged.
     */
    fun setTitleText(title: String?) {
        if (isValidText(title)) {
            findViewById<TextView>(R.id.tv_toolbar_title).text = title
        }
        findViewById<TextView>(R.id.tv_toolbar_title).setOnClickListener(null)
    }

    /**
     * The listener is attached even when the title is invalid.
     */
    fun setTitleTextWithClick(title: String, listener: View.OnClickListener) {
        if (isValidText(title)) {
            findViewById<TextView>(R.id.tv_toolbar_title).text = title
        }
        findViewById<TextView>(R.id.tv_toolbar_title).setOnClickListener(listener)
    }

    /**
     * Falls back to defaultTitle when title is empty or "null", and clears any click listener.
     */
    fun setTitleOrDefault(title: String, defaultTitle: String) {
        if (isValidText(title)) {
            findViewById<TextView>(R.id.tv_toolbar_title).text = title
        } else {
            findViewById<TextView>(R.id.tv_toolbar_title).text = defaultTitle
        }
        findViewById<TextView>(R.id.tv_toolbar_title).setOnClickListener(null)
    }

    /**
     * Same fallback as setTitleOrDefault, but attaches the given listener instead of clearing it.
     */
    fun setTitleOrDefaultWithClick(title: String, defaultTitle: String, onClickListener: View.OnClickListener) {
        if (isValidText(title)) {
            findViewById<TextView>(R.id.tv_toolbar_title).text = title
        } else {
            findViewById<TextView>(R.id.tv_toolbar_title).text = defaultTitle
        }
        findViewById<TextView>(R.id.tv_toolbar_title).setOnClickListener(onClickListener)
    }

    /**
     * A value above 0 puts a left drawable 10px from the text. Any other value removes all
     * drawables and the padding.
     */
    fun setTitleDrawable(res: Int) {
        if (res > 0) {
            findViewById<TextView>(R.id.tv_toolbar_title).compoundDrawablePadding = 10
            ViewCaptureHelper.setLeftDrawable(
                this,
                res,
                findViewById(R.id.tv_toolbar_title)
            )
        } else {
            findViewById<TextView>(R.id.tv_toolbar_title).compoundDrawablePadding = 0
            findViewById<TextView>(R.id.tv_toolbar_title).setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
        }
    }

    /**
     * A value above 0 puts a right drawable 5px from the text. Any other value removes all
     * drawables and the padding.
     */
    fun setTitleRightDrawable(res: Int) {
        if (res > 0) {
            findViewById<TextView>(R.id.tv_toolbar_title).compoundDrawablePadding = 5
            findViewById<TextView>(R.id.tv_toolbar_title).setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                res,
                0
            )
        } else {
            findViewById<TextView>(R.id.tv_toolbar_title).compoundDrawablePadding = 0
            findViewById<TextView>(R.id.tv_toolbar_title).setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
        }
    }

    /**
     * There is no hide path. A value of 0 or less leaves the image and its visibility unchanged.
     */
    fun setRightImage(res: Int) {
        if (res > 0) {
            findViewById<ImageView>(R.id.tv_toolbar_right_img).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.tv_toolbar_right_img).setImageResource(res)
        }
    }

    /**
     * Like setRightImage, but it also attaches the click listener.
     */
    fun setRightImageWithClick(
        res: Int,
        onClickListener: View.OnClickListener
    ) {
        if (res > 0) {
            findViewById<ImageView>(R.id.tv_toolbar_right_img).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.tv_toolbar_right_img).setImageResource(res)
            findViewById<ImageView>(R.id.tv_toolbar_right_img).setOnClickListener(onClickListener)
        }
    }


    /**
     * Takes a color value, not a resource id.
     */
    fun setToolbarBackground(@ColorInt color: Int) {
        findViewById<Toolbar>(R.id.tb_toolbar).setBackgroundColor(color)
    }

    /**
     * Walks the tree depth-first. Nested groups also lose their backgrounds, and image views lose
     * their drawables.
     */
    fun releaseViews(root: ViewGroup) {
        val childViewCount = root.childCount
        for (i in 0 until childViewCount) {
            val view = root.getChildAt(i)
            if (view != null) {
                view.background = null
                if (view is ViewGroup) {
                    releaseViews(view)
                } else if (view is ImageView) {
                    view.setImageDrawable(null)
                }
            }
        }
    }

    /**
     * Unknown keys are ignored. For HIDE_DETAIL_UPGRADE_VIP, an ignore entry that matches this
     * build's version code and channel inverts isVipAlert. For example, with isVipAlert true and a
     * match, showDetailVipDialog is stored as false; without a match it is stored as true.
     */
    private fun parseNewConfig(key: String, newConfig: NewConfig) {

        when (key) {
            "ANDROID_INTEGRAL_RULE" -> {
                if (isValidText(newConfig.date)) {
                    PreferenceStore.putString(key, newConfig.date!!)
                }
            }
            "SHARE_PATH" -> {
                if (isValidText(newConfig.sharePath)) {
                    PreferenceStore.putString(key, newConfig.sharePath!!)
                }
            }
            "HIDE_DETAIL_UPGRADE_VIP" -> {
                var hideVipDetail = false
                if (hasItems(newConfig.ignore)) {
                    val channel: String = ChannelChecker2.readChannel(mContext)
                    val versionCode: Int = DeviceInfo.getVersionCode()
                    hideVipDetail = newConfig.ignore?.any { it.versionCode == versionCode && it.channel.toString() == channel}?:false
                }
                if (hideVipDetail) {
                    PreferenceStore.putBoolean("showDetailVipDialog", !newConfig.isVipAlert)
                } else {
                    PreferenceStore.putBoolean("showDetailVipDialog", newConfig.isVipAlert)
                }
            }
        }
    }

    /**
     * Removes the stored authorization for the given share platform, with no callback.
     */
    fun removeShareOauth(media: SHARE_MEDIA?) {
        UMShareAPI.get(this).deleteOauth(this, media, null)
    }

    /**
     * The app name is added to the caller's properties object itself before the event is sent.
     */
    fun trackSensorsEvent(eventName: String, properties: JSONObject) {
        properties.put(PropertyKeys.appNameKey, AppContext.instance.getString(R.string.app_name))
        SensorsDataAPI.sharedInstance().track(eventName, properties)
    }

}
