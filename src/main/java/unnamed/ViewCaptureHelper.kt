/*
 * Gathers view and bitmap helpers: drawing views or edited images into bitmaps from BitmapPool2
 * and saving them, reading status and navigation bar sizes, reading and writing the clipboard,
 * showing rating dialogs, and sliding a view in response to scroll deltas. Drawing targets come
 * from BitmapPool2.obtain and usually go back through release once they are saved. Bitmaps
 * returned to the caller stay out of the pool, so the caller owns them. The two animator fields
 * are shared state: animateViewSlide fills them, and cancelAnimations stops and clears them.
 * captureViewAsync draws on the calling thread, compresses on an io scheduler and passes the final
 * path to a Consumer on the main thread.
 */
package unnamed

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Region
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.appbar.AppBarLayout
import com.mlx.show.R
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.widget.PhotoImageView
import com.quaronia.finevideo.ui.widget.TemplateImageView
import com.quaronia.finevideo.ui.widget.dialog.AssessmentDialog
import com.quaronia.finevideo.utils.ArithHelper
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.utils.FileUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.litepal.LitePal
import top.zibin.luban.Luban

object ViewCaptureHelper {

    /**
     * Holds the animator that moves a view from 0 to the offset. animateViewSlide sets it, and
     * cancelAnimations clears it.
     */
    @JvmField
    var showAnimator: ObjectAnimator? = null
    /**
     * Holds the reverse animator, which moves from the offset back to 0. It shares its lifecycle
     * with showAnimator.
     */
    @JvmField
    var hideAnimator: ObjectAnimator? = null
    /**
     * Looks up a dimension resource by the decoded name, type and package. getIdentifier returns 0
     * when nothing matches, so the result stays 0. getDimensionPixelOffset truncates the value,
     * while getStatusBarSize reads the same kind of lookup with getDimensionPixelSize, which
     * rounds.
     */
    internal fun getStatusBarHeight(context: Context): Int {
        var statusBarHeight = 0
        val resourceId = context.resources.getIdentifier(
            StringDecoder.decode(
                "",
                ""
            ), StringDecoder.decode("", ""), StringDecoder.decode("", "")
        )
        if (resourceId > 0) {
            statusBarHeight = context.resources.getDimensionPixelOffset(resourceId)
        }
        return statusBarHeight
    }


