/*
 * Hosts the app's bottom tab bar and one fragment per supported tab, and acts as the hub for
 * cross-screen bus events, the version update dialog, the VIP hover button, in-app purchase and an
 * interstitial ad. initData shows the hover view, starts tracking and requests old-user purchase
 * info. The first window focus fires the first-screen requests, whose LiveData results reach the
 * observers set up in initObservers: the tab list builds the adapter and fragments, the config
 * opens the update dialog, and material-carry data may open a redirect dialog. Navigation that
 * should happen after another screen closes is parked in view-model fields and replayed in
 * onResume, mostly as a bus event with code 10034. The update dialog callbacks read download
 * details that showNewVersionDialog copied into the view model.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Color
import android.graphics.drawable.Icon
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.huawei.android.hms.agent.HMSAgent
import com.lzf.easyfloat.enums.SidePattern
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityMainBinding
import com.quaronia.finevideo.http.service.UpdateApkService
import com.quaronia.finevideo.module.detail.baby.BabyPredictDetailActivity
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.detail.image_matting.ImageMattingDetailActivity
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.module.exit.ExitAppDialog
import com.quaronia.finevideo.module.main.image_matting.ImageMattingFragment
import com.quaronia.finevideo.module.main.main.bean.MaterialCarryDetail
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.main.play_ways.PlayWaysFragment
import com.quaronia.finevideo.module.main.specialeffects.SpecialEffectContainerFragment
import com.quaronia.finevideo.module.main.template.TemplateFragment
import com.quaronia.finevideo.module.splash.SplashActivity
import com.quaronia.finevideo.module.user.vip.bean.VipPostcard
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.TagIconResponse
import com.quaronia.finevideo.ui.adapter.BottomIconAdapter
import com.quaronia.finevideo.ui.fragment.MineFragment
import com.quaronia.finevideo.ui.fragment.RankFragment
import com.quaronia.finevideo.ui.widget.dialog.BaseDialog
import com.quaronia.finevideo.ui.widget.dialog.BuyVipCancelDialog
import com.quaronia.finevideo.ui.widget.dialog.BuyVipSuccessDialog
import com.quaronia.finevideo.ui.widget.dialog.FreeVipDialog
import com.quaronia.finevideo.ui.widget.dialog.MaterialCarryDialog
import com.quaronia.finevideo.ui.widget.dialog.NewVersionDialog
import com.quaronia.finevideo.utils.FileUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.yao.guang.base.services.function.FunctionInnerBuy
import io.reactivex.disposables.Disposable
import java.io.File
import me.yokeyword.fragmentation.SupportFragment
import org.litepal.LitePal
import org.litepal.tablemanager.callback.DatabaseListener
import unnamed.AccountSession
import unnamed.AdContainer
import unnamed.AdError2
import unnamed.AdFocusedUserRepository
import unnamed.AdListener2
import unnamed.AdPlacement
import unnamed.AdWorker
import unnamed.ApiUrls
import unnamed.BusEvent
import unnamed.ChannelChecker2
import unnamed.RxBus
import unnamed.EventPayload
import unnamed.EventTracker
import unnamed.FileHasher
import unnamed.FloatWindow
import unnamed.AdLog
import unnamed.PreferenceStore
import unnamed.RomChecker
import unnamed.RxSchedulerTransformer
import unnamed.DebugConfig
import unnamed.ServiceUtils
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.ViewCaptureHelper
import unnamed.dpIntToPx
import unnamed.isNotEmpty

/**
 * 类说明：应用主界面，承载底部 Tab 栏与各功能 Fragment。
 */
