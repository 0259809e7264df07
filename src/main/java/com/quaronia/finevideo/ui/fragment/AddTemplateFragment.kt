/*
 * Runs a bottom sheet where the user picks local photos and videos for one of several scenes:
 * replace, cover, clip, music MV, or photo-only. initView reads the arguments, restores earlier
 * picks from GlobalCache for the clip, MV and photo scenes, and builds a draggable horizontal
 * strip of picked items above a media grid. It then loads an ad and asks VideoLoadPresenter for
 * folders; onFoldersLoaded builds the folder popup and fills the grid. Grid taps pass through
 * onItemChildClick to selectTemplate, which keeps selectedFiles, selectedFileMap and
 * selectedDuration in step. Results reach the caller only through templateListener, so the chained
 * setters must run before the sheet is used.
 */
package com.quaronia.finevideo.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.LongSparseArray
import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseBottomSheetFragment
import com.quaronia.finevideo.common.MediaGridInset
import com.quaronia.finevideo.http.bean.AdResponse
import com.quaronia.finevideo.module.user.vip.bean.VipPostcard
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.LocalFolder
import com.quaronia.finevideo.mvp.model.bean.VideoMaterial
import com.quaronia.finevideo.mvp.presenter.VideoLoadPresenter
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.adapter.TemplateSelectedAdapter
import com.quaronia.finevideo.ui.adapter.VideoSelectAdapter
import com.quaronia.finevideo.ui.widget.SpacesItemDecoration
import com.quaronia.finevideo.ui.widget.dialog.TemplatePreviewDialog
import com.quaronia.finevideo.ui.widget.dialog.UploadSelectMediaMaxDurationDailog
import com.quaronia.finevideo.ui.widget.tablayout.TabLayout
import com.quaronia.finevideo.utils.FileUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

import unnamed.AdError2 as AdError
import unnamed.AdListener
import unnamed.AdPlacement
import unnamed.AdWorker
import unnamed.AdWorkerParams
import unnamed.CameraHelper
import unnamed.FlyAnimator
import unnamed.FolderAdapter
import unnamed.GlobalCache
import unnamed.ImageCompressor
import unnamed.AdLog
import unnamed.MediaLoader
import unnamed.DensityUtils
import unnamed.SelectListener
import unnamed.TemplateListener
import unnamed.EventTracker
import unnamed.ViewUtils

/**
 * 模版选择
 */