    /**
     * Redraws what a PhotoImageView shows into an outputWidth × outputHeight bitmap, saves it to
     * desPath and returns desPath. The view's current matrix and clip rect are multiplied by scale
     * = outputWidth / view width. Example: a 272 px wide view with the default 544 output gives
     * scale 2, so a 10 px translation becomes 20 px in the saved image.
     */
    internal fun photoImageViewToBitmap(
        photoImageView: PhotoImageView,
        desPath: String,
        outputWidth: Int = 544,
        outputHeight: Int = 960
    ): String? {
        // An empty filePath falls back to the default material image resource, so a blank view
        // still produces output.
        var bitmap: Bitmap? = if (TextUtils.isEmpty(photoImageView.filePath)) {
            BitmapFactory.decodeResource(
                AppContext.instance.resources,
                R.mipmap.bg_default_image_material
            )
        } else {
            BitmapLoader.load(photoImageView.filePath, false)
        }
        AdLog.log(
            StringDecoder.decode("", "") + outputWidth
                    + StringDecoder.decode("", "") + outputHeight
        )
        val desWidth = outputWidth
        val desHeight = outputHeight
        val pool = BitmapPool2
        // The canvas bitmap comes from the pool and is released at the end, after it has been
        // saved.
        val desBitmap = pool.obtain(desWidth, desHeight, Bitmap.Config.ARGB_8888)
        // A clear mask of 0 and a set mask of anti-alias plus bitmap filtering force smooth
        // sampling for every draw on this canvas.
        val drawFilter = PaintFlagsDrawFilter(
            0,
            Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
        )
        val canvas = Canvas(desBitmap)
        canvas.drawFilter = drawFilter
        val bitmapMatrix = Matrix()
        //原view进行矩阵变换
        val scale: Float = ArithHelper.div(desWidth.toDouble(), photoImageView.width, 2).toFloat()
        AdLog.log(StringDecoder.decode("", "") + scale)
        // 用于保存矩阵变换后的值
        val desMatrixValue = FloatArray(9)

        // Matrix() starts as identity, so the perspective entries keep their identity values.
        // Multiplying only the six affine entries by scale is the same as post-scaling the view
        // matrix by scale.
        bitmapMatrix.getValues(desMatrixValue)
        // 用于原值的临时保存
        val matrixValue = FloatArray(9)
        photoImageView.currentMatrix.getValues(matrixValue)
        desMatrixValue[Matrix.MSCALE_X] = ArithHelper.mul(matrixValue[Matrix.MSCALE_X], scale)
        desMatrixValue[Matrix.MSCALE_Y] = ArithHelper.mul(matrixValue[Matrix.MSCALE_Y], scale)
        desMatrixValue[Matrix.MTRANS_X] = ArithHelper.mul(matrixValue[Matrix.MTRANS_X], scale)
        desMatrixValue[Matrix.MTRANS_Y] = ArithHelper.mul(matrixValue[Matrix.MTRANS_Y], scale)
        desMatrixValue[Matrix.MSKEW_X] = ArithHelper.mul(matrixValue[Matrix.MSKEW_X], scale)
        desMatrixValue[Matrix.MSKEW_Y] = ArithHelper.mul(matrixValue[Matrix.MSKEW_Y], scale)
        bitmapMatrix.setValues(desMatrixValue)
        // If the source bitmap failed to load, nothing is drawn or saved, yet desPath is still
        // returned.
        if (null != bitmap) {
            // The clip rect is scaled by the same factor, so the cropped area lines up with the
            // scaled image.
            val clipRect = photoImageView.clipRect
            val desClipRect = Rect(
                ArithHelper.mul(clipRect.left, scale).toInt(),
                ArithHelper.mul(clipRect.top, scale).toInt(),
                ArithHelper.mul(clipRect.right, scale).toInt(),
                ArithHelper.mul(clipRect.bottom, scale).toInt()
            )
            // The Region.Op overload of clipRect is deprecated from API 26. Newer versions
            // therefore only intersect with desClipRect, while older ones first reset the clip to
            // the full bitmap with REPLACE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipRect(desClipRect)
                canvas.drawColor(Color.TRANSPARENT)
            } else {
                canvas.clipRect(Rect(0, 0, desWidth, desHeight), Region.Op.REPLACE)
                canvas.drawColor(Color.TRANSPARENT)
                canvas.clipRect(desClipRect)
            }
            canvas.drawBitmap(
                bitmap, bitmapMatrix, Paint(
                    Paint.ANTI_ALIAS_FLAG
                )
            )
            // The source bitmap goes back to the pool once it has been drawn, unless it is already
            // recycled.
            if (!bitmap!!.isRecycled) {
                pool.release(bitmap)
            }
            ImageSaver.save(desBitmap, desPath)
        }
        // The destination bitmap is released after the save, whether or not anything was drawn
        // into it.
        if (!desBitmap.isRecycled) {
            pool.release(desBitmap)
        }
        return desPath
    }

    /**
     * Uses the layout positions of the first and last attached children to choose a scroll. A
     * target before the first one or after the last one uses smoothScrollToPosition. A target
     * inside the range scrolls by its child's top, so that item lands at the top. Example: first
     * 5, last 9, pos 7 gives child index 2, and the list scrolls by that child's top.
     */
    fun scrollToPosition(pos: Int, recyclerView: RecyclerView) {
        val firstPosition =
            recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0)) //可见的第一项位置
        val lastPosition =
            recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.childCount - 1)) //可见的最后一项位置
        when {
            pos < firstPosition -> recyclerView.smoothScrollToPosition(pos) //位置靠前跳转到相应位置
            pos <= lastPosition -> {
                //位置在可见范围的跳转到相应位置——可见范围需要滚动,因为有些item会部分超过屏幕
                val mTopOffset = pos - firstPosition
                // Keeps the child index within the attached children before calling getChildAt.
                if (mTopOffset >= 0 && mTopOffset < recyclerView.childCount) {
                    val top = recyclerView.getChildAt(mTopOffset).top
                    recyclerView.smoothScrollBy(
                        0, top
                    ) //将选中item滚动到顶部
                }
            }
            else -> recyclerView.smoothScrollToPosition(pos) //位置靠后
        }
    }

    /**
     * Turns a current matrix into its difference from an initial matrix and writes the result back
     * into matrixValue, the same array it returns, so the caller's array is changed. Each
     * abs-and-negate pair equals current minus initial. Scale and skew differences are multiplied
     * by initScale / initial MSCALE_X, and translation differences by ratio. Example: initial
     * MSCALE_X 2, current 3 and initScale 1 give finalScale 0.5, so the stored MSCALE_X is 0.5.
     * Perspective entries are left as they were.
     */
    fun calculateMatrixDelta(
        initMatrixValue: FloatArray,
        matrixValue: FloatArray,
        initScale: Float,
        ratio: Float
    ): FloatArray {
        var drawableWidth = Math.abs(initMatrixValue[Matrix.MSCALE_X] - matrixValue[Matrix.MSCALE_X])
        if (initMatrixValue[Matrix.MSCALE_X] > matrixValue[Matrix.MSCALE_X]) {
            drawableWidth = -drawableWidth
        }
        var drawableHeight = Math.abs(initMatrixValue[Matrix.MSCALE_Y] - matrixValue[Matrix.MSCALE_Y])
        if (initMatrixValue[Matrix.MSCALE_Y] > matrixValue[Matrix.MSCALE_Y]) {
            drawableHeight = -drawableHeight
        }
        AdLog.log(
            StringDecoder.decode("", "") + drawableWidth
                    + StringDecoder.decode("", "") + drawableHeight
        )
        val finalScale =
            ArithHelper.div(initScale.toDouble(), initMatrixValue[Matrix.MSCALE_X].toDouble())
                .toFloat()
        matrixValue[Matrix.MSCALE_X] = ArithHelper.mul(drawableWidth, finalScale)
        matrixValue[Matrix.MSCALE_Y] = ArithHelper.mul(drawableHeight, finalScale)
        val transX = Math.abs(initMatrixValue[Matrix.MTRANS_X] - matrixValue[Matrix.MTRANS_X])
        val transY = Math.abs(initMatrixValue[Matrix.MTRANS_Y] - matrixValue[Matrix.MTRANS_Y])
        val signedTransX = if (initMatrixValue[Matrix.MTRANS_X] > matrixValue[Matrix.MTRANS_X]) -transX else transX
        val signedTransY = if (initMatrixValue[Matrix.MTRANS_Y] > matrixValue[Matrix.MTRANS_Y]) -transY else transY
        matrixValue[Matrix.MTRANS_X] = ArithHelper.mul(signedTransX, ratio)
        matrixValue[Matrix.MTRANS_Y] = ArithHelper.mul(signedTransY, ratio)
        val skewX = Math.abs(initMatrixValue[Matrix.MSKEW_X] - matrixValue[Matrix.MSKEW_X])
        val skewY = Math.abs(initMatrixValue[Matrix.MSKEW_Y] - matrixValue[Matrix.MSKEW_Y])
        val signedSkewX = if (initMatrixValue[Matrix.MSKEW_X] > matrixValue[Matrix.MSKEW_X]) -skewX else skewX
        val signedSkewY = if (initMatrixValue[Matrix.MSKEW_Y] > matrixValue[Matrix.MSKEW_Y]) -skewY else skewY
        matrixValue[Matrix.MSKEW_X] = ArithHelper.mul(signedSkewX, finalScale)
        matrixValue[Matrix.MSKEW_Y] = ArithHelper.mul(signedSkewY, finalScale)
        return matrixValue
    }

    /**
     * Makes target taller by the status bar height and moves its content down. When onlyPadding is
     * true, the bar height is added to the existing top padding. When it is false, the top padding
     * is replaced by the bar height. Example: a fixed 56 px height with a 24 px bar becomes 80 px.
     */
    internal fun applyStatusBarPadding(activity: Activity?, target: View?, onlyPadding: Boolean) {
        if (activity == null) return
        if (target == null) return
        val layoutParams = target.layoutParams
        val initialHeight = layoutParams.height
        // WRAP_CONTENT and MATCH_PARENT are negative sentinels, not sizes, so adding to them would
        // be meaningless. Those cases wait for layout instead.
        if (initialHeight != ViewGroup.LayoutParams.WRAP_CONTENT && initialHeight != ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.height = initialHeight + getStatusBarHeight(activity)
            if (onlyPadding) {
                target.setPadding(
                    target.paddingLeft,
                    target.paddingTop + getStatusBarHeight(activity),
                    target.paddingRight,
                    target.paddingBottom
                )
            } else {
                target.setPadding(
                    target.paddingLeft, getStatusBarHeight(activity),
                    target.paddingRight, target.paddingBottom
                )
            }
        } else {
            // The posted runnable runs after the pending layout, when target.height holds the real
            // measured size.
            target.post(Runnable {
                val targetHeight = target.height
                layoutParams.height = targetHeight + getStatusBarHeight(activity)
                if (onlyPadding) {
                    target.setPadding(
                        target.paddingLeft,
                        target.paddingTop + getStatusBarHeight(activity),
                        target.paddingRight,
                        target.paddingBottom
                    )
                } else {
                    target.setPadding(
                        target.paddingLeft, getStatusBarHeight(activity),
                        target.paddingRight, target.paddingBottom
                    )
                }
            })
        }
    }

    /**
     * Draws the source through baseMatrix followed by extraMatrix, since postConcat applies extra
     * after base. The target is a templateWidth × templateHeight bitmap, with both float sizes
     * truncated by toInt. The result is saved and both bitmaps are released. desPath is returned
     * even when loading fails.
     */
    internal fun saveTemplateImageView(
        templateImageView: TemplateImageView,
        desPath: String
    ): String? {
        val bitmap: Bitmap? = if (TextUtils.isEmpty(templateImageView.filePath)) {
            BitmapFactory.decodeResource(
                AppContext.instance.resources,
                R.mipmap.bg_default_image_material
            )
        } else {
            BitmapLoader.load(templateImageView.filePath, false)
        }
        if (null != bitmap) {
            val paint = Paint()
            paint.isAntiAlias = true
            paint.isFilterBitmap = true
            val pool = BitmapPool2
            val desBitmap = pool.obtain(
                templateImageView.templateWidth.toInt(),
                templateImageView.templateHeight.toInt(),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(desBitmap)
            val bitmapMatrix = Matrix(templateImageView.baseMatrix)
            bitmapMatrix.postConcat(templateImageView.extraMatrix)
            canvas.drawBitmap(bitmap, bitmapMatrix, paint)
            ImageSaver.save(desBitmap, desPath)
            pool.release(bitmap)
            pool.release(desBitmap)
        }
        return desPath
    }

    /**
     * 判断指定的Activity是否存在
     */
    fun isActivityAvailable(packageName: String, className: String): Boolean {
        // The explicit component is set with setClassName, and the method returns true only when
        // all three PackageManager lookups find a match.
        val intent = Intent()
        intent.setClassName(packageName, className)
        return AppContext.instance.packageManager.resolveActivity(intent, 0) != null
                && intent.resolveActivity(AppContext.instance.packageManager) != null
                && AppContext.instance.packageManager.queryIntentActivities(intent, 0).size != 0
    }

    /**
     * The complain button opens the user page through onFeedbackClick, and the praise button goes
     * to openMarketRate.
     */
    internal fun showAssessmentDialog(activity: AppCompatActivity) {
        val assessmentDialog = AssessmentDialog(activity)
        assessmentDialog.complainListener = View.OnClickListener { view ->
            onFeedbackClick(
                activity,
                view
            )
        }
        assessmentDialog.praiseListener = View.OnClickListener { view ->
            openMarketRate(
                activity,
                view
            )
        }
        assessmentDialog.showIfSafe()
    }

    /**
     * Builds a URI from a decoded prefix, the app package name and a decoded suffix, then starts
     * an activity for it with a decoded action in a new task. Any exception, such as a missing
     * handler, shows a toast instead.
     */
    @SensorsDataInstrumented
    private fun openMarketRate(activity: AppCompatActivity, view: View) {
        try {
            val uri = Uri.parse(
                StringDecoder.decode(
                    "",
                    ""
                )
                        + AppContext.instance.packageName+
                        StringDecoder.decode(
                        "",
                        ""
                    )
            )
            val intent = Intent(
                StringDecoder.decode(
                    "",
                    ""
                ), uri
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        } catch (e: java.lang.Exception) {
            ToastUtils.showShort(
                StringDecoder.decode(
                    "",
                    "",
                )
            )
        }
        // The click is tracked after the try block, so it is recorded whether or not the launch
        // succeeded.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * cancel runs before removeAllListeners, so a running showAnimator still calls
     * HideOnAnimationEndListener and leaves its view GONE. Setting both fields to null lets
     * animateViewSlide start over.
     */
    internal fun cancelAnimations() {
        if (showAnimator != null) {
            showAnimator!!.cancel()
            showAnimator!!.removeAllListeners()
            showAnimator = null
        }
        if (hideAnimator != null) {
            hideAnimator!!.cancel()
            hideAnimator!!.removeAllListeners()
            hideAnimator = null
        }
    }

    /**
     * Compares the top activity of the first running task with the class name. A missing manager
     * or null component gives false. An empty task list makes get(0) throw, which is caught and
     * also gives false.
     */
    internal fun isTopActivity(className: Class<*>, context: Context): Boolean {
        return try {
            val am = context
                .getSystemService(StringDecoder.decode("", "")) as? ActivityManager
            val cn = am?.getRunningTasks(1)?.get(0)?.topActivity
            cn?.className == className.name
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Returns 0 unless hasNavigationBar finds a size difference. The dimension is read from system
     * resources by the decoded name, so app resources cannot override it.
     */
    internal fun getNavigationBarHeight(): Int {
        var result = 0
        if (hasNavigationBar()) {
            val res = Resources.getSystem()
            val resourceId = res.getIdentifier(
                StringDecoder.decode(
                    "",
                    ""
                ),
                StringDecoder.decode(
                    "",
                    ""
                ),
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            if (resourceId != 0) {
                result = res.getDimensionPixelSize(resourceId)
            }
        }
        return result
    }


    /**
     * Sends a broadcast whose action and URI prefix are decoded strings, with the path appended to
     * the URI. It goes out through the application context, so any caller's context works.
     */
    internal fun broadcastFileAdded(path: String) {
        val uri = Uri.parse(
            StringDecoder.decode(
                "",
                ""
            ) + path
        )
        val intent = Intent(
            StringDecoder.decode(
                "",
                ""
            ), uri
        )
        AppContext.instance.sendBroadcast(intent)
    }

    /**
     * Overwrites an existing primary clip with empty plain text under a null label. When the
     * clipboard is already empty, it is left alone.
     */
    internal fun clearClipboard(context: Context) {
        val clipboardManager = context
            .getSystemService(StringDecoder.decode("", "")) as? ClipboardManager
        if (clipboardManager?.hasPrimaryClip() == true) {
            clipboardManager?.setPrimaryClip(ClipData.newPlainText(null, ""))
        }
    }

    /**
     * If the service lookup does not give a ClipboardManager, the ?. call skips the copy without
     * any error.
     */
    internal fun copyToClipboard(context: Context, content: String) {
        // 创建普通字符型ClipData
        // 将ClipData内容放到系统剪贴板里。
        val clipboardManager = context

            .getSystemService(StringDecoder.decode("", "")) as? ClipboardManager
        val clipData = ClipData.newPlainText(
            StringDecoder.decode(
                "",
                ""
            ), content
        )
        clipboardManager?.setPrimaryClip(clipData)
    }

    /**
     * 设置控件显示隐藏状态
     */
    fun showView(targetView: View, visibleState: Boolean, invisibleState: Boolean = false) {
        // visibleState takes priority. Otherwise invisibleState chooses between INVISIBLE and
        // GONE, so (false, true) gives INVISIBLE and (false, false) gives GONE.
        targetView.visibility = if (visibleState) View.VISIBLE else if (invisibleState) View.INVISIBLE else View.GONE
    }

    /**
     * Returns true only if a running process has exactly the package name and
     * IMPORTANCE_FOREGROUND. A null manager or a null process list becomes an empty loop through
     * orEmpty, which returns false.
     */
    fun isAppInForeground(context: Context): Boolean {
        val activityManager =
            context.getSystemService(
                StringDecoder.decode(
                    "",
                    ""
                )
            ) as? ActivityManager

        val runningProcesses = activityManager?.runningAppProcesses
        for (process in runningProcesses.orEmpty()) {
            if (process.processName == context.packageName &&
                process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            ) {
                return true
            }
        }
        return false
    }

    /**
     * 是否有虚拟按键
     */
    fun hasNavigationBar(): Boolean {
        // getSize reports the area available to the app, and getRealSize reports the full display.
        // Any difference in either dimension counts as a bar. Example: real 1080×2340 against
        // usable 1080×2214 gives true. If no WindowManager is found, both points stay 0×0 and the
        // result is false.
        val windowManager =
            AppContext.instance
                .getSystemService(
                    StringDecoder.decode("", "")
                ) as? WindowManager
        val d = windowManager?.defaultDisplay
        val displayMetrics = Point()
        val realDisplayMetrics = Point()
        d?.getSize(displayMetrics)
        d?.getRealSize(realDisplayMetrics)
        val realHeight = realDisplayMetrics.y
        val realWidth = realDisplayMetrics.x
        val displayHeight = displayMetrics.y
        val displayWidth = displayMetrics.x
        return realHeight != displayHeight || realWidth != displayWidth
    }

    /**
     * 监听窗口底部插入区域的变化
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT_WATCH)
    fun setInsetsListener(
        activity: Activity?,
        listener: InsetsCallback?
    ) {
        // A null activity registers nothing.
        if (activity == null) return
        // The status bar size is read once, when the listener is registered, and each later insets
        // pass is compared with it.
        val top = getStatusBarSize(activity)
        // The decor view holds a single listener of this kind, so a new call replaces the previous
        // one.
        activity.window.decorView.setOnApplyWindowInsetsListener { v: View?, insets: WindowInsets ->
            val bottomInset = insets.systemWindowInsetBottom
            val isAtTarget = bottomInset == top
            // The callback runs only when the bottom inset is at most the status bar size, and
            // atTarget is true only when they are equal. Example with top 24: a bottom of 0 gives
            // (false, 0), a bottom of 24 gives (true, 24), and a bottom of 800 does not call it.
            if (listener != null && bottomInset <= top) {
                listener.onBottomInsetChanged(isAtTarget, bottomInset)
            }
            // The insets are returned unchanged, so child views still receive them.
            insets
        }
    }

    /**
     * A null context gives 0. Otherwise the lookup matches getStatusBarHeight, but
     * getDimensionPixelSize rounds the value instead of truncating it.
     */
    fun getStatusBarSize(mContext: Context?): Int {
        if (mContext == null) {
            return 0
        }
        var statusBarHeight = 0
        val resources = mContext.resources
        val resourceId = resources.getIdentifier(
            StringDecoder.decode(
                "",
                ""
            ),
            StringDecoder.decode(
                "",
                ""
            ),
            StringDecoder.decode(
                "",
                ""
            )
        )
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
        }
        return statusBarHeight
    }

    /**
     * 压缩裁剪的图片文件
     */
    private fun compressImageFile(
        scaledBitmap: Bitmap,
        outputFilePath: String,
        originalBitmap: Bitmap,
        context: Context,
        tempPath: String
    ): String {
        // 保存缩放后的图片到临时文件
        FileUtils.saveBitmap(scaledBitmap, outputFilePath)
        val pool = BitmapPool2
        // 回收不再需要的bitmap对象
        pool.release(scaledBitmap)
        pool.release(originalBitmap)

        // Luban leaves files at or below the ignoreBy threshold uncompressed and returns them at
        // their original path. That is why deleteStaleFile compares paths. setFocusAlpha keeps the
        // alpha channel. get() runs synchronously, so this method is called from the io scheduler.
        return Luban.with(context)
            .setTargetDir(FileUtils.getCacheDir())
            .ignoreBy(1000)
            .setFocusAlpha(true)
            .load(outputFilePath)
            .get()[0].absolutePath
    }

    /**
     * Opens a decoded URI made from a prefix and the package name. The PreferenceStore flag is
     * written only when startActivity did not throw. Only ActivityNotFoundException is caught
     * here, and other exceptions propagate.
     */
    @SensorsDataInstrumented
    private fun onAssessmentRateClick(
        activity: Activity,
        view: View
    ) {
        val uri = Uri.parse(
            StringDecoder.decode(
                "",
                ""
            ) + AppContext.instance.packageName
        )
        val marketIntent = Intent(
            StringDecoder.decode(
                "",
                ""
            ), uri
        )
        try {
            activity.startActivity(marketIntent)
            PreferenceStore
                .putBoolean(
                    StringDecoder.decode(
                        "",
                        ""
                    ), true
                )
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showShort(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onAssessmentLoginClick(
        activity: Activity,
        view: View
    ) {
        // Users whose VIP state is valid go to the user page, and everyone else gets a login
        // screen that can be closed.
        if (AccountSession.isVipStateValid()) {
            UserPageLauncher.launch(activity)
        } else {
            LoginActivity.launchClosable(activity)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Loads a class and a method that takes a DisplayMetrics, both by decoded names, and invokes
     * the method on the default display to fill point. The result is heightPixels minus the
     * default display height. Example: 2340 − 2214 = 126. Any exception along the way, including a
     * missing WindowManager or display, is caught and leaves 0.
     */
    internal fun getNavigationBarHeightByReflection(context: Context): Int {
        var statusBarHeight = 0
        val windowManager =
            context
                .getSystemService(
                    StringDecoder.decode("", "")
                ) as? WindowManager
        val display = windowManager?.defaultDisplay
        val point = DisplayMetrics()

        val c: Class<*>
        try {
            c = Class.forName(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            val method = c.getMethod(
                StringDecoder.decode(
                    "",
                    ""
                ), DisplayMetrics::class.java
            )
            method.invoke(display, point)
            statusBarHeight = point.heightPixels - windowManager!!.defaultDisplay.height
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return statusBarHeight
    }

    /**
     * Copies srcPath into the share directory under a name built from the current millisecond time
     * and a decoded suffix. It then broadcasts a decoded action with a URI for the copy and
     * returns the new path.
     */
    internal fun shareImageFile(activity: Activity, srcPath: String): String {
        val fullPath =
            FileUtils.getShareDir() + File.separator + System.currentTimeMillis() + StringDecoder.decode(
                "",
                ""
            )
        FileUtils.copyTo(File(srcPath), fullPath)
        val uri = Uri.parse(
            StringDecoder.decode(
                "",
                ""
            ) + fullPath
        )
        val intent = Intent(
            StringDecoder.decode(
                "",
                ""
            ), uri
        )
        activity.sendBroadcast(intent)
        return fullPath
    }

    internal fun showAssessmentIfNeeded(activity: Activity) {
        // The prompt is considered only after there are at least 4 stored rows across UploadVideo
        // and LocalCreation combined.
        if (LitePal.count(UploadVideo::class.java) + LitePal.count(LocalCreation::class.java) >= 4
        ) {
            val spConfig = PreferenceStore
            // 已经打分
            if (spConfig.contains(StringDecoder.decode("", ""))) {
                return
            }
            var needShow = false
            // A stored value of 0 shows the dialog at once. Any other value must be at least 10
            // whole days old.
            val lastTimestamp = spConfig.getLong(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            if (lastTimestamp == 0L) {
                needShow = true
            }
            if (!needShow) {
                val currentTimestamp = DateTimeUtils.getCurrentTime()
                val diff = currentTimestamp - lastTimestamp
                // 时间间隔转换为天
                val days = diff / (1000 * 60 * 60 * 24)
                if (days < 10) {
                    return
                }
                needShow = true
            }
            val assessmentDialog = AssessmentDialog(activity)
            assessmentDialog.complainListener = View.OnClickListener { view ->
                onAssessmentLoginClick(
                    activity,
                    view
                )
            }
            assessmentDialog.praiseListener = View.OnClickListener { view ->
                onAssessmentRateClick(
                    activity,
                    view
                )
            }
            assessmentDialog.showIfSafe()
            // The show time is saved right after showing, and this restarts the 10-day wait.
            spConfig.putLong(StringDecoder.decode("", ""), DateTimeUtils.getCurrentTime())
        }
    }

    @SensorsDataInstrumented
    internal fun onFeedbackClick(activity: AppCompatActivity, view: View) {
        UserPageLauncher.launch(activity)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Draws the view at its measured size, so it must have been measured first, for example with
     * measureView. With positive output sizes, a scaled copy is saved and the full-size drawing is
     * released. Otherwise the full-size drawing is saved as is. true means a drawing was made and
     * a path was given. ImageSaver's result is not checked.
     */
    internal fun captureViewToFile(
        shot: View,
        outputPath: String,
        outputWidth: Int = 0,
        outputHeight: Int = 0,
        pngFormat: Boolean = true,
    ): Boolean {
        val width = shot.measuredWidth
        val height = shot.measuredHeight
        if (width > 0 && height > 0) {
            val pool = BitmapPool2
            val viewCreationBitmap = pool.obtain(width, height, Bitmap.Config.ARGB_8888)
            val c = Canvas(viewCreationBitmap)
            val flagsDrawFilter = PaintFlagsDrawFilter(
                0,
                Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
            )
            val paint = Paint()
            paint.isFilterBitmap = true
            c.drawFilter = flagsDrawFilter
            shot.draw(c)
            if (null != viewCreationBitmap && !TextUtils.isEmpty(outputPath)) {
                if (outputWidth > 0 && outputHeight > 0) {
                    val bitmap = ImageSaver.scale(viewCreationBitmap, outputWidth, outputHeight)
                    if (null != bitmap) {
                        ImageSaver.save(bitmap, outputPath, pngFormat)
                    }
                    if (!viewCreationBitmap.isRecycled) {
                        pool.release(viewCreationBitmap)
                    }
                } else {
                    ImageSaver.save(viewCreationBitmap, outputPath, pngFormat)
                }
                return true
            }
        }
        return false
    }

    /**
     * Returns the text of item 0 only when a primary clip exists and its description has the
     * decoded MIME type. An item without text gives null.
     */
    internal fun getClipboardContent(context: Context): String? {
        val clipboardManager = context
            .getSystemService(StringDecoder.decode("", "")) as? ClipboardManager
        var content: String? = null
        val hasPrimaryClip = clipboardManager?.hasPrimaryClip() == true
        if (hasPrimaryClip) {
            val typeMatch = clipboardManager?.primaryClipDescription?.hasMimeType(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            if (null != typeMatch) {
                val primaryClip = clipboardManager?.primaryClip
                if (typeMatch && null != primaryClip && primaryClip.getItemAt(
                        0
                    ) != null
                ) {
                    content =
                        primaryClip.getItemAt(0).text?.toString()
                }
            }
        }
        return content
    }

    /**
     * Receives whether the bottom inset equals the status bar size, together with the inset in
     * pixels.
     */
    interface InsetsCallback {
        fun onBottomInsetChanged(atTarget: Boolean, bottomInset: Int)
    }

    internal fun hideView(view: View?) {
        // Only a VISIBLE view changes. A GONE view stays GONE, so its layout space is not taken
        // back.
        if (null != view && view.visibility == View.VISIBLE) {
            view.visibility = View.INVISIBLE
        }
    }

    internal fun showIfHidden(targetView: View?) {
        if (null != targetView) {
            // Both GONE and INVISIBLE become VISIBLE, and a null view is ignored.
            if (targetView.visibility == View.GONE || targetView.visibility == View.INVISIBLE) {
                targetView.visibility = View.VISIBLE
            }
        }
    }

    internal fun addTopPaddingPost(activity: Activity?, target: View?) {
        if (activity == null) return
        if (target == null) return
        // The padding is added after the pending layout. Each call adds the bar height again, so
        // repeated calls keep adding to it.
        target.post(Runnable {
            target.setPadding(
                target.paddingLeft,
                target.paddingTop + getStatusBarHeight(activity),
                target.paddingRight,
                target.paddingBottom
            )
        })
    }

    /**
     * Returns an unscaled pooled bitmap of the measured view, and the caller should release it. An
     * unmeasured view, with a zero size, gives null.
     */
    internal fun captureViewBitmap(view: View): Bitmap? {
        val width = view.measuredWidth
        val height = view.measuredHeight
        if (width > 0 && height > 0) {
            val pool = BitmapPool2
            val viewCreationBitmap = pool.obtain(width, height, Bitmap.Config.ARGB_8888)
            val c = Canvas(viewCreationBitmap)
            view.draw(c)
            return viewCreationBitmap
        }
        return null
    }

    /**
     * 按指定区域裁剪绘制View
     */
    fun captureViewClipped(view: View, clipRect: Rect): Bitmap? {
        // The view is drawn only inside clipRect, and the bitmap keeps the view's full measured
        // size.
        val width = view.measuredWidth
        val height = view.measuredHeight
        if (width > 0 && height > 0) {
            val viewCreationBitmap = BitmapPool2.obtain(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(viewCreationBitmap)
            // The same API split as in photoImageViewToBitmap, because the Region.Op overload of
            // clipRect is deprecated from API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipRect(clipRect)
                canvas.drawColor(Color.TRANSPARENT)
            } else {
                canvas.clipRect(Rect(0, 0, width, height), Region.Op.REPLACE)
                canvas.drawColor(Color.TRANSPARENT)
                canvas.clipRect(clipRect)
            }
            view.draw(canvas)
            return viewCreationBitmap
        }
        return null
    }

    /**
     * 测量View的高和宽
     */
    fun measureView(view: View): Array<Int> {
        // UNSPECIFIED specs with a size of 0 let the view take its natural size. The array holds
        // height first, then width.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val measuredHeight = view.measuredHeight
        val measuredWidth = view.measuredWidth
        return arrayOf(measuredHeight, measuredWidth)
    }

    /**
     * Drawing and scaling happen on the calling thread, which must be allowed to draw the view.
     * They use the laid-out width and height, not the measured size. Compression then runs on io,
     * and the final path reaches consumer on the main thread. Disposing the returned Disposable
     * stops that delivery.
     */
    internal fun captureViewAsync(
        sourceView: View,
        targetWidth: Int,
        targetHeight: Int,
        context: Context,
        consumer: Consumer<String>
    ): Disposable {
        val creationBitmap = BitmapPool2.obtain(
            sourceView.width, sourceView.height, Bitmap.Config.ARGB_8888
        )
        sourceView.draw(Canvas(creationBitmap))

        val scaledBitmap = BitmapScaler.scale(creationBitmap, targetWidth, targetHeight, false)
        // The temp path is named from the current millisecond time plus a decoded suffix. It is
        // both the file the scaled bitmap is saved to and the item passed down the stream.
        val tempPath =
            FileUtils.getCacheDir() + File.separator + System.currentTimeMillis() +
                    StringDecoder.decode(
                        "",
                        ""
                    )
        val disposable = Observable.just(tempPath)
            .observeOn(Schedulers.io())
            .map {
                compressImageFile(
                    scaledBitmap,
                    tempPath,
                    creationBitmap,
                    context,
                    it
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                deleteStaleFile(
                    tempPath,
                    consumer,
                    it
                )
            }
        return disposable
    }

    /**
     * Deletes the temp file only when compression wrote a different file, then hands the surviving
     * path to the consumer. Example: a small image left uncompressed comes back as stalePath, so
     * it is kept.
     */
    private fun deleteStaleFile(
        stalePath: String,
        consumer: Consumer<String>,
        freshPath: String
    ) {
        if (stalePath != freshPath) {
            val staleFile = File(stalePath)
            if (staleFile.exists()) {
                staleFile.delete()
            }
        }
        consumer.accept(freshPath)
    }

    /**
     * Fits outputWidth:outputHeight into a box using integer math, which truncates. Landscape
     * output gets a box as wide as the full screen; other shapes get the screen width minus space
     * dp and maxHeight. Example: screen 1080, output 1920×1080, maxHeight 800 gives 1080·1080/1920
     * = 607, so the result is [1080, 607]. An outputHeight of 0 in the second branch throws
     * ArithmeticException.
     */
    internal fun calculateScaledSize(
        maxHeight: Int,
        outputWidth: Int,
        outputHeight: Int,
        space: Float
    ): Array<Int> {
        var actualWidth = DensityUtils.getScreenWidth() - DensityUtils.dpToPx(space)
        var actualHeight = maxHeight
        if (outputWidth > outputHeight) {
            actualWidth = DensityUtils.getScreenWidth()
            val scaledHeight = outputHeight * actualWidth / outputWidth
            if (scaledHeight > actualHeight) {
                actualWidth = outputWidth * actualHeight / outputHeight
            } else {
                actualHeight = scaledHeight
            }
        } else {
            val scaledWidth = outputWidth * actualHeight / outputHeight
            if (scaledWidth > actualWidth) {
                actualHeight = outputHeight * actualWidth / outputWidth
            } else {
                actualWidth = scaledWidth
            }
        }
        return arrayOf(actualWidth, actualHeight)
    }

    /**
     * Puts the drawable at its intrinsic bounds on the start side and clears the other three
     * sides.
     */
    internal fun setLeftDrawable(context: Context, @DrawableRes id: Int, mFeedbackTv: TextView) {
        mFeedbackTv.setCompoundDrawablesWithIntrinsicBounds(
            context.resources.getDrawable(
                id
            ), null, null, null
        )
    }

    /**
     * Puts the drawable on the end side and clears the other three.
     */
    internal fun setRightDrawable(context: Context, @DrawableRes id: Int, mFeedbackTv: TextView) {
        mFeedbackTv.setCompoundDrawablesWithIntrinsicBounds(
            null, null, context.resources
                .getDrawable(id), null
        )
    }

    /**
     * Follows photoImageViewToBitmap at a fixed 544×960, with no clip and no save, and returns the
     * pooled bitmap for the caller to release. decodeFile returns null for an unreadable file, and
     * then the bitmap comes back without the image drawn.
     */
    fun renderPhotoImageView(
        photoImageView: PhotoImageView,
        desPath: String
    ): Bitmap? {
        val bitmap: Bitmap? = if (TextUtils.isEmpty(photoImageView.filePath)) {
            BitmapFactory.decodeResource(
                AppContext.instance.resources,
                R.mipmap.bg_default_image_material
            )
        } else {
            BitmapFactory.decodeFile(photoImageView.filePath)
        }
        val pool = BitmapPool2
        val desBitmap = pool.obtain(544, 960, Bitmap.Config.ARGB_8888)
        val drawFilter = PaintFlagsDrawFilter(
            0,
            Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
        )
        val canvas = Canvas(desBitmap)
        canvas.drawFilter = drawFilter
        val bitmapMatrix = Matrix()
        //原view进行矩阵变换
        val scale: Float = ArithHelper.div(544.0, photoImageView.width, 2).toFloat()
        // 用于保存矩阵变换后的值
        val desMatrixValue = FloatArray(9)

        bitmapMatrix.getValues(desMatrixValue)
        // 用于原值的临时保存
        val matrixValue = FloatArray(9)
        photoImageView.currentMatrix.getValues(matrixValue)
        desMatrixValue[Matrix.MSCALE_X] = ArithHelper.mul(matrixValue[Matrix.MSCALE_X], scale)
        desMatrixValue[Matrix.MSCALE_Y] = ArithHelper.mul(matrixValue[Matrix.MSCALE_Y], scale)
        desMatrixValue[Matrix.MTRANS_X] = ArithHelper.mul(matrixValue[Matrix.MTRANS_X], scale)
        desMatrixValue[Matrix.MTRANS_Y] = ArithHelper.mul(matrixValue[Matrix.MTRANS_Y], scale)
        desMatrixValue[Matrix.MSKEW_X] = ArithHelper.mul(matrixValue[Matrix.MSKEW_X], scale)
        desMatrixValue[Matrix.MSKEW_Y] = ArithHelper.mul(matrixValue[Matrix.MSKEW_Y], scale)
        bitmapMatrix.setValues(desMatrixValue)
        bitmap?.let {
            canvas.drawBitmap(
                it, bitmapMatrix, Paint(
                    Paint.ANTI_ALIAS_FLAG
                )
            )
            if (!it.isRecycled) {
                pool.release(it)
            }
        }
        return desBitmap
    }

    fun captureViewThumbnail(creation: View): Bitmap? {
        val width = creation.measuredWidth
        val height = creation.measuredHeight
        if (width > 0 && height > 0) {
            // 创建bitmap
            val pool = BitmapPool2
            // RGB_565 has no alpha channel and uses 2 bytes per pixel, so this full-size drawing
            // uses half the memory of ARGB_8888.
            val viewCreationBitmap = pool.obtain(width, height, Bitmap.Config.RGB_565)
            //利用bitmap生成画布
            val canvas = Canvas(viewCreationBitmap)
            //把view画到画布上
            creation.draw(canvas)
            val matrix = Matrix()
            // A scale of 0.3 with filtering gives a smaller copy. Example: 1080×1920 becomes
            // 324×576. createBitmap with a matrix that is not identity returns a new bitmap, so
            // the source can be released, and the thumbnail is not part of the pool.
            matrix.setScale(0.3f, 0.3f)
            val thumbnail =
                Bitmap.createBitmap(
                    viewCreationBitmap,
                    0,
                    0,
                    viewCreationBitmap.width,
                    viewCreationBitmap.height,
                    matrix,
                    true
                )
            //回收不再需要的viewCreationBitmap
            if (!viewCreationBitmap.isRecycled) {
                pool.release(viewCreationBitmap)
            }
            return thumbnail
        }
        return null
    }

    /**
     * Ignores scroll deltas within the touch slop and ignores all calls while either animator is
     * running. A downward delta beyond the slop slides from 0 to the offset and then hides the
     * view. An upward delta shows the view and slides it back to 0. Example: slop 8 and dy 12 at
     * translationY 0 start a 200 ms slide to the offset. The fields are replaced even when the
     * translationY check keeps the new animator from starting.
     */
    fun animateViewSlide(dy: Float, offset: Int, view: View) {
        val touchSlop = ViewConfiguration.get(AppContext.instance).scaledTouchSlop
        val initValue = view.translationY
        if (showAnimator != null && showAnimator!!.isRunning) {
            return
        }
        if (hideAnimator != null && hideAnimator!!.isRunning) {
            return
        }
        if (dy > touchSlop) {
            showAnimator =
                ObjectAnimator.ofFloat(
                    view,
                    StringDecoder.decode("", ""),
                    0F,
                    offset.toFloat()
                )
            if (showAnimator != null) {
                // The listener sets GONE when the slide ends, and also when it is cancelled.
                showAnimator!!.addListener(HideOnAnimationEndListener(view))
            }
            if (showAnimator != null) {
                showAnimator!!.duration = 200
            }
            if (initValue <= 0) {
                if (showAnimator != null) {
                    showAnimator!!.start()
                }
            }
        } else if (dy < -touchSlop) {
            hideAnimator =
                ObjectAnimator.ofFloat(
                    view,
                    StringDecoder.decode("", ""),
                    offset.toFloat(),
                    0F
                )
            if (hideAnimator != null) {
                hideAnimator!!.duration = 200
            }
            if (initValue >= offset) {
                // The view becomes VISIBLE before the reverse slide, so the slide can be seen.
                view.visibility = View.VISIBLE
                if (hideAnimator != null) {
                    hideAnimator!!.start()
                }
            }
        }
    }

    fun preScrollAppBar(
        coordinatorLayout: CoordinatorLayout,
        appBarLayout: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int
    ) {
        // Passes a pre-scroll to the AppBarLayout Behavior as though it came from target, with
        // touch type 0, and throws away the consumed array. If the layout params are not
        // CoordinatorLayout params, the cast throws. A null behavior does nothing.
        val behavior =
            (appBarLayout.layoutParams as CoordinatorLayout.LayoutParams)
                .behavior as AppBarLayout.Behavior?
        behavior?.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, intArrayOf(0, 0), 0)
    }
}