@SensorsDataIgnoreTrackAppViewScreen
class MainActivity : BaseVBActivity<ActivityMainBinding, MainVM>(),
    BaseQuickAdapter.OnItemChildClickListener,
    NewVersionDialog.VersionUpdateListener,
    BuyVipCancelDialog.PayCancelListener {

    /** 当前展示的 Fragment */
    private var currentFragment: SupportFragment? = null
    /**
     * Created only when a non-empty tab list arrives; until then switchTab returns at once and
     * bus-driven tab selection is skipped through the null-safe calls.
     */
    private var tabAdapter: BottomIconAdapter? = null
    /**
     * Kept so that onCancel, onConfirm and onBack can dismiss the latest update dialog; each
     * config emission replaces it.
     */
    private var newVersionDialog: NewVersionDialog? = null
    /**
     * Bus subscription made in initObservers and disposed in onDestroy so no events reach a
     * destroyed activity.
     */
    private var eventDisposable: Disposable? = null

    /** 刚进入主界面时最先获取焦点，只进行一次的事 */
    private var focusHandled = false

    /** 数据库升级中 */
    private var databaseUpgrading = false
    /**
     * Interstitial ad worker; the ad callbacks destroy it and set it back to null on failure or
     * close.
     */
    private var adLoader: AdWorker? = null
    /**
     * Icon view inside the floating window, kept so a later showHoverView call can swap its image
     * instead of building a new window.
     */
    private var hoverVipView: ImageView? = null

    /**
     * Filled by initFragments in tab-list order, but only for recognized tab types. switchTab
     * indexes this list with adapter positions, so positions match only when every tab in the list
     * yields a fragment.
     */
    private val fragments = arrayListOf<SupportFragment>()

    /**
     * Reset in switchTab whenever a classify tab is shown.
     */
    private var pendingClassifyId = StringDecoder.decode("", "")

    /**
     * Built on first use, which is a failed payment in launchInnerBuy; this activity is its
     * listener, so the user's choice comes back through onResult.
     */
    private val buyVipCancelDialog by lazy {
        BuyVipCancelDialog(this, this, StringDecoder.decode("", ""))
    }

    /**
     * Runs the startup steps in order: status bar, notification channel, the hover button (before
     * any tab data exists), the purchase SDK user binding, app and session tracking, the old-user
     * purchase request and the interstitial ad check.
     */
    override fun initData() {
        initStatusBar()
        createNotificationChannel()
        showHoverView()
        val userId = AccountSession.getUserId()
        // The purchase SDK is handed the user id only when one exists, so a signed-out start skips
        // that binding.
        if (!TextUtils.isEmpty(userId)) {
            DebugConfig.getInnerBuy()?.Skgxh(userId)
        }
        EventTracker.trackAppStart()
        EventTracker.trackSessionStart()
        // Its answer arrives in oldUserPurchaseLiveData, observed in initObservers, where the
        // launcher shortcut and the free VIP dialog are handled.
        viewModel.getOldUserPurchaseByServer()
        loadInterstitialAd()
    }

    /** 华为推送注册设备Token */
    private fun connectPush() {
        // Push registration only runs on devices the ROM check reports as Huawei; the returned
        // token is only logged. Called once, from the first window focus.
        if (RomChecker.isHuaweiDevice()) {
            HMSAgent.connect(this) {
                HMSAgent.Push.getToken { rst ->
                    AdLog.debug(StringDecoder.decode("", "") + rst + StringDecoder.decode("", ""))
                }
            }
        }
    }

    /**
     * Registers every LiveData observer and the bus subscription. The observers are tied to this
     * activity's lifecycle; the bus subscription must be disposed by hand in onDestroy.
     */
    override fun initObservers() {
        viewModel.tabListLiveData.observe(this) {
            // A null or empty tab list is ignored, leaving the bar empty and fragments unfilled,
            // so switchTab keeps returning early.
            if (it == null || it.isEmpty()) {
                return@observe
            }
            // The span count equals the tab count, so all tabs share one row; for example five
            // tabs give five equal columns.
            binding.rvTabList.layoutManager = GridLayoutManager(this, it.size)
            tabAdapter = BottomIconAdapter(it)
            tabAdapter?.bindTabClickListener(this)//RecyclerView子项的点击事件，onItemChildClick
            // Removing the item animator means selection changes redraw items without change
            // animations.
            binding.rvTabList.itemAnimator = null
            tabAdapter?.bindToRecyclerView(binding.rvTabList)
            // Fragments are created from the same list that feeds the adapter, so adapter
            // positions and fragment positions come from one source.
            initFragments(it)
            reportTabStats(it)
        }
        // Every config emission opens a fresh update dialog.
        viewModel.configLiveData.observe(this) {
            showNewVersionDialog(it)
        }
        viewModel.materialCarryLiveData.observe(this) {
            // A positive tab id selects that tab first, whether or not the dialog is then shown.
            if (it.tabid > 0) {
                tabAdapter?.selectTab(it.tabid)
            }
            // 素材携带弹窗是否已展示过
            val flag = PreferenceStore.getBoolean(StringDecoder.decode("", ""), false)

            // The dialog needs all of these: a non-special channel, showState equal to 1, a
            // non-empty image and redirect URL, and no earlier showing. showMaterialCarryDialog
            // stores that flag, so the dialog appears at most once while the preference lasts.
            if (!ChannelChecker2.isSpecialChannel() && it.showState == 1 && isNotEmpty(it.img)
                && isNotEmpty(it.redirectUrl) && !flag
            ) {
                showMaterialCarryDialog(it)
            }
        }

        viewModel.updateAvailableLiveData.observe(this) {
            if (it) {
                // Opens the closable login screen only when the emitted value is true; false
                // emissions do nothing.
                LoginActivity.launchClosable(this)
            }
        }

        viewModel.oldUserPurchaseLiveData.observe(this) {
            // 低于7.1的设备不单独处理
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                return@observe
            }
            // entranceDoc is force-unwrapped for both labels, so it must be set before this
            // observer fires or the code throws. The shortcut relaunches SplashActivity in a new
            // task with a fixed action.
            val shortcut: ShortcutInfo =
                ShortcutInfo.Builder(this@MainActivity, StringDecoder.decode("", ""))
                    .setShortLabel(viewModel.entranceDoc!!)
                    .setLongLabel(viewModel.entranceDoc!!)
                    .setIcon(Icon.createWithResource(this@MainActivity, R.mipmap.ic_launcher))
                    .setIntent(Intent(this@MainActivity, SplashActivity::class.java).apply {
                        action = StringDecoder.decode("", "")
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                    .build()
            // The safe cast yields null when the service is missing, and every later call on it is
            // null-safe, so nothing is added in that case.
            val shortcutManager = AppContext.instance
                .getSystemService(StringDecoder.decode("", "")) as? ShortcutManager
            //修改添加快捷方式
            val shortcutList = shortcutManager?.dynamicShortcuts
            // When any dynamic shortcut already exists the shortcut is passed to updateShortcuts,
            // which only changes shortcuts whose id is already registered; with none present it is
            // added.
            if (shortcutList?.isNotEmpty() == true) {
                shortcutManager?.updateShortcuts(
                    java.util.Arrays.asList(
                        shortcut
                    )
                )
            } else {
                shortcutManager?.addDynamicShortcuts(
                    java.util.Arrays.asList(
                        shortcut
                    )
                )
            }
            // Reads the extra from the current intent. onNewIntent calls setIntent before
            // re-requesting, so a relaunch with the flag also reaches this check.
            if (intent.getBooleanExtra(StringDecoder.decode("", ""), false)) {
                FreeVipDialog(
                    this@MainActivity, StringDecoder.decode("", ""),
                    object : FreeVipDialog.FreeVipListener {
                        override fun onReceive() {
                            launchInnerBuy()
                        }
                    }
                ).showPopupWindow()
            }
        }
        /**
         * 订阅 Event Bus 事件，处理来自其他页面的业务通信。
         */
        eventDisposable = RxBus.getDefault().toObservable(BusEvent::class.java)
            .compose(RxSchedulerTransformer())
            .subscribe {
                // Code 10001 clears cached prefs and opens login, but only when no login activity
                // is already running, which keeps repeated events from stacking login screens.
                if (it.code == 10001) {
                    if (!AppContext.instance.hasActivityOf(LoginActivity::class.java)) {
                        AppContext.instance.clearCachedPrefs()
                        LoginActivity.launchClosable(this)
                    }
                } else if (it.code == 10025) {
                    // Code 10025 resets the tab bar selection.
                    tabAdapter?.resetSelection()
                } else if (it.code == 10002 || it.code == 10033) {
                    // Codes 10002 and 10033 refresh the hover button; showBuyVipSuccess posts
                    // 10002 after a purchase, so the icon switches to the VIP state.
                    showHoverView()
                } else if (it.code == 10032) {
                    if (AccountSession.isNonVip()) {
                        // Code 10032 sets FLAG_SECURE for non-VIP users, which blocks screenshots
                        // and screen recording of this window. Any other user gets the flag
                        // cleared.
                        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    } else {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    }
                } else if (it.code == 10034) {
                    // Code 10034 is the shared route for selecting a tab. Its data must be an
                    // EventPayload, or the cast throws inside the subscriber. The tab is selected
                    // first, then the payload is forwarded to the view model.
                    val tabId = (it.data as EventPayload).tabId
                    tabAdapter?.selectTab(tabId)
                    viewModel.postEvent(it.data as EventPayload)
                }
            }
        // 监听数据库升级
        LitePal.registerDatabaseListener(object : DatabaseListener {
            override fun onCreate() {}
            // Marks that a database upgrade ran; the logged message carries the old and new schema
            // versions.
            override fun onUpgrade(oldVersion: Int, newVersion: Int) {
                AdLog.debug(StringDecoder.decode("", "") + oldVersion + StringDecoder.decode("", "") + newVersion)
                databaseUpgrading = true
            }
        })
    }


    /**
     * 切换主界面底部 Tab，并显示对应 Fragment。
     */
    public fun switchTab(position: Int) {
        // The keyboard is hidden before the bounds checks, so even an ignored tap closes it.
        hideKeyboard()//隐藏软键盘
        // Positions outside the fragment list are ignored; for example, with 3 fragments only
        // positions 0 to 2 pass.
        if (position < 0 || position > fragments.size - 1) {
            return
        }
        // No adapter means no tab list has arrived yet.
        val adapter = tabAdapter ?: return
        val data: TagIconResponse.TabItemBean? = adapter.getItem(position)
        // The adapter's selectedPosition is used as the fragment being left. This relies on it
        // still naming the previous tab when switchTab runs, and it must be a valid fragment index
        // too.
        if (adapter.selectedPosition < 0 || adapter.selectedPosition > fragments.size - 1
            || fragments[adapter.selectedPosition] == null || fragments[position] == null
        ) {
            return
        }
        val from = fragments[adapter.selectedPosition]
        val to = fragments[position]
        // Shows the target fragment and hides the previous one in the same container, so both stay
        // attached.
        showHideFragment(to, from)
        currentFragment = to
        when (data?.tabType) {
            // Each tab type sends its own tracking events.
            TAB_TYPE_HOME -> {
                EventTracker.trackLogin(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    ""
                )
                EventTracker.trackTabShow(StringDecoder.decode("", ""))
            }

            // This tab type code has no named constant in the companion object.
            1 -> {
                EventTracker.trackLogin(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    ""
                )
                EventTracker.trackTabShow(StringDecoder.decode("", ""))
            }

            TAB_TYPE_LINK -> {
                EventTracker.trackLogin(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    ""
                )
            }

            TAB_TYPE_EFFECTS -> {
                EventTracker.trackLogin(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    ""
                )
                EventTracker.trackTabShow(StringDecoder.decode("", ""))
            }

            // Besides tracking, a classify tab stores 3 in a preference and resets
            // pendingClassifyId.
            TAB_TYPE_CLASSIFY -> {
                PreferenceStore.putInt(StringDecoder.decode("", ""), 3)
                pendingClassifyId = StringDecoder.decode("", "")
                EventTracker.trackLogin(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    ""
                )
            }

            TAB_TYPE_MINE -> {
                EventTracker.trackLogin(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    ""
                )
                EventTracker.trackTabShow(StringDecoder.decode("", ""))
            }

            // Rank, template and image-matting tabs only report a tab show event.
            TAB_TYPE_RANK -> {
                EventTracker.trackTabShow(StringDecoder.decode("", ""))
            }

            TAB_TYPE_TEMPLATE -> {
                EventTracker.trackTabShow(StringDecoder.decode("", ""))
            }

            TAB_TYPE_IMAGE_MATTING -> {
                EventTracker.trackTabShow(StringDecoder.decode("", ""))
            }
        }
    }

    public fun selectTabByClassify(tabId: Int, classifyId: String) {
        // Posts the shared 10034 event only for a positive tab id and a non-empty classify id. For
        // example, tab 2 with classify "abc" posts EventPayload(2, -1, "abc"), and the bus handler
        // then selects tab 2.
        if (tabId > 0 && isNotEmpty(classifyId)) {
            RxBus.getDefault().post(
                BusEvent(
                    10034,
                    EventPayload(tabId, -1, classifyId)
                )
            )
        }
    }

    /**
     * 展示新版本升级弹窗。
     */
    private fun showNewVersionDialog(updateInfo: CheckVersionResponse.Config) {
        // The update details are parked in view-model fields whose names don't match their
        // contents: guestId holds the download URL, accountId the version name, tabJson the
        // expected APK MD5, and upgradeNeeded is true when forceUpdate equals 1. onConfirm and
        // onBack read them from there.
        viewModel.upgradeNeeded = updateInfo.forceUpdate == 1
        viewModel.guestId = updateInfo.downUrl
        viewModel.accountId = updateInfo.versionName
        viewModel.tabJson = updateInfo.apkMd5
        newVersionDialog = NewVersionDialog(
            this, updateInfo, StringDecoder.decode("", ""), this
        )
        // This activity is the dialog's listener, so the user's choice arrives in onConfirm,
        // onCancel or onDismiss.
        newVersionDialog!!.showPopupWindow()
    }

    /**
     * 展示素材携带弹窗并绑定用户操作回调。
     */
    private fun showMaterialCarryDialog(data: MaterialCarryDetail) {
        // Confirm routes by redirectType; close only sends a 10034 tab event. Several branches
        // park a tab and classify id in the view model so the next onResume returns to the
        // matching tab.
        val dialog = MaterialCarryDialog(this, data, object : MaterialCarryDialog.MaterialCarryListener {

            override fun onConfirm(data: MaterialCarryDetail) {
                when (data.redirectType) {
                    // Type 10 opens a template by numeric id. A null id becomes 1, and a
                    // non-numeric id throws NumberFormatException, which is caught and reported by
                    // a toast only in debug builds.
                    10 -> {
                        try {
                            val templateId = data.templateId?.toInt() ?: 1
                            // Template id 8 opens the video category page with extras; any other
                            // id opens the AI effect preview with the dialog's lock type.
                            if (templateId == 8) {
                                val intent = Intent()
                                intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                                intent.putExtra(StringDecoder.decode("", ""), true)
                                intent.putExtra(StringDecoder.decode("", ""), true)
                                intent.setClass(this@MainActivity, VideoCategoryActivity::class.java)
                                startActivity(intent)
                            } else {
                                AIEffectPreviewActivity.launch(
                                    this@MainActivity,
                                    templateId,
                                    data.lockType
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            if (DebugConfig.isDebug()) {
                                // The toast is posted to the root view, so it runs after the
                                // current click handling finishes.
                                binding.root.post {
                                    ToastHelper.show(StringDecoder.decode("", ""), this@MainActivity)
                                }
                            }
                        }
                        // Runs whether or not the launch succeeded. The tab falls back to 4 and
                        // the classify id to an empty string; with an empty token, the next
                        // onResume skips the 10034 event and selects lastTabPosition directly.
                        val tabId = if (data.tabid > 0) {
                            data.tabid
                        } else {
                            4
                        }
                        val token = data.classifyId ?: ""
                        viewModel.lastTabPosition = tabId
                        viewModel.userToken = token
                    }

                    11 -> {
                        // Type 11 opens baby prediction with the classify id, then sets the tab
                        // the next onResume will select, falling back to 4 when tabid is not
                        // positive.
                        BabyPredictDetailActivity.start(this@MainActivity, data.classifyId ?: "")
                        viewModel.lastTabPosition = if (data.tabid > 0) data.tabid else 4
                    }

                    // Type 12 posts a 10034 event to the dialog's tab. The anchor is 0 when the
                    // classify id is null or empty and -1 otherwise; for example, classify "" with
                    // tab 3 gives EventPayload(3, 0, "").
                    12 -> {
                        val isEmpty = data.classifyId?.isEmpty() ?: true
                        val anchor = if (isEmpty) 0 else -1
                        RxBus.getDefault().post(
                            BusEvent(
                                10034,
                                EventPayload(data.tabid, anchor, data.classifyId)
                            )
                        )
                    }

                    4 -> {
                        val forceWebView =
                            data.redirectUrl == StringDecoder.decode("", "")
                        val intent = Intent().apply {
                            putExtra(StringDecoder.decode("", ""), data.redirectUrl)
                            putExtra(StringDecoder.decode("", ""), data.title)
                            putExtra(StringDecoder.decode("", ""), true)
                            putExtra(StringDecoder.decode("", ""), forceWebView)
                        }
                        intent.setClass(
                            this@MainActivity,
                            VideoClassifyActivity::class.java
                        )
                        startActivity(intent)
                    }

                    // Type 1 always targets tab 2, with the same empty-gives-0, else -1 anchor
                    // rule as type 12.
                    1 -> {
                        val idx = if (data.classifyId?.isEmpty() ?: true) 0 else -1
                        RxBus.getDefault().post(
                            BusEvent(
                                10034,
                                EventPayload(2, idx, data.classifyId)
                            )
                        )
                    }

                    2 -> {
                        // Type 2 needs a template id, a classify id and a positive template type.
                        // Type 3 opens image matting, type 2 opens face detail with a one-item id
                        // list, and anything else opens video detail with a one-item template
                        // list.
                        if (isNotEmpty(data.templateId) && isNotEmpty(data.classifyId) && data.templateType > 0) {
                            if (data.templateType == 3) {
                                ImageMattingDetailActivity.startWithExtras(
                                    this@MainActivity, StringDecoder.decode("", ""), data.templateId
                                )
                            } else if (data.templateType == 2) {
                                FaceDetailActivity.start(
                                    this@MainActivity, 0,
                                    StringDecoder.decode("", ""), arrayListOf(data.templateId!!)
                                )
                            } else {
                                val template = VideoTemplateItem().apply {
                                    templateId = data.templateId
                                    templateName = data.title
                                }
                                val intent = Intent().apply {
                                    putExtra(
                                        StringDecoder.decode("", ""),
                                        arrayListOf(template)
                                    )
                                    putExtra(StringDecoder.decode("", ""),
                                        StringDecoder.decode("", "")
                                    )
                                    putExtra(StringDecoder.decode("", ""), 0)
                                    putExtra(StringDecoder.decode("", ""), 0)
                                }
                                intent.setClass(this@MainActivity, VideoDetailActivity::class.java)
                                startActivity(intent)
                            }

                            // Parked for onResume, which posts 10034 to this tab. A tabid of 0 is
                            // kept as 0, since onResume only substitutes 2 for -1.
                            viewModel.selectedTabPosition = data.tabid
                            viewModel.userToken = data.classifyId
                        }
                    }
                }
            }

            override fun onClose(data: MaterialCarryDetail) {
                // Closing sends a tab event only when both ids are present; a tabid of 0 becomes
                // tab 2, so tab 0 with classify "x" posts EventPayload(2, -1, "x").
                if (isNotEmpty(data.templateId) && isNotEmpty(data.classifyId)) {
                    val tabId = if (data.tabid == 0) {
                        2
                    } else {
                        data.tabid
                    }
                    RxBus.getDefault().post(
                        BusEvent(
                            10034,
                            EventPayload(tabId, -1, data.classifyId)
                        )
                    )
                }
            }

        })
        dialog.showPopupWindow()

        // 记录素材携带弹窗已展示
        PreferenceStore.putBoolean(StringDecoder.decode("", ""), true)
    }

    /**
     * 显示主界面的 VIP / 客服悬浮窗；已显示时只更新图标。
     */
    private fun showHoverView() {
        // 悬浮窗被手动关闭后不再显示
        if (viewModel.purchasing) {
            // purchasing is set by the close button below, so after a manual close every later
            // call returns here while this view model lives.
            return
        }
        if (!ChannelChecker2.isSpecialChannel()) {
            // When the window is already up, only the icon changes: customer service for an active
            // VIP, the VIP offer otherwise. Bus codes 10002 and 10033 and a successful VIP result
            // come through this path.
            if (FloatWindow.isShowing() && hoverVipView != null) {
                val resId = if (AccountSession.isVipActive()) {
                    R.mipmap.ic_hover_custom_service
                } else {
                    R.mipmap.ic_main_hover_vip
                }
                hoverVipView?.setImageResource(resId)
                return
            }
            // Builds the floating window; the layout callback binds the icon, click and close
            // handlers when the view is inflated.
            FloatWindow.create(this)
                .setLayout(R.layout.layout_main_hover) { view ->
                    // 悬浮球
                    hoverVipView = view.findViewById(R.id.iv_hover_vip)
                    val resId = if (AccountSession.isVipActive()) {
                        R.mipmap.ic_hover_custom_service
                    } else {
                        R.mipmap.ic_main_hover_vip
                    }
                    hoverVipView?.setImageResource(resId)
                    hoverVipView?.setOnClickListener {
                        // An active VIP opens the customer-service web page. Other users open the
                        // VIP page with request code 1009, whose OK result onActivityResult
                        // handles.
                        if (AccountSession.isVipActive()) {
                            CommonWebActivity.start(
                                this,
                                ApiUrls.webImUrl
                            )
                            EventTracker.trackClick(
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                null
                            )

                        } else {
                            VipActivity.start(
                                this@MainActivity,
                                1009,
                                VipPostcard(
                                    trackSource = StringDecoder.decode("", ""),
                                    orderSource = ""
                                )
                            )
                            EventTracker.apply {
                                trackClick(
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    null
                                )
                                trackExposure(
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    null
                                )
                            }
                        }
                    }
                    if (DebugConfig.isDebug()) {
                        // In debug builds a long press is consumed and does nothing else.
                        hoverVipView?.setOnLongClickListener {
                            true
                        }
                    }
                    // 关闭按钮
                    view.findViewById<ImageView>(R.id.iv_hover_vip_close).setOnClickListener {
                        // Setting this flag before dismissing keeps later showHoverView calls from
                        // reopening the window.
                        viewModel.purchasing = true
                        FloatWindow.dismiss()
                        if (AccountSession.isVipActive()) {
                            EventTracker.trackClick(
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                null
                            )
                        } else {
                            EventTracker.trackClick(
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                null
                            )
                        }
                    }
                }
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .setGravity(Gravity.END or Gravity.BOTTOM, 0, dpIntToPx(-165, this))
                .show()
            // Each creation reports one exposure event: customer service for an active VIP, the
            // VIP offer otherwise.
            if (AccountSession.isVipActive()) {
                // 在线客服
                EventTracker.trackExposure(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    EventTracker.currentPage()
                )
            } else {
                EventTracker.trackExposure(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    EventTracker.currentPage()
                )
            }
        } else {//特殊渠道不显示悬浮窗
            FloatWindow.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // Replays navigation parked while another screen was on top. A non-empty token posts 10034
        // to selectedTabPosition, or to tab 2 when it is -1; for example, tab -1 and token "x"
        // post EventPayload(2, -1, "x"). Otherwise a pending lastTabPosition is selected. Both
        // fields are reset so each replay happens once.
        if (isNotEmpty(viewModel.userToken)) {
            val toTabId =
                if (viewModel.selectedTabPosition != -1) viewModel.selectedTabPosition else 2
            RxBus.getDefault().post(
                BusEvent(
                    10034,
                    EventPayload(toTabId, -1, viewModel.userToken)
                )
            )
            viewModel.userToken = null
            viewModel.selectedTabPosition = -1
        } else if (viewModel.lastTabPosition != -1) {
            tabAdapter?.selectTab(viewModel.lastTabPosition)
            viewModel.lastTabPosition = -1
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 1009, the VIP page, refreshes the hover icon and removes
        // the shortcuts. Every other result, including a cancelled 1009, goes to the current
        // fragment alone.
        if (requestCode == 1009 && resultCode == Activity.RESULT_OK) {
            showHoverView()
            viewModel.removeShortcuts()
        } else {
            currentFragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets the purchase observer read the new launch's extras when
        // the re-requested data arrives.
        setIntent(intent)
        viewModel.getOldUserPurchaseByServer()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A tap on a position with no item is ignored. Otherwise the tab switch runs before the
        // click is reported.
        val tabItem = (adapter?.getItem(position) ?: return) as TagIconResponse.TabItemBean
        switchTab(position)
        reportTabStat(tabItem)
    }

    /**
     * 初始化并挂载主 Tab 对应的 Fragment。
     */
    private fun initFragments(tabList: List<TagIconResponse.TabItemBean>) {
        // Only effects, mine, rank, template and image-matting tabs get a fragment; other tab
        // types add nothing. A rank tab gets RankFragment on the special channel and
        // PlayWaysFragment elsewhere.
        for (tabItem in tabList) {
            when (tabItem.tabType) {
                TAB_TYPE_EFFECTS -> {
                    val effectFragment = SpecialEffectContainerFragment.newInstance()
                    fragments.add(effectFragment)
                }

                TAB_TYPE_MINE -> {
                    val mineFragment = MineFragment.newInstance()
                    fragments.add(mineFragment)
                }

                TAB_TYPE_RANK -> {
                    val f = if (ChannelChecker2.isSpecialChannel())
                        RankFragment.newInstance()
                    else
                        PlayWaysFragment.newInstance()
                    fragments.add(f)
                }

                TAB_TYPE_TEMPLATE -> {
                    val fragment = TemplateFragment.newInstance()
                    fragments.add(fragment)
                }

                TAB_TYPE_IMAGE_MATTING -> {
                    val imageMattingFragment = ImageMattingFragment.newInstance()
                    fragments.add(imageMattingFragment)
                }
            }
        }
        // Fragment存储过程中系统回收，再次进入直接取回没有回收的Fragment
        currentFragment = findFragment(fragments[0].javaClass)
        if (currentFragment == null) {
            currentFragment = fragments[0]
            // The first load attaches every fragment as a root in fl_main and shows index 0.
            loadMultipleRootFragment(R.id.fl_main, 0, *fragments.toTypedArray())
        } else {
            // 重建后重新取回已恢复的 Fragment 引用
            if (fragments.size != 0) {
                for (index in 0 until fragments.size) {
                    // Each fresh instance is swapped for the restored one of the same class, so
                    // later show/hide calls act on the fragments that are actually attached.
                    fragments[index] = findFragment(fragments[index].javaClass)
                }
            }
            showHideFragment(currentFragment)
        }
    }

    /**
     * 创建通知渠道（Android 8.0 及以上）
     */
    private fun createNotificationChannel() {
        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val channelId = StringDecoder.decode("", "")
        val channelName = AppContext.instance.getString(R.string.app_name) + StringDecoder.decode("", "")
        try {
            val notificationManager = getSystemService(StringDecoder.decode("", "")) as? NotificationManager
            val channel = notificationManager?.getNotificationChannel(channelId)
            // The channel is created only when none exists with this id, so later runs leave the
            // existing channel and any user changes to it as they are.
            if (channel == null) {
                val notificationChannel =
                    NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
                notificationChannel.setShowBadge(true)
                notificationChannel.description = channelName
                notificationChannel.enableLights(true)
                notificationChannel.enableVibration(true)
                notificationChannel.setShowBadge(true)
                notificationChannel.lightColor = Color.GREEN
                notificationManager?.createNotificationChannel(notificationChannel)
            }
        } catch (e: Exception) {
            // Any failure while creating the channel is only printed, so startup goes on.
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the bus subscription only if it was made and is still active.
        if (eventDisposable?.isDisposed == false) {
            eventDisposable?.dispose()
        }
        ViewCaptureHelper.cancelAnimations()
    }

    /** 弹出退出应用确认弹窗 */
    private fun showExitDialog() {
        val dialog: BaseDialog = ExitAppDialog(this)
        // Confirming the exit dialog finishes every activity the app context tracks.
        dialog.withResultCallback {
            AppContext.instance.finishAllActivities()
        }
        dialog.showIfSafe()
    }

    private fun loadInterstitialAd() {
        // Only ad-focused users can see the interstitial.
        val isInflowUser: Boolean = AdFocusedUserRepository.isAdFocusedUser()
        if (!isInflowUser) {
            return
        }
        val hasEntered: Boolean = PreferenceStore.getBoolean(
            StringDecoder.decode("", ""),
            false
        )
        // The very first entry only records a flag and returns, so the ad is loaded from the
        // second entry on.
        if (!hasEntered) {
            PreferenceStore.putBoolean(
                StringDecoder.decode("", ""),
                true
            )
            return
        }
        adLoader = AdWorker(this, AdPlacement(
            StringDecoder.decode("", "")
        ), AdContainer(), object : AdListener2 {
            override fun onAdLoaded() {//广告加载成功
                AdLog.info(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
                // The ad is shown as soon as it loads, on this activity.
                adLoader?.showWithActivity(this@MainActivity)
            }

            override fun onAdError(error: AdError2?) {
                super.onAdError(error)
                AdLog.error(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + error?.message
                )
            }

            override fun onAdFailed(message: String?) {
                // Failure and close both destroy the worker and drop the reference, so a later
                // call starts from a fresh worker.
                adLoader?.postDestroy()
                adLoader = null
                AdLog.error(StringDecoder.decode("", ""), StringDecoder.decode("", "") + message)
            }

            override fun onAdClosed() {
                adLoader?.postDestroy()
                adLoader = null
            }

        })
        adLoader?.load()
        AdLog.info(LOG_TAG, StringDecoder.decode("", ""))
    }

    /** 激活 VIP 并弹出购买成功对话框。 */
    private fun showBuyVipSuccess() {
        // Marks the purchase locally before showing the success dialog.
        AccountSession.markPurchased()
        EventTracker.trackPageView(StringDecoder.decode("", ""), true)
        BuyVipSuccessDialog(this, false, object : BuyVipSuccessDialog.ConfirmListener {
            override fun onConfirm() {
                // On confirm, the login screen opens only when the phone binding check passes; the
                // 10002 event is posted either way, so the hover icon refreshes.
                if (AccountSession.isPhoneVipBound(true)) {
                    LoginActivity.launchClosable(this@MainActivity)
                }
                RxBus.getDefault().post(BusEvent(10002))
            }
        }).showPopupWindow()
    }

    private fun launchInnerBuy() {
        // Configures the payment with the view model's commodity id and the value 1, then starts
        // it through the purchase SDK if one is available.
        val payment = FunctionInnerBuy.zC2W()
        payment.Bwr(viewModel.commodityId)
        payment.S44(1)
        DebugConfig.getInnerBuy()?.JCC(
            this,
            2,
            payment,
            {
                // A successful payment shows the success dialog and removes the launcher
                // shortcuts.
                showBuyVipSuccess()
                viewModel.removeShortcuts()
            },
            {
                // 支付未成功时弹出挽留弹窗并上报
                if (!this.isDestroyed && !this.isFinishing) {
                    buyVipCancelDialog.showWithPrice(viewModel.unitPrice)
                }
                EventTracker.trackPurchaseResult(StringDecoder.decode("", ""), false, it.message)
                AdLog.log(Log.ERROR, StringDecoder.decode("", ""), StringDecoder.decode("", "") + it.message, null)
            }
        )
        EventTracker.trackBuyClick(StringDecoder.decode("", ""))
    }

    override fun onStop() {
        super.onStop()
        // When the activity is finishing, a flag is written the first time only, because the key
        // check skips later writes.
        if (isFinishing && !PreferenceStore.hasKey(
                StringDecoder.decode("", "")
            )
        ) {
            PreferenceStore.putBoolean(
                StringDecoder.decode("", ""),
                true
            )
        }
        // The stop time is saved on every stop, whether or not the activity is finishing.
        PreferenceStore.putLong(
            StringDecoder.decode("", ""),
            System.currentTimeMillis()
        )
    }

    override fun onDismiss() {
        // Dismissing the update dialog notifies the view model, which drives
        // updateAvailableLiveData.
        viewModel.postUpdateAvailable()
    }

    /**
     * 用户取消更新：强制更新时退出应用，否则关闭更新弹窗。
     */
    override fun onCancel(isForceUpdate: Boolean) {
        if (isForceUpdate) {
            AppContext.instance.finishAllActivities()
        } else {
            newVersionDialog?.dismiss()
        }
    }

    /**
     * 用户点击更新：
     * - 下载服务运行中时只提示；
     * - 本地安装包已存在且 MD5 一致时直接安装；
     * - 否则启动下载服务；
     * - 非强制更新时关闭弹窗。
     */
    override fun onConfirm() {
        if (ServiceUtils.isServiceRunning(UpdateApkService::class.java)) {
            ToastHelper.show(StringDecoder.decode("", ""), this)
            return
        }
        // Without a download URL or version name there is nothing to fetch, so the dialog just
        // closes.
        if (!isNotEmpty(viewModel.guestId) || !isNotEmpty(viewModel.accountId)) {
            newVersionDialog?.dismiss()
            return
        }
        // The local APK path is derived from the version name, so the same version always maps to
        // the same file.
        val filePath = FileUtils.resolveFilePath(viewModel.accountId!!)
        val apkFile = File(filePath)
        // 判断要下载的包是否已存在，存在则尝试安装，否则再请求服务下载安装包
        if (!TextUtils.isEmpty(viewModel.tabJson) && apkFile.exists()) {
            // The hash is force-unwrapped and must not be null for an existing file. Newlines are
            // stripped before the comparison, so a hash ending in a line break still matches.
            var md5 = FileHasher.computeMd5(apkFile)!!
            md5 = md5.replace("\n", "")
            if (viewModel.tabJson == md5) {
                FileUtils.installApk(this, filePath)
                if (!viewModel.upgradeNeeded) {
                    newVersionDialog?.dismiss()
                }
                return
            }
        }
        // The download service gets the URL, the expected MD5 and the target path built from the
        // version name.
        ToastHelper.show(StringDecoder.decode("", ""), this)
        val intent = Intent(this, UpdateApkService::class.java)
        intent.putExtra(StringDecoder.decode("", ""), viewModel.guestId)
        intent.putExtra(StringDecoder.decode("", ""), viewModel.tabJson)
        intent.putExtra(StringDecoder.decode("", ""), FileUtils.resolveFilePath(viewModel.accountId!!))
        startService(intent)
        // A forced update keeps the dialog open, so the user cannot continue without updating.
        if (!viewModel.upgradeNeeded) {
            newVersionDialog?.dismiss()
        }
    }

    /**
     * 返回键：更新弹窗显示时先关闭更新弹窗（强制更新时保留），否则弹出退出确认弹窗。
     */
    override fun onBack() {
        // 更新弹窗可见时，优先关闭更新弹窗（强制更新时保留），不退出应用
        var exitApp = true
        newVersionDialog?.let {
            // Only a visible dialog on a live activity consumes the back press.
            if (!isFinishing && it.isShowing) {
                if (!viewModel.upgradeNeeded) {
                    it.dismiss()
                }
                exitApp = false
            }
        }
        // 否则再展示确认退出弹窗
        if (exitApp) {
            showExitDialog()
        }
    }

    /**
     * 窗口首次获得焦点时执行一次首屏请求。
     * @param hasFocus
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // focusHandled limits these requests to the first focus of this activity instance; later
        // focus changes do nothing.
        if (hasFocus && !focusHandled) {
            focusHandled = true
            connectPush()
            viewModel.requestUserInfo()
            viewModel.getTabInfoByServer()
            viewModel.getTextFont()
            viewModel.getMaterialCarryInfo()
            // 延迟 300ms 检查版本
            binding.flMain.postDelayed({
                // The version check runs on the main thread 300 ms later, and its result reaches
                // configLiveData, which opens the update dialog.
                viewModel.checkVersion()
            }, 300)
        }
    }

    /**
     * 支付挽留弹窗回调：用户选择领取时重新拉起支付。
     */
    override fun onResult(isReceive: Boolean) {
        // Declining the retention offer does nothing further.
        if (isReceive) {
            launchInnerBuy()
        }
    }

    /** 上报 Tab 点击埋点。 */
    private fun reportTabStat(tabItem: TagIconResponse.TabItemBean) {
        // An empty compose name is replaced by a fixed label before tracking.
        EventTracker.trackGenericProfile(
            tabItem.tabName,
            if (TextUtils.isEmpty(tabItem.composeName)) {
                StringDecoder.decode("", "")
            } else {
                tabItem.composeName
            },
            tabItem.sort
        )
        // The counter event is sent only for tabs without a red-point id.
        if (!isNotEmpty(tabItem.redPointId)) {
            EventTracker.trackCounterEvent(1, tabItem.tabName)
        }
    }

    /** 拉取 Tab 列表后一次性上报所有 Tab 曝光埋点。 */
    private fun reportTabStats(tabList: List<TagIconResponse.TabItemBean>?) {
        // Sends one exposure event per tab in list order; a null list sends nothing.
        tabList?.forEach {
            EventTracker.trackEventWithName(
                it.tabName,
                if (TextUtils.isEmpty(it.composeName)) {
                    StringDecoder.decode("", "")
                } else {
                    it.composeName
                },
                it.sort
            )
        }
    }

    /**
     * Tab type codes that switchTab and initFragments match against the server's tabType.
     */
    companion object {
        /**
         * Log tag used by loadInterstitialAd.
         */
        private val LOG_TAG = StringDecoder.decode("", "")
        const val RANK_MODE_DEFAULT = 1
        const val TAB_TYPE_HOME = 0
        const val TAB_TYPE_EFFECTS = 2
        const val TAB_TYPE_MINE = 3
        const val TAB_TYPE_RANK = 4
        const val TAB_TYPE_EXTRA = 5
        const val TAB_TYPE_LINK = 6
        const val TAB_TYPE_CLASSIFY = 7
        const val TAB_TYPE_PROMO = 8
        const val TAB_TYPE_TEMPLATE = 13
        const val TAB_TYPE_IMAGE_MATTING = 14
    }
}
