/*
 * Holds one sticker's size, translation, scale and rotation, and turns them into a view inside a
 * container. attach creates the view once through createView, and later calls only refresh it,
 * which either resizes layout params or scales the view, depending on usesLayoutParams. Gestures
 * change only the stored values through transformBy and translateBy until refresh runs. Hit tests
 * and translation limits are all derived from bounds, the translation, width, height and scale.
 */
package unnamed

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import com.quaronia.finevideo.ui.widget.stickerview.ElementContainerView
import kotlin.math.roundToInt

abstract class StickerElement : Cloneable {
    protected val context: Context
    protected var view: View? = null
    var container: ElementContainerView? = null
        protected set
    var bounds: Rect? = null
    /** 엘리먼트 크기 */
    var width: Float
    var height: Float
    var translationX = 0f
    var translationY = 0f
    var scale = 1f
    var rotation = 0f
    var baseScale = 1f
    /**
     * Copied from the shared companion maxScale at construction, so later writes to that shared
     * value leave this element's limit unchanged.
     */
    private val elementMaxScale: Float
    fun transform(angleDelta: Float, scaleDelta: Float) {
        transformBy(angleDelta, scaleDelta)
    }

    protected fun transformBy(angleDelta: Float, scaleDelta: Float) {
        scale *= scaleDelta
        // Scale stays within 0.3 and this element's maximum scale. For example, scale 3 times
        // scaleDelta 2 gives 6, which is capped to 4 when the maximum is 4.
        scale = scale.coerceAtLeast(MIN_SCALE)
        scale = scale.coerceAtMost(elementMaxScale)
        // The Kotlin remainder keeps the sign, so rotation stays strictly between -360 and 360;
        // for example, -10 plus -355 gives -5.
        rotation = (rotation + angleDelta) % 360
    }

    protected var usesLayoutParams = false
    protected var state = -1

    /** 캐릭터 선택 상태 */
    var selected = false
        protected set
    var isMoving = false
        protected set
    var isDeleting = false
        protected set
    var outset = 0
    var inset = 0
    var isEditable = false
        protected set

    /** Updates the bounds */
    fun updateBounds(bounds: Rect?) {
        this.bounds = bounds
    }

    protected constructor(context: Context, stickerType: String) {
        this.context = context
        width = 0f
        height = width
        // This writes the shared companion maxScale, so afterwards it holds 12 or 4 according to
        // the type of the most recently constructed element.
        maxScale = if ("type_cute_sticker" == stickerType) 12.0f else 4.0f
        elementMaxScale = maxScale
    }

    /** Attaches the element to the container, creating its view on first use */
    open fun attach(container: ElementContainerView?, calcSize: Boolean) {
        this.container = container
        if (view == null) {
            prepareSize()
            view = createView()
            // A zero width or height falls back to WRAP_CONTENT; nonzero sizes are truncated to
            // whole pixels.
            val params = FrameLayout.LayoutParams(if (width == 0f) FrameLayout.LayoutParams.WRAP_CONTENT else width.toInt(),
                    if (height == 0f) FrameLayout.LayoutParams.WRAP_CONTENT else height.toInt())

            view!!.layoutParams = params
            this.container!!.addView(view)
            view!!.visibility = View.INVISIBLE
        } else {
            refresh()
        }
    }

    open fun detach() {
        // The view is kept while the container is cleared, so a later attach reuses the view and
        // only calls refresh instead of adding it again.
        container?.removeView(view)
        container = null
    }

    /** Sets up the element size before its view is created */
    protected open fun prepareSize() { }

    protected abstract fun createView(): View

    /** Reflects the transformations in the layout */
    open fun refresh() {
        // With layout params, the view is resized to width times scale; otherwise its size stays
        // and scaleX and scaleY carry the scale.
        if (usesLayoutParams) {
            updateLayoutParams() // StickerElement 에서는 width heigth 수정
        } else {
            applyTransform()
        }
        view?.rotation = rotation
    }

    /** Sets the element selected */
    open fun select() {
        state = 0
        selected = true
        view?.bringToFront()
    }

    fun isInteractive(): Boolean {
        return isEditable && usesLayoutParams
    }

    /** Deselects the element */
    open fun deselect() {
        selected = false
    }

    open fun markDeleting() {
        isDeleting = true
    }

    open fun clearDeleting() {
        isDeleting = false
    }

    open fun stopMoving() {
        isMoving = false
    }

    /**
     * inset widens only the left and top edges and outset only the right and bottom, so with inset
     * 10 and outset 20 a rect 100 wide becomes 130 wide.
     */
    open fun getInflatedBounds(): Rect { // StickerElement Rect 가져오기
        val originalBounds = getDisplayRect()
        return Rect(originalBounds.left - inset, originalBounds.top - inset,
                originalBounds.right + outset, originalBounds.bottom + outset)
    }

    /**
     * Centers the scaled size on the bounds center shifted by the translation; a bounds centerX of
     * 500, translationX 20, width 100 and scale 2 give left 420 and right 620. Null bounds put the
     * center at 0.
     */
    fun getDisplayRect(): Rect {
        val centerX: Float = bounds?.centerX()?.toFloat() ?: 0.0f
        val centerY: Float = bounds?.centerY()?.toFloat() ?: 0.0f
        val top = centerY + translationY - height * scale / 2
        val left = centerX + translationX - width * scale / 2
        val right: Float = centerX + translationX + width * scale / 2
        val bottom: Float = centerY + translationY + height * scale / 2
        return Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
    }

