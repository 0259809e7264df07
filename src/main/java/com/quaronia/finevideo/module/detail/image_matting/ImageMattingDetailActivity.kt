/*
 * Runs a photo-matting editor screen: a background image, an overlay image and a canvas (cvImage)
 * of movable image elements sit above a row of tabs and a paged grid of templates, and all screen
 * state lives in the view model. initView attaches the adapters, copies intent extras into the
 * view model and asks it for the tab list; the tab observer then requests the first template page,
 * and the template observer applies a template through switchTemplate. Adding or replacing a photo
 * goes through either the VIP dialog or a permission check and then opens SelectMaterialActivity.
 * onActivityResult either uses the picked photo directly or sends it to
 * vm.requestSegmentPortraitPic, and the cut-out path that comes back through vm.result is loaded
 * onto the canvas. Saving captures flImage to a JPEG, which needs storage permission, and then
 * opens CompletedActivity; the flags isReplaceMode, isVip, lastTemplateId and page on the view
 * model decide which branch each callback takes.
 */
package com.quaronia.finevideo.module.detail.image_matting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityImageMattingDetailBinding
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.detail.image_matting.adapter.ImageMattingDetailImageAdapter
import com.quaronia.finevideo.module.detail.image_matting.adapter.ImageMattingDetailTabAdapter
import com.quaronia.finevideo.module.detail.image_matting.vm.ImageMattingDetailVM
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabItem
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.substitute.view.CenterToast
import com.quaronia.finevideo.ui.widget.stickerview.ElementContainerView
import com.quaronia.finevideo.ui.widget.stickerview.DecorationView
import com.quaronia.finevideo.ui.widget.stickerview.ImageMattingView
import com.quaronia.substitute.product.meili.tab3.DataParseModel
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.AccountSession
import unnamed.AdContainer
import unnamed.AdError2
import unnamed.AdListener2
import unnamed.AdPlacement
import unnamed.AdWorker
import com.quaronia.finevideo.module.detail.image_matting.BitmapTargetCallback
import unnamed.BusEvent
import unnamed.ChannelChecker2
import unnamed.ClickGuard
import unnamed.ImageLoader
import unnamed.ImageViewElement
import unnamed.RxBus
import unnamed.PermissionHelper
import unnamed.DensityUtils
import unnamed.StatusBarUtils
import unnamed.StringDecryptor
import unnamed.StringHelper
import com.bumptech.glide.request.transition.Transition as TargetTransition
import unnamed.ToastHelper
import unnamed.EventTracker
class ImageMattingDetailActivity : BaseVBActivity<ActivityImageMattingDetailBinding, ImageMattingDetailVM>(), View.OnClickListener, ImageMattingView.ActionCallback {
    /**
     * Created on the first showAd call and reused by every later call; released in onDestroy.
     */
    private var mAdvertisementHelper: AdWorker? = null

    /**
     * Builds the output path as the public DCIM folder, then a fixed subfolder, then the given
     * name, then a fixed suffix, so the name "12345" becomes "<DCIM>/<subfolder>/12345<suffix>".
     * mkdirs creates missing folders, and its result is not checked; if the folder cannot be made,
     * the FileOutputStream in saveBitmap throws and saveBitmap returns null.
     */
    private fun buildOutputPathFor(filePathCache: String): String {
        val dir = File(PathUtils.getExternalDcimPath() + File.separator + StringDecryptor.decrypt("", ""))
        dir.mkdirs()
        return "${dir.absolutePath}${File.separator}$filePathCache${StringDecryptor.decrypt("", "")}"
    }

