/*
 * Draws a white stroked frame around the selected sticker and places delete and scale icons, plus
 * an optional edit icon, centred on its corners. The icons and paint are shared in the companion
 * and must be loaded by init before any view is built, or the constructor throws. updateSticker
 * stores the sticker and icon flag that onDraw reads, but does not itself request a redraw.
 */
package com.quaronia.substitute.view.stickerview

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

import com.quaronia.substitute.R

import unnamed.AppUtils2
import unnamed.StickerElement2

class DecorationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {
    companion object {
        const val STROKE_WIDTH = 2
        var initialized: Boolean = false
        var deleteBitmap: Bitmap? = null
        var scaleBitmap: Bitmap? = null
        var editBitmap: Bitmap? = null
        val borderPaint: Paint = Paint()

        /**
         * Runs once: null arguments or a repeat call change nothing. It also sets
         * StickerElement2.defaultWidth to the delete icon width, or to 24dp if that decode
         * returned null.
         */
        fun init(resources: Resources?, context: Context?) {
            if (resources == null || context == null) {
                return
            }

            if (initialized) {
                return
            }

            deleteBitmap = BitmapFactory.decodeResource(resources, R.mipmap.icon_sticker_delete)
            scaleBitmap = BitmapFactory.decodeResource(resources, R.mipmap.icon_sticker_scale)
            editBitmap = BitmapFactory.decodeResource(resources, R.mipmap.icon_sticker_edit)

            borderPaint.color = Color.WHITE
            borderPaint.style = Paint.Style.STROKE
            borderPaint.isAntiAlias = true
            borderPaint.strokeWidth = STROKE_WIDTH.toFloat()

            initialized = true

            StickerElement2.defaultWidth = deleteBitmap?.width ?: AppUtils2.dpToPx(context, 24f)
        }
    }

    /**
     * Construction fails unless init has already loaded the shared bitmaps and paint.
     */
    init {
        if (!initialized) {
            throw RuntimeException("need call initDecorationView")
        }
    }

    private var decoratedSticker: StickerElement2? = null
    private var drawIcons = false

    fun updateSticker(sticker: StickerElement2?, drawIcons: Boolean) {
        decoratedSticker = sticker
        this.drawIcons = drawIcons
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (decoratedSticker == null) { // nothing to draw
            return
        }

        canvas.save()

        // These hold the full delete icon size, or 24dp truncated to Int. They inset the frame on
        // every side so icons centred on its corners stay inside the view.
        val deleteHalfW = (deleteBitmap?.width ?: AppUtils2.dpToPx(context, 24f)).toInt()
        val deleteHalfH = (deleteBitmap?.height ?: AppUtils2.dpToPx(context, 24f)).toInt()

        val right = width - deleteHalfW
        val bottom = height - deleteHalfH
        val boundsRect = Rect(deleteHalfW, deleteHalfH, right, bottom)
        canvas.drawRect(boundsRect, borderPaint) // draw boxing rect

        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // delete icon
        deleteBitmap?.let { bmp ->
            val src = Rect(0, 0, deleteHalfW, deleteHalfH)
            // Centres the delete icon on the frame's top-left corner: a 48px icon spans 24..72,
            // centred on 48.
            val dst = Rect(deleteHalfW / 2, deleteHalfH / 2, deleteHalfW + deleteHalfW / 2, deleteHalfH + deleteHalfH / 2)
            canvas.drawBitmap(bmp, src, dst, borderPaint)
        }

        scaleBitmap?.let { bmp ->
            val src = Rect(0, 0, bmp.width, bmp.height)

            // Centres the scale icon on the point width minus icon width. With a 300px width and a
            // 48px icon it spans 228..276, centred on the frame's right edge at 252 only when both
            // icons share a size.
            val rightLeft = width - bmp.width - bmp.width / 2
            val rightTop = height - bmp.height - bmp.height / 2
            val rightRight = width - bmp.width / 2
            val rightBottom = height - bmp.height / 2
            val dst = Rect(rightLeft, rightTop, rightRight, rightBottom)
            canvas.drawBitmap(bmp, src, dst, borderPaint)
        }

        if (drawIcons) {
            // edit icon
            editBitmap?.let { bmp ->
                val src = Rect(0, 0, bmp.width, bmp.height)
                // The top-right rectangle's bottom adds half the delete height, so the edit icon
                // is drawn unstretched only when its height equals the delete icon's.
                val dst = Rect(width - bmp.width - bmp.width / 2, bmp.height / 2, width - bmp.width / 2, deleteHalfH / 2 + bmp.height)
                canvas.drawBitmap(bmp, src, dst, borderPaint)
            }
        }

        canvas.restore()
    }
}