    fun applyTransform() {
        view?.scaleX = scale
        view?.scaleY = scale
        // A translation past the limit snaps to the nearer limit and is written back, so the
        // stored value changes too.
        if (!isWithinHorizontalLimit) {
            translationX = if (translationX < 0) -1 * maxTranslationX else maxTranslationX
        }
        // The offset uses the unscaled width, placing the view's left edge so that its center sits
        // at the bounds center plus the translation.
        view?.translationX = calcTranslationX(translationX)
        if (!isWithinVerticalLimit) {
            translationY = if (translationY < 0) -1 * maxTranslationY else maxTranslationY
        }
        view?.translationY = calcTranslationY(translationY)
    }

    protected fun updateLayoutParams() {
        val params = view?.layoutParams as? FrameLayout.LayoutParams
        params?.width = (width * scale).toInt()
        params?.height = (height * scale).toInt()
        if (!isWithinHorizontalLimit) {
            translationX = if (translationX < 0) -1 * maxTranslationX else maxTranslationX
        }
        // Only the stored translation is clamped on this path; the view's own translation is not
        // set here.
        if (!isWithinVerticalLimit) {
            translationY = if (translationY < 0) -1 * maxTranslationY else maxTranslationY
        }
        view?.layoutParams = params
    }

    open fun onMove(angleDelta: Float, scaleDelta: Float) {
        transformBy(angleDelta, scaleDelta)
        isMoving = true
    }

    fun translateBy(x: Float, y: Float) {
        translationX += x
        translationY += y
    }

    fun containsTouch(x: Float, y: Float): Boolean {
        return isPointInRect(x, y, getInflatedBounds())
    }

    fun isPointInRect(x: Float, y: Float, rect: Rect): Boolean {
        var movePos = PointF(x, y)
        // The touch point is rotated back around the display rect center, so an axis-aligned
        // containment test works for a rotated sticker; coordinates are then truncated to ints.
        if (rotation != 0f) {
            val unrotateMatrix = Matrix()
            unrotateMatrix.postRotate(-rotation, getDisplayRect().centerX().toFloat(), getDisplayRect().centerY().toFloat())
            val touchPoint = floatArrayOf(x, y)
            unrotateMatrix.mapPoints(touchPoint)
            movePos = PointF(touchPoint[0], touchPoint[1])
        }
        return rect.contains(movePos.x.toInt(), movePos.y.toInt())
    }

    protected fun calcTranslationY(moveY: Float): Float {
        return (bounds?.centerY() ?: 0) + moveY - height / 2
    }

    /**
     * height is an Int here, so height / 2 is integer division: a height of 101 subtracts 50, not
     * 50.5.
     */
    protected fun calcTopPosition(moveY: Float, height: Int): Float {
        return (bounds?.centerY() ?: 0) + moveY - height / 2
    }

    protected fun calcTranslationX(moveX: Float): Float {
        return (bounds?.centerX() ?: 0) + moveX - width / 2
    }

    protected fun calcLeft(moveX: Float, width: Int): Float {
        return (bounds?.centerX() ?: 0) + moveX - width / 2
    }

    /**
     * Uses integer math: half the container width plus half the inflated width, minus
     * BOTTOM_MARGIN; a width of 1000 and an inflated width of 201 give 500 + 100 - 180 = 420.
     */
    val maxTranslationX: Float
        get() = ((bounds?.width() ?: 0) / 2 + getInflatedBounds().width() / 2 - BOTTOM_MARGIN).toFloat()

    private val isWithinHorizontalLimit: Boolean
        get() = -1 * maxTranslationX <= translationX && translationX <= maxTranslationX
    val maxTranslationY: Float
        get() = ((bounds?.height() ?: 0) / 2 + getInflatedBounds().height() / 2 - BOTTOM_MARGIN).toFloat()

    private val isWithinVerticalLimit: Boolean
        get() = -1 * maxTranslationY <= translationY && translationY <= maxTranslationY

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // The copy shares the view, container and bounds objects with the original.
        return super.clone() // 얕은복사
    }

    companion object {
        private const val BOTTOM_MARGIN = 180
        var maxScale = 4.0f

        private const val MIN_SCALE = 0.3f // 최소 축소 배율 ~30%

        fun snapAngle(angle: Float): Float {
            var angle: Float = angle
            // Only angles just past a multiple, on the side away from zero, have a small
            // remainder: 92 snaps to 90 and 47 snaps to 45, but 88 stays 88. Multiples of 90 are
            // checked before 45.
            if (kotlin.math.abs(angle % 90F) < 3f) {
                angle = (angle / 90).roundToInt() * 90f
            }
            else if (kotlin.math.abs(angle % 45F) < 3f) {
                angle = (angle / 45).roundToInt() * 45f
            }
            return angle
        }

        /**
         * 현재 sticker 가 같은지 비교하는 메소드
         */
        fun areSame(wsElementOne: StickerElement?, wsElementTwo: StickerElement?): Boolean {
            // Either argument being null gives false, even when both are null; otherwise equals
            // decides.
            if (wsElementOne == null || wsElementTwo == null) {
                return false
            }
            return wsElementOne == wsElementTwo
        }
    }
}
