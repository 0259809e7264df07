/*
 * Loads one image template, turns its downloaded material package into editable layers, and saves
 * the edited result as a local creation. The flow is initData, then initIntentData, then the
 * presenter request, then onHttpResult and bindTemplateDetail. bindTemplateDetail either finds a
 * verified cached package or downloads it; the download ends in listener.taskEnd and
 * unzipMaterial. Both paths reach loadTemplateLayers, which builds text and image views inside
 * fl_material and registers each one by zIndex in materialViews, materialVisible and the materials
 * list. The edit panel, the keyboard callbacks and the font and color adapters share
 * selectedTextView, selectedImageView and the view tags. saveCreation captures fl_material at the
 * template's own pixel size and opens the completed page.
 */
package com.quaronia.finevideo.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.LongSparseArray
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.hubert.guide.core.Controller
import com.chad.library.adapter.base.BaseQuickAdapter
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.TextFontResponse
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.bean.ExpressionMaterial
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.ImageConfigJson
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.ProductDetailResponse
import com.quaronia.finevideo.mvp.model.bean.TextFont
import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.mvp.model.db.Record
import com.quaronia.finevideo.mvp.presenter.ImageDetailPresenter
import com.quaronia.finevideo.ui.adapter.MaterialMultipleAdapter
import com.quaronia.finevideo.ui.adapter.TextColorAdapter
import com.quaronia.finevideo.ui.adapter.TextFontAdapter
import com.quaronia.finevideo.ui.fragment.AddTemplateFragment
import com.quaronia.finevideo.ui.widget.ImageEditView
import com.quaronia.finevideo.ui.widget.SpacesItemDecoration
import com.quaronia.finevideo.utils.ArithHelper
import com.quaronia.finevideo.utils.EasyPhoto
import com.quaronia.finevideo.utils.FileUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import top.zibin.luban.OnCompressListener
import unnamed.ClickGuard
import unnamed.RxBus
import unnamed.BusEvent
import unnamed.EventTracker
import unnamed.GuideManager
import unnamed.HttpContract
import unnamed.ImageCompressor
import unnamed.ConfigJsonParser
import unnamed.ImageSelectorListener
import unnamed.PreferenceStore
import unnamed.PopupDialogManager
import unnamed.KeyboardHeightObserver
import unnamed.KeyboardHeightProvider
import unnamed.KeyboardUtil
import unnamed.FileHasher
import unnamed.TemplateListener
import unnamed.DensityUtils
import unnamed.StringDecoder
import unnamed.TypefaceHelper
import unnamed.UrlUtils
import unnamed.ViewCaptureHelper
import unnamed.isBlankText
import unnamed.isEmptyList
import unnamed.isNonBlankText
import unnamed.isNonEmptyList
import com.blankj.utilcode.util.ZipUtils
import java.io.File
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * The activity registers itself as the presenter view and as the listener for clicks, keyboard
 * height, adapter items and radio groups, so each of those callbacks lands in a method of this one
 * instance.
 */
