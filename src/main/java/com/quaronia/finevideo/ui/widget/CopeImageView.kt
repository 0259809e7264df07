/*
 * Keeps one Matrix, transform, as the picture's placement and copies it to imageMatrix after each
 * change. fitImage rebuilds it from scratch when the drawable or the size changes. Gestures only
 * post-multiply scales and translations onto it, each followed by keepCovered. imageBounds is the
 * hook subclasses override to change the area that must be covered; fitting, covering and
 * pictureRect all measure against it.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * A picture to crop: it first covers the view's [imageBounds] (centre crop), then one finger
 * moves it and two fingers zoom it, never below covering the bounds. While touched, the
 * "alpha view" (the mask drawn over it) fades so that the whole picture shows.
 */
open class CopeImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /**
     * Subclasses post their own changes to this matrix, then call keepCovered or set imageMatrix
     * so that the change shows.
     */
    protected val transform = Matrix()
    private var alphaView: View? = null
    private var lastX = 0f
    private var lastY = 0f
    /**
     * When false, touches get the plain image view's handling and the picture stays put.
     */
    private var canTransform = true

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Zooms about the fingers' focus point; keepCovered then undoes any shrink below
            // cover.
            transform.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            keepCovered()
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    /** The current placement of the picture in the view. */
    val currentMatrix: Matrix get() = Matrix(transform)

    /** The area the picture must cover, in view coordinates: the whole view here. */
    protected open fun imageBounds(): RectF = RectF(0f, 0f, width.toFloat(), height.toFloat())

    fun setAlpahView(view: View?) { alphaView = view }

    fun setCanTransform(can: Boolean) { canTransform = can }

    fun setImageFromFilePath(bitmap: Bitmap) = setImageBitmap(bitmap)

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // Deferred to the next pass of the message queue, so the fit uses the size the view has
        // then; onSizeChanged fits again whenever the size changes.
        post { fitImage() }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitImage()
    }

    /** Places the picture so that it just covers [imageBounds], centred. */
    fun fitImage() {
        val picture = drawable ?: return
        val bounds = imageBounds()
        if (picture.intrinsicWidth <= 0 || picture.intrinsicHeight <= 0 || bounds.isEmpty) return
        // The larger ratio covers both sides: a 1000x500 picture in a 400x400 area gets max(0.4,
        // 0.8) = 0.8 and becomes 800x400, overflowing sideways.
        val scale = maxOf(bounds.width() / picture.intrinsicWidth, bounds.height() / picture.intrinsicHeight)
        transform.setScale(scale, scale)
        // Centres the scaled picture: in that example, x = 200 - 400 = -200 and y = 200 - 200 = 0.
        transform.postTranslate(
            bounds.centerX() - picture.intrinsicWidth * scale / 2,
            bounds.centerY() - picture.intrinsicHeight * scale / 2
        )
        imageMatrix = transform
    }

    /** Where the picture lies now, in view coordinates. */
    protected fun pictureRect(): RectF {
        val picture = drawable ?: return RectF()
        return RectF(0f, 0f, picture.intrinsicWidth.toFloat(), picture.intrinsicHeight.toFloat()).also { transform.mapRect(it) }
    }

    /** Zooms back up and moves the picture back so that no part of [imageBounds] is left bare. */
    protected fun keepCovered() {
        val bounds = imageBounds()
        var rect = pictureRect()
        if (rect.isEmpty) return
        // The growth needed to cover again: a picture 300 wide over bounds 400 wide gives 1.33,
        // applied about the bounds' centre.
        val grow = maxOf(bounds.width() / rect.width(), bounds.height() / rect.height())
        if (grow > 1f) {
            transform.postScale(grow, grow, bounds.centerX(), bounds.centerY())
            rect = pictureRect()
        }
        // Shifts by one side only. Once the picture is at least as large as the bounds, pulling
        // one edge in cannot expose the opposite edge.
        val dx = when { rect.left > bounds.left -> bounds.left - rect.left; rect.right < bounds.right -> bounds.right - rect.right; else -> 0f }
        val dy = when { rect.top > bounds.top -> bounds.top - rect.top; rect.bottom < bounds.bottom -> bounds.bottom - rect.bottom; else -> 0f }
        transform.postTranslate(dx, dy)
        imageMatrix = transform
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With transforms off or no picture, the default handling applies.
        if (!canTransform || drawable == null) return super.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps parent views from taking the gesture while the picture is moved.
                parent?.requestDisallowInterceptTouchEvent(true)
                alphaView?.alpha = 0.5f
                lastX = event.x
                lastY = event.y
            }
            // Pans only with one finger; during a pinch the scale detector moves the picture.
            MotionEvent.ACTION_MOVE -> if (event.pointerCount == 1 && !scaleDetector.isInProgress) {
                transform.postTranslate(event.x - lastX, event.y - lastY)
                keepCovered()
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // When a finger lifts, the pan anchor moves to a remaining pointer so the next
                // move does not jump. It takes pointer 0, or pointer 1 when pointer 0 is the one
                // lifting.
                val rest = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(rest)
                lastY = event.getY(rest)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                alphaView?.alpha = 1f
            }
        }
        // Always consumes, so the view receives the rest of the gesture.
        return true
    }
}