    /**
     * The EXTRA_* keys are what initPageData reads, while the start helpers below put their extras
     * under keys they get directly from StringDecryptor.
     */
    companion object {
        @JvmField
        val EXTRA_DETAIL_ID = StringDecryptor.decrypt("", "")
        @JvmField
        val EXTRA_TEMPLATE_ID = StringDecryptor.decrypt("", "")
        @JvmField
        val EXTRA_TAB_ID = StringDecryptor.decrypt("", "")
        @JvmField
        val EXTRA_VIDEO_ID = StringDecryptor.decrypt("", "")
        @JvmField
        val EXTRA_CATEGORY_NAME = StringDecryptor.decrypt("", "")
        @JvmField
        val EXTRA_TAB_ID_CACHE = StringDecryptor.decrypt("", "")
        @JvmField
        val EXTRA_COVER_URL = StringDecryptor.decrypt("", "")
        @JvmField
        val EXTRA_FROM_LOCAL = StringDecryptor.decrypt("", "")
        @JvmField
        val EXTRA_EDITABLE = StringDecryptor.decrypt("", "")
        @JvmField
        val EXTRA_SOURCE_TYPE = StringDecryptor.decrypt("", "")
        @JvmField
        val SOURCE_TYPE_TAB = StringDecryptor.decrypt("", "")

        /**
         * Starts the screen with one fixed first extra, the caller's source string and a boolean
         * set to true.
         */
        fun startWithSource(activity: Activity, source: String) {
            val intent = Intent().apply {
                putExtra(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                putExtra(StringDecryptor.decrypt("", ""), source)
                putExtra(StringDecryptor.decrypt("", ""), true)
                setClass(activity, ImageMattingDetailActivity::class.java)
            }
            activity.startActivity(intent)
        }

        /**
         * Every argument is stored even when it is null, so a missing value comes back as null
         * from getStringExtra on the receiving side.
         */
        fun startWithExtras(
            activity: Activity,
            tabId: String?,
            tabValueId: String?,
            categoryName: String? = null,
            coverUrl: String? = null,
            videoId: String? = null,
            itemId: String? = null,
            backgroundUrl: String? = null
        ) {
            val intent = Intent().apply {
                putExtra(StringDecryptor.decrypt("", ""), tabId)
                putExtra(StringDecryptor.decrypt("", ""), tabValueId)
                putExtra(StringDecryptor.decrypt("", ""), categoryName)
                putExtra(StringDecryptor.decrypt("", ""), coverUrl)
                putExtra(StringDecryptor.decrypt("", ""), videoId)
                putExtra(StringDecryptor.decrypt("", ""), itemId)
                putExtra(StringDecryptor.decrypt("", ""), backgroundUrl)
                setClass(activity, ImageMattingDetailActivity::class.java)
            }
            activity.startActivity(intent)
        }

        /**
         * Starts the screen with only a fixed string extra and a true flag, so no tab, template or
         * cover values are passed.
         */
        fun startNew(activity: Activity) {
            val intent = Intent().apply {
                putExtra(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                putExtra(StringDecryptor.decrypt("", ""), true)
                setClass(activity, ImageMattingDetailActivity::class.java)
            }
            activity.startActivity(intent)
        }

        /**
         * Same as startWithExtras, with picUrl stored as one more extra.
         */
        fun startWithParams(
            activity: Activity,
            tabId: String?,
            tabValueId: String?,
            categoryName: String? = null,
            coverUrl: String? = null,
            videoId: String? = null,
            itemId: String? = null,
            backgroundUrl: String? = null,
            picUrl: String? = null
        ) {
            val intent = Intent().apply {
                putExtra(StringDecryptor.decrypt("", ""), tabId)
                putExtra(StringDecryptor.decrypt("", ""), tabValueId)
                putExtra(StringDecryptor.decrypt("", ""), categoryName)
                putExtra(StringDecryptor.decrypt("", ""), coverUrl)
                putExtra(StringDecryptor.decrypt("", ""), videoId)
                putExtra(StringDecryptor.decrypt("", ""), itemId)
                putExtra(StringDecryptor.decrypt("", ""), backgroundUrl)
                putExtra(StringDecryptor.decrypt("", ""), picUrl)
                setClass(activity, ImageMattingDetailActivity::class.java)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Both adapters are created lazily on first use in setupWindowFlags, so the listeners set in
     * initListener attach to these same instances.
     */
    private val tabAdapter by lazy { ImageMattingDetailTabAdapter() }
    private val imageAdapter by lazy { ImageMattingDetailImageAdapter() }

    /**
     * Order matters: the adapters are attached to their lists in setupWindowFlags before
     * initPageData starts the view-model loads that fill them.
     */
    override fun initView() {

        setupWindowFlags()

        initPageData()

        countOrTrack()
    }

    private fun setupWindowFlags() {
        StatusBarUtils.setStatusBar(this)
        DecorationView.initResources(resources, this)
        // Turns off automatic deselection on the canvas, so a selected element stays selected
        // until the code clears it.
        binding.cvImage.setNeedAutoUnSelect(false)
        // Load-more is on from the start; the template observer turns it off with loadMoreEnd when
        // a short page arrives.
        imageAdapter.setEnableLoadMore(true)
        binding.rvTabList.adapter = tabAdapter
        binding.rvImageList.adapter = imageAdapter
    }

    /**
     * Copies launch extras into the view model. A missing string extra becomes null, except
     * sourceType, which falls back to "". The background URL is read from the EXTRA_VIDEO_ID
     * extra.
     */
    private fun initPageData() {
        vm.isFromLocal = intent.getBooleanExtra(EXTRA_FROM_LOCAL, false)
        vm.isEditable = intent.getBooleanExtra(EXTRA_EDITABLE, false)
        vm.detailId = intent.getStringExtra(EXTRA_DETAIL_ID)

        vm.lastTemplateId = intent.getStringExtra(EXTRA_TEMPLATE_ID)
        vm.classIdCache = intent.getStringExtra(EXTRA_TAB_ID)
        vm.sourceType = intent.getStringExtra(EXTRA_SOURCE_TYPE) ?: ""
        // collectId follows the template id passed at launch, so collecting refers to that
        // template.
        vm.collectId = vm.lastTemplateId
        vm.categoryName = intent.getStringExtra(EXTRA_CATEGORY_NAME)
        vm.backgroundUrl = intent.getStringExtra(EXTRA_VIDEO_ID)
        vm.tabIdCache = intent.getStringExtra(EXTRA_TAB_ID_CACHE)
        vm.coverUrlCache = intent.getStringExtra(EXTRA_COVER_URL)
        // When opened from a tab, builds a placeholder ImageMattingTabItem holding only the cached
        // class id and vm.tabDisplayName, with every numeric field set to 0 and an empty string in
        // the second field.
        if (intent.getStringExtra(EXTRA_SOURCE_TYPE) == SOURCE_TYPE_TAB) {
            val tabName = vm.tabDisplayName ?: ""
            vm.selectedTab = (
                ImageMattingTabItem(
                    0,
                    "",
                    vm.classIdCache ?: "",
                    0,
                    tabName,
                    0,
                    0
                )
            )
            vm.selectedTabName = tabName
        }
        // foregroundUrl and portraitUrl are not set from the intent here, so these branches run
        // only if the view model already holds non-empty values.
        if (StringHelper.isNotEmpty(vm.backgroundUrl)) {
            ImageLoader.loadPlain(this, vm.backgroundUrl, binding.ivBackgroundImage)
        }
        if (StringHelper.isNotEmpty(vm.foregroundUrl)) {
            ImageLoader.loadPlain(this, vm.foregroundUrl, binding.ivForegroundImage)
            // The foreground is loaded twice: once into the overlay ImageView and once as a bitmap
            // given to the canvas as its element foreground. The ?: "" keeps the argument
            // non-null, so the clearing branch of loadForegroundBitmap is not taken.
            loadForegroundBitmap(vm.foregroundUrl ?: "") {
                binding.cvImage.setElementForeground(it)
            }
        }
        if (StringHelper.isNotEmpty(vm.portraitUrl)) {
            // The portrait is added as an editable canvas element.
            loadImage(vm.portraitUrl!!, true)
        }
        // Starts the load chain: tab list, then the first template page for a tab, then automatic
        // selection of a template.
        vm.getLocalImageMattingTabList()
    }

    /**
     * Logs a page show and a page action under vm.pageTag; the middle event fires only if a track
     * info was set earlier through EventTracker.setInfo.
     */
    private fun countOrTrack() {
        EventTracker.trackPageShow(vm.pageTag, "", EventTracker.getInfo())
        EventTracker.getInfo()?.let { trackInfo ->
            EventTracker.track(StringDecryptor.decrypt("", ""), trackInfo)
        }
        EventTracker.trackPageAction(vm.pageTag, "", null, vm.sourceType)
    }

    /**
     * Makes the status bar transparent with light (non-dark) text.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .init()
    }

    /**
     * 等画布布局完成后，把图片加载为可编辑元素
     */
    private fun loadImage(imagePath: String, isEditBooleanIncluded: Boolean = false) {
        // Every call queues its own load and adds a new element, so calling it twice puts two
        // elements on the canvas.
        binding.cvImage.post { loadImageIntoCanvas(imagePath, isEditBooleanIncluded) }
    }

    /**
     * Glide decodes the bitmap, and the element is sized from the bitmap's own width and height.
     */
    private fun loadImageIntoCanvas(imagePath: String, isEditBooleanIncluded: Boolean) {
        Glide.with(this@ImageMattingDetailActivity)
            .asBitmap()
            .load(imagePath)
            .into(object : BitmapTargetCallback<Bitmap>() {
                override fun onResourceReady(bitmap: Bitmap, rv: TargetTransition<in Bitmap>?) {
                    super.onResourceReady(bitmap, rv)
                    val bc = ImageViewElement(
                        this@ImageMattingDetailActivity,
                        bitmap,
                        bitmap.width,
                        bitmap.height,
                        isEditBooleanIncluded
                    )
                    // In replace mode the foreground is hidden for editable screens and shown
                    // otherwise. Outside replace mode, editable screens hide the foreground and
                    // other screens only clear the current selection before the element is added.
                    if (vm.isReplaceMode) {
                        if (vm.isEditable) {
                            binding.cvImage.hideForeground()
                        } else {
                            binding.cvImage.showForeground()
                        }
                        binding.cvImage.addSelectAndUpdateElement(bc)
                        // Replace mode ends after the first element it loads, so later loads, such
                        // as the next matting result, take the plain add path.
                        vm.isReplaceMode = false
                    } else {
                        if (vm.isEditable) {
                            binding.cvImage.hideForeground()
                        } else {
                            binding.cvImage.clearSelection()
                        }
                        binding.cvImage.addSelectAndUpdateElement(bc)
                    }
                }
            })
    }

    /**
     * 控件监听
     */

    override fun initListener() {
        // All these views send their clicks to onClick, which first drops rapid repeats through
        // ClickGuard.
        binding.ivBack.setOnClickListener(this)
        binding.ivCollect.setOnClickListener(this)
        binding.tvAddImage.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        // llMaking has no branch in onClick. Because it has a click listener it counts as
        // clickable, so taps on the loading overlay are consumed by it.
        binding.llMaking.setOnClickListener(this)
        // Canvas actions (replace, mirror, copy, scale, delete) come back through the
        // ImageMattingView.ActionCallback overrides below.
        binding.cvImage.setOnReplaceClickCallBack(this)
        // The overlay image is hidden while any element is selected, and is shown and brought to
        // the front once every element is deselected. Deselecting a single element changes
        // nothing.
        binding.cvImage.setOnSelectListener(object : ElementContainerView.SelectionListener {
            override fun onSelect() {
                binding.ivForegroundImage.visibility = View.GONE
            }

            override fun onDeselect() {
            }

            override fun onUnselectAll() {
                binding.ivForegroundImage.visibility = View.VISIBLE
                binding.ivForegroundImage.bringToFront()
            }

        })
        // Reloads only when there is no cached class id, the id differs, or the index differs, so
        // tapping the current tab again does nothing. Setting page to 1 makes the template
        // observer replace the list and select a template again instead of appending.
        tabAdapter.setOnItemClickListener { _, _, position ->
            val item = tabAdapter.getItem(position) ?: return@setOnItemClickListener
            if (StringHelper.isEmpty(vm.classIdCache) || vm.classIdCache != item.id || vm.selectedTabIndex != position) {
                vm.selectedTabIndex = position
                vm.selectedTabName = item.name
                vm.page = 1
                // Cleared again in the detail observer.
                vm.isLoadingMore = true
                vm.classIdCache = item.id
                vm.getImageMattingClassIdList(item.id)
                imageAdapter.setEnableLoadMore(true)
                tabAdapter.setSelectedPosition(position)
            }
        }
        // Increments the page before fetching, so the observer sees page > 1 and appends. With no
        // cached class id, no request is made.
        imageAdapter.setOnLoadMoreListener(
            { vm.classIdCache?.let { tabId -> vm.page = vm.page + 1; vm.getImageMattingClassIdList(tabId) } }, binding.rvImageList)
        // Selection is stored before the VIP check so the dialog's purchase or dismiss callbacks
        // can apply this item through selectedPosition and selectedVideo.
        imageAdapter.setOnItemClickListener { _, _, position ->
            if (ClickGuard.isFastClick()) return@setOnItemClickListener
            val item = imageAdapter.getItem(position) ?: return@setOnItemClickListener
            vm.selectedPosition = position
            vm.selectedVideo = item
            // 检查是否需要vip
            if (!AccountSession.isVipActive() && (item.lockType == 2 || item.lockType == 4)) {
                // 显示vip弹窗
                vm.isVip = true
                showSubscribeVipDialog(item.lockType)
                return@setOnItemClickListener
            }
            // Only applies the item when it differs from the last applied template; tapping the
            // applied template again does nothing. Track info is set here and again inside
            // switchTemplate.
            if (StringHelper.isEmpty(vm.lastTemplateId) || vm.lastTemplateId != item.id) {
                val trackInfo = VideoEffectTrackInfo(item.lockType, StringDecryptor.decrypt("", ""), vm.categoryName ?: "", item.name ?: "", "${vm.categoryName}-${item.name}", item.id ?: "")
                EventTracker.setInfo(trackInfo)
                EventTracker.track(StringDecryptor.decrypt("", ""), trackInfo)
                switchTemplate(position, item)
            }
        }
        // Hiding the loader also resets the ad flag and requests a new ad through
        // hideMakingLoading.
        vm.loading.observe(this) { loading ->
            if (loading) {
                showLoading()
            } else {
                hideMakingLoading()
            }
        }
        // Prefers the class id from launch or from an earlier tab tap; otherwise it falls back to
        // the first tab. An empty list with no cached id loads no templates.
        vm.tabListLiveData.observe(this) { tabs ->
            tabAdapter.setNewData(tabs)
            if (StringHelper.isNotEmpty(vm.classIdCache)) {
                vm.getImageMattingClassIdList(vm.classIdCache!!)
            } else if (tabs.isNotEmpty()) {
                vm.classIdCache = tabs[0].id
                vm.getImageMattingClassIdList(tabs[0].id)
            }
        }
        // page > 1 means a load-more result is appended, and only a first page selects a template
        // automatically.
        vm.videoListLiveData.observe(this) { templates ->
            val loadMore = vm.page > 1
            if (loadMore) imageAdapter.addData(templates) else {
                imageAdapter.setNewData(templates)
            }
            if (templates.isNotEmpty() && !loadMore) {
                vm.selectedPosition = 0
                // Moves the default selection to index 1 when the first item has a specific fixed
                // id, at least two items exist, and either isSkipFirstItem is set or no template
                // was applied yet. For example, a first page of 20 items starting with that id and
                // an empty lastTemplateId selects index 1.
                if ((vm.isSkipFirstItem || StringHelper.isEmpty(vm.lastTemplateId)) && templates[0].id == StringDecryptor.decrypt("", "") && templates.size >= 2) {
                    vm.selectedPosition = 1
                }
                vm.selectedVideo = templates[vm.selectedPosition]
                vm.selectedVideo?.let {
                    switchTemplate(vm.selectedPosition, it)
                }
            }
            // A page shorter than vm.pageLimit ends paging. For example, if pageLimit is 20, a
            // page of 20 allows more loads and a page of 13 calls loadMoreEnd(true).
            if (templates.size >= vm.pageLimit) {
                imageAdapter.loadMoreComplete()
            } else {
                imageAdapter.loadMoreEnd(true)
            }
        }
        // A null detail is ignored. Otherwise the collect icon follows vm.isCollected, an ad is
        // requested and the load-more flag is cleared.
        vm.detailLiveData.observe(this) { detail ->
            detail?.let {
                binding.ivCollect.setImageResource(
                    if (vm.isCollected) R.mipmap.ic_face_detail_collected else R.mipmap.ic_face_detail_uncollect
                )
                binding.ivCollect.visibility = View.VISIBLE
                showAd()
                vm.isLoadingMore = false
            }
        }
        vm.error.observe(this) { msg ->
            ToastHelper.show(msg, AppContext.instance)
        }
        // The loader is hidden on every result. Only an existing file path is added to the canvas,
        // as a non-editable element by the default argument, and only then is isMattingPending
        // cleared.
        vm.result.observe(this) { path ->
            hideMakingLoading()
            if (StringHelper.isNotEmpty(path) && FileUtils.isFileExists(path)) {
                loadImage(path!!)
                vm.isMattingPending = false
                EventTracker.getInfo()?.let { trackInfo ->
                    EventTracker.track(StringDecryptor.decrypt("", ""), trackInfo)
                }
            }
        }
        // Only a true value refreshes the icon, shows the toast chosen by vm.isCollected and posts
        // BusEvent 10017 to RxBus subscribers.
        vm.collectStatusLiveData.observe(this) { collected ->
            if (collected) {
                binding.ivCollect.setImageResource(
                    if (vm.isCollected) R.mipmap.ic_face_detail_collected else R.mipmap.ic_face_detail_uncollect
                )
                if (vm.isCollected) {
                    ToastHelper.show(StringDecryptor.decrypt("", ""), this)
                } else {
                    ToastHelper.show(StringDecryptor.decrypt("", ""), this)
                }
                RxBus.getInstance().post(BusEvent<Any>(10017))
            }
        }
    }

    /**
     * With a count above 1 the selection is reset and the overlay shown; otherwise only a toast
     * appears. A tracking click is logged in both cases.
     */
    override fun onDeleted(elementCount: Int) {
        if (elementCount > 1) {
            binding.cvImage.resetSelection()
            binding.ivForegroundImage.visibility = View.VISIBLE
        } else {
            ToastHelper.show(StringDecryptor.decrypt("", ""), this)
        }
        EventTracker.trackClick(vm.pageTag, StringDecryptor.decrypt("", ""), null, "", EventTracker.getInfo())
    }

    override fun onClick(view: View?) {
        if (ClickGuard.isFastClick()) {
            return
        }
        when (view?.id) {
            com.mlx.show.R.id.iv_back -> {
                EventTracker.trackClick(vm.pageTag, StringDecryptor.decrypt("", ""), null, "", EventTracker.getInfo())
                finish()
            }

            R.id.iv_collect -> {
                vm.updateCollectStatus()
                EventTracker.getInfo()?.let { trackInfo ->
                    EventTracker.track(StringDecryptor.decrypt("", ""), trackInfo)
                }
            }
            // isVip = false sends the dialog callbacks down the photo-picker path, and resetting
            // lastTemplateId means the next template tap is never treated as already applied.
            // Users who are neither on the special channel nor VIP get the dialog, using the
            // current template's lock type or 4 when none is selected.
            R.id.tv_add_image -> {
                vm.isReplaceMode = false
                vm.isVip = false
                vm.isVip = false
                vm.lastTemplateId = StringDecryptor.decrypt("", "")
                if (!ChannelChecker2.isSpecialChannel() && !AccountSession.isVipActive()) {
                    showSubscribeVipDialog(vm.selectedVideo?.lockType ?: 4)
                } else {
                    checkPermissionAndSelect()
                }
                EventTracker.getInfo()?.let { trackInfo ->
                    EventTracker.track(StringDecryptor.decrypt("", ""), trackInfo)
                }
                EventTracker.trackClick(vm.pageTag, StringDecryptor.decrypt("", ""), null, vm.sourceType, EventTracker.getInfo())
            }
            // Saving needs at least one canvas element; with none, a toast is shown and the
            // tracking events still fire.
            com.mlx.show.R.id.tv_confirm -> {
                // 保存图片
                if (binding.cvImage.getElementList().isNotEmpty()) {
                    saveImage()
                } else {
                    ToastHelper.show(StringDecryptor.decrypt("", ""), this)
                }
                EventTracker.getInfo()?.let { trackInfo ->
                    EventTracker.track(StringDecryptor.decrypt("", ""), trackInfo)
                }
                EventTracker.trackClick(vm.pageTag, StringDecryptor.decrypt("", ""), null, "", EventTracker.getInfo())
            }
        }
    }

    /**
     * Same flow as adding a photo, except isReplaceMode is true. That sends the picked photo to
     * segmentation in onActivityResult and makes loadImageIntoCanvas use the replace branch for
     * the result.
     */
    override fun onReplaceClick() {
        vm.isReplaceMode = true
        vm.isVip = false
        vm.lastTemplateId = StringDecryptor.decrypt("", "")
        if (!ChannelChecker2.isSpecialChannel() && !AccountSession.isVipActive()) {
            showSubscribeVipDialog(vm.selectedVideo?.lockType ?: 4)
        } else {
            checkPermissionAndSelect()
        }
        EventTracker.trackClick(vm.pageTag, StringDecryptor.decrypt("", ""), null, "", EventTracker.getInfo())

        EventTracker.getInfo()?.let { trackInfo ->
            EventTracker.track(StringDecryptor.decrypt("", ""), trackInfo)
        }
    }

    /**
     * Mirror, copy and scale callbacks only log a tracking click; the canvas does the work itself.
     */
    override fun onMirrorClick() {
        EventTracker.trackClick(vm.pageTag, StringDecryptor.decrypt("", ""), null, "", EventTracker.getInfo())
    }

    override fun onCopyClick() {
        EventTracker.trackClick(vm.pageTag, StringDecryptor.decrypt("", ""), null, "", EventTracker.getInfo())
    }

    override fun onScaleFinished() {
        EventTracker.trackClick(vm.pageTag, StringDecryptor.decrypt("", ""), null, "", EventTracker.getInfo())
    }

    override fun onDestroy() {
        // super.onDestroy runs first, then the ad helper, if one was created, is released.
        super.onDestroy()
        mAdvertisementHelper?.destroy()
    }

    /**
     * Clears the selection and hides back, collect and bottom controls before capturing flImage.
     * captureBitmap runs as an argument, before the permission request, and both callbacks restore
     * the hidden controls.
     */
    private fun saveImage() {
        EventTracker.trackPageAction(
            vm.pageTag,
            StringDecryptor.decrypt("", ""),
            null,
            vm.sourceType
        )

        binding.cvImage.clearSelection()
        binding.ivBack.visibility = View.GONE
        binding.ivCollect.visibility = View.GONE
        binding.clBottomOptions.visibility = View.INVISIBLE
        saveBitmapWithPermission(
            this,
            DataParseModel.captureBitmap(this, binding.flImage),
            "" + System.currentTimeMillis(),
            onSaved = { path ->
                binding.ivBack.visibility = View.VISIBLE
                binding.ivCollect.visibility = View.VISIBLE
                binding.clBottomOptions.visibility = View.VISIBLE
                if (StringHelper.isNotEmpty(path)) {
                    // 保存图片成功
                    CenterToast(this).showToast(StringDecryptor.decrypt("", ""))
                    // Opens the completed screen with a JSON description that the view model
                    // builds from the saved path.
                    CompletedActivity.launch(
                        this@ImageMattingDetailActivity,
                        vm.buildFaceMakingInfoJson(path!!),
                        false,
                        false,
                        true
                    )
                    EventTracker.getInfo()?.let { trackInfo ->
                        EventTracker.track(StringDecryptor.decrypt("", ""), trackInfo)
                    }
                } else {
                    // 保存图片失败
                    ToastHelper.show(StringDecryptor.decrypt("", ""), this)
                    EventTracker.getInfo()?.let { trackInfo ->
                        EventTracker.track(StringDecryptor.decrypt("", ""), trackInfo, StringDecryptor.decrypt("", ""))
                    }
                }
            },
            onPermissionDenied = {
                ToastHelper.show(StringDecryptor.decrypt("", ""), this)
                binding.ivBack.visibility = View.VISIBLE
                binding.ivCollect.visibility = View.VISIBLE
                binding.clBottomOptions.visibility = View.VISIBLE
            }
        )
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 and then recycles it, so the captured bitmap
     * can't be used after saving. Broadcasts an intent whose data is a fixed prefix plus the file
     * path, and returns the path, or null if any step throws.
     */
    private fun saveBitmap(ctx: Context, bitmap: Bitmap, filePathCache: String): String? {
        return try {
            val filePath = buildOutputPathFor(filePathCache)
            val fos = FileOutputStream(filePath)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            if (!bitmap.isRecycled) bitmap.recycle()
            val uri = Uri.parse(StringDecryptor.decrypt("", "") + filePath)
            val intent = Intent(StringDecryptor.decrypt("", "")).apply {
                data = uri
            }
            ctx.sendBroadcast(intent)
            filePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Requests two permissions through PermissionUtils; the file is written only in onGranted. If
     * building the request throws, the exception is printed and neither callback runs.
     */
    private fun saveBitmapWithPermission(
        ctx: Context,
        bitmap: Bitmap,
        filePathCache: String,
        onSaved: (String?) -> Unit,
        onPermissionDenied: () -> Unit
    ) {
        try {
            PermissionUtils.permission(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "")).callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    val path = saveBitmap(ctx, bitmap, filePathCache)
                    onSaved(path)
                }

                override fun onDenied() {
                    onPermissionDenied()
                }
            }).request()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing for accounts that should not see ads. The first call builds one AdWorker bound
     * to flAdContainer. If an ad already loaded (vm.isAdEnabled), it is shown; otherwise a load
     * starts and onCacheShow is called.
     */
    private fun showAd() {
        if (!AccountSession.shouldShowAd()) return
        if (mAdvertisementHelper == null) {
            mAdvertisementHelper = AdWorker(
                this,
                AdPlacement(StringDecryptor.decrypt("", "")),
                AdContainer().apply { attach(binding.flAdContainer) },
                object : AdListener2 {
                    // onAdLoaded sets the flag that lets the next showAd call show the ad, and
                    // empties and reveals the container. Close, failure and error all hide it, and
                    // failures are recorded in the view model's track info.
                    override fun onAdLoaded() {
                        vm.isAdEnabled = true
                        binding.flAdContainer.removeAllViews()
                        binding.flAdContainer.visibility = View.VISIBLE
                    }

                    override fun onAdClosed() {
                        binding.flAdContainer.removeAllViews()
                        binding.flAdContainer.visibility = View.GONE
                    }

                    override fun onAdFailed(errorMessage: String?) {
                        vm.updateTrackInfo(StringDecryptor.decrypt("", ""), errorMsg = errorMessage)
                        binding.flAdContainer.visibility = View.GONE
                    }

                    override fun onAdError(dk: AdError2?) {
                        vm.updateTrackInfo(StringDecryptor.decrypt("", ""), errorMsg = "${StringDecryptor.decrypt("", "")}${dk?.code}${StringDecryptor.decrypt("", "")}${dk?.message}")
                        binding.flAdContainer.visibility = View.GONE
                    }
                }
            )
        }
        if (vm.isAdEnabled) {
            val helper = mAdvertisementHelper
            if (helper != null) {
                helper.show(this)
                return
            }
        }
        mAdvertisementHelper?.load()
        mAdvertisementHelper?.onCacheShow()
    }

    /**
     * Restarts the rotation with a linear interpolator so the spinner turns at a steady speed,
     * then shows the making overlay.
     */
    private fun showLoading() {
        binding.ivLoading.clearAnimation()
        val rotateAnim = AnimationUtils.loadAnimation(this, R.anim.anim_loading).apply {
            interpolator = LinearInterpolator()
        }
        binding.ivLoading.startAnimation(rotateAnim)
        binding.llMaking.visibility = View.VISIBLE
        EventTracker.getInfo()?.let { trackInfo ->
            EventTracker.track(StringDecryptor.decrypt("", ""), trackInfo)
        }
    }

    /**
     * Resetting isAdEnabled before showAd makes that call start a fresh load instead of reshowing
     * the last ad.
     */
    private fun hideMakingLoading() {
        binding.ivLoading.clearAnimation()
        binding.llMaking.visibility = View.GONE
        vm.isAdEnabled = false
        showAd()
    }

    private fun showSubscribeVipDialog(lockType: Int) {
        // 入口名始终取首个值，下面各分支的结果不被使用
        val entrance = StringDecryptor.decrypt("", "")
        if (vm.isVip) {
            StringDecryptor.decrypt("", "")
        } else if (vm.isReplaceMode) {
            StringDecryptor.decrypt("", "")
        } else if (vm.sourceType == SOURCE_TYPE_TAB) {
            StringDecryptor.decrypt("", "")
        } else {
            StringDecryptor.decrypt("", "")
        }
        // When a purchase leads to a bound phone account, the login screen opens. Otherwise, and
        // also on plain dismissal, the flow goes on: isVip re-applies the stored template, and any
        // other case opens the photo picker.
        VipSubscribePlanDialog.createDialogDefault(
            lockType,
            EventTracker.getInfo(),
            entrance,
            StringDecryptor.decrypt("", ""),
            { dismissResult ->
                when {
                    dismissResult.isPurchased -> {
                        if (AccountSession.isPhoneVipBound(true)) {
                            LoginActivity.launchClosable(this)
                        } else {
                            when {
                                vm.isVip -> {
                                    vm.selectedVideo?.let { switchTemplate(vm.selectedPosition, it) }
                                    vm.updateTrackTemplate(StringDecryptor.decrypt("", ""))
                                }
                                vm.isVip -> {
                                    checkPermissionAndSelect(13)
                                    vm.updateTrackTemplate(StringDecryptor.decrypt("", ""))
                                }
                                else -> {
                                    checkPermissionAndSelect()
                                    vm.updateTrackTemplate(StringDecryptor.decrypt("", ""))
                                }
                            }
                        }
                    }
                    dismissResult.isDismissed -> {
                        if (vm.isVip) {
                            vm.selectedVideo?.let { switchTemplate(vm.selectedPosition, it) }
                            vm.updateTrackTemplate(StringDecryptor.decrypt("", ""))
                        } else if (!vm.isVip) {
                            checkPermissionAndSelect()
                            vm.updateTrackTemplate(StringDecryptor.decrypt("", ""))
                        }
                    }
                }
            },
            joinButtonText = StringDecryptor.decrypt("", ""),
            freeMakeText = StringDecryptor.decrypt("", ""),
            sourceKey = StringDecryptor.decrypt("", "")
        ).show(supportFragmentManager, StringDecryptor.decrypt("", ""))
    }

    /**
     * The background comes from videoUrl, and only then is the canvas foreground loaded from
     * uiJsonUrl, which clears it when uiJsonUrl is null. The overlay shows uiJsonUrl or is
     * cleared. An editable element from extraJsonUrl is added only while no tab load is flagged
     * and the screen is editable or the canvas is empty.
     */
    private fun switchTemplate(position: Int, item: VideoItem) {
        if (StringHelper.isNotEmpty(item.videoUrl)) {
            ImageLoader.loadPlain(this, item.videoUrl, binding.ivBackgroundImage)
            loadForegroundBitmap(item.uiJsonUrl) { bitmap ->
                binding.cvImage.setElementForeground(bitmap)
            }
        }
        if (StringHelper.isNotEmpty(item.uiJsonUrl)) {
            ImageLoader.loadPlain(this, item.uiJsonUrl, binding.ivForegroundImage)
        } else {
            binding.ivForegroundImage.setImageBitmap(null)
        }
        if (!vm.isTabLoaded && StringHelper.isNotEmpty(item.extraJsonUrl) && (vm.isEditable || binding.cvImage.getElementList().isEmpty())) {
            loadImage(item.extraJsonUrl!!, true)
        }
        // Records the applied id so a later tap on the same template is skipped, then highlights
        // and scrolls to it in the list.
        vm.lastTemplateId = item.id
        vm.setAppliedTemplateId(vm.lastTemplateId)
        imageAdapter.setSelectedPosition(position)
        // scrollToItem centers the item only when its view is laid out; scrollToPosition then
        // brings an off-screen item into view.
        scrollToItem(position)
        binding.rvImageList.scrollToPosition(position)
        val trackInfo = VideoEffectTrackInfo(item.lockType, StringDecryptor.decrypt("", ""), vm.categoryName ?: "", item.name ?: "", "${vm.categoryName}-${item.name}", item.id ?: "")
        EventTracker.track(StringDecryptor.decrypt("", ""), trackInfo)
        EventTracker.setInfo(trackInfo)
    }

    /**
     * 加载前景图，成功后回调位图；地址为空时清除前景
     */
    private fun loadForegroundBitmap(uiJsonUrl: String?, callback: (Bitmap) -> Unit) {
        // An empty string is not null, so it still goes to Glide instead of clearing the
        // foreground; the callback runs only when a bitmap is ready.
        if (uiJsonUrl != null) {
            Glide.with(this).asBitmap().load(uiJsonUrl).into(object : BitmapTargetCallback<Bitmap>() {
                override fun onResourceReady(bitmap: Bitmap, rv: TargetTransition<in Bitmap>?) {
                    super.onResourceReady(bitmap, rv)
                    callback(bitmap)
                }
            })
        } else {
            binding.cvImage.setElementForeground(null)
        }
    }

    /**
     * Scrolls by the distance between the item center and the screen center. For example, an item
     * at window x 600 with width 200 has its center at 700; on a 1080-wide screen the center is
     * 540, so the list scrolls by 160. It returns early when there is no layout manager or the
     * item view is not attached.
     */
    private fun scrollToItem(position: Int) {
        val layoutManager = binding.rvImageList.layoutManager ?: return
        val viewHolder = layoutManager.findViewByPosition(position) ?: return
        val itemLocationInWindow = IntArray(2) { -1 }
        viewHolder.getLocationInWindow(itemLocationInWindow)
        val itemCenterX = itemLocationInWindow[0] + viewHolder.width / 2
        val screenCenterX = DensityUtils.getScreenWidth() / 2
        binding.rvImageList.scrollBy(itemCenterX - screenCenterX, 0)
    }

    /**
     * Returns at once when the permission is already held; otherwise it suspends until the helper
     * calls the grant or deny callback, which resume with true or false.
     */
    private suspend fun checkPermission(): Boolean {
        if (PermissionHelper.hasPermissions(listOf(StringDecryptor.decrypt("", "")))) {
            return true
        }
        return suspendCoroutine { continuation ->
            PermissionHelper.requestPermissions(
                this,
                listOf(StringDecryptor.decrypt("", "")),
                StringDecryptor.decrypt("", ""),
                { continuation.resume(true) },
                { continuation.resume(false) },
                true
            )
        }
    }

    /**
     * Runs in lifecycleScope, and a denial ends it quietly. The default request code 1028 matches
     * the photo branch of onActivityResult; other callers pass actionType 13 with the same code.
     */
    fun checkPermissionAndSelect(actionType: Int = 12, requestCode: Int = 1028) {
        lifecycleScope.launch {
            val hasPermission = checkPermission()
            if (!hasPermission) return@launch
            vm.updateTrackTemplate(StringDecryptor.decrypt("", ""), source = vm.pageTag)
            SelectMaterialActivity.startWithOptions(this@ImageMattingDetailActivity, actionType, requestCode, false, vm.pageTag)
        }
    }

    /**
     * The 1028 result must carry the expected extra, and the page must not be finishing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 处理选中本地图片的返回
        if (requestCode == 1028 && resultCode == Activity.RESULT_OK && data != null && data.hasExtra(StringDecryptor.decrypt("", ""))) {
            // 判断当前页面是否正在关闭
            if (isDestroyed || isFinishing) return
            // The extra must be a LocalFile, otherwise the cast throws.
            val localFile = data.getSerializableExtra(StringDecryptor.decrypt("", "")) as LocalFile
            if (StringHelper.isNotEmpty(localFile.path) && FileUtils.isFileExists(localFile.path)) {
                // Outside replace mode, with isVip set, the photo becomes both background and
                // canvas foreground and no segmentation runs. Every other case shows the loader,
                // requests an ad and asks the view model to cut out the portrait, whose path later
                // arrives through vm.result.
                if (!vm.isReplaceMode && vm.isVip) {
                    ImageLoader.loadPlain(this, localFile.path, binding.ivBackgroundImage)
                    // 设置前景图
                    loadForegroundBitmap(localFile.path) { bitmap ->

                        binding.cvImage.setElementForeground(bitmap)
                    }
                    ToastHelper.show(StringDecryptor.decrypt("", ""), this)
                } else {
                    showLoading()
                    showAd()
                    vm.requestSegmentPortraitPic(localFile.path)
                }
            }
        } else if ((requestCode == 1009 || requestCode == 1026) && resultCode == RESULT_OK) {
            // For these request codes, isVip re-applies the stored template; otherwise the photo
            // picker opens.
            if (vm.isVip) {
                vm.selectedVideo?.let { video ->
                    switchTemplate(vm.selectedPosition, video)
                }
                vm.updateTrackTemplate(StringDecryptor.decrypt("", ""))
            } else if (vm.isVip) {
                checkPermissionAndSelect(13)
                vm.updateTrackTemplate(StringDecryptor.decrypt("", ""))
            } else {
                checkPermissionAndSelect()
                vm.updateTrackTemplate(StringDecryptor.decrypt("", ""))
            }
        }
    }
}