class ImageEditActivity : BaseActivity(), HttpContract.View, View.OnClickListener, KeyboardHeightObserver, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Holds the results of findViewById keyed by resource id. findCachedView fills it on demand
     * and clearViewCache empties it.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Fallback character limit, used when a text layer's max is 0 or negative; it feeds both the
     * length filter and the counter text.
     */
    private val maxTextLength = 50
    /**
     * Tags set on each download task so the shared listener can tell a material package download
     * (300) from a font download (301) in taskEnd.
     */
    private val materialDownloadTag = 300
    private val fontDownloadTag = 301
    /**
     * Alignment codes compared against the layer's align value from the config and stored in
     * tag_text_material_align; center is 0, so an unset or zero value means centered.
     */
    private val alignLeft = 1
    private val alignRight = 2
    private val alignCenter = 0

    /**
     * Created once in loadTemplateLayers over the materials list after every layer has been added.
     */
    private var materialAdapter: MaterialMultipleAdapter? = null

    /**
     * Template size in config pixels; the saved image is captured at this size rather than at the
     * fitted on-screen size.
     */
    private var outputWidth = 0
    private var outputHeight = 0

    private var guideController: Controller? = null
    /**
     * Cover image view; addTextMaterial skips text layers while it is null, and
     * setupKeyboardListener passes it to every image layer.
     */
    private var backgroundImage: ImageView? = null

    /**
     * Read from the intent in initIntentData and passed through to saveRecord.
     */
    var entryType = 0
    private var entryId = 0
    private var materialType = 0

    /**
     * Parsed config from the unzipped package, kept after loadTemplateLayers has validated it.
     */
    private var imageConfig: ImageConfigJson? = null
    /**
     * Set by isTemplateCached only when the package checksum matches; used as the prefix for the
     * config file, the cover path and the image layer files.
     */
    var materialDir: String? = null

    /**
     * Path of the last captured image, or null when the capture failed.
     */
    private var savedImagePath: String? = null

    /**
     * One entry per added layer, in the order the layers were built; it backs materialAdapter and
     * is matched to views by zIndex.
     */
    private var materials: ArrayList<ExpressionMaterial> = ArrayList()
    /**
     * Preset color strings, loaded from R.array.textColor the first time the edit panel opens with
     * this list empty.
     */
    var textColors: List<String>? = ArrayList()
    /**
     * Layer views keyed by zIndex; clearSelection, setupKeyboardListener and onItemChildClick walk
     * or index it.
     */
    var materialViews = LongSparseArray<View>()
    /**
     * False for each layer until the user replaces its image or confirms its text;
     * hasUnsavedMaterial asks for confirmation while any entry is false.
     */
    var materialVisible = LongSparseArray<Boolean>()
    /**
     * Font id mapped to whether its file is downloaded and still present; the same array is handed
     * to TextFontAdapter, so changes here show up in the list after updateDownloadStates.
     */
    private var fontLoaded = LongSparseArray<Boolean>()
    /**
     * Created in loadTemplateLayers and started in setupKeyboardListener. Its observer is attached
     * in onResume and detached in onPause, and it is closed in onDestroy.
     */
    var materialHelper: KeyboardHeightProvider? = null

    /**
     * Written at the end of onKeyboardHeightChanged; the content tab shows the keyboard only when
     * this is false.
     */
    var keyboardVisible = false

    /**
     * Written only on the hide branch of onKeyboardHeightChanged, so it holds a height of zero or
     * less; showTextEditPanel adds its absolute value to the mask height.
     */
    var keyboardHeight = 0

    /**
     * Validated detail from the presenter. Most later steps read it with null-safe calls, but
     * isTemplateCached and taskEnd force-unwrap its template id and material URL.
     */
    var templateDetail: VideoDetailResponse? = null
    /**
     * Material URL after UrlUtils.resolve; its last path segment becomes the local file name.
     */
    var materialUrl: String? = null
    /**
     * Download target for the package: the material download dir, a separator, then the file name
     * taken from materialUrl.
     */
    var localMaterialPath: String? = null

    private var vipProduct: ProductDetailResponse? = null
    /**
     * True only after isTemplateCached has verified the local package checksum or unzipMaterial
     * has succeeded.
     */
    private var materialReady = false

    /**
     * Created on first use; initIntentData attaches this activity before the first request so
     * results reach onHttpResult.
     */
    val templateDetailPresenter: ImageDetailPresenter by lazy { ImageDetailPresenter() }
    /**
     * Only the most recently started task is kept; each installMaterial call replaces it.
     */
    private var downloadTask: DownloadTask? = null

    /**
     * Reset to 0 whenever a text view is selected. Index 0 matches that view's current color,
     * because showTextEditPanel puts that color first in the list.
     */
    var selectedColorIndex = 0
    var colorAdapter: TextColorAdapter? = null

    var fontAdapter: TextFontAdapter? = null
    /**
     * Index into the font list. It is read from the selected view's font tag, changed by font
     * clicks, and used by taskEnd to find the font a finished download belongs to.
     */
    var selectedFontIndex = 0

    private var templateLoaded = false

    /**
     * Counters of image, text, alignment, color and font edits, sent with the make-click and
     * image-make events.
     */
    var editCount = 0
    var textEditCount = 0
    var alignChangeCount = 0
    var colorChangeCount = 0
    var fontChangeCount = 0

    /**
     * zIndex of the last image layer sent to the picker and of the last selected text layer.
     */
    var selectedMaterialIndex = 0
    var selectedTextIndex = 0

    /**
     * The image layer currently being replaced; compressListener and the picker callback write the
     * new image into it.
     */
    var selectedImageView: ImageEditView? = null
    /**
     * The text layer the edit panel currently works on; alignment, color, font and confirm changes
     * are applied to it.
     */
    var selectedTextView: TextView? = null

    /**
     * True while the text panel is open; a keyboard-shown event then only restores the content tab
     * instead of rebuilding the panel.
     */
    private var textEditing = false
    var editChanged = false

    /**
     * After a photo is chosen, it is compressed and the result goes to compressListener. The
     * lambda reads compressListener only when it runs, after construction, so the later
     * declaration is already initialized by then.
     */
    private val photoPicker: EasyPhoto = EasyPhoto().setCallback { file: File ->
        ImageCompressor.compress(
            this,
            file.absolutePath,
            compressListener
        )
    }

    /**
     * Shared by photoPicker and the request-1005 result; a successful compression replaces the
     * selected image layer.
     */
    private val compressListener: OnCompressListener = object : OnCompressListener {
        override fun onStart() { }

        override fun onSuccess(file: File) {
            // The edit is counted before the file check, so it is counted even when the compressed
            // file is not used.
            editCount++
            if (file.exists() && file.isFile) {
                applyImagePath(
                    file.absolutePath
                )
            }
            // Any open guide is dismissed. The completed-image guide is then queued 200 ms later
            // on the selected view, and only while its preference flag is unset;
            // showCompletedGuide sets that flag.
            GuideManager.getInstance().dismissGuide()
            if (!PreferenceStore.getBoolean(StringDecoder.decode(
                    "",
                    ""
                )
                ) && selectedImageView != null) {
                selectedImageView?.postDelayed({ showCompletedGuide() }, 200L)
            }
            // Reports the edit with the template id, type 4, name, entry source, material type and
            // lock type (0 when unknown).
            val source = intent.getStringExtra(StringDecoder.decode("", ""))
            EventTracker.trackTemplateEdit(
                templateDetail?.id,
                4,
                templateDetail?.name,
                source,
                materialType,
                StringDecoder.decode(
                    "",
                    ""
                ),
                templateDetail?.templateLockType ?: 0
            )
        }

        override fun onError(e: Throwable) {
        }
    }

    /**
     * One listener serves both font and material downloads; taskEnd picks the branch from the task
     * tag.
     */
    private val listener: DownloadListener4WithSpeed = object : DownloadListener4WithSpeed() {
        // Shared by every task this listener runs, so the most recently started task sets it; the
        // material branch measures its cost from it.
        private var startTime: Long = 0

        override fun taskStart(task: DownloadTask) {
            startTime = System.currentTimeMillis()
        }

        override fun connectStart(
            task: DownloadTask,
            blockIndex: Int,
            requestHeaderFields: MutableMap<String, MutableList<String>>
        ) {
        }

        override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {
        }

        override fun infoReady(task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel) {
        }

        override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) {
        }

        override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
        }

        override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo?, blockSpeed: SpeedCalculator) {
        }

        // Called once per task on finish, whether it succeeded or not; cause tells the two apart.
        override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) {
            val tag = task.tag
            if (tag == fontDownloadTag) {
                // Reads the font at the current selectedFontIndex when the task ends. An index
                // outside the list gives id -1 and a null URL, and that forces the failure branch.
                fontAdapter?.let { nonNullAdapter ->
                    val font: TextFont? =
                            if (selectedFontIndex >= 0 && selectedFontIndex < nonNullAdapter.data.size) {
                                nonNullAdapter.data[selectedFontIndex]
                            } else null
                    val fontId = font?.id ?: -1L
                    val fontUrl = font?.fontUrl

                    // Success needs a completed cause, an existing file, and a font URL that
                    // equals the task URL, so a finished file is applied only to the font whose
                    // URL it came from.
                    if (cause == EndCause.COMPLETED && task.url.isNonBlankText() && task.file != null && task.file!!.exists()
                            && fontUrl.isNonBlankText() && fontUrl.equals(task.url) && fontId >= 0L) {
                        val path = task.file!!.absolutePath
                        // Stores the URL-to-path mapping that applyTextFont and showTextEditPanel
                        // later read to find the font file.
                        PreferenceStore.putString(
                            task.url,
                            path
                        )
                        applyTextFont(selectedFontIndex, fontId, task.url)
                    } else {
                        // On failure the font is marked not loaded and its cached path is dropped,
                        // so the next click on it downloads it again.
                        showToast(StringDecoder.decode("", "") + task.url)
                        fontLoaded.put(fontId, false)
                        PreferenceStore.remove(task.url)
                    }
                    // Pushes the updated loaded flags to the font list on both branches.
                    nonNullAdapter.updateDownloadStates(fontLoaded)
                }
            } else if (tag == materialDownloadTag) {
                val source = intent.getStringExtra(StringDecoder.decode("", ""))
                val chooseId = intent.getIntExtra(StringDecoder.decode("", ""), 0)
                // Cost in whole seconds by integer division; for example, 2999 ms gives 2.
                val cost = (System.currentTimeMillis() - startTime) / 1000
                // Records the template id against the unresolved material URL first. The first
                // check in isTemplateCached then passes, and the result depends only on the
                // checksum.
                PreferenceStore.putString(
                    templateDetail?.videoTemplateId!!,
                    templateDetail?.materialUrl!!
                )
                // Recomputing this also sets materialDir when the checksum matches, and
                // unzipMaterial needs that directory.
                materialReady = isTemplateCached()
                // On a verified package the zip is extracted, which goes on to loadTemplateLayers,
                // and a success event is sent. Any other outcome falls through to the failure
                // event, a toast and finish.
                if (materialReady && localMaterialPath.isNonBlankText() && materialDir.isNonBlankText()) {
                    unzipMaterial(localMaterialPath!!)
                    EventTracker.trackMaterialDownload(
                        templateDetail?.id,
                        4,
                        templateDetail?.name,
                        templateDetail?.templateLockType ?: 0,
                        source,
                        chooseId,
                        materialType,
                        true,
                        cost
                    )
                    return
                }
                EventTracker.trackMaterialDownload(
                    templateDetail?.id,
                    4,
                    templateDetail?.name,
                    templateDetail?.templateLockType ?: 0,
                    source,
                    chooseId,
                    materialType, false, cost
                )
                showToastRes(R.string.toast_material_download_faild)
                finish()
            }
        }
    }

    /**
     * Given to every ImageEditView. A tap on an image layer goes to onMaterialViewClick and is
     * tracked; change and remove callbacks are ignored.
     */
    private val imageSelectorListener: ImageSelectorListener = object : ImageSelectorListener {
        override fun onImageClick(view: View?, selected: Boolean) {
            onMaterialViewClick(view)
            EventTracker.trackClick(
                StringDecoder.decode(
                    "",
                    ""
                ), StringDecoder.decode(
                    "",
                    ""
                ), ""
            )
        }

        override fun onImageChanged(id: Long, changed: Boolean) {}

        override fun onImageRemoved(id: Long) {}
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_image_edit
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns the cached view or looks it up. Only non-null results are cached, so an id that is
     * not in the layout is looked up again on every call.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * Wires the make button, the panel mask and both radio groups to this activity, then starts
     * loading the template.
     */
    override fun initData(savedInstanceState: Bundle?) {
        (findCachedView(R.id.btn_make) as Button).setOnClickListener(this)
        findCachedView(R.id.mask_text_material)!!.setOnClickListener(this)
        (findCachedView(R.id.rg_selector) as RadioGroup).setOnCheckedChangeListener(this)
        (findCachedView(R.id.rg_align) as RadioGroup).setOnCheckedChangeListener(this)
        initIntentData()
    }

    /**
     * Request 1005 needs both extras and a replace type of 0 before the returned path is
     * compressed into the selected layer. Request 1016 is the completed page opened by
     * openCompletedPage; an OK result from it also closes this editor.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1005 && resultCode == RESULT_OK && data != null && data.hasExtra(
                StringDecoder.decode(
                    "",
                    ""
                )
            ) && data.hasExtra(StringDecoder.decode("", ""))) {
            val videoPath = data.getStringExtra(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            val replaceType = data.getIntExtra(
                StringDecoder.decode(
                    "",
                    ""
                ), -1
            )
            if (videoPath.isNonBlankText() && replaceType == 0) {
                ImageCompressor.compress(this, videoPath ?: "", compressListener)
            }
        } else if (requestCode == 1016 && resultCode == RESULT_OK) {
            finish()
        }
    }

    /**
     * Shows loading, reads the entry extras, and attaches the presenter before requesting detail.
     * Only a non-blank id with platform type 3 proceeds; anything else shows an error tip and
     * finishes.
     */
    private fun initIntentData() {
        showLoading()
        entryType = intent.getIntExtra(StringDecoder.decode("", ""), 0)
        entryId = intent.getIntExtra(StringDecoder.decode("", ""), 0)
        // The attach must come before getTemplateDetail so the presenter has a view to deliver
        // onHttpResult to.
        templateDetailPresenter.attachView(this)
        materialType = intent.getIntExtra(
            StringDecoder.decode(
                "",
                ""
            ), 1
        )
        val videoId = intent.getStringExtra(StringDecoder.decode("", ""))
        val platformType = intent.getIntExtra(StringDecoder.decode("", ""), 0)
        if (videoId.isNonBlankText() && platformType == 3) {
            templateDetailPresenter.getTemplateDetail(videoId ?: "", platformType)
        } else {
            hideLoading()
            showTip(getString(R.string.toast_template_error))
            finish()
        }
    }

    /**
     * Template detail is kept and bound only if isTemplateValid passes, otherwise the screen
     * closes. Product detail is kept only when its VIP product has a positive price and point
     * value.
     */
    override fun onHttpResult(what: Int, httpResult: HttpResult<*>) {
        if (what == HttpContract.templateDetailRequest()) {
            val obj = httpResult.data as VideoDetailResponse
            if (isTemplateValid(obj)) {
                templateDetail = obj
                bindTemplateDetail()
            } else {
                hideLoading()
                showTip(getString(R.string.toast_get_template_detail_faild))
                finish()
            }
        } else if (what == HttpContract.productDetailRequest()) {
            val p = httpResult.data as ProductDetailResponse
            if (p.vipProduct != null && p.vipProduct.price > 0 && p.vipProduct.point > 0) {
                vipProduct = p
            }
        }
    }

    /**
     * All three fields must be non-blank: the cover URL, the template id (force-unwrapped later in
     * isTemplateCached), and the material URL (resolved and split in bindTemplateDetail).
     */
    private fun isTemplateValid(data: VideoDetailResponse): Boolean {
        return data.coverUrl.isNonBlankText() && data.videoTemplateId.isNonBlankText() && data.materialUrl.isNonBlankText()
    }

    /**
     * Fills the tip and author labels. An empty tip becomes INVISIBLE and keeps its space, while
     * an empty author becomes GONE.
     */
    private fun bindTemplateDetail() {
        if (templateDetail?.content.isNonBlankText()) {
            (findCachedView(R.id.tv_replace_tips) as TextView).text = templateDetail?.content
            (findCachedView(R.id.tv_replace_tips) as TextView).visibility = View.VISIBLE
        } else {
            (findCachedView(R.id.tv_replace_tips) as TextView).visibility = View.INVISIBLE
        }
        if (templateDetail?.userNickname.isNonBlankText()) {
            (findCachedView(R.id.tv_author) as TextView).text = String.format(
                getString(R.string.text_image_author),
                templateDetail?.userNickname!!
            )
            (findCachedView(R.id.tv_author) as TextView).visibility = View.VISIBLE
        } else {
            (findCachedView(R.id.tv_author) as TextView).visibility = View.GONE
        }

        // The local file name is the segment after the last '/'. For example, a URL ending in
        // "/a/pack.zip" gives "pack.zip", and a URL with no '/' is used whole because lastIndexOf
        // returns -1.
        materialUrl = UrlUtils.resolve(templateDetail?.materialUrl, StringDecoder.decode("", ""))
        showToast(StringDecoder.decode("", "") + materialUrl)
        val fileName = materialUrl!!.substring(materialUrl!!.lastIndexOf('/') + 1)
        localMaterialPath = FileUtils.getMaterialDownloadDir() + File.separator + fileName
        // A verified cached package goes straight to loadTemplateLayers. Otherwise the package is
        // downloaded with the material tag, and listener.taskEnd takes over from there.
        materialReady = isTemplateCached()
        if (materialReady && materialDir.isNonBlankText()) {
            showToast(StringDecoder.decode("", ""))
            loadTemplateLayers()
        } else {
            showToast(StringDecoder.decode("", ""))
            installMaterial(0, materialUrl, localMaterialPath, materialDownloadTag)
        }
        // The make button is enabled as soon as a material URL exists, even while the package is
        // still downloading.
        templateLoaded = true
        (findCachedView(R.id.btn_make) as Button).isEnabled = materialUrl.isNonBlankText()
        EventTracker.trackTemplateShow(
            templateDetail?.id,
            4,
            templateDetail?.name,
            materialType,
            templateDetail?.templateLockType ?: 0
        )
        // Saves a browse record with the intent's source, choose id and count; missing string
        // extras become empty strings.
        val detail = templateDetail
        if (detail != null) {
            val source = intent.getStringExtra(StringDecoder.decode("", ""))
            val chooseId = intent.getStringExtra(StringDecoder.decode("", ""))
            val chooseCount = intent.getIntExtra(StringDecoder.decode("", ""), 0)
            templateDetailPresenter.saveRecord(
                source ?: "",
                detail.name,
                detail.coverUrl,
                Record.IMAGE_TYPE, "",
                detail.templateType,
                materialType,
                chooseId ?: "",
                chooseCount,
                entryType,
                entryId
            )
        }
    }

    /**
     * Returns true only when the local package file's MD5 equals the template's verification
     * value, and on that path it also sets materialDir. A stored URL for this template id that
     * differs from the current material URL (after trim) fails straight away. A missing URL, a
     * missing verification value or a missing file returns false.
     */
    private fun isTemplateCached(): Boolean {
        val hit = PreferenceStore.getString(templateDetail?.videoTemplateId!!)
        if (hit.isNonBlankText() && hit?.trim() != templateDetail?.materialUrl) {
            return false
        }
        if (materialUrl.isNonBlankText() && templateDetail?.verification.isNonBlankText()) {
            val fileName = materialUrl!!.substring(materialUrl!!.lastIndexOf('/') + 1)
            val localFile = File(FileUtils.getMaterialDownloadDir(), fileName)
            if (localFile.exists() && localFile.isFile) {
                val verification = FileHasher.getFileMd5(localFile)
                showToast(StringDecoder.decode("", "") + verification)
                val verifyPass =
                        verification.isNonBlankText() && verification.equals(templateDetail?.verification)
                var dirName = ""
                if (verifyPass) {
                    // The directory name is the file name up to the last occurrence of the decoded
                    // string; it is computed only when verification passes.
                    dirName = fileName.substring(0, fileName.lastIndexOf(StringDecoder.decode("", "")))
                }
                if (dirName.isNonBlankText()) {
                    materialDir = FileUtils.getMaterialDir(dirName)
                }
                return verifyPass
            }
        }
        return false
    }

    /**
     * Reads the config from materialDir and validates it. It then fits the template into the
     * screen width and 54% of the screen height, adds the cover and up to 11 layers to
     * fl_material, and builds the material list. A null config does nothing beyond hiding the
     * loading view.
     */
    private fun loadTemplateLayers() {
        hideLoading()
        val json = materialDir + StringDecoder.decode("", "")
        val config = ConfigJsonParser.loadImageConfig(json)
        this.imageConfig = config
        if (config != null) {
            // A non-positive size, a blank cover file name or an empty layer list makes the
            // package unusable, so the screen closes.
            if (config.width <= 0f || config.height <= 0f || config.fileName.isBlankText() || config.layers.isEmptyList()) {
                showToastRes(R.string.toast_material_json_error)
                finish()
                return
            }
            // Available box: the full screen width and 54% of the screen height. For example, a
            // 1080x2000 screen gives a 1080x1080 box.
            val outWidth = DensityUtils.getScreenWidth()
            val outHeight = (DensityUtils.getScreenHeight() * 0.54).toInt()
            var fitWidth: Int
            var fitHeight: Int
            outputWidth = config.width.toInt()
            outputHeight = config.height.toInt()
            // Fit keeping aspect ratio. A 1200x800 template in a 1080x1080 box fills the width
            // first, giving 1080x720. A 800x1600 template fills the height first, giving 540x1080.
            // Each branch shrinks the other side again if the first fill overflows.
            if (config.width > config.height) {
                fitWidth = outWidth
                fitHeight = (config.height * fitWidth / config.width).toInt()
                if (fitHeight > outHeight) {
                    fitWidth = (config.width * outHeight / config.height).toInt()
                    fitHeight = outHeight
                }
            } else {
                fitHeight = outHeight
                fitWidth = (config.width * fitHeight / config.height).toInt()
                if (fitWidth > outWidth) {
                    fitWidth = outWidth
                    fitHeight = (config.height * fitWidth / config.width).toInt()
                }
            }
            (findCachedView(R.id.fl_container) as FrameLayout).layoutParams.height = outHeight
            (findCachedView(R.id.fl_material) as FrameLayout).layoutParams.width = fitWidth
            (findCachedView(R.id.fl_material) as FrameLayout).layoutParams.height = fitHeight
            // A cover at zIndex 0 is added before any layer, so it sits beneath all of them.
            // Otherwise the cover is added in the loop right after layer number zIndex, which puts
            // it above the layers added before it.
            val coverIndex = config.zIndex
            if (coverIndex == 0 && config.fileName.isNonBlankText()) {
                addCoverImage("" + materialDir + File.separator + config.fileName, fitWidth, fitHeight)
            }
            // Scale factors from config coordinates to the fitted frame, applied to each layer's
            // position and size.
            val scaleX = ArithHelper.ratio(fitWidth, config.width.toInt())
            val scaleY = ArithHelper.ratio(fitHeight, config.height.toInt())
            val coverPath = "" + materialDir + File.separator + config.fileName
            // Layers are added to fl_material in sorted order, and FrameLayout draws later
            // children above earlier ones.
            ConfigJsonParser.sortLayers(config.layers!!)
            var i = 0
            // Only the first 11 sorted layers are placed, and a cover index above 10 never
            // matches. Form 1 builds a text layer, form 2 an image layer, and any other form is
            // skipped.
            while (i < 11) {
                if (i < config.layers!!.size) {
                    val layer = config.layers!![i]
                    if (layer.form == 1) {
                        addTextMaterial(layer, scaleX, scaleY)
                    } else if (layer.form == 2) {
                        addImageMaterial(layer, layer.nomalImg, config.width, fitWidth, fitHeight, scaleX, scaleY)
                    }
                }
                if (coverIndex != 0 && coverIndex == i) {
                    addCoverImage(coverPath, fitWidth, fitHeight)
                }
                i++
            }
            // The adapter is built after the loop so it holds every layer that passed validation.
            materialAdapter = MaterialMultipleAdapter(materials)
            materialAdapter?.onItemChildClickListener = this
            materialAdapter?.bindToRecyclerView(findCachedView(R.id.rv_materials) as RecyclerView)
            (findCachedView(R.id.rv_materials) as RecyclerView).layoutManager = LinearLayoutManager(
                getContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
            // The check stops a second spacing decoration from being added if this method runs
            // again.
            if ((findCachedView(R.id.rv_materials) as RecyclerView).itemDecorationCount == 0) {
                (findCachedView(R.id.rv_materials) as RecyclerView).addItemDecoration(
                    SpacesItemDecoration(15)
                )
            }
            // The provider is started from a post on fl_container, after the current layout pass.
            materialHelper = KeyboardHeightProvider(this)
            (findCachedView(R.id.fl_container) as FrameLayout).post { setupKeyboardListener() }
        }
    }

    /**
     * Starts keyboard tracking and gives the cover view to every image layer through setAlpahView.
     * While the guide flag is unset and the first list item exists, it sets that flag.
     */
    private fun setupKeyboardListener() {
        materialHelper?.start()
        materialHelper?.setKeyboardHeightObserver(this)
        val cover = backgroundImage
        if (cover != null) {
            for (i in 0 until materialViews.size()) {
                val view = materialViews.valueAt(i)
                if (view != null && view is ImageEditView) {
                    view.setAlpahView(cover)
                }
            }
        }
        val guideShown = PreferenceStore.getBoolean(StringDecoder.decode("", ""))
        val firstItem = (findCachedView(R.id.rv_materials) as RecyclerView).layoutManager?.findViewByPosition(0)
        if (firstItem != null && !guideShown) {
            val top = firstItem.top + firstItem.measuredHeight + (findCachedView(R.id.rv_materials) as RecyclerView).top
            val bottom = firstItem.bottom + firstItem.measuredHeight + (findCachedView(R.id.rv_materials) as RecyclerView).top
            RectF(firstItem.left.toFloat(), top.toFloat(), firstItem.right.toFloat(), bottom.toFloat())
            PreferenceStore.putBoolean(StringDecoder.decode("", ""), true)
        }
    }

    /**
     * Uses the title extra when present, where a present but null extra becomes an empty title;
     * otherwise the app name.
     */
    override fun getTitleText(): String? {
        var name = getString(R.string.app_name)
        if (intent != null && intent.hasExtra(
                StringDecoder.decode(
                    "",
                    ""
                )
            )) {
            name = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
        }
        return name
    }

    override fun getScreenName(): String? {
        return getString(R.string.sensor_event_id_image_edit)
    }

    override fun getPageTitle(): String? {
        return getString(R.string.sensor_title_image_edit)
    }

    /**
     * Does nothing if the URL or the path is blank. Progress callbacks come at most every 20 ms,
     * and setPassIfAlreadyCompleted(false) downloads again even when a finished file already
     * exists.
     */
    private fun installMaterial(position: Int, url: String?, path: String?, tag: Int) {
        if (!url.isBlankText() && !path.isBlankText()) {
            showToast(StringDecoder.decode("", "") + position + StringDecoder.decode("", "") + url)
            val task = DownloadTask.Builder(url!!, File(path!!))
                    .setMinIntervalMillisCallbackProcess(20)
                    .setPassIfAlreadyCompleted(false)
                    .build()
            downloadTask = task
            // The tag must be set before enqueue, because taskEnd reads it to decide between the
            // font and material handling.
            task.tag = tag
            downloadTask?.enqueue(listener)
            // Font downloads also mark their list position as downloading.
            if (tag == fontDownloadTag) {
                fontAdapter?.setDownloadingPosition(position)
            }
        }
    }

    /**
     * An image layer needs exactly four bound values, read as x, y, width and height.
     */
    private fun isImageLayerValid(imageMaterial: ImageConfigJson.LayersBean): Boolean {
        return imageMaterial.bound.isNonEmptyList() && imageMaterial.bound?.size == 4
    }

    /**
     * The cover fills the fitted frame size, centered in fl_material, and replaces any earlier
     * backgroundImage reference.
     */
    private fun addCoverImage(path: String, width: Int, heigth: Int) {
        val params = FrameLayout.LayoutParams(width, heigth)
        params.gravity = Gravity.CENTER
        backgroundImage = ImageView(getContext())
        backgroundImage?.setImageURI(Uri.parse(path))
        (findCachedView(R.id.fl_material) as FrameLayout).addView(backgroundImage, params)
    }

    /**
     * Adds one replaceable image layer. A layer without a valid four-value bound is skipped
     * entirely, so it gets no view and no list entry.
     */
    private fun addImageMaterial(
        imageMaterial: ImageConfigJson.LayersBean,
        imageName: String?,
        templateWidth: Float,
        realWidth: Int,
        relaHeight: Int,
        scaleX: Float,
        scaleY: Float
    ) {
        if (!isImageLayerValid(imageMaterial)) {
            return
        }
        val startX = imageMaterial.bound!![0].toFloat()
        val startY = imageMaterial.bound!![1].toFloat()
        // Width and height are padded by 15 config units before scaling; for example, a bound
        // width of 285 becomes 300.
        val imgWidth = imageMaterial.bound!![2].toFloat() + 15
        val imgHeight = imageMaterial.bound!![3].toFloat() + 15
        val scale: Float = ArithHelper.div(imgWidth, templateWidth)
        val imageView = ImageEditView(getContext())
        // The layer file is looked up at materialDir followed directly by imageName. If it is
        // missing or the name is blank, the default placeholder image is used.
        if (imageName.isNonBlankText() && File(materialDir + imageName).exists()) {
            imageView.setImageURI(Uri.parse(materialDir + imageName))
        } else {
            imageView.setImageResource(R.mipmap.bg_default_image_material)
        }
        imageView.setImageRotation(imageMaterial.rotate)
        // Position and size are converted to fitted-frame units with the scale factors. The view
        // itself spans the whole fitted frame, as its layout params below show.
        imageView.setStartX(ArithHelper.mul(startX, scaleX))
        imageView.setStartY(ArithHelper.mul(startY, scaleY))
        imageView.setScale(scale)
        imageView.setTag(R.id.tag_material_ui_index, imageMaterial.zIndex)
        imageView.setImageSelectorListener(imageSelectorListener)
        imageView.setViewWidth(ArithHelper.mul(imgWidth, scaleX))
        imageView.setViewHeight(ArithHelper.mul(imgHeight, scaleY))
        imageView.setScrollView(findCachedView(R.id.scrollview) as NestedScrollView)
        // 设置布局容器
        val layoutParams = FrameLayout.LayoutParams(realWidth, relaHeight)

        (findCachedView(R.id.fl_material) as FrameLayout).addView(imageView, layoutParams)
        // Reset runs after the view is attached and laid out.
        imageView.post { resetImageView(imageView) }
        // 保存元素
        materialViews.put(imageMaterial.zIndex.toLong(), imageView)
        // A new layer starts as not edited and counts toward the unsaved warning until it is
        // replaced.
        materialVisible.put(imageMaterial.zIndex.toLong(), false)
        val material = ExpressionMaterial(2, imageMaterial.zIndex, imageMaterial.placeholder)
        materials.add(material)
    }

    /**
     * A text layer needs non-blank text and color, a positive font size, and a four-value bound.
     */
    private fun isTextLayerValid(textMaterial: ImageConfigJson.LayersBean): Boolean {
        return textMaterial.text.isNonBlankText() && textMaterial.fontSize > 0.0f && textMaterial.color.isNonBlankText() && textMaterial.bound.isNonEmptyList() && textMaterial.bound?.size == 4
    }

    /**
     * Returns early while no cover has been added, so only text layers built after addCoverImage
     * appear. Non-positive scale factors also skip the layer.
     */
    private fun addTextMaterial(textMaterial: ImageConfigJson.LayersBean, scaleX: Float, scaleY: Float) {
        if (backgroundImage == null || !isTextLayerValid(textMaterial) || scaleX <= 0 || scaleY <= 0) {
            return
        }

        val startX = textMaterial.bound!![0].toFloat()
        val startY = textMaterial.bound!![1].toFloat()
        val width = textMaterial.bound!![2].toFloat()
        val height = textMaterial.bound!![3].toFloat()

        // The layer's own max applies when it is positive; otherwise the limit is 50.
        val maxLength = if (textMaterial.max > 0) textMaterial.max else maxTextLength
        var align = alignCenter
        // 控件
        val textView = AppCompatTextView(getContext())
        textView.text = textMaterial.text
        // A blank color falls back to a decoded default. A string that Color.parseColor rejects
        // leaves the view's current text color in place.
        val textColor = if (textMaterial.color.isNonBlankText()) textMaterial.color else StringDecoder.decode("", "")
        textView.setTextColor(runCatching { Color.parseColor(textColor) }.getOrDefault(textView.currentTextColor))
        if (textMaterial.bgcolor.isNonBlankText()) {
            // Background alpha becomes a 0–255 value before hex formatting; for example, bgalpha
            // 0.5 gives 127. An unparsable result gives a transparent background.
            val alpha = ArithHelper.alphaToHex((textMaterial.bgalpha * 255).toInt())
            val color = String.format(StringDecoder.decode("", ""), alpha, textMaterial.bgcolor!!.replace(StringDecoder.decode("", ""), ""))
            textView.setBackgroundColor(runCatching { Color.parseColor(color.replace(" ", "")) }.getOrDefault(Color.TRANSPARENT))
        }
        if (textMaterial.fontSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textMaterial.fontSize)
        }

        // Left and right map to start-of-line gravity with vertical centering. Any align value
        // other than 0, 1 or 2 keeps CENTER gravity and the center code.
        var gravity = Gravity.CENTER
        if (textMaterial.align == alignLeft) {
            gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            align = alignLeft
        } else if (textMaterial.align == alignCenter) {
            align = alignCenter
        } else if (textMaterial.align == alignRight) {
            gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            align = alignRight
        }
        // Applies the font 0 state, which matches the font tag of 0 set below.
        TypefaceHelper.applySelectionState(textView, false)
        textView.gravity = gravity
        textView.setBackgroundResource(R.drawable.bg_white_text_material_shape)
        textView.includeFontPadding = false
        textView.setPadding(3, 3, 3, 3)
        // The same length filter is copied onto the edit box in showTextEditPanel, so typing is
        // capped at this layer's limit.
        textView.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        textView.setOnClickListener { v ->
            onTextViewClick(textView)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // The tags hold per-layer state that the panel and the adapters read back: zIndex,
        // alignment code, color string, font index and max length.
        textView.setTag(R.id.tag_material_ui_index, textMaterial.zIndex)
        textView.setTag(R.id.tag_text_material_align, align)
        textView.setTag(R.id.tag_text_material_color, textColor)
        textView.setTag(R.id.tag_text_material_font, 0)
        textView.setTag(R.id.tag_text_material_max_lenght, maxLength)
        // 字体大小自适应
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        // Uniform autosize between 6 and 40 sp in 1 sp steps fits the text to the scaled box.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 6, 40, 1, TypedValue.COMPLEX_UNIT_SP)

        // 设置布局容器
        val realWidth = ArithHelper.mul(width, scaleX).toInt()
        // The box size is scaled from config units. Position and rotation are applied later in
        // applyLayerTransform, as translation, once fl_material has been laid out.
        val realHeight = ArithHelper.mul(height, scaleY).toInt()
        val layoutParams = FrameLayout.LayoutParams(realWidth, realHeight)
        (findCachedView(R.id.fl_material) as FrameLayout).addView(textView, layoutParams)
        (findCachedView(R.id.fl_material) as FrameLayout).post { applyLayerTransform(textView, startX, scaleX, startY, scaleY, textMaterial) }
        // 保存元素
        materialViews.put(textMaterial.zIndex.toLong(), textView)
        materialVisible.put(textMaterial.zIndex.toLong(), false)
        val material = ExpressionMaterial(1, textMaterial.zIndex, textMaterial.placeholder)
        material.maxTextLenght = maxLength
        materials.add(material)
    }

    /**
     * Keyboard shown: an already open panel returns to the content tab, otherwise the panel is
     * built 200 ms later. Keyboard hidden: the panel closes only when the content tab is checked.
     * The early return skips the keyboardVisible update at the end.
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        if (height > 0) {
            if (textEditing) {
                (findCachedView(R.id.ll_text_material) as LinearLayout).visibility = View.VISIBLE
                (findCachedView(R.id.rv_text_material) as RecyclerView).visibility = View.GONE
                (findCachedView(R.id.rg_align) as RadioGroup).visibility = View.GONE
                findCachedView(R.id.mask_keyboard)!!.visibility = View.VISIBLE
                (findCachedView(R.id.rg_selector) as RadioGroup).check(R.id.rb_content)
                (findCachedView(R.id.btn_make) as Button).visibility = View.INVISIBLE
                return
            }
            (findCachedView(R.id.rl_video_edit) as RelativeLayout).postDelayed({ showTextEditPanel(height) }, 200L)
        } else {
            // With another tab checked, the keyboard was hidden on purpose to show that tab, so
            // the panel stays open.
            if ((findCachedView(R.id.rg_selector) as RadioGroup).checkedRadioButtonId == R.id.rb_content) {
                selectedImageView?.setCanTransform(true)
                textEditing = false
                (findCachedView(R.id.tv_text_count) as TextView).text = ""
                (findCachedView(R.id.ll_text_material) as LinearLayout).visibility = View.GONE
                this.keyboardHeight = height
                (findCachedView(R.id.btn_make) as Button).visibility = View.VISIBLE
            }
        }
        keyboardVisible = height > 0
    }

    /**
     * Fills the text panel from the selected view's tags. It sets the alignment radio, the
     * character counter, the length filter and the text, then builds the font list once and
     * rebuilds the color list each time. Image transforms are disabled and textEditing is set even
     * when no text view is selected.
     */
    private fun showTextEditPanel(height: Int) {
        selectedImageView?.setCanTransform(false)
        textEditing = true
        if (selectedTextView != null) {
            (findCachedView(R.id.ll_text_material) as LinearLayout).visibility = View.VISIBLE
            (findCachedView(R.id.btn_make) as Button).visibility = View.INVISIBLE
            (findCachedView(R.id.rv_text_material) as RecyclerView).visibility = View.GONE
            (findCachedView(R.id.rg_align) as RadioGroup).visibility = View.GONE
            (findCachedView(R.id.rg_selector) as RadioGroup).check(R.id.rb_content)
            var align: Any? = selectedTextView?.getTag(R.id.tag_text_material_align)
            if (align == null) {
                align = alignCenter
            }
            val text = selectedTextView?.text.toString()
            findCachedView(R.id.mask_keyboard)!!.visibility = View.VISIBLE
            val maskParams = findCachedView(R.id.mask_keyboard)!!.layoutParams as LinearLayout.LayoutParams
            // The mask covers the reported keyboard height plus the absolute value of the last
            // stored hidden-state height.
            maskParams.height = height + Math.abs(keyboardHeight)
            if (align == alignLeft) {
                (findCachedView(R.id.rg_align) as RadioGroup).check(R.id.rb_align_left)
            } else if (align == alignCenter) {
                (findCachedView(R.id.rg_align) as RadioGroup).check(R.id.rb_align_center)
            } else if (align == alignRight) {
                (findCachedView(R.id.rg_align) as RadioGroup).check(R.id.rb_align_right)
            }
            val maxLengthTag = selectedTextView?.getTag(R.id.tag_text_material_max_lenght)
            // A missing, non-integer or non-positive tag falls back to the 50-character limit.
            val maxLength = if (maxLengthTag != null && maxLengthTag is Int && maxLengthTag > 0) maxLengthTag else maxTextLength
            (findCachedView(R.id.tv_text_count) as TextView).text =
                String.format(getString(R.string.text_material_limit), text.length, maxLength)
            (findCachedView(R.id.et_text_material) as EditText).setFilters(selectedTextView?.filters)
            (findCachedView(R.id.et_text_material) as EditText).setText(text)
            (findCachedView(R.id.et_text_material) as EditText).setSelection((findCachedView(R.id.et_text_material) as EditText).text.length)
            (findCachedView(R.id.et_text_material) as EditText).requestFocus()
            (findCachedView(R.id.et_text_material) as EditText).addTextChangedListener(object : TextWatcher {
                // Updates the counter after each change and enables confirm only for non-empty
                // text.
                override fun afterTextChanged(s: Editable) {
                    val length = s.length
                    (findCachedView(R.id.tv_text_count) as TextView).text =
                        String.format(getString(R.string.text_material_limit), length, maxLength)
                    (findCachedView(R.id.tv_confirm) as TextView).isEnabled = length > 0
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            (findCachedView(R.id.tv_confirm) as TextView).setOnClickListener { confirmTextInput() }
            val fontTag = selectedTextView?.getTag(R.id.tag_text_material_font)
            // A missing font tag counts as font 0.
            selectedFontIndex = (fontTag ?: 0) as Int
            // The font list is built only once. Two built-in entries (ids 0 and 1) come first,
            // then any font list stored in preferences.
            if (fontAdapter == null) {
                val fonts = ArrayList<TextFont>()
                fonts.add(TextFont(0L, StringDecoder.decode("", ""), 104))
                fonts.add(TextFont(1L, StringDecoder.decode("", ""), 213))
                try {
                    // A missing or wrongly typed stored object throws here and is caught, which
                    // leaves only the two built-in fonts.
                    val response = PreferenceStore.getObject(StringDecoder.decode("", "")) as TextFontResponse
                    if (response.fontInfoList.isNonEmptyList()) {
                        fonts.addAll(response.fontInfoList)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Records whether each font's cached file still exists and drops stale cached
                // paths, so such fonts are downloaded again.
                for (font in fonts) {
                    if (font.fontUrl.isNonBlankText()) {
                        val path = PreferenceStore.getString(font.fontUrl!!)
                        val exists = path.isNonBlankText() && FileUtils.isFileExists(path!!)
                        fontLoaded.put(font.id, exists)
                        if (path.isNonBlankText() && !exists) {
                            PreferenceStore.remove(font.fontUrl!!)
                        }
                    }
                }
                val adapter = TextFontAdapter(fonts, fontLoaded)
                fontAdapter = adapter
                adapter.setOnItemClickListener(this)
                (findCachedView(R.id.rv_text_material) as RecyclerView).layoutManager =
                    LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
                if ((findCachedView(R.id.rv_text_material) as RecyclerView).itemDecorationCount == 0) {
                    (findCachedView(R.id.rv_text_material) as RecyclerView).addItemDecoration(SpacesItemDecoration(24))
                }
            }
            // The color list starts with this view's current color, followed by the presets
            // without it. For example, the current color X with presets [A, X, B] gives [X, A, B].
            var colorTag: Any? = selectedTextView?.getTag(R.id.tag_text_material_color)
            if (colorTag == null) {
                colorTag = StringDecoder.decode("", "")
            }
            val colors = ArrayList<String>()
            colors.add(colorTag as String)
            // Presets are loaded from resources only while the list is empty.
            if (textColors.isEmptyList()) {
                textColors = resources?.getStringArray(R.array.textColor)?.toList()
            }
            textColors?.filter { it != colorTag }?.forEach { colors.add(it) }
            if (colorAdapter == null) {
                val adapter = TextColorAdapter(R.layout.item_text_material_color, colors)
                colorAdapter = adapter
                adapter.setOnItemClickListener(this)
                (findCachedView(R.id.rv_text_material) as RecyclerView).layoutManager =
                    LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
                if ((findCachedView(R.id.rv_text_material) as RecyclerView).itemDecorationCount == 0) {
                    (findCachedView(R.id.rv_text_material) as RecyclerView).addItemDecoration(SpacesItemDecoration(24))
                }
            } else {
                colorAdapter?.setNewData(colors)
            }
        }
    }

    /**
     * Copies the edit box text into the selected view and into every material entry with the same
     * zIndex, marks that layer as edited, and hides the keyboard. When the content tab is not
     * checked, the panel is closed here; otherwise the keyboard-hidden callback closes it.
     */
    private fun confirmTextInput() {
        textEditCount++
        selectedTextView?.text = (findCachedView(R.id.et_text_material) as EditText).text
        if (selectedTextView?.getTag(R.id.tag_material_ui_index) != null) {
            val index = selectedTextView?.getTag(R.id.tag_material_ui_index) as Int
            for (item in materials) {
                if (item.zIndex == index) {
                    item.text = (findCachedView(R.id.et_text_material) as EditText).text.toString()
                    materialVisible.put(index.toLong(), true)
                }
            }
            materialAdapter?.notifyDataSetChanged()
        }
        KeyboardUtil.hideKeyboard(getContext(), findCachedView(R.id.et_text_material) as EditText)
        if ((findCachedView(R.id.rg_selector) as RadioGroup).checkedRadioButtonId != R.id.rb_content) {
            selectedImageView?.setCanTransform(true)
            textEditing = false
            (findCachedView(R.id.tv_text_count) as TextView).text = ""
            (findCachedView(R.id.ll_text_material) as LinearLayout).visibility = View.GONE
            (findCachedView(R.id.btn_make) as Button).visibility = View.VISIBLE
        }
        val source = intent.getStringExtra(StringDecoder.decode("", ""))
        EventTracker.trackTemplateEdit(
            templateDetail?.id,
            4,
            templateDetail?.name,
            source,
            materialType,
            StringDecoder.decode("", ""),
            templateDetail?.templateLockType ?: 0
        )
    }

    /**
     * If any layer is still unedited, a confirm dialog asks before saving; confirming saves,
     * cancelling only tracks the click. When every layer has been edited, it saves at once.
     */
    private fun confirmBeforeSave() {
        if (hasUnsavedMaterial()) {
            showDialogCustom(
                StringDecoder.decode("", ""),
                StringDecoder.decode(
                    "",
                    ""
                ),
                DialogInterface.OnClickListener { dialog, which -> onSaveConfirmClick(dialog, which) },
                StringDecoder.decode("", ""),
                DialogInterface.OnClickListener { dialog, which -> onSaveCancelClick(dialog, which) }
            )
        } else {
            saveCreation()
        }
    }

    private fun onSaveConfirmClick(dialog: DialogInterface?, which: Int) {
        saveCreation()
        EventTracker.trackClick(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }

    private fun onSaveCancelClick(dialog: DialogInterface?, which: Int) {
        EventTracker.trackClick(
            StringDecoder.decode(
                "",
                ""
            ), StringDecoder.decode("", ""), ""
        )
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }

    /**
     * Returns true at the first layer still marked unedited; with no layers it returns false.
     */
    private fun hasUnsavedMaterial(): Boolean {
        for (i in 0 until materialVisible.size()) {
            if (!materialVisible.valueAt(i)) {
                return true
            }
        }
        return false
    }

    /**
     * Captures fl_material to a file at the template's config size and saves a LocalCreation in
     * the background. The completed page opens once that save finishes. Rapid repeat clicks are
     * ignored.
     */
    private fun saveCreation() {
        if (ClickGuard.isFastClick()) {
            return
        }
        (findCachedView(R.id.btn_make) as Button).isEnabled = false
        val testStart = System.currentTimeMillis()
        val source = intent.getStringExtra(StringDecoder.decode("", ""))
        val chooseId = intent.getIntExtra(StringDecoder.decode("", ""), 0)
        // Clearing the text backgrounds first keeps the editing frames out of the captured image;
        // they are restored after the capture.
        clearSelection(0)
        savedImagePath = captureLayoutToFile(findCachedView(R.id.fl_material) as FrameLayout, outputWidth, outputHeight)
        val saveResult = savedImagePath.isNonBlankText()
        if (saveResult) {
            showToastRes(R.string.toast_merge_image_success)
            // The stored file name is the part of the path after the last occurrence of the
            // decoded separator.
            val fileName = savedImagePath!!.substring(savedImagePath!!.lastIndexOf(StringDecoder.decode("", "")) + 1)
            val creation = LocalCreation(
                1000,
                templateDetail?.name,
                templateDetail?.coverUrl,
                fileName,
                savedImagePath,
                templateDetail?.videoTemplateId,
                templateDetail?.templateType ?: 4,
                templateDetail?.templateLockType ?: 0,
                source,
                chooseId,
                materialUrl,
                Date()
            )
            creation.outputWidth = outputWidth
            creation.outputHeight = outputHeight
            // The completed page is opened from the async save callback, so it opens after the
            // record exists.
            creation.saveAsync()?.listen { openCompletedPage(creation) }
        } else {
            showToastRes(R.string.toast_merge_image_faild)
        }
        (findCachedView(R.id.btn_make) as Button).isEnabled = true
        clearSelection(R.drawable.bg_white_text_material_shape)
        // Whole seconds for the capture and the setup of the save; the async save itself is not
        // included.
        val testCost = (System.currentTimeMillis() - testStart) / 1000
        EventTracker.trackImageMake(
            saveResult,
            testCost,
            templateDetail?.id,
            4,
            templateDetail?.name,
            editCount,
            textEditCount,
            0,
            alignChangeCount,
            colorChangeCount,
            fontChangeCount,
            templateDetail?.templateLockType,
            source,
            chooseId,
            materialType
        )
        EventTracker.reportImageMake(
            saveResult,
            testCost,
            templateDetail?.id,
            4,
            templateDetail?.name,
            editCount,
            textEditCount,
            0,
            alignChangeCount,
            colorChangeCount,
            fontChangeCount,
            templateDetail?.templateLockType,
            source,
            chooseId,
            materialType
        )
    }

    /**
     * The file name is the save directory, a separator, the current milliseconds and a decoded
     * suffix. Returns that path on success, or null when the capture reports failure.
     */
    private fun captureLayoutToFile(layout: View, outWidth: Int = 0, outHeight: Int = 0): String? {
        val path = FileUtils.getImageSaveDir() + File.separator + System.currentTimeMillis() + StringDecoder.decode("", "")
        val result: Boolean = ViewCaptureHelper.captureViewToFile(layout, path, outWidth, outHeight)
        return if (result) path else null
    }

    /**
     * Posts bus event 10010 and opens the completed page under request code 1016; an OK result
     * from it finishes this activity in onActivityResult.
     */
    private fun openCompletedPage(creation: LocalCreation) {
        RxBus.getDefault().post(BusEvent(10010))
        val intent = Intent(getContext(), ImageMakeCompletedActivity::class.java)
        intent.putExtra(StringDecoder.decode("", ""), creation)
        intent.putExtra(StringDecoder.decode("", ""), materialType)
        startIntentForResult(intent, 1016)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            com.mlx.show.R.id.btn_make -> {
                // The make click is tracked right after confirmBeforeSave, whether or not a save
                // actually ran.
                confirmBeforeSave()
                val source = intent.getStringExtra(StringDecoder.decode("", ""))
                val chooseId = intent.getIntExtra(StringDecoder.decode("", ""), 0)
                EventTracker.trackMakeClick(
                    templateDetail?.id,
                    4,
                    templateDetail?.name,
                    editCount,
                    textEditCount,
                    0,
                    alignChangeCount,
                    colorChangeCount,
                    fontChangeCount,
                    templateDetail?.templateLockType,
                    source,
                    chooseId,
                    materialType
                )
            }

            // Tapping the mask closes the text panel and hands transforms back to the selected
            // image layer.
            com.mlx.show.R.id.mask_text_material -> {
                KeyboardUtil.hideKeyboard(getContext(), findCachedView(R.id.et_text_material) as EditText)
                selectedImageView?.setCanTransform(true)
                textEditing = false
                (findCachedView(R.id.tv_text_count) as TextView).text = ""
                (findCachedView(R.id.ll_text_material) as LinearLayout).visibility = View.GONE
                (findCachedView(R.id.btn_make) as Button).visibility = View.VISIBLE
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Tabs of rg_selector swap the panel content. Content shows the mask and the keyboard, align
     * shows the align group, and font and color share rv_text_material by swapping its adapter.
     * Changes in rg_align set the selected text's gravity and align tag.
     */
    @SensorsDataInstrumented
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (group?.id) {
            com.mlx.show.R.id.rg_selector -> {
                when (checkedId) {
                    R.id.rb_content -> {
                        findCachedView(R.id.mask_keyboard)!!.visibility = View.VISIBLE
                        (findCachedView(R.id.rv_text_material) as RecyclerView).visibility = View.GONE
                        (findCachedView(R.id.rg_align) as RadioGroup).visibility = View.GONE
                        (findCachedView(R.id.et_text_material) as EditText).requestFocus()
                        // The keyboard is requested only when it is not already reported visible.
                        if (!keyboardVisible) {
                            KeyboardUtil.showKeyboard(getContext(), findCachedView(R.id.et_text_material) as EditText)
                        }
                    }
                    R.id.rb_align -> {
                        findCachedView(R.id.mask_keyboard)!!.visibility = View.GONE
                        (findCachedView(R.id.rv_text_material) as RecyclerView).visibility = View.GONE
                        (findCachedView(R.id.rg_align) as RadioGroup).visibility = View.VISIBLE
                        KeyboardUtil.hideKeyboard(getContext(), findCachedView(R.id.et_text_material) as EditText)
                        EventTracker.trackClick(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
                    }
                    R.id.rb_font -> {
                        // Highlights the font saved on the selected view and scrolls to it.
                        fontAdapter?.setSelected(selectedFontIndex)
                        (findCachedView(R.id.rv_text_material) as RecyclerView).adapter = fontAdapter
                        (findCachedView(R.id.rv_text_material) as RecyclerView).scrollToPosition(selectedFontIndex)
                        findCachedView(R.id.mask_keyboard)!!.visibility = View.GONE
                        (findCachedView(R.id.rv_text_material) as RecyclerView).visibility = View.VISIBLE
                        (findCachedView(R.id.rg_align) as RadioGroup).visibility = View.GONE
                        KeyboardUtil.hideKeyboard(getContext(), findCachedView(R.id.et_text_material) as EditText)
                    }
                    R.id.rb_color -> {
                        colorAdapter?.setSelected(selectedColorIndex)
                        (findCachedView(R.id.rv_text_material) as RecyclerView).adapter = colorAdapter
                        (findCachedView(R.id.rv_text_material) as RecyclerView).scrollToPosition(0)
                        findCachedView(R.id.mask_keyboard)!!.visibility = View.GONE
                        (findCachedView(R.id.rv_text_material) as RecyclerView).visibility = View.VISIBLE
                        (findCachedView(R.id.rg_align) as RadioGroup).visibility = View.GONE
                        KeyboardUtil.hideKeyboard(getContext(), findCachedView(R.id.et_text_material) as EditText)
                        EventTracker.trackClick(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
                    }
                }
            }
            com.mlx.show.R.id.rg_align -> {
                when (checkedId) {
                    R.id.rb_align_left -> {
                        selectedTextView?.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        selectedTextView?.setTag(R.id.tag_text_material_align, alignLeft)
                        EventTracker.trackClick(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
                    }
                    R.id.rb_align_center -> {
                        selectedTextView?.gravity = Gravity.CENTER
                        selectedTextView?.setTag(R.id.tag_text_material_align, alignCenter)
                        EventTracker.trackClick(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
                    }
                    R.id.rb_align_right -> {
                        selectedTextView?.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                        selectedTextView?.setTag(R.id.tag_text_material_align, alignRight)
                        EventTracker.trackClick(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
                    }
                }
                // Counted for every checked change, including the programmatic check done in
                // showTextEditPanel.
                alignChangeCount++
            }
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
    }

    /**
     * Tapping an entry in the material list opens the matching layer: type 1 as a text edit, type
     * 2 as an image edit. Entries with no registered view are ignored.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (ClickGuard.isFastClick()) {
            return
        }
        val material = adapter?.getItem(position)
        if (material != null && material is ExpressionMaterial && materialViews.indexOfKey(material.zIndex.toLong()) >= 0) {
            if (material.materialType == 1) {
                onTextViewClick(materialViews.get(material.zIndex.toLong()))
            } else if (material.materialType == 2) {
                onMaterialViewClick(materialViews.get(material.zIndex.toLong()))
            }
        }
    }

    /**
     * The last material entry with this zIndex supplies the path. A layer never replaced goes
     * straight to the picker; a replaced layer opens the edit dialog.
     */
    private fun onMaterialViewClick(view: View?) {
        if (view != null && view is ImageEditView) {
            val index = view.getTag(R.id.tag_material_ui_index) as Int
            var imagePath: String? = null
            for (item in materials) {
                if (item.zIndex == index) {
                    imagePath = item.materialPath
                }
            }
            if (imagePath.isBlankText()) {
                pickMaterialFiles(view)
            } else {
                showMaterialSelector(view)
            }
        }
    }

    /**
     * Shows the material guide, which vibrates only on its first show and opens the picker when
     * tapped, and then the edit dialog for this view.
     */
    private fun showMaterialSelector(view: View?) {
        if (view == null) {
            return
        }
        var vibrateCount = 0
        GuideManager.getInstance().showMaterialGuide(
            getContext(),
            findCachedView(R.id.rv_materials) as RecyclerView,
            false,
            object : GuideManager.OnMaterialGuideListener {
                override fun onGuideShow() {
                    if (vibrateCount == 0) {
                        vibrateDevice()
                    }
                    vibrateCount++
                }

                override fun onGuideClick() {
                    pickMaterialFiles(view)
                }
            }
        )
        PopupDialogManager.getInstance().showEditMaterialDialog(getContext(), findCachedView(R.id.rv_materials) as RecyclerView, false, EditViewListener(view, this, Ref.IntRef()))
    }

    /**
     * A color click parses and applies the color, keeping the current one if parsing fails, and
     * stores the string in the tag. For a font click, see the notes below.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter == colorAdapter) {
            colorAdapter?.setSelected(position)
            val colorValue =
                if (colorAdapter?.data != null) colorAdapter?.data!![position] else null
            if (colorValue.isNonBlankText()) {
                colorChangeCount++
                selectedTextView?.setTextColor(runCatching { Color.parseColor(colorValue) }.getOrDefault(selectedTextView!!.currentTextColor))
                selectedTextView?.setTag(R.id.tag_text_material_color, colorValue)
            }
        } else if (adapter == fontAdapter) {
            selectedFontIndex = position
            fontAdapter?.setSelected(position)
            val font = if (fontAdapter?.data != null) fontAdapter?.data!![position] else null
            if (font != null) {
                // Positions 0 and 1 are the built-in fonts and are applied directly. Other fonts
                // apply once loaded; otherwise they are downloaded to a font file named after the
                // URL's last segment, and taskEnd applies them when the download finishes.
                fontChangeCount++
                if (position >= 0 && position < 2) {
                    applyTextFont(position, font.id, font.fontUrl)
                } else {
                    if (fontLoaded.indexOfKey(font.id) >= 0 && fontLoaded.get(font.id) as Boolean) {
                        applyTextFont(position, font.id, font.fontUrl)
                    } else {
                        installMaterial(
                            position,
                            font.fontUrl,
                            FileUtils.getFontFilePath(font.fontUrl!!.substring(font.fontUrl!!.lastIndexOf('/') + 1)),
                            fontDownloadTag
                        )
                    }
                }
                // The tracked position is 1-based, so the first font reports 1.
                val color = selectedTextView?.getTag(R.id.tag_text_material_color)
                if (color != null && color is String) {
                    EventTracker.trackFontSelect(
                        4,
                        font.name,
                        position + 1,
                        color
                    )
                } else {
                    EventTracker.trackFontSelect(
                        4,
                        font.name,
                        position + 1,
                        null
                    )
                }
            }
        }
    }

    /**
     * Remembers the tapped image layer and opens the picker. Every returned image is applied to
     * that same layer in turn, so with several images the last one remains.
     */
    fun pickMaterialFiles(view: View?) {
        if (view != null && view is ImageEditView) {
            selectedMaterialIndex = view.getTag(R.id.tag_material_ui_index) as Int
            selectedImageView = view
            AddTemplateFragment.newInstance(false, 1, 1).setTemplateListener(object : TemplateListener {
                override fun onTemplatesSelected(images: List<LocalFile>, videos: List<LocalFile>?) {
                    for (img in images) {
                        editCount++
                        applyImagePath(img.path)
                        if (!PreferenceStore.getBoolean(StringDecoder.decode(
                                "",
                                ""
                            )
                            ) && selectedImageView != null) {
                            selectedImageView?.postDelayed(
                                { showCompletedGuide() },
                                200L
                            )
                        }
                        val source = intent.getStringExtra(StringDecoder.decode("", ""))
                        EventTracker.trackTemplateEdit(
                            templateDetail?.id,
                            4,
                            templateDetail?.name,
                            source,
                            materialType,
                            StringDecoder.decode(
                                "",
                                ""
                            ),
                            templateDetail?.templateLockType ?: 0
                        )
                    }
                }
            }).show(supportFragmentManager, null)
            GuideManager.getInstance().dismissGuide()
        }
    }

    /**
     * Places the guide over the image bounds shifted down by fl_material's top. It sets the flag,
     * so this guide is shown only once.
     */
    private fun showCompletedGuide() {
        val imageRect = selectedImageView!!.imageRect
        val top = (findCachedView(R.id.fl_material) as FrameLayout).top
        val rect = Rect(imageRect.left, imageRect.top + top, imageRect.right, imageRect.bottom + top)
        GuideManager.getInstance().showImageGuide(this, selectedImageView, rect)
        PreferenceStore.putBoolean(StringDecoder.decode("", ""), true)
    }

    /**
     * Position is applied through translation from the top-left of the view's layout box, and
     * rotation uses the view's default pivot.
     */
    private fun applyLayerTransform(
        textView: AppCompatTextView,
        startX: Float,
        scaleX: Float,
        startY: Float,
        scaleY: Float,
        textMaterial: ImageConfigJson.LayersBean
    ) {
        textView.translationX = ArithHelper.mul(startX, scaleX)
        textView.translationY = ArithHelper.mul(startY, scaleY)
        textView.rotation = textMaterial.rotate
    }

    /**
     * Resets the new image layer to its unselected state without a border and reapplies its own
     * clip bounds.
     */
    private fun resetImageView(view: ImageEditView) {
        view.setChooseImage(false)
        view.setBorderVisible(false)
        view.refreshImage()
        view.setAllImageClipBounds(view.imageClipBounds)
    }

    /**
     * Sets the given background on every TextView layer, or removes the background when it is 0 or
     * less; other layer views are left unchanged.
     */
    private fun clearSelection(background: Int) {
        for (i in 0 until materialViews.size()) {
            val view = materialViews.valueAt(i)
            if (view != null && view is TextView) {
                if (background > 0) {
                    view.setBackgroundResource(background)
                } else {
                    view.background = null
                }
            }
        }
    }

    /**
     * While the keyboard is open, a tap on text only closes it. Otherwise the tapped view becomes
     * the selection and the content tab is opened, which brings up the keyboard. The panel itself
     * appears from onKeyboardHeightChanged.
     */
    private fun onTextViewClick(view: View?) {
        if (KeyboardUtil.isKeyboardShown(this)) {
            KeyboardUtil.hideKeyboard(getContext(), findCachedView(R.id.et_text_material) as EditText)
            return
        }
        if (view != null && view is TextView) {
            selectedTextView = view
            selectedColorIndex = 0
            selectedTextIndex = view.getTag(R.id.tag_material_ui_index) as Int
            selectedImageView?.setCanTransform(false)
            if ((findCachedView(R.id.rg_selector) as RadioGroup).checkedRadioButtonId == R.id.rb_content) {
                KeyboardUtil.showKeyboard(getContext(), findCachedView(R.id.et_text_material) as EditText)
            } else {
                (findCachedView(R.id.rg_selector) as RadioGroup).check(R.id.rb_content)
            }
        }
    }

    /**
     * Vibrates for 50 ms, and only when the service exists and reports a vibrator.
     */
    fun vibrateDevice() {
        val vibrator = getSystemService(StringDecoder.decode("", "")) as? Vibrator
        if (vibrator?.hasVibrator() == true) {
            vibrator?.vibrate(50L)
        }
    }

    /**
     * Needs a selected image layer with a zIndex tag. It loads the file into the layer, stores the
     * path on matching list entries, marks the layer edited and refreshes the list.
     */
    private fun applyImagePath(path: String) {
        if (selectedImageView != null) {
            if (selectedImageView?.getTag(R.id.tag_material_ui_index) != null) {
                selectedImageView?.setChooseImage(false)
                selectedImageView?.setImageFromFilePath(path)
                val index = selectedImageView?.getTag(R.id.tag_material_ui_index) as Int
                for (item in materials) {
                    if (item.zIndex == index) {
                        item.materialPath = path
                        materialVisible.put(index.toLong(), true)
                    }
                }
                materialAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Fonts 0 and 1 only switch the selection state. Other fonts load from the cached path. A
     * missing file removes the cache entry, marks the font not loaded and resets the tag to 0,
     * while the text keeps the typeface it already had.
     */
    private fun applyTextFont(position: Int, fontId: Long, fontUrl: String?) {
        if (position == 0) {
            TypefaceHelper.applySelectionState(selectedTextView, false)
            selectedTextView?.setTag(R.id.tag_text_material_font, position)
        } else if (position == 1) {
            TypefaceHelper.applySelectionState(selectedTextView, true)
            selectedTextView?.setTag(R.id.tag_text_material_font, position)
        } else {
            if (fontUrl.isNonBlankText()) {
                val path = PreferenceStore.getString(fontUrl!!)
                if (path.isNonBlankText() && File(path!!).exists()) {
                    TypefaceHelper.applyFontFile(selectedTextView, false, path)
                    fontLoaded.put(fontId, true)
                    selectedTextView?.setTag(R.id.tag_text_material_font, position)
                } else {
                    PreferenceStore.remove(fontUrl)
                    fontLoaded.put(fontId, false)
                    selectedTextView?.setTag(R.id.tag_text_material_font, 0)
                }
            }
        }
    }

    /**
     * Extracts the package and then builds the layers and enables saving. A failure deletes the
     * zip so the next visit downloads it again, and leaves the screen open with loading hidden.
     */
    private fun unzipMaterial(path: String) {
        try {
            ZipUtils.unzipFile(path, FileUtils.getMaterialUnzipDir())
            materialReady = true
            loadTemplateLayers()
            (findCachedView(R.id.btn_make) as Button).isEnabled = true
        } catch (e: Exception) {
            hideLoading()
            e.printStackTrace()
            FileUtils.deleteFile(path)
            materialReady = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the keyboard height provider created in loadTemplateLayers.
        materialHelper?.close()
    }

    override fun onResume() {
        super.onResume()
        // Keyboard callbacks are delivered only while the activity is in the foreground; onPause
        // detaches the observer again.
        materialHelper?.setKeyboardHeightObserver(this)
    }

    override fun onPause() {
        super.onPause()
        materialHelper?.setKeyboardHeightObserver(null)
    }
}
