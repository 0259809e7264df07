/*
 * Builds a custom expression image from a server template: loads the template detail, shows the
 * media with a movable text layer, lets the user edit the text, colors and font style, then
 * exports and saves the result. The detail is requested through the presenter. onHttpResult
 * validates it and applyTemplateDetail either uses a cached media file or downloads it.
 * initMaterialView then posts adjustMaterialSize, which fits the preview frame and adds the image
 * view followed by the text overlay. On make, static images are composited here through
 * exportBitmap and onMergeFinished, while GIFs are handed to the presenter as an
 * ExpressionSnapshot, and a returned path is handled in onHttpResult. Both save paths store a
 * LocalCreation asynchronously and open the completion screen with request code 1016, whose OK
 * result closes this page.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.ProductDetailResponse
import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.mvp.presenter.ImageDetailPresenter
import com.quaronia.finevideo.ui.adapter.EmojiColorAdapter
import com.quaronia.finevideo.ui.widget.ExpressionTextView
import com.quaronia.finevideo.ui.widget.HomeSortItemDecoration
import com.quaronia.finevideo.utils.ArithHelper
import com.quaronia.finevideo.utils.FileUtils

import io.reactivex.Observable
import io.reactivex.functions.Consumer

import java.io.File
import java.util.Date

import unnamed.PreferenceStore
import unnamed.BitmapLoader
import unnamed.BitmapPool2
import unnamed.BitmapScaler
import unnamed.BusEvent
import unnamed.ClickGuard
import unnamed.DensityUtils
import unnamed.EventTracker
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import unnamed.ImageSaver
import unnamed.KeyboardUtil
import unnamed.LifecycleHelper
import unnamed.RxBus
import unnamed.RequestCodes
import unnamed.RxSchedulerTransformer
import unnamed.SizeChangeListener
import unnamed.StringDecryptor
import unnamed.TextViewUtils
import unnamed.ViewCaptureHelper
import unnamed.isEmptyList
import unnamed.isEmptyText
import unnamed.isNotEmptyText

/**
 * 自定义表情编辑页
 */
