/*
 * Shows a finished image or emoji creation passed in by intent, and lets the user save it to the
 * album, share it to social targets, re-edit it, delete it or open the home screen, reporting each
 * click to EventTracker. initData reads the intent extras that drive the rest of the page: the
 * LocalCreation record, the completed type (1 image, 2 emoji), the editable flag and the source
 * type. Export and every share go through ensureExported, which looks up the stored LitePal row by
 * file path and copies the file into the save directory only when no exported copy exists yet,
 * then caches that path in exportedPath for the share calls. A daily prompt request goes through
 * the presenter, and onRequestSuccess stores today's date in preferences so later checks on the
 * same day skip the request.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.blankj.utilcode.util.ToastUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.mvp.presenter.VideoMakeCompletedPresenter
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.utils.FileUtils
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import java.io.File

import org.litepal.LitePal

import unnamed.VideoMakeCompletedContract
import unnamed.UserPageLauncher
import unnamed.PopupDialogManager
import unnamed.ImageLoader
import unnamed.EventTracker
import unnamed.StringDecoder
import unnamed.PreferenceStore
import unnamed.ShareHelper
import unnamed.DensityUtils
import unnamed.AdLog
/**
 *Description：图片/表情制作完成页
 */
class ImageMakeCompletedActivity : BaseActivity(), View.OnClickListener,
    VideoMakeCompletedContract.View {
    /**
     * Record taken from the intent; its filePath is the key queryCreation matches on, so export,
     * share and delete all find nothing while this is null.
     */
    private var creation: LocalCreation? = null
    /**
     * Set only by ensureExported from the database row; if no row matches, it stays null and every
     * share branch does nothing.
     */
    private var exportedPath: String? = null
    /**
     * Lazy, so the presenter is built on first access, which is attachView in initData.
     */
    private val presenter3 = lazy { VideoMakeCompletedPresenter() }
    private val mCompletedPresenter: VideoMakeCompletedPresenter
        get() = presenter3.value
    /**
     * Read from the intent with a default of 1 and used only as the last argument of the
     * edit-click event.
     */
    private var sourceType = 0
    private lateinit var shareApi: UMShareAPI
    /**
     * When false, the edit menu just finishes the page instead of opening an editor, and an image
     * page sends the daily prompt request on launch.
     */
    private var editable: Boolean = false
    /**
     * Holds only non-null lookups, because the store happens inside also on a found view; a
     * missing id is looked up again on every call.
     */
    private var viewCache21: MutableMap<Int, View?> = mutableMapOf()
    /** 当前完成页类型：1-图片 2-表情 */
    private var completedType: Int = COMPLETED_TYPE_IMAGE
    /** 最近一次发起的提示请求标记 */
    private var lastPromptDate: String? = null

    override fun getLayoutResId() = R.layout.activity_image_make_completed
    override fun getTitleText(): String? {
        return null
    }

    override fun onRequestComplete() {

    }

    /**
     * Only the emoji type sets RESULT_OK for the launching screen; the image type leaves the
     * default result before the base class goes back.
     */
    override fun goBack() {
        if (completedType == COMPLETED_TYPE_EMOJI) {
            setResult(Activity.RESULT_OK)
        }
        super.goBack()
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result with request code 1017 and RESULT_OK opens the user page; every other result,
        // including a cancelled login, is passed to UMShareAPI so pending share callbacks can
        // finish.
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == REQUEST_CODE_LOGIN_FOR_PROFILE && resultCode == Activity.RESULT_OK -> {
                UserPageLauncher.launch(this)
            }
            else -> UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Each button runs its action first and then reports; share events send type 4 for the image
     * page and 5 for the emoji page.
     */
    override fun onClick(v: View) {

        when (v.id) {
            R.id.iv_back -> {
                // Tracking still runs after goBack, because starting to finish the activity does
                // not stop this method.
                goBack()
                sensorTrack(
                    if (completedType == COMPLETED_TYPE_IMAGE) StringDecoder.decode(
                        "",
                        ""
                    ) else StringDecoder.decode(
                        "",
                        ""
                    ), StringDecoder.decode(
                        "",
                        ""
                    )
                )
            }
            R.id.iv_toolbar_more -> {
                // The three lambdas are bound in order to edit, delete and open home; each handler
                // dismisses the popup itself.
                PopupDialogManager.getInstance()
                    .showVideoCompletedMenuSimple(
                        this, v, true,
                        {
                            onEditMenuClick()
                        },
                        {
                            onDeleteMenuClick()
                        }, {
                            onOpenHomeMenuClick()
                        }
                    )
            }
            R.id.iv_export -> {
                // Reuses an existing exported copy or makes a new one before the success toast.
                ensureExported(creation?.filePath)
                ToastUtils.showLong(R.string.toast_export_video_success)
                // The empty-export flag reads the intent's copy of the creation, not the row
                // ensureExported may have just updated, so it reflects the state the page was
                // opened with.
                EventTracker.trackExport(
                    "",
                    creation?.templateId,
                    4,
                    creation?.title,
                    isEmptyText(creation?.exportPath),
                    true,
                    creation?.templateLockType ?: 0
                )
                sensorTrack3(
                    if (completedType == COMPLETED_TYPE_IMAGE) StringDecoder.decode(
                        "",
                        ""
                    ) else StringDecoder.decode(
                        "",
                        ""
                    ), StringDecoder.decode(
                        "",
                        ""
                    )
                )
            }
            // Every share branch shares first and then reports the click with the same arguments,
            // apart from the two decoded labels.
            R.id.iv_share_wechat -> {
                shareTo(SHARE_TYPE_WECHAT)
                EventTracker.trackShareClick(
                    if (completedType == COMPLETED_TYPE_IMAGE) StringDecoder.decode(
                        "",
                        ""
                    ) else StringDecoder.decode(
                        "",
                        ""
                    ),
                    StringDecoder.decode(
                        "",
                        ""
                    ),
                    "",
                    creation?.templateId,
                    if (completedType == COMPLETED_TYPE_IMAGE) 4 else 5,
                    creation?.title,
                    creation?.categoryName,
                    2,
                    1
                )
            }
            R.id.iv_share_pyq -> {
                shareTo(SHARE_TYPE_PYQ)
                EventTracker.trackShareClick(
                    if (completedType == COMPLETED_TYPE_IMAGE) StringDecoder.decode(
                        "",
                        ""
                    ) else StringDecoder.decode(
                        "",
                        ""
                    ),
                    StringDecoder.decode(
                        "",
                        ""
                    ),
                    "",
                    creation?.templateId,
                    if (completedType == COMPLETED_TYPE_IMAGE) 4 else 5,
                    creation?.title,
                    creation?.categoryName,
                    2,
                    1
                )
            }

            R.id.iv_share_qq -> {
                shareTo(SHARE_TYPE_QQ)
                EventTracker.trackShareClick(
                    if (completedType == COMPLETED_TYPE_IMAGE) StringDecoder.decode(
                        "",
                        ""
                    ) else StringDecoder.decode(
                        "",
                        ""
                    ),
                    StringDecoder.decode(
                        "",
                        ""
                    ),
                    "",
                    creation?.templateId,
                    if (completedType == COMPLETED_TYPE_IMAGE) 4 else 5,
                    creation?.title,
                    creation?.categoryName,
                    2,
                    1
                )
            }
            R.id.iv_share_weibo -> {
                shareTo(SHARE_TYPE_WEIBO)
                EventTracker.trackShareClick(
                    if (completedType == COMPLETED_TYPE_IMAGE) StringDecoder.decode(
                        "",
                        ""
                    ) else StringDecoder.decode(
                        "",
                        ""
                    ),
                    StringDecoder.decode(
                        "",
                        ""
                    ),
                    "",
                    creation?.templateId,
                    if (completedType == COMPLETED_TYPE_IMAGE) 4 else 5,
                    creation?.title,
                    creation?.categoryName,
                    2,
                    1
                )
            }
            R.id.iv_share_more -> {
                shareTo(SHARE_TYPE_MORE)
                EventTracker.trackShareClick(
                    if (completedType == COMPLETED_TYPE_IMAGE) StringDecoder.decode(
                        "",
                        ""
                    ) else StringDecoder.decode(
                        "",
                        ""
                    ),
                    StringDecoder.decode(
                        "",
                        ""
                    ),
                    "",
                    creation?.templateId,
                    if (completedType == COMPLETED_TYPE_IMAGE) 4 else 5,
                    creation?.title,
                    creation?.categoryName,
                    2,
                    1
                )
            }
        }
    }

    /** 菜单：重新编辑 */
    private fun onEditMenuClick() {
        // The popup is dismissed before the guards, so it closes even when nothing else happens.
        PopupDialogManager.getInstance().dismissPopup()
        // Needs a creation with a non-empty templateId and title; if either is missing, only the
        // tracking call at the end runs.
        if (creation != null && isNotEmptyText(creation?.templateId)) {
            if (isNotEmptyText(creation?.title)) {
                if (editable) {
                    when (completedType) {
                        COMPLETED_TYPE_IMAGE -> {
                            // The image editor gets the template id, title, category and index
                            // plus the fixed numbers 3 and 1, which differ from the emoji branch's
                            // 4 and 15.
                            val intent = Intent(this, ImageEditActivity::class.java)
                            intent.putExtra(StringDecoder.decode("", ""), creation?.templateId)
                            intent.putExtra(StringDecoder.decode("", ""), creation?.title)
                            intent.putExtra(StringDecoder.decode("", ""), 3)
                            intent.putExtra(StringDecoder.decode("", ""), 1)
                            intent.putExtra(StringDecoder.decode("", ""), creation?.categoryName)
                            intent.putExtra(StringDecoder.decode("", ""), creation?.templateIndex)
                            startIntent(intent, true)
                        }
                        COMPLETED_TYPE_EMOJI -> {
                            val intent = Intent(this, EmojiEditActivity::class.java)
                            intent.putExtra(StringDecoder.decode("", ""), creation?.templateId)
                            intent.putExtra(StringDecoder.decode("", ""), creation?.title)
                            intent.putExtra(StringDecoder.decode("", ""), 4)
                            intent.putExtra(StringDecoder.decode("", ""), 15)
                            intent.putExtra(StringDecoder.decode("", ""), creation?.categoryName)
                            intent.putExtra(StringDecoder.decode("", ""), creation?.templateIndex)
                            startIntent(intent, true)
                        }
                    }
                } else {
                    // A non-editable page goes back to the previous screen instead of opening an
                    // editor.
                    finish()
                }
            }
        }
        // Runs on every path, including when the guards above fail.
        EventTracker.trackEditClick(creation?.templateId, 4, creation?.title, sourceType)
    }

    /** 菜单：删除作品（需确认） */
    private fun onDeleteMenuClick() {
        // The creation is deleted only from the confirm button; the cancel button has no listener
        // and just closes the dialog.
        showAlertDialog(null,
            StringDecoder.decode("", ""),
            getString(R.string.confirm),
            DialogInterface.OnClickListener { _, _ -> deleteCreation() },
            getString(R.string.cancel),
            null
        )
        PopupDialogManager.getInstance().dismissPopup()
        sensorTrack(
            if (completedType == COMPLETED_TYPE_IMAGE) StringDecoder.decode(
                "",
                ""
            ) else StringDecoder.decode(
                "",
                ""
            ), StringDecoder.decode(
                "",
                ""
            )
        )
    }

    /**
     * Queries the database again rather than using the intent copy, so it removes the stored row:
     * the title is read first, then the file and the row are deleted, the event is reported as
     * type 4 or 5, and the page closes. If no row matches, nothing happens and the page stays
     * open.
     */
    private fun deleteCreation() {
        queryCreation()?.let {
            val title = it.title
            val templateType = if (completedType == COMPLETED_TYPE_IMAGE) 4 else 5
            FileUtils.deleteFile(it.filePath)
            it.delete()
            EventTracker.trackDelete(it.templateId, templateType, title, 2)
            finish()
        }
    }

    private fun onOpenHomeMenuClick() {
        // Opens SimpleActivity with a single string extra; this page is not finished here.
        val intent = Intent(this, SimpleActivity::class.java)
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        startIntent(intent)
        PopupDialogManager.getInstance().dismissPopup()
        sensorTrack(
            if (completedType == COMPLETED_TYPE_IMAGE) StringDecoder.decode(
                "",
                ""
            ) else StringDecoder.decode(
                "",
                ""
            ), StringDecoder.decode(
                "",
                ""
            )
        )
    }


    /**
     * Order matters: the presenter is attached before the extras are read, because
     * showDailyTipOnLaunch at the end already uses it.
     */
    override fun initData(savedInstanceState: Bundle?) {
        (getCachedView(R.id.iv_back) as ImageView).setOnClickListener(this)
        (getCachedView(R.id.iv_toolbar_more) as ImageView).setOnClickListener(this)
        (getCachedView(R.id.iv_export) as ImageView).setOnClickListener(this)
        (getCachedView(R.id.iv_share_wechat) as ImageView).setOnClickListener(this)
        (getCachedView(R.id.iv_share_pyq) as ImageView).setOnClickListener(this)
        (getCachedView(R.id.iv_share_qq) as ImageView).setOnClickListener(this)
        (getCachedView(R.id.iv_share_weibo) as ImageView).setOnClickListener(this)
        (getCachedView(R.id.iv_share_more) as ImageView).setOnClickListener(this)
        mCompletedPresenter.attachView(this)
        shareApi = UMShareAPI.get(this)
        editable = intent.getBooleanExtra(StringDecoder.decode(
            "",
            ""
        ), false)
        completedType = intent.getIntExtra(StringDecoder.decode(
            "",
            ""
        ), COMPLETED_TYPE_IMAGE)
        sourceType = intent.getIntExtra(StringDecoder.decode(
            "",
            ""
        ), 1)
        // The creation extra must be present and non-null, or the page shows an error toast and
        // closes; a serializable of another type passes this check but leaves creation null
        // through the safe cast.
        if (intent.hasExtra(StringDecoder.decode(
                "",
                ""
            )) && intent.getSerializableExtra(StringDecoder.decode(
                "",
                ""
            )) != null) {
            creation = intent.getSerializableExtra(StringDecoder.decode(
                "",
                ""
            )) as? LocalCreation
            // The preview is loaded only for a non-empty path, with corners rounded to 4 dp.
            if (isNotEmptyText(creation?.filePath)) {
                ImageLoader.loadRoundImage(
                    this,
                    creation?.filePath,
                    getCachedView(R.id.iv_make_completed) as ImageView,
                    DensityUtils.dp2px(4.0f),
                    0
                )
            }
        } else {
            showToastRes(R.string.toast_material_json_error)
            finish()
        }

        // Only a non-editable image page sends the prompt request on launch; emoji and editable
        // pages wait until a share.
        if (completedType == COMPLETED_TYPE_IMAGE && !editable) {
            showDailyTipOnLaunch()
        }
    }

    /**
     * Dark status bar in color_1c1924 with light font, and the layout fitted to the system
     * windows.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(false)
            .statusBarColor(R.color.color_1c1924)
            .fitsSystemWindows(true).init()
    }

    /**
     * Copies only when the stored exportPath is empty or its file no longer exists, and saves the
     * new path on the row. For example, the first share copies the file and saves its path, and a
     * second share finds that file and reuses it. exportedPath is then taken from the row either
     * way.
     */
    private fun ensureExported(filePath: String?) {
        queryCreation()?.let {
            if (isEmptyText(it.exportPath) || !File(it.exportPath).exists()) {
                it.exportPath = saveToAlbum(filePath)
                it.save()
            }
            exportedPath = it.exportPath
        }
    }

    /**
     * Picks one of two extensions by checking the source path's suffix and names the copy with the
     * current millisecond count, e.g. saveDir/1234567890 followed by that extension, so each new
     * export gets its own file.
     */
    private fun saveToAlbum(filePath: String?): String {
        val fileType = if (filePath?.endsWith(StringDecoder.decode(
                "",
                ""
            )) == true) StringDecoder.decode(
            "",
            ""
        ) else StringDecoder.decode(
            "",
            ""
        )
        val targetPath =
            FileUtils.getSaveDir() + File.separator + "${System.currentTimeMillis()}${fileType}"
        FileUtils.copyFile(
            File(filePath),
            targetPath
        )
        // The broadcast carries a URI made from a fixed prefix and the new target path.
        val uri = Uri.parse(StringDecoder.decode("", "") + targetPath)
        sendBroadcast(Intent(StringDecoder.decode("", "")).apply { data = uri })
        return targetPath
    }

    /**
     * Filters LitePal rows by the creation's filePath, applies an ordering, and returns the first
     * row, or null when none match (for instance when creation is null).
     */
    private fun queryCreation(): LocalCreation? {
        val data: MutableList<LocalCreation> = LitePal.where(
            StringDecoder.decode("", ""),
            creation?.filePath
        ).order(StringDecoder.decode("", "")).find(LocalCreation::class.java)
        if (data.isNotEmpty()) {
            return data[0]
        }
        return null
    }


    /**
     * Export runs first so exportedPath is current. Each target then sends the daily prompt check
     * before sharing, and sharing is skipped when no exported path exists.
     */
    private fun shareTo(type: Int) {
        ensureExported(creation?.filePath)
        when (type) {
            SHARE_TYPE_WECHAT -> {
                showDailyTipBeforeShare()
                exportedPath?.let {
                    // An emoji going to WeChat is shared as a file titled with the creation title,
                    // or the app name when the title is empty; images use the UMShare image path.
                    if (completedType == COMPLETED_TYPE_EMOJI) {
                        val emojiTitle = this.creation?.title
                        val shareTitle = if (isEmptyText(emojiTitle)) getString(
                            R.string.app_name
                        ) else emojiTitle
                        ShareHelper.shareFileToWeixin(
                            this,
                            it,
                            getString(R.string.app_name),
                            shareTitle!!
                        )
                    } else {
                        ShareHelper.shareImage(
                            this,
                            shareApi,
                            SHARE_MEDIA.WEIXIN,
                            File(it)
                        )
                    }
                }
            }
            SHARE_TYPE_PYQ -> {
                showDailyTipBeforeShare()
                exportedPath?.let {
                    ShareHelper.shareImage(
                        this,
                        shareApi,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        File(it)
                    )
                }
            }
            SHARE_TYPE_QQ -> {
                showDailyTipBeforeShare()
                exportedPath?.let {
                    ShareHelper.shareImage(this, shareApi, SHARE_MEDIA.QQ, File(it))
                }
            }

            SHARE_TYPE_WEIBO -> {
                showDailyTipBeforeShare()
                exportedPath?.let {
                    ShareHelper.shareImage(this, shareApi, SHARE_MEDIA.SINA, File(it))
                }
            }
            SHARE_TYPE_MORE -> {
                showDailyTipBeforeShare()
                exportedPath?.let {
                    // The more target uses the overload without the UMShare API and passes the
                    // share text resource.
                    ShareHelper.shareImage(this, it, getString(R.string.text_share_video))
                }
            }
            else -> {
            }
        }
    }

    /**
     * The dialog is inflated with the application context and shown before its texts are set; the
     * title depends on the page type, and the confirm text only dismisses it.
     */
    private fun showFilePathDialog() {
        val dialog = AlertDialog.Builder(this, R.style.SystemShareTipsDialog)
        val view =
            View.inflate(
                AppContext.instance,
                R.layout.dialog_completed_filepath_tips,
                null
            )
        dialog.setView(view)
        dialog.setCancelable(true)
        val create = dialog.create()
        create.show()
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_comfirm)
        tvTitle.text =
            if (completedType == COMPLETED_TYPE_IMAGE) getString(R.string.text_image_filepath_title) else getString(
                R.string.text_emoji_filepath_title
            )
        tvContent.text = getString(R.string.text_creation_filepath)
        tvConfirm.setOnClickListener { create.dismiss() }
    }


    /** 页面点击埋点 */
    private fun sensorTrack(id: String, didTag: String = "") {
        // Both tracking helpers send the given id and tag to trackLogin with an empty third
        // argument; didTag defaults to an empty string.
        EventTracker.trackLogin(
            id,
            didTag,
            ""
        )
    }

    /** 页面点击埋点 */
    private fun sensorTrack3(id: String, didTag: String = "") {
        EventTracker.trackLogin(
            id,
            didTag,
            ""
        )
    }

    /**
     * Screen name and page title each switch between two string resources, image or expression,
     * using completedType.
     */
    override fun getScreenName(): String? {
        return if (completedType == COMPLETED_TYPE_IMAGE) getString(R.string.sensor_event_id_image_completed) else getString(
            R.string.sensor_event_id_expression_completed
        )
    }

    override fun getPageTitle(): String? {
        return if (completedType == COMPLETED_TYPE_IMAGE) getString(R.string.sensor_title_image_completed) else getString(
            R.string.sensor_title_expression_completed
        )
    }

    /** 当天尚未请求过提示时发起请求 */
    private fun showDailyTipOnLaunch() {
        // Has three cases. With no stored date, it marks one request and sends it. If the stored
        // date equals today, it only logs. Otherwise, it marks the other request and sends it.
        // lastPromptDate records which request was sent so onRequestSuccess knows which branch to
        // take.
        val today = DateTimeUtils.formatTime(
            DateTimeUtils.getCurrentTime(), DateTimeUtils.FormatTimeType.yyyyMMdd_zh
        )
        val lastPrompted = PreferenceStore.getString(
            StringDecoder.decode("", "")
        )
        if (TextUtils.isEmpty(lastPrompted)) {
            lastPromptDate = StringDecoder.decode("", "")
            mCompletedPresenter.requestDailyPopup(
                StringDecoder.decode("", "")
            )
            return
        }

        if (lastPrompted == today) {
            AdLog.debug(StringDecoder.decode("", "") + today)
            return
        }

        lastPromptDate = StringDecoder.decode("", "")
        mCompletedPresenter.requestDailyPopup(
            StringDecoder.decode("", "")
        )
    }

    /**
     * Same three-way check as the launch version, run before every share; a day is marked as
     * prompted only when a request succeeds, so several shares on one day can each send a request
     * until one of them succeeds.
     */
    private fun showDailyTipBeforeShare() {
        val today = DateTimeUtils.formatTime(
            DateTimeUtils.getCurrentTime(), DateTimeUtils.FormatTimeType.yyyyMMdd_zh
        )
        val lastPrompted = PreferenceStore.getString(
            StringDecoder.decode("", "")
        )
        if (TextUtils.isEmpty(lastPrompted)) {
            lastPromptDate = StringDecoder.decode("", "")
            mCompletedPresenter.requestDailyPopup(
                StringDecoder.decode("", "")
            )
            return
        } else {
            if (lastPrompted == today) {
                AdLog.debug(StringDecoder.decode("", "") + today)
                return
            }
            lastPromptDate = StringDecoder.decode("", "")
            mCompletedPresenter.requestDailyPopup(
                StringDecoder.decode("", "")
            )
        }
    }

    /**
     * Only result code 9 is handled. The marker set by the last request chooses the branch, and
     * both branches write today's date under a preference key. Other codes, and requests that
     * never succeed, leave the stored date unchanged, so the next check requests again.
     */
    override fun onRequestSuccess(resultCode: Int, result: HttpResult<*>) {
        when (resultCode) {
            9 -> {
                if (lastPromptDate == StringDecoder.decode("", "")) {
                    val nowDate = DateTimeUtils.formatTime(
                        DateTimeUtils.getCurrentTime(), DateTimeUtils.FormatTimeType.yyyyMMdd_zh
                    )
                    PreferenceStore.putString(
                        StringDecoder.decode(
                            "",
                            ""
                        ), nowDate
                    )
                    AdLog.debug(StringDecoder.decode("", "") + nowDate)
                } else {
                    val nowDate = DateTimeUtils.formatTime(
                        DateTimeUtils.getCurrentTime(), DateTimeUtils.FormatTimeType.yyyyMMdd_zh
                    )
                    PreferenceStore.putString(
                        StringDecoder.decode(
                            "",
                            ""
                        ), nowDate
                    )
                }
            }
            else -> {
            }
        }
    }

    /**
     * Looks in the cache first, then calls findViewById and caches a non-null result;
     * clearViewCache empties the map so later calls look the views up again.
     */
    override fun getCachedView(viewId: Int): View? {
        if (viewCache21.containsKey(viewId)) {
            return viewCache21[viewId]
        }
        return findViewById<View>(viewId)?.also {
            viewCache21[viewId] = it
        }
    }

    override fun clearViewCache() {
        viewCache21.clear()
    }

    companion object {
        /**
         * Request code checked in onActivityResult for the login result; a successful login opens
         * the user page.
         */
        private const val REQUEST_CODE_LOGIN_FOR_PROFILE = 1017
        /**
         * Values read from the intent's type extra, with 1 also used as the default; goBack,
         * tracking, screen names and the editor choice all branch on them.
         */
        private const val COMPLETED_TYPE_IMAGE = 1
        private const val COMPLETED_TYPE_EMOJI = 2
        /**
         * Internal keys passed from onClick to shareTo; they only choose a when branch there.
         */
        private const val SHARE_TYPE_WECHAT = 2001
        private const val SHARE_TYPE_PYQ = 2002
        private const val SHARE_TYPE_QQ = 2005
        private const val SHARE_TYPE_WEIBO = 2007
        private const val SHARE_TYPE_MORE = 2008
    }

}
