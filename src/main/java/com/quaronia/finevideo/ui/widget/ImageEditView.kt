/*
 * Extends the crop view by making imageBounds the slot rectangle built from startX, startY,
 * viewWidth and viewHeight, so fitting, covering and zooming all work within the slot. The setters
 * only store values; the slot must be set before refreshImage or a picture, because fitImage reads
 * imageBounds when it runs. onDraw turns and clips the canvas to the slot before drawing the
 * picture. onTouchEvent ignores touches that start outside the slot, reports short taps, and lets
 * the base class move the picture only once one is chosen.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import unnamed.ImageSelectorListener

/**
 * One picture slot of an image template. The view covers the whole template; the slot is the
 * rectangle at ([startX], [startY]) of the given size, turned by the given rotation, and the
 * picture is drawn only inside it. A tap in the slot reports to the listener; once the user has
 * picked a picture it can be moved and zoomed within the slot.
 */
class ImageEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CopeImageView(context, attrs) {

    private var startX = 0f
    private var startY = 0f
    private var viewWidth = 0f
    private var viewHeight = 0f
    private var rotationDegrees = 0f
    private var initialScale = 1f
    private var chosen = false
    private var borderVisible = false
    private var listener: ImageSelectorListener? = null
    private var scrollView: NestedScrollView? = null
    /**
     * Dashes are 12 px long with 8 px gaps.
     */
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 3f
        pathEffect = DashPathEffect(floatArrayOf(12f, 8f), 0f)
    }

    fun setStartX(x: Float) { startX = x }
    fun setStartY(y: Float) { startY = y }
    fun setViewWidth(width: Float) { viewWidth = width }
    fun setViewHeight(height: Float) { viewHeight = height }
    fun setImageRotation(degrees: Float) { rotationDegrees = degrees }

    /** The slot's size over the template's, kept for the picture's first placement. */
    fun setScale(scale: Float) { initialScale = scale }

    fun setImageSelectorListener(listener: ImageSelectorListener?) { this.listener = listener }

    fun setScrollView(view: NestedScrollView?) { scrollView = view }

    /**
     * Choosing also turns on moving and zooming in the base class.
     */
    fun setChooseImage(chosen: Boolean) { this.chosen = chosen; setCanTransform(chosen) }

    fun setBorderVisible(visible: Boolean) { borderVisible = visible; invalidate() }

    /** Shows the picture at [path] in the slot; the user may then move it. */
    fun setImageFromFilePath(path: String) {
        // A file that fails to decode keeps the old picture, yet the slot is still marked chosen.
        BitmapFactory.decodeFile(path)?.let { setImageFromFilePath(it) }
        setChooseImage(true)
    }

    /** The slot, in view coordinates. */
    val imageRect: Rect
        get() = Rect(startX.toInt(), startY.toInt(), (startX + viewWidth).toInt(), (startY + viewHeight).toInt())

    /**
     * The same truncated slot as imageRect: startX 10.7 with a width of 100.6 gives left 10 and
     * right 111.
     */
    val imageClipBounds: Rect get() = imageRect

    fun setAllImageClipBounds(bounds: Rect) { clipBounds = bounds }

    /** Places the picture afresh in the slot. */
    fun refreshImage() {
        fitImage()
        invalidate()
    }

    /** Turns the picture by [degrees] about the slot's centre; [redraw] shows the turn at once. */
    fun seekTo(degrees: Int, redraw: Boolean) {
        val slot = imageBounds()
        // Turns the picture about the slot's centre; keepCovered then rescales and shifts it
        // against the picture's axis-aligned bounding box.
        transform.postRotate(degrees.toFloat(), slot.centerX(), slot.centerY())
        keepCovered()
        if (redraw) invalidate()
    }

    /** Mirrors the picture within the slot: left to right, or top to bottom when [vertical]. */
    fun flipHorizontal(vertical: Boolean) {
        val slot = imageBounds()
        if (vertical) transform.postScale(1f, -1f, slot.centerX(), slot.centerY())
        else transform.postScale(-1f, 1f, slot.centerX(), slot.centerY())
        // No keepCovered call is needed here: mirroring about the slot's centre leaves the covered
        // area where it was.
        imageMatrix = transform
        invalidate()
    }

    /** Zooms the picture in one step about the slot's centre. */
    fun enlarge() = zoom(ZOOM_STEP)

    /** Zooms the picture out one step, never below covering the slot. */
    fun shrink() = zoom(1f / ZOOM_STEP)

    private fun zoom(factor: Float) {
        val slot = imageBounds()
        // Scales about the slot's centre; one shrink by 1/1.1, about 0.909, undoes one enlarge,
        // and keepCovered stops any shrink below cover.
        transform.postScale(factor, factor, slot.centerX(), slot.centerY())
        keepCovered()
        invalidate()
    }

    override fun imageBounds(): RectF = RectF(imageRect)

    override fun onDraw(canvas: Canvas) {
        val slot = imageBounds()
        canvas.save()
        // The canvas is rotated before clipping, so the clip and the picture turn together; the
        // border is drawn after restore and stays unturned.
        canvas.rotate(rotationDegrees, slot.centerX(), slot.centerY())
        canvas.clipRect(slot)
        super.onDraw(canvas)
        canvas.restore()
        if (borderVisible) canvas.drawRect(slot, borderPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A down outside the slot returns false, so this view gets no more of that gesture and
        // views beneath it may take it.
        if (event.actionMasked == MotionEvent.ACTION_DOWN && !imageBounds().contains(event.x, event.y)) return false
        // Holds off the scroll view for every event except the up, which lets it intercept again.
        scrollView?.requestDisallowInterceptTouchEvent(event.actionMasked != MotionEvent.ACTION_UP)
        // A tap is any up within 200 ms of the down, however far the finger moved. It reports
        // whether a picture is already chosen.
        if (event.actionMasked == MotionEvent.ACTION_UP && event.eventTime - event.downTime < TAP_TIME) {
            listener?.onImageClick(this, chosen)
        }
        // Before a picture is chosen, the touch is consumed without moving anything.
        return if (chosen) super.onTouchEvent(event) else true
    }

    private companion object {
        const val TAP_TIME = 200L
        const val ZOOM_STEP = 1.1f
    }
}