class AddTemplateFragment : BaseBottomSheetFragment(), View.OnClickListener, MediaLoader.DataCallback,
    AdapterView.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {


    /**
     * Scene code taken from the arguments and compared against the SCENE_ constants; it stays -1
     * until initView reads it, and initView closes the sheet unless it is positive.
     */
    private var addScene = -1

    private var adContainer: FrameLayout? = null
    private var cameraImage: ImageView? = null
    private var nextButton: TextView? = null
    private var folderPopup: ListPopupWindow? = null
    private var selectedFolderText: TextView? = null
    private var selectedTemplateRecycler: RecyclerView? = null
    private var templateTipsText: TextView? = null
    private var toastTipsText: TextView? = null

    /**
     * Seconds credited to selectedDuration for each photo in clip and MV modes, where videos add
     * their own duration.
     */
    private val imageDurationSeconds = 4 //图片停留时间4S

    /**
     * Created lazily on the first submit and holds the subscriptions of the photo-compression
     * pipeline.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Path, size and time copies of the submitted files, taken before compression overwrites photo
     * paths; filled only in the replace scene and passed as the second argument of
     * onTemplatesSelected.
     */
    private var originalFiles = ArrayList<LocalFile>()
    private var adManager: AdWorker? = null
    private var flyAnimation: FlyAnimator? = null

    //当前选中的标签：0 视频，1 全部
    private var selectedTab = 1
    /**
     * Must be attached to this fragment before loadFolders, so that the folder result comes back
     * through onFoldersLoaded.
     */
    private val videoLoadPresenter = VideoLoadPresenter()
    /**
     * Upper bound for selectedDuration, 30 * 60 = 1800, in the same unit as imageDurationSeconds
     * and the file durations.
     */
    private val maxDuration = 30 * 60L
    /**
     * Running total of picked media, changed only in clip and MV modes; setSelectedDuration can
     * seed it with a positive value.
     */
    private var selectedDuration = 0L;//当前已选视频总时长

    private var folderList = arrayListOf<LocalFolder>()
    /**
     * Files of the currently shown folder; the "全部" tab and single-select scenes display this
     * list.
     */
    private var allFiles = arrayListOf<LocalFile>()
    /**
     * Subset of allFiles with type 1 (videos), rebuilt by showFiles and shown by the "视频" tab.
     */
    private var videoFiles = arrayListOf<LocalFile>()
    private var videoRecyclerView: RecyclerView? = null

    private var videoSelectAdapter: VideoSelectAdapter? = null
    private var templateSelectedAdapter: TemplateSelectedAdapter? = null
    /**
     * Maps a grid position, captured when an item was picked, to that file, so removeTemplate can
     * tell the grid which cell to redraw.
     */
    private var selectedFileMap = LongSparseArray<LocalFile>()
    private var titleLayout: RelativeLayout? = null
    private var adResponse: AdResponse? = null
    /**
     * Output file of the last camera capture, read back when request 1001 returns.
     */
    private var currImgFile: File? = null
    private var sourceTag: String? = null

    private var maskView: View? = null
    private var addTemplateLayout: RelativeLayout? = null
    private var bottomLayout: RelativeLayout? = null
    private var testEditText: EditText? = null
    private var guideController: com.app.hubert.guide.core.Controller? = null
    private var isGuideShown = false
    /**
     * Analytics value sent with the camera event; it becomes 2 once a non-empty cached selection
     * was found in initView.
     */
    private var sourceType = 1

    private var previewDialog: TemplatePreviewDialog? = null

    //是否手动关闭
    private var isManuallyClose = false
    //视频用于填充空片段添加
    private var isVideoForClipAdd = false
    private var selectListener: SelectListener? = null
    /**
     * Created on first use and reused on later duration overflows.
     */
    private var maxDurationDialog: UploadSelectMediaMaxDurationDailog? = null
    private var templateListener: TemplateListener? = null
    private var tabLayout: TabLayout? = null
    override fun getThemeRes(): Int = DensityUtils.bottomSheetTheme()

    /**
     * The SCENE_ values are the addScene codes passed to newInstance; clip and MV modes count only
     * when templateCount equals exactly CLIP_MAX_COUNT or MV_MAX_COUNT.
     */
    companion object {
        const val SCENE_REPLACE = 1
        const val SCENE_COVER = 2
        const val SCENE_CLIP = 3
        const val SCENE_MUSIC_MV = 4
        const val SCENE_PHOTO = 5// 只能选择图片

        const val TYPE_VIDEO = 1

        const val CLIP_MAX_COUNT = 9
        const val MV_MAX_COUNT = 60 // MV最大的可用片段

        /**
         * @param canSelectVideo 是否可选择视频
         * @param addScene 添加场景
         * @param templateCount 选择个数
         * @param replaceSeconds 需要替换的视频时长
         * @param videoMaterial 当前需要替换的片段
         */
        fun newInstance(
            canSelectVideo: Boolean,
            addScene: Int,
            templateCount: Int,
            replaceSeconds: Float? = 0f,
            videoMaterial: VideoMaterial? = null
        ): AddTemplateFragment {
            // Arguments go into a Bundle under the same keys that initView reads back; a null
            // replaceSeconds is stored as 0, and videoMaterial is stored as a Serializable.
            val fragment = AddTemplateFragment()
            fragment.arguments = Bundle().apply {
                putBoolean("canSelectVideo", canSelectVideo)
                putInt("addScene", addScene)
                putInt("templateCount", templateCount)
                putFloat("replaceSeconds", replaceSeconds ?: 0f)
                putSerializable("videoMaterial", videoMaterial)
            }
            return fragment
        }
    }

    /**
     * Number of items the scene asks for; 1 means single-pick mode, and zero or less makes
     * initView close the sheet.
     */
    private var templateCount = 0

    /**
     * Length of the clip being replaced, from the arguments; it must be above 0 for
     * isReplaceWithMaterial.
     */
    private var replaceSeconds = 0f

    private var videoMaterial: VideoMaterial? = null

    private fun isReplaceSceneMode(): Boolean {
        return addScene == SCENE_REPLACE
    }

    /**
     * Both conditions are needed: for example, SCENE_CLIP with templateCount 5 is not clip mode,
     * so it gets the generic tip and the n/m button label.
     */
    private fun isClipMode(): Boolean = addScene == SCENE_CLIP && templateCount == CLIP_MAX_COUNT

    private fun isMusicMvMode(): Boolean = addScene == SCENE_MUSIC_MV && templateCount == MV_MAX_COUNT
    private fun isPhotoLimitMode(): Boolean = addScene == SCENE_PHOTO

    private fun isCoverMode(): Boolean = addScene == SCENE_COVER

    private fun isReplaceWithMaterial(): Boolean {
        // All four conditions must hold; for example, the replace scene with templateCount 1 but
        // no videoMaterial is still single mode through templateCount alone.
        return addScene == SCENE_REPLACE && replaceSeconds > 0 && templateCount == 1 && videoMaterial != null
    }

    private var canSelectVideo = false

    /**
     * 手动选择范围
     */
    private fun canMultiSelect(): Boolean {
        // Decides whether the video/all tabs are shown and whether showFiles splits out
        // videoFiles; it is also passed to loadFolders together with replaceSeconds.
        return canSelectVideo && (isReplaceWithMaterial() || isCoverMode() || isClipMode() || isMusicMvMode())
    }

    override fun getLayoutRes(): Int = R.layout.fragment_add_template

    override fun getSensorEventId(): String? = getString(R.string.sensor_event_id_add_template)

    override fun getSensorTitle(): String? = getString(R.string.sensor_title_add_template)

    //判断超过最长30分钟
    fun isOverMaxDuration(): Boolean {
        // Strictly greater, so a total of exactly 1800 is not over the limit.
        return selectedDuration > maxDuration
    }


    /**
     * Order matters here: views and click listeners first, then the arguments, then restoring
     * cached picks into selectedFiles, and only then the adapters, which are built on that same
     * list. Missing or non-positive templateCount or addScene closes the sheet at once.
     */
    override fun initView() {
        addTemplateLayout = findViewById(R.id.rl_add_template)
        testEditText = findViewById(R.id.et_test)
        titleLayout = findViewById(R.id.rl_title)
        cameraImage = findViewById(R.id.iv_camera)
        selectedFolderText = findViewById(R.id.tv_selected_folder)
        nextButton = findViewById(R.id.tv_next)
        adContainer = findViewById(R.id.fl_ad_container)
        videoRecyclerView = findViewById(com.mlx.show.R.id.rv_list)
        selectedTemplateRecycler = findViewById(R.id.rv_selected_template)
        bottomLayout = findViewById(R.id.rl_bottom)
        templateTipsText = findViewById(R.id.tv_template_tips)
        toastTipsText = findViewById(R.id.tv_toast_tips)
        maskView = findViewById(R.id.mask_disable)
        tabLayout = findViewById(R.id.tl_add_template)
        findViewById<ImageView>(com.mlx.show.R.id.iv_close).setOnClickListener(this)
        nextButton?.setOnClickListener(this)
        selectedFolderText?.setOnClickListener(this)
        cameraImage?.setOnClickListener(this)
        tabLayout?.run {
            setIsSelectedBold(true) // 设置选中加粗
            setmTabSelectedTextSize(16f)
            addTab(newTab().setText("视频"))
            addTab(newTab().setText("全部"))
            // Tab 1 ("全部") is selected before the listener is added, which matches the default
            // selectedTab of 1 without firing onTabSelected.
            getTab(1)?.select()
            addOnTabSelectedListener(tabSelectListener)
        }

        canSelectVideo = arguments?.getBoolean("canSelectVideo") ?: false
        addScene = arguments?.getInt("addScene") ?: -1
        templateCount = arguments?.getInt("templateCount") ?: 0
        replaceSeconds = arguments?.getFloat("replaceSeconds") ?: 0f
        val serializable = arguments?.getSerializable("videoMaterial")
        // Taken only when the stored Serializable really is a VideoMaterial; anything else leaves
        // videoMaterial null.
        if (serializable != null && serializable is VideoMaterial) {
            videoMaterial = serializable
        }
        if (templateCount > 0 && addScene > 0) {
            if (isClipMode()) {
                // Keeps only cached LocalFile entries with a non-empty path that still exists on
                // disk, so entries for deleted files are dropped. sourceType becomes 2 whenever
                // the cached list is non-empty, even if every entry is dropped.
                GlobalCache.get("selectedClipTemplate")?.let {
                    if (it is java.util.ArrayList<*> && it.isNotEmpty()) {
                        var index = 0
                        it.forEach { any ->
                            if (any is LocalFile && !TextUtils.isEmpty(any.path) && File(any.path).exists()) {
                                selectedFiles.add(any)
                            }
                            index++
                        }
                        sourceType = 2
                    }
                }
                setupKeyListener()
            } else if (isMusicMvMode()) {
                GlobalCache.get("selectedMusicMVTemplate")?.let {
                    if (it is java.util.ArrayList<*> && it.isNotEmpty()) {
                        var index = 0
                        it.forEach { any ->
                            if (any is LocalFile && !TextUtils.isEmpty(any.path) && File(any.path).exists()) {
                                selectedFiles.add(any)
                            }
                            index++
                        }
                        sourceType = 2
                    }
                }
                setupKeyListener()
            } else if (isPhotoLimitMode()) {
                //替换图片
                GlobalCache.get("selectedStickingingPointFlashTemplate")?.let {
                    if (it is java.util.ArrayList<*> && it.isNotEmpty()) {
                        var index = 0
                        it.forEach { any ->
                            if (any is LocalFile && !TextUtils.isEmpty(any.path) && File(any.path).exists()) {
                                //计算可添加的几张
                                if (index < templateCount) {
                                    selectedFiles.add(any)
                                }
                            }
                            index++
                        }
                        sourceType = 2
                    }
                }
                setupKeyListener()
            }

            //初始化选中的模版列表
            if (!isSingleTemplateMode()) {
                // The strip adapter is created over the same selectedFiles list that the fragment
                // mutates.
                templateSelectedAdapter = TemplateSelectedAdapter(selectedFiles).apply {
                    selectedTemplateRecycler?.layoutManager =
                        LinearLayoutManager(attachedContext, LinearLayoutManager.HORIZONTAL, false)
                    selectedTemplateRecycler?.addItemDecoration(SpacesItemDecoration(8))
                    bindToRecyclerView(selectedTemplateRecycler)
                    setOnItemChildClickListener(this@AddTemplateFragment)

                    //draggable into recycler
                    var itemDragAndSwipeCallback = ItemDragAndSwipeCallback(this)
                    itemDragAndSwipeCallback.setDragMoveFlags(
                        ItemTouchHelper.RIGHT or
                                ItemTouchHelper.LEFT
                    )
                    val itemTouchHelper = ItemTouchHelper(itemDragAndSwipeCallback)
                    itemTouchHelper.attachToRecyclerView(selectedTemplateRecycler)
                    enableDragItem(
                        itemTouchHelper,
                        R.id.fl_selected_template,
                        true
                    )

                    // Close icons are hidden (View.INVISIBLE, 4) while an item is dragged and
                    // shown again (View.VISIBLE, 0) when it is dropped.
                    setOnItemDragListener(object : OnItemDragListener {
                        override fun onItemDragEnd(holder: RecyclerView.ViewHolder?, pos: Int) {
                            setCloseIconVisibility(0)
                        }

                        override fun onItemDragMoving(
                            source: RecyclerView.ViewHolder?,
                            from: Int,
                            target: RecyclerView.ViewHolder?,
                            to: Int
                        ) {

                        }

                        override fun onItemDragStart(holder: RecyclerView.ViewHolder?, pos: Int) {
                            setCloseIconVisibility(4)
                        }

                    }
                    )
                }
            }

            // Labels and visibility depend on the mode and on restored picks, so they run after
            // both are known; the camera shows only in single mode and the tabs only when
            // canMultiSelect.
            updateTips()
            updateNextButton()
            toastTipsText?.let { ViewUtils.setVisible(it, false) }
            cameraImage?.let { ViewUtils.setVisible(it, isSingleTemplateMode()) }
            tabLayout?.let { ViewUtils.setVisible(it, canMultiSelect()) }
            bottomLayout?.let { ViewUtils.setVisible(it, !isSingleTemplateMode()) }
            templateTipsText?.let { ViewUtils.setVisible(it, !(isSingleTemplateMode() || isCoverMode())) }
            initListeners()
            initVideoAdapter()
            loadAd()
            videoLoadPresenter.attachView(this)
            videoLoadPresenter.loadFolders(canMultiSelect(), replaceSeconds)
        } else {
            hideSheet(false)
        }
    }

    /**
     * Focuses the hidden edit text so it receives key events, which lets onBackKey catch the back
     * key; it applies only to clip, MV and photo modes and runs again on every resume.
     */
    private fun setupKeyListener() {
        if (testEditText != null && (isClipMode() || isMusicMvMode() || isPhotoLimitMode())) {
            testEditText?.isFocusableInTouchMode = true
            testEditText?.requestFocus()
            testEditText?.setOnKeyListener(this@AddTemplateFragment::onBackKey)
        }
    }

    // 返回键按下时清除缓存的已选素材并关闭弹窗
    private fun onBackKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only the ACTION_DOWN of back is handled; returning true consumes it, and any other key
        // is left to the default handling.
        val isBack = event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
        if (isBack) {
            // The key mirrors the one initView read for the same mode, so backing out discards the
            // restored selection; photo mode falls into the else branch.
            val cacheKey = if (isClipMode()) {
                "selectedClipTemplate"
            } else if (isMusicMvMode()) {
                "selectedMusicMVTemplate"
            } else {
                "selectedStickingingPointFlashTemplate"
            }
            val pageTitle = if (isClipMode()) {
                "剪辑页"
            } else if (isMusicMvMode()) {
                "相册mv"
            } else {
                "卡点神器"
            }
            GlobalCache.remove(cacheKey)
            hideSheet(false)
            EventTracker.trackPageEvent(pageTitle, 59)
        }
        return isBack
    }

    /**
     * Initialized at construction, so it is ready before initView, even though it is declared
     * below it.
     */
    private val selectedFiles = ArrayList<LocalFile>()

    //判断选择的模版数量是否已满
    fun isTemplateCountFull(): Boolean {
        // Requires templateCount above 1, so single mode never reports full; the count must match
        // exactly.
        return templateCount > 1 && selectedFiles.size == templateCount
    }

    //是否单个模版
    fun isSingleTemplateMode(): Boolean {
        // True for a one-item request or a material replacement; in this mode a tap delivers or
        // records the item directly instead of toggling it in the strip.
        return templateCount == 1 || isReplaceWithMaterial()
    }

    //动态添加图片或视频时所添加的额外的文件

    fun addSelectedTemplates(selectedTemplate: ArrayList<LocalFile>): AddTemplateFragment {
        // Appends as given, with no duplicate check and no adapter refresh; when called before
        // initView, the items show up once the adapters are built on selectedFiles.
        selectedTemplate.forEach {
            selectedFiles.add(it)
        }
        return this
    }

    /**
     * The ad is shown in adContainer only when loading succeeds and the context is an Activity,
     * and closing the ad hides the container again; the request and each failure are reported
     * through trackEvent.
     */
    private fun loadAd() {

        val adContainerView = AdWorkerParams()
        adContainerView.setContainer(adContainer)

        adManager = AdWorker(
            attachedContext,
            AdPlacement("20001"),
            adContainerView,
            object : AdListener {
                override fun onAdLoaded() {
                    if (attachedContext != null && attachedContext is Activity) {
                        adContainer?.removeAllViews()
                        adContainer?.visibility = View.VISIBLE
                        adManager?.show(attachedContext as Activity)
                    }
                }

                override fun onAdFailed(reason: String?) {
                    trackEvent("广告请求失败", reason)
                }

                override fun onAdShowFailed(ex: AdError?) {
                    trackEvent("广告展示失败", "code = ${ex?.errorCode()}, msg = ${ex?.errorMsg()}")
                }

                override fun onAdClosed() {
                    adContainer?.removeAllViews()
                    adContainer?.visibility = View.GONE
                }
            })

        adManager?.prepare()
        adManager?.load()

        trackEvent("广告发起请求")
    }




    /**
     * Clip and MV modes show only the count because their limit is large; other modes show
     * count/limit. Example: 2 of 5 picked gives "下一步(2/5)".
     */
    private fun updateNextButton() {
        if (isClipMode() || isMusicMvMode()) {
            nextButton?.text = "下一步" + "(${selectedFiles.size})"
        } else {
            nextButton?.text = "下一步" + "(${selectedFiles.size}/${templateCount})"
        }

        // 未选择素材时禁用下一步按钮
        if (selectedFiles.size > 0) {
            nextButton?.alpha = 1f
            nextButton?.isEnabled = true
        } else {
            nextButton?.alpha = 0.6f
            nextButton?.isEnabled = false
        }
    }

    private fun updateTips() {
        // 更新提示
        if (!isSingleTemplateMode()) {
            val tip = when {
                isMusicMvMode() -> "推荐选择4个以上素材"
                isClipMode() -> "支持视频与照片拼接"
                isPhotoLimitMode() -> "最多可选择${templateCount}张图片"
                else -> "添加${templateCount}个素材效果最佳"
            }

            templateTipsText?.text = tip
        }

        // This text is what becomes visible when a tap is refused because the limit is reached, or
        // when the mask is tapped.
        if (isPhotoLimitMode()) {
            toastTipsText?.text = "最多可选择${templateCount}张图片"
        } else {
            toastTipsText?.text = "最多可选$templateCount" + "个素材"
        }
    }

    //展示超过30min弹窗
    private fun showMaxDurationDialog() {
        // Skipped when the context is not an Activity or the activity is finishing; the dialog is
        // reused once created.
        attachedContext?.let {
            if (it is Activity) {
                if (!it.isFinishing) {
                    if (maxDurationDialog == null) {
                        maxDurationDialog = UploadSelectMediaMaxDurationDailog(requireActivity())
                    }
                    maxDurationDialog?.showIfSafe()
                }
            }
        }
    }

    // 点击拍照
    private fun takePhoto() {
        // Requests camera and storage permission with an explanation text; on grant it creates the
        // target file and starts the camera with request 1001, and a denial does nothing.
        requestPermissions(
            mutableListOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            "国家规定该权限仅用于拍摄照片，不会保留您的人脸照片和数据信息，请知悉",
            {
                // If createImageFile returns null, the camera is not started, but the tap is still
                // tracked.
                CameraHelper.createImageFile()?.also {
                    // 拍摄照片保存的文件
                    currImgFile = it
                    CameraHelper.takePicture(this, it, 1001)
                }
                // 点击拍摄
                EventTracker.trackMediaSelect(
                    "素材选择页",
                    0,
                    2,
                    true,
                    0,
                    1,
                    1,
                    4,
                    "单张",
                    0,
                    false,
                    sourceType
                )
            },
            {

            },
            true
        )

    }


    /**
     * Removes by list equality, then finds the grid position saved for that file; if the file is
     * not in the map, position stays -1 and updateSelected is called with -1.
     */
    private fun removeTemplate(file: LocalFile) {
        selectedFiles.remove(file)
        var position = -1
        val index = selectedFileMap.indexOfValue(file)
        if (index >= 0) {
            position = selectedFileMap.keyAt(index).toInt()
            selectedFileMap.removeAt(index)
        }
        videoSelectAdapter?.updateSelected(position, selectedFiles)
        templateSelectedAdapter?.setNewData(selectedFiles)
        updateNextButton()

        if (isClipMode() || isMusicMvMode()) {
            // Example: removing a 12-unit video lowers a total of 40 to 28, and removing a photo
            // subtracts imageDurationSeconds (4).
            selectedDuration -= if (file.type == 1) {
                file.duration
            } else {
                imageDurationSeconds.toLong()
            }
        }
    }

    /**
     * A null list leaves the grid as it is. In multi-select the files are split into all and
     * videos, the active tab chooses which list to show, and the grid scrolls back to the top.
     */
    private fun showFiles(files: List<LocalFile>?) {
        if (files != null) {
            if (canMultiSelect()) {
                allFiles.clear()
                videoFiles.clear()
                allFiles.addAll(files)
                ArrayList(files.filter {
                    it.type == 1
                }).also {
                    videoFiles.addAll(it)
                }
                if (selectedTab == 0) {//视频
                    videoSelectAdapter?.setNewData(videoFiles)
                } else {
                    videoSelectAdapter?.setNewData(allFiles)
                }
            } else {
                allFiles.clear()
                allFiles.addAll(files)
                videoSelectAdapter?.setNewData(allFiles)
            }
            videoRecyclerView?.scrollToPosition(0)
        }
    }


    /**
     * Adds the current template type and name from EventTracker to each ad event.
     */
    private fun trackEvent(event: String, reason: String? = null) {
        val templateType = EventTracker.getTrackInfo()?.templateType
        val template = EventTracker.getTrackInfo()?.template
        EventTracker.trackAdEvent(event, templateType, template, "20001", reason)
    }

    /**
     * Photos are compressed on an IO thread, and the results are then delivered on the main
     * thread. Nothing happens unless the count is within 1..templateCount; for example, 10 files
     * with templateCount 9 are ignored.
     */
    private fun submitTemplates(files: List<LocalFile>) {
        // 1 is SCENE_REPLACE; the copies are taken before the pipeline runs, since it rewrites
        // photo paths on these same objects.
        if (addScene == 1) {
            originalFiles.clear()
            files.forEach {
                originalFiles.add(LocalFile(it.path, it.fileSize, it.time))
            }
        }

        if (files.size in 1..templateCount) {
            if (disposables == null) {
                disposables = CompositeDisposable()
            }
            disposables?.add(
                Flowable.just(files)
                    .observeOn(Schedulers.io())
                    .map { list ->
                        list.forEach {
                            // Type 0 marks a photo; get() compresses synchronously, which is why
                            // this step runs on Schedulers.io().
                            if (it.type == 0) {
                                val newPhotoList = Luban.with(attachedContext)
                                    .setTargetDir(FileUtils.getCompressDir())
                                    .setFocusAlpha(true)
                                    .load(it.path)
                                    .get()

                                // The path is overwritten for each output, so it ends on the last
                                // compressed file.
                                newPhotoList.forEach { photoCompressFile ->
                                    it.path = photoCompressFile.absolutePath
                                }
                            }
                        }
                        list
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError {
                        // Errors are logged and then swallowed as an empty stream, so nothing is
                        // delivered and the sheet stays open.
                        AdLog.d(it.localizedMessage)
                    }
                    .onErrorResumeNext(Flowable.empty())
                    .subscribe {
                        templateListener?.onTemplatesSelected(it, originalFiles)
                        // The sheet closes after delivery unless setManuallyClose(true) asked to
                        // keep it open.
                        if (!isManuallyClose) {
                            hideSheet(false)
                        }
                    }
            )
        }
    }

    /**
     * Receives the compressed camera photo; the photo is delivered only in single mode and
     * otherwise dropped, and start and error are ignored.
     */
    private val compressListener = object : OnCompressListener {
        override fun onStart() {
        }

        override fun onSuccess(file: File) {
            if (file.exists() && file.isFile) {
                if (isSingleTemplateMode()) {
                    val localFile = LocalFile(file.absolutePath, file.length(), file.lastModified())
                    templateListener?.onTemplatesSelected(arrayListOf(localFile), null)
                    if (!isManuallyClose) {
                        hideSheet(false)
                    }
                }
            }
        }

        override fun onError(e: Throwable) {
        }
    }

    /**
     * Restores the down arrow on the folder label when the popup closes.
     */
    private fun onFolderPopupDismiss(fragment: AddTemplateFragment) {
        ViewUtils.setRightDrawable(
            fragment.attachedContext!!,
            R.mipmap.ic_add_template_close_down,
            fragment.selectedFolderText!!
        )
    }

    override fun <T> onFoldersLoaded(type: Int, result: T) {
        // Only type 1 carries folders; the result is cast unchecked to a folder list, which the
        // popup and onItemClick both index.
        if (1 == type) {
            folderList = result as ArrayList<LocalFolder>
            initFolderPopup()
        }
    }

    /**
     * Four-column grid with 2dp gaps; the adapter is given selectedFiles so it can mark picked
     * cells.
     */
    private fun initVideoAdapter() {
        videoSelectAdapter = VideoSelectAdapter(ArrayList()).apply {
            videoRecyclerView?.layoutManager =
                GridLayoutManager(attachedContext, 4)
            videoRecyclerView?.addItemDecoration(
                MediaGridInset(
                    4,
                    DensityUtils.dp2px(2f),
                    false
                )
            )
            setSelectedFiles(selectedFiles)
            bindToRecyclerView(videoRecyclerView)
            setOnItemChildClickListener(this@AddTemplateFragment)
        }

    }

    /**
     * Returns quietly if the context is gone. The popup spans the screen width and the screen
     * height minus 217dp and the status bar, anchored to the title bar.
     */
    private fun initFolderPopup() {
        val activity = attachedContext ?: return
        folderPopup = ListPopupWindow(activity)

        selectedFolderText?.also {
            folderPopup?.run {
                isModal = true
                setContentWidth(DensityUtils.getScreenWidth())
                height =
                    DensityUtils.getScreenHeight() - DensityUtils.dp2px(217f) - DensityUtils.getStatusBarHeight()
                val folderAdapter = FolderAdapter(attachedContext!!, folderList)
                setAdapter(folderAdapter)
                setAnchorView(titleLayout)
                setAnimationStyle(R.style.PopupAnimation)
                setBackgroundDrawable(ColorDrawable())
                setOnItemClickListener(this@AddTemplateFragment)
                setOnDismissListener {
                    onFolderPopupDismiss(this@AddTemplateFragment)
                }

                // 显示默认文件夹
                val defaultFolder = folderAdapter.getSelectedFolder()
                showFiles(defaultFolder?.localFiles)
            }
        }

    }

    /**
     * position indexes folderList, the same list given to FolderAdapter, so the popup rows and the
     * folders line up.
     */
    @SensorsDataInstrumented
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // 选中的文件夹
        AdLog.d("切换文件夹： ${folderList[position].name}")
        val selectedFolder = folderList[position]
        selectedFolderText?.text = selectedFolder.name
        //刷新数据
        showFiles(selectedFolder.localFiles)

        // 关闭弹窗
        folderPopup?.dismiss()
        SensorsDataAutoTrackHelper.trackListView(parent, view, position)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when (v.id) {
            // Tapping the mask shows the limit toast for 3 seconds.
            R.id.mask_disable -> {
                toastTipsText?.visibility = View.VISIBLE
                toastTipsText?.postDelayed(
                    ::hideToastTip,
                    3000
                )
            }

            R.id.iv_camera -> {
                if (attachedContext != null && attachedContext is Activity) {
                    takePhoto()
                }

            }

            R.id.tv_next -> {
                // Submits the strip adapter's data only when it holds items.
                if (templateSelectedAdapter?.itemCount == 0 || templateSelectedAdapter?.data.isNullOrEmpty()) {
                } else {
                    submitTemplates(templateSelectedAdapter?.data!!)
                }
            }

            // Closes without delivering anything.
            com.mlx.show.R.id.iv_close -> {
                // 手动关闭
                hideSheet(false)
            }

            R.id.tv_selected_folder -> {
                // Toggles the popup; opening it flips the arrow up, and onFolderPopupDismiss flips
                // it back down.
                folderPopup?.run {
                    if (!isShowing) {
                        show()
                        ViewUtils.setRightDrawable(
                            attachedContext!!,
                            R.mipmap.ic_add_template_close_up,
                            selectedFolderText!!
                        )
                    } else {
                        dismiss()
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Items from both adapters are cast to LocalFile. A preview tap opens the reused dialog, whose
     * check box picks (without fly animation) or removes the item; any other grid child tap picks
     * with animation, and iv_close in the strip removes.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        if (null != attachedContext && attachedContext is Activity && adapter != null) {
            val item = adapter.getItem(position) as LocalFile
            if (adapter is VideoSelectAdapter) {
                if (view.id == R.id.iv_preview) {
                    if (previewDialog == null && attachedContext != null) {
                        previewDialog = TemplatePreviewDialog(attachedContext!!)
                    }
                    previewDialog?.setPosition(position)
                    previewDialog?.setSelected(adapter.getSelectState(item))
                    previewDialog?.setOnItemCheckListener(object : TemplatePreviewDialog.OnItemCheckListener {
                        override fun onItemChecked(
                            position: Int,
                            isSelected: Boolean,
                            templateFile: LocalFile?
                        ) {
                            templateFile?.let {
                                if (isSelected) {
                                    //选中预览
                                    selectTemplate(position, it, view, false)
                                } else {
                                    //取消选择
                                    removeTemplate(it)
                                }
                            }
                        }

                    })

                    previewDialog?.setMedia(item)
                    previewDialog?.showDialog()

                    EventTracker.trackButtonClick(getSensorTitle()!!, "预览按钮","")

                } else {
                    selectTemplate(position, item, view, true)

                    EventTracker.trackButtonClick(getSensorTitle()!!, "选中按钮","")
                }
            } else if (adapter is TemplateSelectedAdapter) {
                when (view.id) {
                    com.mlx.show.R.id.iv_close -> {
                        removeTemplate(item)
                    }
                }
            }
        }
    }

    /**
     * In single mode a photo, or a video in the cover scene, is delivered at once, while another
     * video only sets videoMaterial.inputPath and delivers nothing. In multi mode the item is
     * toggled in selectedFiles and selectedFileMap, the duration is kept, and both lists are
     * refreshed.
     */
    private fun selectTemplate(
        position: Int,
        selectedFile: LocalFile,
        view: View,
        haveTip: Boolean
    ) {
        // Read before anything changes; it drives the limit check and the target slot of the fly
        // animation.
        val selectedCount = templateSelectedAdapter?.itemCount ?: 0
        if (isSingleTemplateMode()) {
            if (selectedFile.type == 1) {
                if (isCoverMode()) {
                    templateListener?.onTemplatesSelected(arrayListOf(selectedFile), null)
                    if (!isManuallyClose) {
                        hideSheet(false)
                    }
                } else {
                    videoMaterial?.inputPath = selectedFile.path
                }
            } else {
                templateListener?.onTemplatesSelected(arrayListOf(selectedFile), null)
                if (!isManuallyClose) {
                    hideSheet(false)
                }
            }
        } else {
            // Items that are already picked always pass, so they can still be deselected when the
            // limit is reached.
            if (selectedCount >= templateCount && !isSelected(selectedFile)) {
                // 已经达到选择上限，点击setOnItemChildClickListener不处理
                toastTipsText?.visibility = View.VISIBLE
                toastTipsText?.postDelayed(
                    ::hideToastTipLater,
                    3000
                )
            } else {
                val filter = isSelected(selectedFile)
                if (isClipMode() || isMusicMvMode()) {
                    if (filter) { //如果当前已经选中
                        selectedDuration -= if (selectedFile.type == 1) {
                            selectedFile.duration
                        } else {
                            imageDurationSeconds.toLong()
                        }

                    } else {
                        // Returns before any list change or button update, so an overflowing pick
                        // leaves everything as it was. Example: total 1790 plus a 20-unit video
                        // gives 1810 > 1800, so the dialog shows; otherwise the file's duration,
                        // or 4 for a photo, is added.
                        selectedDuration += if (selectedFile.duration + selectedDuration > maxDuration) {
                            showMaxDurationDialog()
                            return
                        } else {
                            if (selectedFile.type == 1) {
                                selectedFile.duration
                            } else {
                                imageDurationSeconds.toLong()
                            }
                        }
                    }
                }

                if (attachedContext != null) {
                    addTemplateLayout?.let {
                        // The toggle happens only when the tapped view is an ImageView with a
                        // drawable, since that drawable is what the fly animation draws.
                        if (view is ImageView && view.drawable != null) {
                            var isAdd = false
                            if (!isSelected(selectedFile)) {
                                isAdd = true
                                selectedFiles.add(selectedFile)
                                selectedFileMap.put(position.toLong(), selectedFile)
                            } else {
                                // Matches on path and size, like isSelected, so every matching
                                // entry is removed.
                                selectedFiles.removeAll {
                                    it.path == selectedFile.path && it.fileSize == selectedFile.fileSize
                                }
                                var removePosition = -1
                                // If several map entries match, the last one found is removed.
                                for (i in 0 until selectedFileMap.size()) {
                                    if (selectedFileMap.valueAt(i) != null && selectedFileMap.valueAt(i).path == selectedFile.path
                                        && selectedFileMap.valueAt(i).fileSize == selectedFile.fileSize
                                    ) {
                                        removePosition = i
                                    }
                                }
                                if (removePosition >= 0) {
                                    selectedFileMap.removeAt(removePosition)
                                }
                            }
                            videoSelectAdapter?.updateSelected(position, selectedFiles)

                            if (isAdd) {
                                val imageSize = DensityUtils.dp2px(62f)
                                val startLocation = IntArray(2)
                                // Targets the slot after the last strip item: its left edge plus
                                // 62dp plus 8 spacing. If that view is not laid out, the target is
                                // the strip's left edge plus count × (size + 8). Example: count 2,
                                // strip at x 20, size 186px gives 20 + 2 × 194 = 408.
                                var endLocation = (if (selectedCount - 1 < 0) 0 else selectedCount - 1)
                                var endX = 0F
                                var endY = 0F
                                val viewHolder =
                                    selectedTemplateRecycler?.layoutManager?.findViewByPosition(
                                        endLocation
                                    )

                                if (viewHolder != null) {
                                    viewHolder.getLocationInWindow(startLocation)
                                    endX = (startLocation[0] + imageSize + 8).toFloat()
                                    endY = startLocation[1].toFloat()
                                } else {
                                    selectedTemplateRecycler?.getLocationInWindow(startLocation)
                                    endX = (selectedCount * (imageSize + 8) + startLocation[0]).toFloat()
                                    endY = startLocation[1].toFloat()
                                }
                                //rv超过最大宽度
                                if (endX >= (selectedTemplateRecycler?.measuredWidth ?: 0)) {
                                    endX -= ((imageSize + 8).toFloat())
                                }
                                // haveTip is true for grid taps; the strip is refreshed only when
                                // the flying image lands, then scrolled to the newest item.
                                if (haveTip) {
                                    flyAnimation = FlyAnimator(addTemplateLayout!!, view).apply {
                                        setAnimationListener(object : FlyAnimator.AnimationListener {
                                            override fun onAnimationEnd() {
                                                templateSelectedAdapter?.setNewData(selectedFiles)
                                                selectedTemplateRecycler?.let {
                                                    endLocation =
                                                        if (selectedFiles.size - 1 < 0) 0 else selectedFiles.size - 1
                                                    ViewUtils.scrollToPosition(endLocation, it)
                                                }
                                            }
                                        })
                                    }
                                    flyAnimation?.start(
                                        attachedContext!!,
                                        400,
                                        view.drawable,
                                        imageSize,
                                        imageSize,
                                        endX,
                                        endY
                                    )
                                } else {
                                    // Preview picks skip the animation and refresh the strip at
                                    // once.
                                    templateSelectedAdapter?.setNewData(selectedFiles)
                                    endLocation =
                                        if (selectedFiles.size - 1 < 0) 0 else selectedFiles.size - 1
                                    selectedTemplateRecycler?.let {
                                        ViewUtils.scrollToPosition(endLocation, it)
                                    }
                                }

                            } else {
                                // On deselect the strip refreshes at once and scrolls to its last
                                // remaining item, or to 0 when it is empty.
                                templateSelectedAdapter?.setNewData(selectedFiles)
                                var endLocation =
                                    if (selectedFiles.size - 1 < 0) 0 else selectedFiles.size - 1
                                selectedTemplateRecycler?.let {
                                    ViewUtils.scrollToPosition(endLocation, it)
                                }
                            }
                        }
                    }
                }
            }
            // Runs on every multi-mode path except the duration-overflow return.
            updateNextButton()
        }
    }

    /**
     * flag is a View visibility constant; only children attached at the moment are changed.
     */
    private fun setCloseIconVisibility(flag: Int) {
        var count = selectedTemplateRecycler?.childCount ?: 0
        for (i in 0 until count) {
            var view = selectedTemplateRecycler?.getChildAt(i)
            if (view != null) {
                view.findViewById<ImageView>(com.mlx.show.R.id.iv_close).visibility = flag
            }
        }
    }

    //从list中查找LocalFile结论
    fun isSelected(localFile: LocalFile): Boolean {
        // Matches on path and file size, so a different LocalFile object for the same file counts
        // as picked.
        for (file in selectedFiles) {
            if (file.path == localFile.path && file.fileSize == localFile.fileSize
            ) {
                return true
            }
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Camera result: the captured file is compressed if it exists, whatever the result
            // code was, and compressListener then delivers it.
            1001 -> {
                //添加拍摄的图片
                currImgFile?.let {
                    if (it.exists()) {
                        ImageCompressor.compress(
                            requireActivity(),
                            currImgFile!!.absolutePath,
                            compressListener
                        )
                    }
                }
            }

            1006 -> {
                // Needs RESULT_OK and a filePath extra; the mute flag defaults to true and
                // startTime to 0.
                if (resultCode == Activity.RESULT_OK && data?.hasExtra("filePath") == true) {
                    val selectedFile = LocalFile(data.getStringExtra("filePath"), data.getBooleanExtra("isMute", true))
                    selectedFile.startTime = data.getLongExtra("startTime",0L)
                    templateListener?.onTemplatesSelected(arrayListOf(selectedFile), null)
                    if (!isManuallyClose) {
                        hideSheet(false)
                    }
                }
            }
        }
    }

    /**
     * Callback posted 3 seconds after the mask tap.
     */
    private fun hideToastTip() {
        toastTipsText?.visibility = View.GONE
    }

    /**
     * Callback posted 3 seconds after a tap refused at the limit.
     */
    private fun hideToastTipLater() {
        toastTipsText?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Focus is requested again on every resume so the back key keeps reaching onBackKey.
        setupKeyListener()
    }

    /**
     * Starts VipActivity with request 1009; a null source becomes an empty string for both fields.
     */
    fun toVip(position: Int, source: String?) {
        VipActivity.start(
            requireActivity(),
            1009,
            VipPostcard(trackSource = source ?: "", orderSource = source ?: "")
        )
    }

    /**
     * Chooses the list by tab text, records the choice in selectedTab for later showFiles calls,
     * and scrolls to the top.
     */
    private val tabSelectListener: TabLayout.OnTabSelectedListener =
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    if (tab.text == "视频") {
                        //视频
                        selectedTab = 0
                        videoSelectAdapter?.setNewData(videoFiles)
                    } else {
                        selectedTab = 1
                        videoSelectAdapter?.setNewData(allFiles)
                    }
                    videoRecyclerView?.scrollToPosition(0)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        }

    /**
     * The setters return this so they can be chained after newInstance, before the sheet is shown.
     */
    fun setVideoForClipAdd(isVideoForClipAdd: Boolean): AddTemplateFragment {
        this.isVideoForClipAdd = isVideoForClipAdd
        return this
    }

    /**
     * When true, delivering a result leaves the sheet open instead of calling hideSheet.
     */
    fun setManuallyClose(isManuallyClose: Boolean): AddTemplateFragment {
        this.isManuallyClose = isManuallyClose
        return this
    }

    fun setSelectListener(selectListener: SelectListener): AddTemplateFragment {
        this.selectListener =selectListener
        return this
    }

    /**
     * Sole channel through which picked files are returned; if it is unset, picks are silently
     * dropped.
     */
    fun setTemplateListener(templateListener: TemplateListener): AddTemplateFragment {
        this.templateListener =templateListener
        return this
    }

    fun setSelectedDuration(duration: Long): AddTemplateFragment {
        // Values of 0 or below are ignored, leaving the current total unchanged.
        if (duration > 0L) {
            selectedDuration =duration
        }
        return this
    }

    fun setToastText(text: String): AddTemplateFragment {
        // Takes effect only after initView has found the view; an earlier call hits a null
        // toastTipsText and the text is lost.
        toastTipsText?.text = text
        return this
    }

}
