/*
 * Draws the frame around a selected element: two stroked rectangles inset by the copy icon's size,
 * then up to five icon bitmaps at the four corners and at the bottom centre. The icons and paints
 * live in the companion object and are shared by every instance, so initResources must finish
 * before any view is built or the init block throws. The owner hands over the element and a
 * visibility flag through setElement, and onDraw draws nothing while the element is null or the
 * flag is false.
 */
package com.quaronia.finevideo.ui.widget.stickerview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.quaronia.finevideo.R
import unnamed.DecorationElement
import unnamed.AppUtils2

/*
 * 选中元素的装饰框：绘制边框及复制、旋转、删除、镜像、替换按钮
 */
open class DecorationView(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    /**
     * Construction fails unless initResources has finished, because the shared paints are set up
     * only there.
     */
    init {
        if (!initialized) {
            throw RuntimeException("need call initDecorationView")
        }
    }
    private var element : DecorationElement? = null
    private var visible = true

    companion object {
        private const val STROKE_WIDTH = 8
        private var copyIcon : Bitmap? = null
        private var rotateIcon: Bitmap? = null
        private var deleteIcon: Bitmap? = null
        private var mirrorIcon: Bitmap? = null
        private var replaceIcon: Bitmap? = null
        private val outerPaint: Paint = Paint()
        private val borderPaint: Paint = Paint()
        /**
         * Set only near the end of a full initResources run, so later calls return early and do
         * not decode the icons again.
         */
        private var initialized = false

        /*
         * 加载按钮图标并初始化画笔，须在创建 DecorationView 之前调用
         */
        fun initResources(resources: Resources?, context: Context?) {
            // Null arguments leave everything uninitialised, and a second call is ignored, so the
            // first call with non-null arguments decides the icons for the whole process.
            if (resources == null || context == null || initialized) {
                return
            }
            copyIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_image_matting_copy)
            rotateIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_image_matting_rotate)
            deleteIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_image_matting_delete)
            mirrorIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_image_matting_mirror)
            replaceIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_image_matting_replace)
            borderPaint.color = Color.WHITE
            borderPaint.style = Paint.Style.STROKE
            borderPaint.isAntiAlias = true
            borderPaint.strokeWidth = 8.0f
            outerPaint.color = Color.parseColor("#f0f0f0")
            outerPaint.style = Paint.Style.STROKE
            outerPaint.isAntiAlias = true
            outerPaint.strokeWidth = 8.0f
            initialized = true
            // Each size comes from a decoded icon, or falls back to AppUtils2.dpToPx with a fixed
            // value if decoding returned null, and is copied into DecorationElement's static
            // fields.
            DecorationElement.handleSize = copyIcon?.width ?: AppUtils2.dpToPx(context, 24f)
            DecorationElement.elementWidth = replaceIcon?.width ?: AppUtils2.dpToPx(context, 80f)
            DecorationElement.elementBottomOffset = replaceIcon?.height ?: AppUtils2.dpToPx(context, 29f)
        }
    }

    /**
     * Only stores the element and the flag and does not call invalidate, so the caller must
     * trigger a redraw for the change to show.
     */
    fun setElement(value : DecorationElement?, visible : Boolean) {
        element = value
        this.visible = visible
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (element == null || !visible) return
        canvas.save()
        // The frame is inset by the copy icon's size. With a 48x48 icon on a 400x300 view, the
        // border runs from (48,48) to (352,252), and the outer rect is 2 px larger on each side.
        val offsetW = copyIcon?.width ?: AppUtils2.dpToPx(context, 24f)
        val offsetH = copyIcon?.height ?: AppUtils2.dpToPx(context, 24f)
        val outerRect = Rect(offsetW-2, offsetH-2, width-offsetW+2, height-offsetH+2)
        canvas.drawRect(outerRect, outerPaint)
        val borderRect = Rect(offsetW, offsetH, width - offsetW, height - offsetH)
        canvas.drawRect(borderRect, borderPaint)
        // Turns on anti-aliasing and bitmap filtering, without clearing any flags, for the icon
        // draws that follow.
        val setFillBits = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        canvas.drawFilter = setFillBits

        val cbi = copyIcon
        if (cbi != null) {
            val sw = offsetW
            val sh = offsetH
            val dw = sw / 2
            val dh = sh / 2
            // The source rect is the copy icon's own full size, and the destination starts at half
            // that size, which centres the icon on the border's top-left corner: a 48 px icon
            // spans 24..72.
            val f = Rect(0, 0, sw, sh)
            val t = Rect(dw, dh, dw + sw, dh + sh)
            canvas.drawBitmap(cbi, f, t, borderPaint)
        }

        val rbi = rotateIcon
        if (rbi != null) {
            val f = Rect(0, 0, rbi.width, rbi.height)
            // Centres the rotate icon on the border's bottom-right corner. On a 400x300 view with
            // a 48 px icon, left = 400-48-24 = 328 and right = 376.
            val t = Rect(
                width - rbi.width - rbi.width / 2,
                height - rbi.height - rbi.height / 2,
                width - rbi.width / 2,
                height - rbi.height / 2
            )
            canvas.drawBitmap(rbi, f, t, borderPaint)
        }

        val dbi = deleteIcon
        if (dbi != null) {
            val f = Rect(0, 0, dbi.width, dbi.height)
            // The bottom edge adds half the copy icon's height to the delete icon's own height,
            // which centres it on the top-right corner when both icons have the same height.
            val t = Rect(
                width - dbi.width - dbi.width / 2,
                dbi.height / 2,
                width - dbi.width / 2,
                dbi.height + offsetH / 2
            )
            canvas.drawBitmap(dbi, f, t, borderPaint)

        }

        val mbi = mirrorIcon
        if (mbi != null) {
            val sw = offsetW
            val sh = offsetH
            val dw = sw / 2
            val f = Rect(0, 0, sw, sh)
            // Horizontal placement uses the copy icon's width and vertical placement uses the
            // mirror icon's height, putting it at the bottom-left corner.
            val t = Rect(dw, height-mbi.height - mbi.height/2, sw + dw, height - mbi.height/2)
            canvas.drawBitmap(mbi, f, t, borderPaint)
        }

        val rbii = replaceIcon
        if (rbii != null) {
            val f = Rect(0, 0, rbii.width, rbii.height)
            val dw = width/2 - rbii.width/2
            // Centres the replace bar horizontally and spans it from 1.5 to 0.5 of its height
            // above the bottom. A 160x58 icon on a 400x300 view gives (120, 213, 280, 271).
            val dh = (height - rbii.height * 1.5).toInt()
            val t = Rect(dw, dh, width/2 + rbii.width/2, height - rbii.height/2)
            canvas.drawBitmap(rbii, f, t, borderPaint)
        }

        canvas.restore()
    }
}