class EmojiEditActivity : BaseActivity(), RequestCodes.Callback, SizeChangeListener,
    View.OnClickListener, BaseQuickAdapter.OnItemClickListener,
    RadioGroup.OnCheckedChangeListener {

    /**
     * Created on first use; loadTemplate attaches this activity as its view before the detail
     * request, and its responses arrive in onHttpResult keyed by RequestCodes values.
     */
    private val templateDetailPresenter by lazy { ImageDetailPresenter() }
    /**
     * Null until createTextView runs inside adjustMaterialSize; both export paths, showTextInput
     * and the keyboard handlers return early or do nothing while it is null.
     */
    private var textOverlay: ExpressionTextView? = null
    /**
     * Set by addMaterialImage; the export guards require it, and a change-face result replaces its
     * image.
     */
    private var materialImageView: ImageView? = null
    /**
     * Assigned only after checkTemplateDetail passes, so later code that dereferences it with !!
     * relies on the detail having arrived first.
     */
    private var templateDetail: VideoDetailResponse? = null
    /**
     * Kept only when the response carries a VIP product whose price and point are both greater
     * than zero; otherwise the previous value stays.
     */
    private var productDetail: ProductDetailResponse? = null

    /**
     * 输出宽
     */
    private var outputWidth = 0

    /**
     * 输出高
     */
    private var outputHeight = 0

    /**
     * 最大文本输如长度
     */
    private val maxTextLength = 50

    /**
     * 是否是gif 动图
     */
    private var isGif = false

    /**
     * 文字颜色集合
     */
    var textColors: List<String>? = ArrayList()

    /**
     * 文字颜色适配器
     */
    var textColorAdapter: EmojiColorAdapter? = null

    /**
     * 背景色适配器
     */
    var backgroundAdapter: EmojiColorAdapter? = null
    /**
     * Updated only in the hide branch of onSizeChanged, where the incoming size is zero or
     * negative; showTextInput adds its absolute value to the mask height.
     */
    var keyboardHeight: Int = 0
    /**
     * Holds the most recently enqueued download so it stays referenced while running.
     */
    private var downloadTask: DownloadTask? = null
    /**原图宽*/
    private var imageWidth = 0
    /**原图高*/
    private var imageHeight = 0
    /**本地原图*/
    private var imagePath: String? = null
    /**生成合成图片的本地地址**/
    private var mergedPath: String? = null
    /**
     * While true, onSizeChanged ignores positive sizes and does not open the text bar; the hide
     * branch of onSizeChanged resets it to false.
     */
    private var keyboardLocked: Boolean = false

    /**
     * 编辑界面用户进入方式
     */
    private var entryType: Int = 0

    /**计时开始时间 ms*/
    private var startTime2: Long = 0L

    /***添加文字次数 */
    var textEditCount: Int = 0
    /** 文字颜色修改次数*/
    var colorClickCount = 0
    /** 背景颜色修改次数*/
    var backgroundClickCount = 0

    /**
     * Reported in the make and creation tracking events together with the other counters.
     */
    var resetCount: Int = 0

    /**
     * Created in initMaterialView; onResume sets this activity as host, onPause clears it, and
     * onDestroy destroys it.
     */
    var lifecycleHelper: LifecycleHelper? = null

    /**
     * Set as the tag on each task enqueued from applyTemplateDetail; taskEnd ignores tasks whose
     * tag differs.
     */
    private val downloadTag: Int = 300
    /**
     * True after onSizeChanged reports a positive size, false after a zero or negative one.
     */
    var keyboardVisible: Boolean = false
    /**文字颜色*/
    private var textColor: String? = null
    /**文字字体*/
    private var fontName: String? = null

    /**
     * Toolbar title for the expression editor, read from resources.
     */
    override fun getTitleText(): String? {
        return getString(R.string.title_expression_edit)
    }

    /**
     * Screen name and page title used by the base class for tracking, both read from resources.
     */
    override fun getScreenName(): String? {
            return getString(R.string.sensor_event_id_expression_edit)
        }
    override fun getPageTitle(): String? {
            return getString(R.string.sensor_title_expression_edit)
        }

    /**
     * Layout inflated by the base activity.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_emoji_edit
    }

    /**
     * Click listeners are bound first so the views are ready; loadTemplate may finish the activity
     * immediately when the intent lacks a valid template id.
     */
    override fun initData(savedInstanceState: Bundle?) {
        bindClickListeners()
        loadTemplate()
    }

    /**
     * 保存生成的最终图片
     */
    private fun exportBitmap(width: Int = 0, height: Int = 0, result: Consumer<String>) {
        // The suffix depends on isGif, and the file name is the current time in milliseconds, so
        // two exports in the same millisecond would share a path.
        val suffix = if (isGif) StringDecryptor.decrypt("", "") else StringDecryptor.decrypt("", "")
        val imagePath = FileUtils.tempDir() + File.separator + System.currentTimeMillis() + suffix
        // With no overlay the method returns before any work, and the result consumer is not
        // called.
        textOverlay ?: return

        // The original image is loaded at the export size, so it can be drawn later with an
        // identity matrix and fill the output bitmap.
        val oriBitmap = BitmapLoader.loadBitmap(
            this.imagePath!!,
            width,
            height,
        )
        oriBitmap ?: return

        // The text layer is rendered at its on-screen size into its own ARGB bitmap, so it can be
        // scaled separately from the image.
        val textBitmap = BitmapPool2.obtain(textOverlay!!.width, textOverlay!!.height,
            Bitmap.Config.ARGB_8888)
        val textCanvas = Canvas(textBitmap)
        // The draw filter turns on anti-aliasing and bitmap filtering for everything drawn on the
        // text canvas.
        val paint =
            PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        Paint().apply {
            isFilterBitmap = true
        }
        textCanvas.drawFilter = paint
        // draw text
        textOverlay?.draw(textCanvas)

        // The output bitmap is exactly width by height; the image is drawn first so the text lands
        // on top of it.
        val bitmap = BitmapPool2.obtain(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // draw image
        canvas.drawBitmap(oriBitmap, Matrix(), null)
        // draw text
        val scaleMatrix = Matrix()
        // 预览图宽度到输出宽度的缩放比
        val widthScale = ArithHelper.divide(
            width.toDouble(),
            findViewById<FrameLayout>(R.id.fl_material).width,
            2
        ).toFloat()
        // widthScale above is the output width divided by the preview frame width to two decimals,
        // e.g. 480 / 320 = 1.5; height uses the same factor because the preview keeps the image's
        // aspect ratio.
        val matrixValues = FloatArray(9)
        // Source and destination rectangles share the overlay's aspect ratio, so CENTER yields a
        // pure uniform scale with no offset, e.g. 200x60 mapped to 300x90 at scale 1.5.
        scaleMatrix.setRectToRect(
            RectF(
                0F,
                0F, textOverlay!!.width.toFloat(), textOverlay!!.height.toFloat(),
            ),
            RectF(
                0F, 0F,
                ArithHelper.multiply(textOverlay!!.width.toFloat(), widthScale),
                ArithHelper.multiply(textOverlay!!.height.toFloat(), widthScale),
            ),
            Matrix.ScaleToFit.CENTER,
        )
        // The matrix is read out so its translation entries can be replaced while its scale is
        // kept.
        scaleMatrix.getValues(matrixValues)
        // Indices 2 and 5 are the x and y translation entries; the overlay's preview offset is
        // scaled into output pixels, e.g. translationX 60 at scale 1.5 becomes 90.
        matrixValues[2] = ArithHelper.multiply(textOverlay!!.translationX, widthScale)
        matrixValues[5] = ArithHelper.multiply(textOverlay!!.translationY, widthScale)
        // 手动设置位移矩阵
        scaleMatrix.setValues(matrixValues)
        // The scaled text bitmap is drawn over the image at its converted position, matching where
        // it sat in the preview.
        canvas.drawBitmap(textBitmap, scaleMatrix, null)

        // Saving runs inside an Observable composed with RxSchedulerTransformer, and the consumer
        // below runs only after onNext.
        Observable
            .create<Boolean> {
                //保存图片
                ImageSaver.saveBitmap(bitmap, imagePath)
                // onNext is emitted after saveBitmap returns, whatever it did, so the consumer
                // always receives the planned path.
                it.onNext(true)
            }
            .compose(RxSchedulerTransformer())
            .subscribe {
                // The consumer gets the path first; then the text bitmap and the loaded original
                // are returned to the pool if they are still alive.
                result.accept(imagePath)
                if (!textBitmap.isRecycled) {
                    BitmapPool2.recycle(textBitmap)
                }
                if (!oriBitmap.isRecycled) {
                    BitmapPool2.recycle(oriBitmap)
                }
            }
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        // The change-face row and make button go to onClick, and font choices go to
        // onCheckedChanged.
        findViewById<LinearLayout>(R.id.fl_change_face).setOnClickListener(this)
        findViewById<Button>(R.id.btn_make).setOnClickListener(this)
        findViewById<RadioGroup>(R.id.rg_text_font).setOnCheckedChangeListener(this)
    }

    private fun exportStaticExpression() {
        // Returns without exporting when the overlay or image view is missing or when ClickGuard
        // reports a rapid repeat click.
        if (textOverlay == null || materialImageView == null || ClickGuard.isFastClick()) return
        // The make button stays disabled until onMergeFinished re-enables it after the creation is
        // saved.
        findViewById<Button>(R.id.btn_make).isEnabled = false
        // Start time for the duration reported in seconds by the tracking calls in
        // onMergeFinished.
        startTime2 = System.currentTimeMillis()
        // Two intent extras are read here and passed to onMergeFinished, which stores them in the
        // LocalCreation and sends them to tracking.
        val tisss = intent.getStringExtra(StringDecryptor.decrypt("", ""))
        val tone = intent.getIntExtra(StringDecryptor.decrypt("", ""), 0)
        // The selection box state is remembered and then turned off so the box is not rendered
        // into the exported text layer; onMergeFinished restores it from drawBox.
        var drawBox = textOverlay!!.isDrawBox()
        textOverlay?.setDrawBox(false)

        // 原图尺寸未知时使用输出尺寸
        val width = if (imageWidth == 0) outputWidth else imageWidth
        // When the original size is still zero the template's output size is used, e.g. imageWidth
        // 0 with outputWidth 240 exports at width 240.
        val height = if (imageHeight == 0) outputHeight else imageHeight
        exportBitmap(
            width =width ,
            height =height ,
        ){
            // The callback receives the saved file path and continues to saving the creation and
            // opening the completion page.
            onMergeFinished(
                pathWithWaterMark = it,
                tic = tisss,
                tone = tone,
                drawBox = drawBox,
            )
        }


    }

    /**
     * Composites only the text layer here; the GIF frames themselves are merged by the presenter.
     */
    private fun exportGifExpression() {

        // Same guard as the static path: the overlay and image view must exist and the click must
        // not be a rapid repeat.
        if (textOverlay == null || materialImageView == null || ClickGuard.isFastClick()) return

        val textOverlay = textOverlay ?: return
        // The selection box is hidden so it is not captured; the exportFileCode success branch in
        // onHttpResult turns it back on.
        textOverlay.setDrawBox(false)
        // Start time for the durations reported by the exportFileCode branch of onHttpResult.
        startTime2 = System.currentTimeMillis()

        // 将文字图层按输出尺寸绘制到透明图上，交给 presenter 合成
        val exportTextBitmap = ViewCaptureHelper.captureViewBitmap(textOverlay) ?: return
        // Scale from preview frame width to the original image width, to two decimals, e.g. 640 /
        // 320 = 2.0.
        val widthScale =
            ArithHelper.divide(
                imageWidth.toDouble(),
                findViewById<FrameLayout>(R.id.fl_material).width,
                2
            )
                .toFloat()
        // Builds the same scale-plus-translation matrix as exportBitmap: uniform scale from the
        // captured size, then translation set to the overlay offset times the scale.
        val matrix = Matrix().apply {
            val fl = FloatArray(9)
            val src = RectF(0F, 0F, exportTextBitmap.width.toFloat(), exportTextBitmap.height.toFloat())
            val dest = RectF(
                0F,
                0F,
                ArithHelper.multiply(exportTextBitmap.width.toFloat(), widthScale),
                ArithHelper.multiply(exportTextBitmap.height.toFloat(), widthScale)
            )
            setRectToRect(src, dest, Matrix.ScaleToFit.CENTER)
            getValues(fl)
            // MTRANS_X and MTRANS_Y receive the preview offsets converted to image pixels, e.g.
            // translationY 100 at scale 2.0 becomes 200.
            fl[Matrix.MTRANS_X] = ArithHelper.multiply(textOverlay.translationX, widthScale)
            fl[Matrix.MTRANS_Y] = ArithHelper.multiply(textOverlay.translationY, widthScale)
            setValues(fl)
        }
        // A transparent bitmap at the original image size that holds only the positioned text
        // layer for the presenter to merge.
        val newBitmap = BitmapPool2.obtain(
            imageWidth, imageHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(newBitmap)
        canvas.drawBitmap(exportTextBitmap, matrix, null)
        // The captured view bitmap is no longer needed once drawn and is returned to the pool.
        if (!exportTextBitmap.isRecycled) {
            BitmapPool2.recycle(exportTextBitmap)
        }
        // The snapshot also carries the preview and output sizes and the raw overlay offsets,
        // alongside the pre-positioned text bitmap.
        val expressionBitmap = ExpressionSnapshot(
            newBitmap,
            findViewById<FrameLayout>(R.id.fl_material).width,
            findViewById<FrameLayout>(R.id.fl_material).height,
            outputWidth,
            outputHeight,
            textOverlay.translationX,
            textOverlay.translationY,
        )
        // The source media path set by addMaterialImage or a change-face result is merged with the
        // snapshot; a returned file path is handled in the exportFileCode branch of onHttpResult.
        templateDetailPresenter.exportExpression(
            this.imagePath!!,
            expressionBitmap,
        )
    }

    /**
     * Loading stays visible until adjustMaterialSize hides it, or until one of the error paths
     * hides it before finishing.
     */
    private fun loadTemplate() {
        showLoading()
        templateDetailPresenter.attachView(this)
        // Entry type defaults to 15 when the extra is absent and is reported in every tracking
        // call.
        entryType = intent.getIntExtra(StringDecryptor.decrypt("", ""), 15)
        val pushId = intent.getStringExtra(StringDecryptor.decrypt("", ""))
        val tone = intent.getIntExtra(StringDecryptor.decrypt("", ""), 0)
        // 模板id
        if (pushId.isNotEmptyText && tone == 4) {
            // The detail is requested only when the id extra is non-empty and the type extra
            // equals 4; any other combination shows an error toast and closes the page.
            templateDetailPresenter.getTemplateDetail(
                pushId ?: "",
                tone,
            )
        } else {
            hideLoading()
            showToast(getString(R.string.toast_template_error))
            finish()
        }
     }

    /**
     * 切换文本输入框状态
     */
    private fun toggleTextInput(materialImageView: View?) {
        // A tap while the keyboard is up only hides it; hiding then reaches onSizeChanged, which
        // closes the input bar.
        if (KeyboardUtil.isKeyboardVisible(this)) {
            KeyboardUtil.hideKeyboard(
                this,
                findViewById<EditText>(R.id.et_text_material)
            )
            return
        }
        //如果素材已经添加到画布上面，点击，唤起键盘编辑
        if (materialImageView is ExpressionTextView) {
            // The keyboard is raised only for taps on the text overlay; the resulting size change
            // opens the input bar through onSizeChanged.
            KeyboardUtil.showKeyboard(
                this,
                findViewById<EditText>(R.id.et_text_material)
            )
        }
    }

    /**
     * w is treated as the keyboard height: a positive value means it appeared, zero or less means
     * it went away.
     */
    override fun onSizeChanged(w: Int, h: Int) {
        // When the keyboard appears, the text bar is shown 200 ms later, which gives the window
        // time to settle after resizing.
        if (w > 0) {
            if (keyboardLocked) {
                // 键盘锁定时，不处理尺寸变化
                return
            }
            // 监听到输入法弹出
            findViewById<FrameLayout>(R.id.fl_container).postDelayed({ showTextInput(w) }, 200)

        } else {
            //解锁
            keyboardLocked = false
            // Hide branch: the counter is cleared, the bar is hidden and the non-positive size is
            // stored in keyboardHeight.
            findViewById<TextView>(R.id.tv_text_count).text = ""
            // 键盘隐藏时，隐藏文字输入栏
            findViewById<LinearLayout>(R.id.ll_text_material).visibility = View.GONE

            this.keyboardHeight = w
        }
        // Updated on every call, including when a positive size is ignored because of
        // keyboardLocked.
        keyboardVisible = w > 0

    }


    /**
     * 显示文本编辑框
     * @param w 输入法高度
     */
    fun showTextInput(w: Int) {
        // The input bar edits the overlay's text, so nothing is shown before the overlay exists.
        if (textOverlay == null) {
            return
        }

        // The overlay's current text is captured before the edit box is filled from it.
        val textCache = textOverlay?.text
        findViewById<LinearLayout>(R.id.ll_text_material).visibility = View.VISIBLE

        //键盘遮罩
        findViewById<View>(R.id.mask_keyboard).visibility = View.VISIBLE
        val linearParams =
            findViewById<View>(R.id.mask_keyboard).layoutParams as LinearLayout.LayoutParams
        // The mask below the bar reserves space for the keyboard, e.g. w 800 with keyboardHeight 0
        // gives 800 px; a negative stored value is added as a positive amount.
        linearParams.height = w + Math.abs(keyboardHeight)
        // Input is capped at maxTextLength, 50 characters.
        findViewById<EditText>(R.id.et_text_material).filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(maxTextLength))
        findViewById<EditText>(R.id.et_text_material).setText(textCache)
        // If the overlay still shows the placeholder resource text the box is cleared and the
        // counter reads 0 of 50; otherwise the text is kept and its length shown, e.g. "Hello"
        // gives 5 of 50.
        if (getString(R.string.text_input_words) == textCache) {
            findViewById<EditText>(R.id.et_text_material).setText("")
            findViewById<TextView>(R.id.tv_text_count).text =
                String.format(getString(R.string.text_material_limit), 0, maxTextLength)

        } else {
            findViewById<EditText>(R.id.et_text_material).setText(textCache)
            findViewById<TextView>(R.id.tv_text_count).text =
                String.format(
                    getString(R.string.text_material_limit), textCache?.length,
                    maxTextLength
                )

        }

        //光标置于末尾
        findViewById<EditText>(R.id.et_text_material).setSelection(
            if (findViewById<EditText>(R.id.et_text_material).text.toString()
                    .isEmptyText
            ) 0 else findViewById<EditText>(R.id.et_text_material).text.length
        )
        // Focus goes to the edit box after the cursor is placed at the end of the text.
        findViewById<EditText>(R.id.et_text_material).requestFocus()

        // Each text change refreshes the counter, and the confirm icon is enabled only when the
        // text is non-empty.
        findViewById<EditText>(R.id.et_text_material)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    val count = s.length
                    findViewById<TextView>(R.id.tv_text_count).text =
                        String.format(getString(R.string.text_material_limit), count, maxTextLength)
                    findViewById<ImageView>(R.id.iv_confirm).isEnabled = s.isNotEmpty()

                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })
        // Confirm copies the edited text to the overlay and closes the keyboard.
        findViewById<ImageView>(R.id.iv_confirm).setOnClickListener { confirmText() }

    }

    /**
     * 确认文本输入框
     */
    private fun confirmText() {
        // Counts confirmed edits for the tracking events; every confirm counts, even when the text
        // is unchanged.
        textEditCount++
        val text = findViewById<EditText>(R.id.et_text_material).text.toString()
        // The overlay is updated before the keyboard hides, and hiding it closes the bar through
        // onSizeChanged.
        textOverlay?.text = text
        // 关闭键盘
        KeyboardUtil.hideKeyboard(
            getContext(),findViewById<EditText>(R.id.et_text_material)
        )

        // 埋点：文字编辑
        val diy = intent.getStringExtra(StringDecryptor.decrypt("", ""))
        // templateDetail is dereferenced with !! here; the overlay and its input bar exist only
        // after the detail was accepted.
        EventTracker.trackImageEdit(
            templateDetail?.id,
            5,
            templateDetail?.name,
            diy,
            entryType,
            StringDecryptor.decrypt("", ""),
            templateDetail!!.templateLockType,
        )


    }


    /**
     * Dispatches the change-face row and the make button; other ids are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.fl_change_face -> {

                // Opens the face-swap screen with the template media URL and output size under
                // request code 1020, whose result is read in onActivityResult.
                val intent = Intent(this, ChangeFaceActivity::class.java)
                intent.putExtra(StringDecryptor.decrypt("", ""), templateDetail?.videoUrl)
                intent.putExtra(StringDecryptor.decrypt("", ""), outputWidth)
                intent.putExtra(StringDecryptor.decrypt("", ""), outputHeight)
                // A preference flag is stored and a tracking event sent; applyTemplateDetail reads
                // a preference flag to decide whether the iv_change_face_new badge shows.
                startIntentForResult(intent, 1020)
                // 标记已经点击换脸
                PreferenceStore.putFlag(StringDecryptor.decrypt("", ""),true)
                EventTracker.trackCommonEvent(StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", ""), "")
            }
            R.id.btn_make -> {
                // The export path depends on isGif, and the make click is tracked right after,
                // even when the export guard returned early.
                if (isGif) exportGifExpression() else exportStaticExpression()
                val diy = intent.getStringExtra(StringDecryptor.decrypt("", ""))
                val tone = intent.getIntExtra(StringDecryptor.decrypt("", ""), 0)
                EventTracker.trackMakeClick(templateDetail?.id,
                    5,
                    templateDetail?.name,
                    0, textEditCount,
                    0, 0,
                    colorClickCount, resetCount,
                    templateDetail?.templateLockType,
                    diy,
                    tone,
                    entryType,
                )
            }
            else -> {
            }
        }
    }

    /**
     * Handles results from the completion screen and the face-swap screen; any other code or a
     * non-OK result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result from the completion screen (1016) closes this editor.
        if (requestCode == 1016 && resultCode == Activity.RESULT_OK) {
            //制作完成页返回后，关闭当前页面。
            finish()
        } else if (requestCode == 1020 && resultCode == Activity.RESULT_OK) {
            // 换脸完成，获取换好脸的内容
            if (data != null) {
                // After a face swap, the returned path replaces imagePath whenever the extra is
                // present, but the preview changes only when that file exists.
                if (data.hasExtra(StringDecryptor.decrypt("", ""))) {
                    val fcs = data.getStringExtra(StringDecryptor.decrypt("", ""))
                    imagePath = fcs
                    if (fcs.isNotEmptyText && File(fcs).exists()) {
                        materialImageView?.setImageURI(Uri.parse(fcs))
                    }
                }
            }
        }
    }

    /**
     * Adds the media view sized to the fitted preview box and records the path used by both
     * exports.
     */
    private fun addMaterialImage(filePath: String?, w: Int, h: Int) {
        val params = FrameLayout.LayoutParams(w, h).apply {
            gravity = Gravity.CENTER
        }
        materialImageView = ImageView(getContext()).apply {
            // FIT_XY stretches the media to w by h, which adjustMaterialSize computes with the
            // media's own aspect ratio, so the image is not distorted.
            scaleType = ImageView.ScaleType.FIT_XY
        }
        // GIFs go through Glide as a FrameSequenceDrawable so they animate; still images are set
        // directly from their URI.
        if (isGif) {
            // 加载Gif
            val request: RequestBuilder<android.support.rastermill.FrameSequenceDrawable> =
                Glide.with(this)
                    .`as`(android.support.rastermill.FrameSequenceDrawable::class.java)
                    .load(filePath)
            request.into(materialImageView!!)
        } else materialImageView?.setImageURI(Uri.parse(filePath))
        imagePath = filePath
        // The media view is added before the text overlay, so the overlay draws above it.
        findViewById<FrameLayout>(R.id.fl_material).addView(materialImageView, params)


    }

    /**
     * Acts only when position 0 already has a bound view holder; clicking its itemView routes
     * through the adapter's item-click listener.
     */
    private fun clickFirstChild(list: RecyclerView) {
        if (list.findViewHolderForAdapterPosition(0) != null) {
            (list.findViewHolderForAdapterPosition(0) as BaseViewHolder).itemView.performClick()
        }
    }

    /**
     * 文字颜色 / 背景色
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The two color lists share this listener and are told apart by adapter identity.
        when (adapter) {
            textColorAdapter -> {

                // The tapped entry is marked selected before its color string is checked.
                textColorAdapter?.setSelected(position)
                val selectedColor = textColorAdapter?.data?.get(position)
                if (selectedColor.isNotEmptyText) {
                    // A color is applied and counted only when it is non-empty and starts with a
                    // prefix string; other entries change only the selection.
                    if (selectedColor!!.startsWith(StringDecryptor.decrypt("", ""))) {
                        colorClickCount++
                        textOverlay?.setTextColor(Color.parseColor(selectedColor))
                    }
                }
            }
            // The background list goes through the same checks as the text list and then fills the
            // overlay background.
            backgroundAdapter -> {
                backgroundAdapter?.setSelected(position)
                val selectedColor = backgroundAdapter?.data?.get(position)
                if (selectedColor.isNotEmptyText) {
                    if (selectedColor!!.startsWith(StringDecryptor.decrypt("", ""))) {
                        backgroundClickCount++
                        textOverlay?.setFillColorHex(selectedColor, position == 0)
                    }
                }
            }
            else -> {
            }
        }
    }


    /**
     * Each font option maps to a label and a number from 1 to 4 for tracking; an unknown id sends
     * an empty label and 0.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        var value: String
        var number: Int = 0
        when (checkedId) {
            R.id.rb_font_system -> {
                value = StringDecryptor.decrypt("", "")
                number = 1
                // The two system options turn the stroke off and pick the regular or bold default
                // font.
                textOverlay?.setDrawStroke(false)
                textOverlay?.setDefaultTextFont(false)
            }
            R.id.rb_font_system_bold -> {
                value = StringDecryptor.decrypt("", "")
                number = 2
                textOverlay?.setDrawStroke(false)
                textOverlay?.setDefaultTextFont(true)
            }
            R.id.rb_font_black -> {
                value = StringDecryptor.decrypt("", "")
                number = 3
                // The outlined options set the stroke color to black or white without changing the
                // font.
                textOverlay?.setStrokeColor(Color.BLACK)
            }
            R.id.rb_font_while -> {
                value = StringDecryptor.decrypt("", "")
                number = 4
                textOverlay?.setStrokeColor(Color.WHITE)
            }
            else -> {
                value = ""
            }
        }
        // Tracking also reports the text color and font name set in createTextView.
        EventTracker.trackFontChange(5, value, number, textColor, fontName)
    }


    /**
     * A detail is usable only when its cover, template id and media URL are non-empty and both GIF
     * dimensions are positive.
     */
    private fun checkTemplateDetail(detail: VideoDetailResponse): Boolean {
        return detail.coverUrl.isNotEmptyText &&
                detail.videoTemplateId.isNotEmptyText &&
                detail.videoUrl.isNotEmptyText &&
                detail.gifWidth > 0 &&
                detail.gifHeight > 0
    }

    /**
     * Handles template detail, product detail and export responses; other request codes are
     * ignored.
     */
    override fun onHttpResult(type: Int, result: HttpResult<*>) {
        if (type == RequestCodes.templateDetailCode) {
            val detail = result.data as VideoDetailResponse
            // An empty cover falls back to the media URL before validation, so a missing cover
            // alone does not reject the template.
            if (TextUtils.isEmpty(detail.getCoverUrl())) {
                detail.coverUrl = detail.videoUrl
            }
            // An invalid detail hides loading, shows an error toast and closes the page.
            if (checkTemplateDetail(detail)) {
                templateDetail = detail
                applyTemplateDetail()
            } else {
                hideLoading()
                showToast(getString(R.string.toast_get_template_detail_faild))
                finish()
            }
        } else if (type == RequestCodes.productDetailCode) {
            // Product details are stored only when a VIP product with positive price and point is
            // present.
            val productDetail = result.data as ProductDetailResponse
            if (productDetail.vipProduct != null && productDetail.vipProduct.price > 0
                && productDetail.vipProduct.point > 0) {
                this.productDetail = productDetail
            }
        } else if (type == RequestCodes.exportFileCode) {
            val pathWithWaterMark = result.data as String
            val tic = intent.getStringExtra(StringDecryptor.decrypt("", ""))
            val tone = intent.getIntExtra(StringDecryptor.decrypt("", ""), 0)
            // A returned path counts as success only when the file exists.
            if (File(pathWithWaterMark).exists()) {
                this.mergedPath = pathWithWaterMark
                showToastRes(R.string.toast_merge_expression_success)
                // The file name is the text after the last occurrence of a separator string; if
                // none is found, lastIndexOf returns -1 and the whole path is used.
                val file = mergedPath!!.substring(mergedPath!!.lastIndexOf(StringDecryptor.decrypt("", "")) + 1)
                val newCreation = LocalCreation(
                    1001,
                    templateDetail?.name,
                    templateDetail?.coverUrl,
                    file,
                    mergedPath,
                    templateDetail?.videoTemplateId,
                    templateDetail!!.templateType,
                    templateDetail!!.templateLockType,
                    tic,
                    tone,
                    templateDetail?.videoUrl,
                    Date(),
                )
                // Output size comes from adjustMaterialSize, which overwrites the template's GIF
                // size with the real media size.
                newCreation.outputWidth = outputWidth
                newCreation.outputHeight = outputHeight
                // saveAsync may return null, in which case nothing below runs and the completion
                // page does not open.
                val saveAsync = newCreation.saveAsync()
                saveAsync?.listen {
                    // Elapsed time in whole seconds by integer division, e.g. 2500 ms gives 2.
                    val reqTime = (System.currentTimeMillis() - startTime2) / 1000
                    EventTracker.trackTemplateMake(
                        true, reqTime, templateDetail?.id, 5,
                        templateDetail?.name, 0, textEditCount,
                        0, 0, colorClickCount,
                        resetCount, templateDetail?.templateLockType, tic,
                        tone, entryType
                    )
                    EventTracker.trackSensorsCreation(
                        true, reqTime, templateDetail?.id, 5,
                        templateDetail?.name, 0,
                        textEditCount, 0, 0,
                        colorClickCount, resetCount,
                        templateDetail?.templateLockType,
                        tic, tone, entryType,
                    )
                    val intent = Intent(getContext(), ImageMakeCompletedActivity::class.java)
                    intent.putExtra(StringDecryptor.decrypt("", ""), newCreation)
                    intent.putExtra(StringDecryptor.decrypt("", ""), entryType)
                    // 编辑表情
                    intent.putExtra(StringDecryptor.decrypt("", ""), 2)
                    // The completion page opens with request code 1016; the make button is
                    // re-enabled and the selection box turned back on.
                    startIntentForResult(intent, 1016)
                    findViewById<Button>(R.id.btn_make).isEnabled = true
                    textOverlay?.setDrawBox(true)
                }
            } else {
                // When the returned file is missing only a toast and failure tracking run.
                showToastRes(R.string.toast_merge_expression_faild)
                val reqTime = (System.currentTimeMillis() - startTime2) / 1000
                EventTracker.trackTemplateMake(
                    false, reqTime, templateDetail?.id, 5,
                    templateDetail?.name, 0, textEditCount,
                    0, 0, colorClickCount,
                    resetCount, templateDetail?.templateLockType, tic,
                    tone, entryType
                )
                EventTracker.trackSensorsCreation(
                    false, reqTime, templateDetail?.id, 5,
                    templateDetail?.name, 0,
                    textEditCount, 0, 0,
                    colorClickCount, resetCount,
                    templateDetail?.templateLockType,
                    tic, tone, entryType,
                )
            }
        }
    }

    /**
     * 应用模板详情数据
     */
    private fun applyTemplateDetail() {
        // Initial output size from the template's GIF dimensions, later replaced by the media's
        // real size in adjustMaterialSize.
        outputWidth = templateDetail!!.gifWidth
        outputHeight = templateDetail!!.gifHeight

        // The author line shows only when the nickname is non-empty.
        if (templateDetail?.userNickname.isNotEmptyText) {
            findViewById<TextView>(R.id.tv_author).text =
                String.format(getString(R.string.text_image_author), templateDetail?.userNickname!!)
            findViewById<TextView>(R.id.tv_author).visibility = View.VISIBLE

        } else {
            findViewById<TextView>(R.id.tv_author).visibility = View.GONE

        }

        // A cached file goes straight to setup; otherwise the media is downloaded and taskEnd
        // calls initMaterialView once it completes.
        val localReady = isLocalVideoReady()
        if (localReady) {
            logD(StringDecryptor.decrypt("", ""))
            initMaterialView()
        } else {
            logD(StringDecryptor.decrypt("", ""))
            val downloadUrl = templateDetail!!.videoUrl
            // The cache file takes the last URL path segment as its name, e.g. ".../a/b/x.mp4"
            // becomes "x.mp4".
            val fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1)
            downloadVideo(
                downloadTaskId = 0,
                downloadUrl = downloadUrl,
                targetFile = FileUtils.cacheDir() + File.separator + fileName,
                tag = downloadTag,
            )
        }
        // 颜色选择
        initColorLists()
        // isGif is set after initMaterialView is called, but addMaterialImage reads it only inside
        // the posted adjustMaterialSize, which runs later.
        isGif = templateDetail?.videoUrl!!.contains(StringDecryptor.decrypt("", ""))
        if (isGif) {
            //隐藏换脸按钮
            findViewById<ImageView>(R.id.iv_change_face_new).visibility = View.INVISIBLE
             // GIF templates hide both the face-swap row and its badge.
             findViewById<LinearLayout>(R.id.fl_change_face).visibility = View.GONE
        } else {
            //未点击过换脸， 气泡能够显示。
            val clicked: Boolean = PreferenceStore.getFlag(StringDecryptor.decrypt("", ""))
            // For still images the badge shows only while the stored flag is false.
            findViewById<ImageView>(R.id.iv_change_face_new).visibility =
                if (!clicked)  View.VISIBLE else View.INVISIBLE

            findViewById<LinearLayout>(R.id.fl_change_face).visibility = View.VISIBLE
            // A non-zero bigHead opens the face-swap screen automatically by clicking the row.
            if ( templateDetail?.bigHead != 0){
                // bigHead 不为 0 时自动进入换脸
                findViewById<LinearLayout>(R.id.fl_change_face).performClick()
            }
        }

        // Make is enabled only when the media is already cached; a completed download enables it
        // in taskEnd.
        findViewById<Button>(R.id.btn_make).isEnabled = localReady
        // 埋点：自定义表情编辑页显示
        EventTracker.trackTemplateShow(
            templateDetail?.id,
            5,
            templateDetail?.name,
            entryType,
            templateDetail!!.templateLockType,
        )
    }

    /**
     * Finishes the static export: saves the creation, opens the completion page and tracks the
     * outcome.
     */
    private fun onMergeFinished(pathWithWaterMark: String, tic: String?, tone: Int, drawBox: Boolean) {
        this.mergedPath = pathWithWaterMark
        // An empty path counts as failure.
        val success = pathWithWaterMark.isNotEmptyText
        if (success) {
            showToastRes(R.string.toast_merge_expression_success)
            val file = mergedPath!!.substring(mergedPath!!.lastIndexOf(StringDecryptor.decrypt("", "")) + 1)
            val newCreation = LocalCreation(
                1001,
                templateDetail?.name,
                templateDetail?.coverUrl,
                file,
                mergedPath,
                templateDetail?.videoTemplateId,
                templateDetail!!.templateType,
                templateDetail!!.templateLockType,
                tic,
                tone,
                templateDetail?.videoUrl,
                Date(),
            )
            newCreation.outputWidth = outputWidth
            newCreation.outputHeight = outputHeight
            val saveAsync = newCreation.saveAsync()
            saveAsync?.listen {
                // After the save, bus event 10010 is posted before the completion page opens.
                RxBus.getDefault().post(BusEvent<Any>(10010))

                val intent = Intent(getContext(), ImageMakeCompletedActivity::class.java)
                intent.putExtra(StringDecryptor.decrypt("", ""), newCreation)
                intent.putExtra(StringDecryptor.decrypt("", ""), entryType)
                // 编辑表情
                intent.putExtra(StringDecryptor.decrypt("", ""), 2)
                startIntentForResult(intent, 1016)
                findViewById<Button>(R.id.btn_make).isEnabled = true
                // The selection box goes back to the state captured before export.
                textOverlay?.setDrawBox(drawBox)
            }
        } else {
            showToastRes(R.string.toast_merge_expression_faild)
        }

        // Duration in whole seconds since make was pressed; both tracking calls run for success
        // and failure alike.
        val reqTime = (System.currentTimeMillis() - startTime2) / 1000
        // 埋点：本地保存
        EventTracker.trackTemplateMake(
            success, reqTime, templateDetail?.id, 5,
            templateDetail?.name, 0, textEditCount,
            0, 0, colorClickCount,
            resetCount, templateDetail?.templateLockType, tic,
            tone, entryType
        )

        EventTracker.trackSensorsCreation(
            success, reqTime, templateDetail?.id, 5,
            templateDetail?.name, 0,
            textEditCount, 0, 0,
            colorClickCount, resetCount,
            templateDetail?.templateLockType,
            tic, tone, entryType,
        )
    }


    /**
     * Destroys the helper created in initMaterialView.
     */
    override fun onDestroy() {
        super.onDestroy()
        lifecycleHelper?.destroy()
    }

    /**
     * The helper loses its host activity while paused and gets it back on resume.
     */
    override fun onPause() {
        super.onPause()
        lifecycleHelper?.setHostActivity(null)
    }

    override fun onResume() {
        super.onResume()
        lifecycleHelper?.setHostActivity(this)
    }

    private fun initMaterialView() {
        // A new helper is created on each call; setup is posted so fl_container has been measured
        // first.
        lifecycleHelper = LifecycleHelper(this)
        findViewById<FrameLayout>(R.id.fl_container).post {
            adjustMaterialSize()
        }
    }

    /**
     * 调整标准尺寸
     */
    private fun adjustMaterialSize() {
        // Loading ends here, once the media file is available.
        hideLoading()
        // The preview may use the screen width minus 24 dp and the container's measured height.
        val availableWidth = DensityUtils.width() - DensityUtils.dp(24f)
        var availableHeight = findViewById<FrameLayout>(R.id.fl_container).measuredHeight
        val originFileName = FileUtils.getFileName(
            templateDetail!!.videoUrl.substring(
                templateDetail!!.videoUrl.lastIndexOf('/') + 1
            )
        )

        // The real media size from the file becomes both the image size and the output size.
        val imageSize = BitmapScaler.getImageSize(originFileName)
        val width = imageSize[0]
        imageWidth = width
        val height = imageSize[1]

        imageHeight = height

        outputWidth = width
        outputHeight = height
        val contentWidth: Int
        val contentHeight: Int
        // Fits the media into the available box keeping its aspect ratio, e.g. 1000x500 in
        // 1000x1200 gives 1000x500, and in 1000x400 gives 800x400; a zero width or height throws
        // ArithmeticException in this integer math.
        if (width > height) {
            val expectHeight = availableWidth * height / width
            if (expectHeight > availableHeight) {
                contentWidth = width * availableHeight / height
                contentHeight = availableHeight
            } else {
                contentWidth = availableWidth
                contentHeight = expectHeight
            }
        } else {
            // Portrait and square media are first fitted to the height, e.g. 500x1000 in 1000x1200
            // gives 600x1200, and then to the width if that is too wide.
            val expectWidth = width * availableHeight / height
            if (expectWidth > availableWidth) {
                contentWidth = availableWidth
                contentHeight = availableWidth * height / width
            } else {
                contentWidth = expectWidth
                contentHeight = availableHeight
            }
        }
        // The preview frame is resized before its children are added, so the overlay centers
        // against the new size.
        findViewById<FrameLayout>(R.id.fl_material).layoutParams.width = contentWidth
        findViewById<FrameLayout>(R.id.fl_material).layoutParams.height = contentHeight
        // Image first, then text, so the text sits above the media; the helper is attached after
        // both exist.
        addMaterialImage(originFileName, contentWidth, contentHeight)
        createTextView()
        lifecycleHelper?.attachView()
        lifecycleHelper?.setHostActivity(this)
    }

    /**
     * 初始化文字图层
     */
    private fun createTextView() {
        // The overlay is centered in its own bounds and wraps its content.
        textOverlay = ExpressionTextView(getContext()).apply {
            gravity = Gravity.CENTER
        }
        textColor=StringDecryptor.decrypt("", "")
        fontName=StringDecryptor.decrypt("", "")
        val text = if (TextUtils.isEmpty(templateDetail?.content))
            StringDecryptor.decrypt("", "")
                                else templateDetail?.content

        textOverlay?.text = text
        // If the color string does not parse, the view's current text color is kept.
        textOverlay?.setTextColor(runCatching { Color.parseColor(textColor) }.getOrDefault(textOverlay!!.currentTextColor))
        textOverlay?.setTextSize(30F)
        // Auto-size uniform, 12 to 58 sp in 2 sp steps, keeps line heights equal as the text
        // changes.
        textOverlay?.setDefaultTextFont(false)
        //注意： 必须设置AUTO_SIZE_TEXT_TYPE_UNIFORM, 才能使得行高相同
        TextViewCompat.setAutoSizeTextTypeWithDefaults(
            textOverlay!!,
            TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM,
        )
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            textOverlay!!,
            12,
            58,
            2, TypedValue.COMPLEX_UNIT_SP
        )
        // Tapping the overlay toggles the keyboard for editing.
        textOverlay?.setTextClickListener {
            toggleTextInput(it)
        }
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )
        findViewById<FrameLayout>(R.id.fl_material).addView(textOverlay, layoutParams)

        // Positioning waits for a layout pass so the overlay's width and height are known.
        textOverlay?.post {
            centerTextView()
        }
    }

    /**
     * 水平居中，放置到底部
     */
    private fun centerTextView() {

        // Horizontal center and bottom edge of the preview frame, e.g. frame 600x400 with overlay
        // 200x60 gives x 200 and y 340.
        val centerX =
            findViewById<FrameLayout>(R.id.fl_material).layoutParams.width / 2 - textOverlay!!.width / 2
        val centerY =
            findViewById<FrameLayout>(R.id.fl_material).layoutParams.height - textOverlay!!.height
        textOverlay?.translationX = centerX.toFloat()
        textOverlay?.translationY = centerY.toFloat()
    }

    /**
     * 初始化颜色列表
     */
    private fun initColorLists() {
        // The system and bold font radio buttons are styled to show their own weights.
        TextViewUtils.setBold(findViewById<RadioButton>(R.id.rb_font_system), false)
        TextViewUtils.setBold(findViewById<RadioButton>(R.id.rb_font_system_bold),true)
        // When no tag is set on the overlay, including before createTextView runs, the default
        // color comes from the decrypted fallback, and that color is left out of the text list.
        val defaultColor = textOverlay?.getTag(R.id.tag_text_material_color) ?: StringDecryptor.decrypt("", "")
        val textList = ArrayList<String>()
        // Colors come from the resource array only when the list is empty, so later calls reuse
        // it.
        if(textColors.isEmptyList){
            textColors = resources?.getStringArray(R.array.textColor)?.toMutableList()
        }
        textColors?.forEach {
            if(it !=  defaultColor){
                textList.add(it)
            }
        }
        textColorAdapter = EmojiColorAdapter(textList)
        textColorAdapter!!.onItemClickListener = this
        findViewById<RecyclerView>(R.id.rv_text_color).layoutManager =
            LinearLayoutManager(
                getContext(), LinearLayoutManager.HORIZONTAL, false
            )
        findViewById<RecyclerView>(R.id.rv_text_color).adapter = textColorAdapter

        // Each decoration is added only once, so repeated calls do not stack spacing.
        if (findViewById<RecyclerView>(R.id.rv_text_color).itemDecorationCount == 0) {
            findViewById<RecyclerView>(R.id.rv_text_color).addItemDecoration(
                HomeSortItemDecoration(
                    DensityUtils.dp(6f),
                    0,
                    DensityUtils.dp(12f))             )
        }

        //背景色
        val backgroundColors = ArrayList<String>()
        // The background list starts with one extra entry and then lists every text color,
        // including the default one.
        backgroundColors.add(StringDecryptor.decrypt("", ""))
        textColors?.forEach {backgroundColors.add(it)}
        backgroundAdapter = EmojiColorAdapter(backgroundColors, true)
        backgroundAdapter!!.onItemClickListener = this
        findViewById<RecyclerView>(R.id.rv_background).setLayoutManager(
            LinearLayoutManager(
                getContext(),
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        findViewById<RecyclerView>(R.id.rv_background).setAdapter(backgroundAdapter)
        if (findViewById<RecyclerView>(R.id.rv_background).getItemDecorationCount() == 0) {
            findViewById<RecyclerView>(R.id.rv_background).addItemDecoration(
                HomeSortItemDecoration(
                    DensityUtils.dp(6f),
                    0,
                    DensityUtils.dp(12f))            )
        }
        // After 100 ms the first entries of both lists are clicked, selecting a starting color
        // through onItemClick.
        findViewById<RecyclerView>(R.id.rv_background).postDelayed(
            {
                val rvEmoji = findViewById<RecyclerView>(R.id.rv_background)
                clickFirstChild(rvEmoji)
                val rvText = findViewById<RecyclerView>(R.id.rv_text_color)
                clickFirstChild(rvText)
            }, 100
        )
    }

    //下载视频相关
    private fun isLocalVideoReady(): Boolean {
        // Ready only when a stored path exists for the media URL and that file is on disk.
        return if (templateDetail != null && templateDetail?.videoUrl.isNotEmptyText) {
            val path = PreferenceStore.getDownloadPath(templateDetail!!.videoUrl)
            path.isNotEmptyText && File(path).exists()
        } else {
            false
        }
    }



    /**
     * Empty URL or target returns without downloading; the task id is used only in the log.
     */
    fun downloadVideo(downloadTaskId: Int, downloadUrl: String?, targetFile: String?,tag:Int) {
        if (downloadUrl.isEmptyText || targetFile.isEmptyText) {
            return
        }
        logD(StringDecryptor.decrypt("", "") + downloadTaskId + StringDecryptor.decrypt("", "") + downloadUrl)
        val file = File(targetFile)
        // Progress callbacks are limited to one per 20 ms, and a file that was already completed
        // is downloaded again.
        downloadTask = DownloadTask.Builder(downloadUrl!!, file)
            .setMinIntervalMillisCallbackProcess(20)
            .setPassIfAlreadyCompleted(false)
            .build()
        downloadTask?.tag = tag
        downloadTask?.enqueue(downloadListener)

    }
    /**
     * Only taskStart and taskEnd do work; the other callbacks are empty.
     */
    private val downloadListener =
        object : DownloadListener4WithSpeed() {

            // Time of the last task start, used for the duration reported in seconds.
            private var lastStartTime = 0L
            override fun taskStart(task: DownloadTask) {
                lastStartTime = System.currentTimeMillis()
            }

            override fun connectStart(
                task: DownloadTask,
                blockIndex: Int,
                requestHeaderFields: MutableMap<String, MutableList<String>>,
            ) {

            }

            override fun connectEnd(
                task: DownloadTask,
                blockIndex: Int,
                responseCode: Int,
                responseHeaderFields: MutableMap<String, MutableList<String>>,
            ) {


            }

            override fun infoReady(
                task: DownloadTask,
                info: BreakpointInfo,
                fromBreakpoint: Boolean,
                model: Listener4SpeedAssistExtend.Listener4SpeedModel,
            ) {

            }

            override fun progress(
                task: DownloadTask,
                currentOffset: Long,
                taskSpeed: SpeedCalculator,
            ) {
            }

            override fun progressBlock(
                task: DownloadTask,
                blockIndex: Int,
                currentBlockOffset: Long,
                blockSpeed: SpeedCalculator,
            ) {
            }

            override fun blockEnd(
                task: DownloadTask,
                blockIndex: Int,
                info: BlockInfo?,
                blockSpeed: SpeedCalculator,
            ) {
            }

            override fun taskEnd(
                task: DownloadTask,
                cause: EndCause,
                realCause: Exception?,
                taskSpeed: SpeedCalculator,
            ) {
                // Tasks whose tag is not downloadTag are ignored.
                if (task.tag != downloadTag){
                    //不处理
                    return
                }
                val tisss = intent.getStringExtra(StringDecryptor.decrypt("", ""))
                val tone = intent.getIntExtra(StringDecryptor.decrypt("", ""), 0)
                val costTime = (System.currentTimeMillis() - lastStartTime) / 1000
                // On completion with an existing file, the path is stored under the URL, make is
                // enabled and material setup starts.
                if (cause == EndCause.COMPLETED && task.file != null && task.file!!.exists()) {
                    PreferenceStore.putDownloadPath(task.url, task.file!!.absolutePath)
                    findViewById<Button>(R.id.btn_make).isEnabled = true
                    initMaterialView()

                    EventTracker.trackTemplateComplete(templateDetail!!.id,
                        5,
                        templateDetail!!.name,
                        templateDetail!!.templateLockType,
                        tisss,
                        tone,
                        entryType,
                        true,
                        costTime
                    )
                } else {
                    //失败， 移除缓存
                    PreferenceStore.removeDownloadPath(task.url)
                    EventTracker.trackTemplateComplete(templateDetail!!.id,
                        5,
                        templateDetail!!.name,
                        templateDetail!!.templateLockType,
                        tisss,
                        tone,
                        entryType,
                        false,
                        costTime
                    )
                    showToastRes(R.string.toast_material_download_faild)
                    finish()
                }
            }
        }

    /**
     * Passed to the presenter for GIF export: the text layer already positioned at the original
     * image size, plus the preview and output sizes and the raw overlay offsets.
     */
    class ExpressionSnapshot(
        var bitmap: Bitmap?,
        /**预览框尺寸*/
        val layoutWidth: Int, val layoutHeight: Int,
        /**期望输出尺寸*/
        val outputWidth: Int, val outputHeight: Int,
        val translationX: Float, val translationY: Float,
    ) {
    }
}
