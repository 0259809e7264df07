/*
 * Models an element placed on an ElementContainerView, such as a sticker. It keeps its size,
 * scale, rotation and an offset from the centre of its bounds, and maps these onto a View.
 * attachToContainer creates the View once through the subclass's createView; later calls only
 * refresh it. Gestures go through translate and scaleAndRotate, which change only the stored
 * numbers. refreshView then clamps the offset so that the element stays near its bounds and pushes
 * the values to the View. Hit testing builds an unrotated, padded rectangle around the element and
 * rotates the touch point back into it before checking containment.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.quaronia.finevideo.ui.widget.stickerview.ElementContainerView

import kotlin.math.abs

abstract class StickerElement2(
    @JvmField
    protected val mContext: Context,
    stickerType: String
) : Cloneable {
    /**
     * Removed from the container together with view in removeFromContainer, and brought to the
     * front with it on select.
     */
    var controlImage: ImageView? = null
    @JvmField
    var locked = false
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    var width = 0f
    var height = 0f
    var scale = 1f
    var rotation = 0f
    var frameAlpha = 1f
    var translationX = 0f
    var translationY = 0f
    @JvmField
    var flipEnabled = false
    var view: View? = null
    var bounds: Rect? = null
    var container: ElementContainerView? = null
    var padding = 0
    var touchPadding = 0
    /**
     * Chooses how refreshView applies scale: by resizing the layout params, or by setting the
     * View's scale and translation.
     */
    private var useLayoutParams = false
    private var selected = false
    private var transforming = false
    /**
     * select sets this to 0.
     */
    var layerOrder = -1
    var thumbnail: Bitmap? = null

    init {
        // maxScale lives in the companion, so it is shared by every element; each element keeps
        // its own limit in elementMaxScale: 12 for "type_cute_sticker", 4 otherwise.
        maxScale = if ("type_cute_sticker" == stickerType) 12.0f else 4.0f
    }
    /**
     * Initialised after the init block above, because Kotlin runs initialisers in declaration
     * order, so it captures the limit just chosen for this stickerType. Moving this above the init
     * block would capture the previous element's value.
     */
    protected val elementMaxScale = maxScale

    abstract fun createView(): View

    /**
     * The first attach creates the View, sized to width and height or to WRAP_CONTENT when either
     * is 0, and adds it hidden (INVISIBLE) until something makes it visible. The !! throws if
     * container is null when no View exists yet.
     */
    open fun attachToContainer(container: ElementContainerView?, activity: Boolean) {
        this.container = container
        if (view == null) {
            onPreCreateView()
            val frameLayout = createView()
            view = frameLayout
            val layoutParams = FrameLayout.LayoutParams(
                if (width == 0f) FrameLayout.LayoutParams.WRAP_CONTENT else width.toInt(),
                if (height == 0f) FrameLayout.LayoutParams.WRAP_CONTENT else height.toInt()
            )
            frameLayout.layoutParams = layoutParams
            this.container!!.addView(frameLayout)
            frameLayout.visibility = View.INVISIBLE
        } else {
            refreshView()
        }
    }

    open fun beginScaleRotate(rotation: Float, scaleFactor: Float) {
        scaleAndRotate(rotation, scaleFactor)
        transforming = true
    }

    open fun onPreCreateView() {}
    open fun refreshView() {
        if (useLayoutParams) {
            updateLayoutParams()
        } else {
            updateTransform()
        }
        view?.rotation = rotation
    }

    fun updateTransform() {
        // The View's scale is applied here, while the translation below is computed from the
        // unscaled width and height.
        view?.scaleX = scale
        view?.scaleY = scale
        // An offset beyond the limit is snapped to the limit on the same side. For example, with
        // maxTranslationX at 510, a translationX of -700 becomes -510.
        if (!isHorizontallyInside()) {
            translationX =
                if (translationX < 0) -1 * maxTranslationX else maxTranslationX
        }
        view?.translationX = getTranslatedXFor(translationX)
        if (!isVerticallyInside) {
            translationY =
                if (translationY < 0) -1 * maxTranslationY else maxTranslationY
        }
        view?.translationY = getTranslatedYFor(translationY)
    }

    fun updateLayoutParams() {
        // In this path the View is resized rather than scaled, and no translation is pushed to it;
        // only the stored offsets are clamped.
        val layoutParams = view?.layoutParams as? FrameLayout.LayoutParams
        layoutParams?.width = (width * scale).toInt()
        layoutParams?.height = (height * scale).toInt()
        if (!isHorizontallyInside()) {
            translationX =
                if (translationX < 0) -1 * maxTranslationX else maxTranslationX
        }
        if (!isVerticallyInside) {
            translationY =
                if (translationY < 0) -1 * maxTranslationY else maxTranslationY
        }
        view?.layoutParams = layoutParams
    }

    val maxTranslationX: Float
        get() = ((bounds?.width() ?: 0) / 2 + paddedRect.width() / 2 - MARGIN).toFloat()
    val maxTranslationY: Float
        get() = ((bounds?.height() ?: 0) / 2 + paddedRect.height() / 2 - MARGIN).toFloat()

    fun getTranslatedXFor(moveX: Float): Float {
        // Turns an offset from the bounds centre into the View's left edge. With centerX 540,
        // moveX 20 and width 200, this gives 460.
        return (bounds?.centerX() ?: 0) + moveX - width / 2
    }

    fun getTranslatedYFor(moveY: Float): Float {
        return (bounds?.centerY() ?: 0) + moveY - height / 2
    }

    fun getTranslatedX(moveX: Float, width: Int): Float {
        // Here the width is an Int, so width / 2 uses integer division: a width of 201 subtracts
        // 100.
        return (bounds?.centerX() ?: 0) + moveX - width / 2
    }

    fun getTranslatedY(moveY: Float, height: Int): Float {
        return (bounds?.centerY() ?: 0) + moveY - height / 2
    }

    /**
     * The scaled, unrotated box centred at the bounds centre plus the offset. Each edge is
     * truncated to Int.
     */
    val displayRect: Rect
        get() {
            val centerX = if (bounds == null) 0f else bounds!!.centerX().toFloat()
            val centerY = if (bounds == null) 0f else bounds!!.centerY().toFloat()
            val scale = scale
            val scaledHeight = height * scale
            val scaledWidth = width * scale
            val halfWidth = scaledWidth / 2
            val halfHeight = scaledHeight / 2
            return Rect(
                (centerX + translationX - halfWidth).toInt(),
                (centerY + translationY - halfHeight).toInt(),
                (centerX + translationX + halfWidth).toInt(),
                (centerY + translationY + halfHeight).toInt()
            )
        }
    /**
     * The left and top edges grow by padding, while the right and bottom edges grow by
     * touchPadding.
     */
    open val paddedRect: Rect
        get() {
            val displayRect = displayRect
            return Rect(
                displayRect.left - padding, displayRect.top - padding,
                displayRect.right + touchPadding, displayRect.bottom + touchPadding
            )
        }

    fun containsPoint(x: Float, y: Float): Boolean {
        return isPointInRect(x, y, paddedRect)
    }

    fun isPointInRect(x: Float, y: Float, rect: Rect): Boolean {
        var point = PointF(x, y)
        // The touch point is rotated by minus the element's rotation around the display centre, so
        // an axis-aligned rectangle can be tested against a rotated element.
        if (rotation != 0.0f) {
            val matrix = Matrix()
            matrix.postRotate(
                -rotation,
                displayRect.centerX().toFloat(),
                displayRect.centerY().toFloat()
            )
            val points = floatArrayOf(x, y)
            matrix.mapPoints(points)
            point = PointF(points[0], points[1])
        }
        return rect.contains(point.x.toInt(), point.y.toInt())
    }

    /**
     * Selecting raises the View and its control image above their siblings and notifies the
     * container's listener, if one is set.
     */
    open fun select() {
        layerOrder = 0
        selected = true
        view?.bringToFront()
        controlImage?.bringToFront()
        if (container != null) {
            container!!.onUnSelectAllListener?.onSelect()
        }
    }

    open fun unselect() {
        selected = false
    }

    open fun lock() {
        locked = true
    }

    open fun unlock() {
        locked = false
    }

    open fun endScaleRotate() {
        transforming = false
    }

    /**
     * No clamping happens here; the offset is clamped on the next refreshView.
     */
    fun translate(x: Float, y: Float) {
        translationX += x
        translationY += y
    }

    /**
     * Sets the area the element is positioned in.
     */
    fun updateBounds(rect: Rect?) {
        bounds = rect
    }

    fun isHorizontallyInside(): Boolean {
        val maxTranslationX = maxTranslationX
        return (-1 * maxTranslationX) <= translationX && translationX <= maxTranslationX
    }

    val isVerticallyInside: Boolean
        get() {
            val maxTranslationY = maxTranslationY
            return (-1 * maxTranslationY) <= translationY && translationY <= maxTranslationY
        }
    val isLayoutFlipped: Boolean
        get() = flipEnabled && useLayoutParams

    fun scaleAndRotate(rotation: Float, scaleFactor: Float) {
        // The scale is multiplied, then kept between MIN_SCALE and this element's limit. For
        // example, 3 × 2 = 6 is cut to 4 when the limit is 4. % keeps the sign, so a rotation of
        // -370 becomes -10.
        scale *= scaleFactor
        scale = RangeUtils2.clampMin(scale, MIN_SCALE)
        scale = RangeUtils2.clampMax(scale, elementMaxScale)
        this.rotation = (this.rotation + rotation) % 360
    }

    /**
     * Does nothing when already detached. The View reference is kept, so a later attachToContainer
     * refreshes it instead of creating it again.
     */
    open fun removeFromContainer() {
        if (container != null) {
            container!!.removeView(view)
            container!!.removeView(controlImage)
            container = null
        }
    }

    companion object {
        /**
         * Shared by all elements and overwritten by every constructor, so a value from
         * setStaticMaxScale only lasts until the next element is constructed.
         */
        private var maxScale = 4.0f
        const val MIN_SCALE = 0.3f
        const val MARGIN = 180

        /**
         * Snaps a rotation lying within 3 degrees of a multiple of 90 (or else 45) onto it.
         */
        fun normalizeRotation(rotation: Float): Float {
            // Only the remainder after the multiple is tested, so values just above a multiple
            // snap and values just below do not. 91 becomes 90 and 46 becomes 45, while 88 gives
            // remainders of 88 and 43 and stays 88. -2 gives abs 2 and snaps to 0.
            var normalizedRotation = rotation
            if (abs(rotation % 90) < 3.0f) {
                normalizedRotation = (Math.round(rotation / 90) * 90).toFloat()
            } else if (abs(rotation % 45) < 3.0f) {
                normalizedRotation = (Math.round(rotation / 45) * 45).toFloat()
            }
            return normalizedRotation
        }

        /**
         * Elements that already exist keep their own elementMaxScale; this changes only the shared
         * value.
         */
        fun setStaticMaxScale(maxScale: Float) {
            this.maxScale = maxScale
        }

        fun getStaticMaxScale(): Float {
            return maxScale
        }

        /** Size of the decoration's corner icons, given once the decoration view has loaded them. */
        var defaultWidth = 0


        fun isSameElement(wsElementOne: StickerElement2?, wsElementTwo: StickerElement2?): Boolean {
            // A null on either side gives false. Otherwise the result is decided by equals.
            return wsElementOne != null && wsElementTwo != null && wsElementOne == wsElementTwo
        }
    }
}
