/*
 * A FrameLayout that keeps a stack of StickerElement2 items and turns every touch on it into
 * select, move, scale-rotate or tap actions on one selected element. elementList holds the front
 * element at index 0, and addElement, selectElement and removeElement shift each element's
 * layerOrder so it tracks that position. Touches pass through dispatchTouchEvent, which copies
 * down and up events for a layout-flipped selection, then onInterceptTouchEvent, then
 * onTouchEvent. onTouchEvent sends two-finger touches on the selection to ScaleRotateDetector and
 * all other touches to GestureDetector plus onTouchDown and onTouchUp, with actionMode carrying
 * state from down to up. Each change is broadcast to the registered ElementActionListeners, and a
 * posted runnable can clear the selection after a delay.
 */
package com.quaronia.finevideo.ui.widget.stickerview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import java.util.LinkedList
import unnamed.DecorationElement
import unnamed.ImageViewElement
import unnamed.MotionEventCopier
import unnamed.ScaleRotateDetector
import unnamed.StickerElement2

open class ElementContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Built in initGestureDetectors; its onScroll is the only route into handleScroll, and it only
     * receives ACTION_DOWN and ACTION_MOVE from onTouchEvent.
     */
    private var gestureDetector: GestureDetector? = null
    private var scaleDetector: ScaleRotateDetector? = null
    private var vibrator: Vibrator? = null
    /**
     * Index 0 is the front element; findElementAt and removeElement both depend on that order.
     */
    private val elementList: LinkedList<StickerElement2> = LinkedList()
    /**
     * Set to (0, 0, width, height) by updateBounds and handed to each element in addElement.
     */
    protected val bounds: Rect = Rect()
    var selectElement: StickerElement2? = null
    var onUnSelectAllListener: SelectionListener? = null
    /**
     * True from the first onScale until the next event that onTouchEvent does not route to the
     * scale detector, which ends the gesture.
     */
    private var isScaleRotating = false
    /**
     * Set in onTouchDown, moved to MOVE by handleScroll, and read by onTouchUp to decide what the
     * gesture was.
     */
    private var actionMode: BaseActionMode = BaseActionMode.SELECTED_CLICK_OR_MOVE
    /**
     * Slot 0 holds a copy of the last ACTION_DOWN and slot 1 the last ACTION_UP, recorded only
     * while the selection is layout-flipped.
     */
    private val touchEvents = arrayOfNulls<MotionEvent>(2)
    /**
     * Reset on each down and set by any move, so onTouchUp can tell a tap from a drag.
     */
    private var moved = false
    private var needAutoUnSelect = true
    /**
     * Delay in milliseconds before unselectRunnable runs.
     */
    private var autoUnSelectDelay = 2000L
    var mForeground: Bitmap? = null

    /**
     * A single instance, so removeCallbacks in cancelAutoUnSelect can find and cancel the pending
     * post.
     */
    private val unselectRunnable = Runnable { clearSelection() }
    /**
     * A HashSet, so adding the same listener twice registers it once, and the notify order is not
     * defined.
     */
    private val actionListeners = HashSet<ElementActionListener>()

    private fun initView() {
        // Bounds are refreshed on every layout pass until the view has a nonzero width and height;
        // then the listener removes itself.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                updateBounds()
                if (width != 0 && height != 0) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }

        })
        initGestureDetectors()
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    private fun initGestureDetectors() {
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(
                e1: MotionEvent, e2: MotionEvent,
                velocityX: Float, velocityY: Float
            ): Boolean {
                return onFling2(e1, e2, velocityX, velocityY)
            }

            override fun onScroll(
                e1: MotionEvent, e2: MotionEvent,
                distanceX: Float, distanceY: Float
            ): Boolean {
                return handleScroll(e2, floatArrayOf(distanceX, distanceY))
            }
        })
        scaleDetector = ScaleRotateDetector(context, object : ScaleRotateDetector.ScaleRotateListener() {
            // Set by onScaleBegin, so the first onMove after a scale starts is dropped and not
            // applied to the selection.
            var skipMove = false
            override fun onMove(v: ScaleRotateDetector?) {
                if (skipMove) {
                    skipMove = false
                    return
                }
                selectElement?.translate(v?.focusDeltaX ?: 0f, v?.focusDeltaY ?: 0f)
            }

            override fun onScale(v: ScaleRotateDetector?) {
                // The first onScale call of a gesture starts the scale-rotate with the current
                // spans; later calls scale by them.
                if (isScaleRotating) {
                    scaleSelectedBy(v?.spanX ?: 0f, v?.spanY ?: 0f)
                } else {
                    startScaleRotate(v?.spanX ?: 0f, v?.spanY ?: 0f)
                    isScaleRotating = true
                }
            }

            override fun onScaleEnd(p0: ScaleRotateDetector?) {
                super.onScaleEnd(p0)
                skipMove = false
            }

            override fun onScaleBegin(p0: ScaleRotateDetector?): Boolean {
                skipMove = true
                return super.onScaleBegin(p0)
            }
        })
    }

    private fun updateBounds() {
        // Kotlin's indexed-set operator, equivalent to bounds.set(0, 0, width, height).
        bounds[0, 0, width] = height
    }

    /**
     * Open hook for subclasses; the default consumes the fling and does nothing.
     */
    open fun onFling2(
        e1: MotionEvent?, e2: MotionEvent?,
        velocityX: Float, velocityY: Float
    ): Boolean {
        return true
    }

    private fun handleScroll(e2: MotionEvent?, distanceXY: FloatArray): Boolean {
        if (e2 == null) {
            return false
        }
        // A subclass can take the scroll over through canScroll, and then no element moves.
        if (canScroll(e2, distanceXY)) {
            return true
        }
        // Scrolls from SINGLE_TAP_BLANK_SCREEN or DOUBLE_FINGER_SCALE_AND_ROTATE are not handled
        // and return false.
        if (actionMode == BaseActionMode.SELECTED_CLICK_OR_MOVE || actionMode == BaseActionMode.SELECT || actionMode == BaseActionMode.MOVE) {
            if (actionMode == BaseActionMode.SELECTED_CLICK_OR_MOVE || actionMode == BaseActionMode.SELECT) {
                // The first scroll only locks the element and notifies listeners; its distance is
                // not applied. Later scrolls arrive in MOVE and translate the element.
                beginMove(distanceXY[0], distanceXY[1])
            } else {
                moveSelectedBy(distanceXY[0], distanceXY[1])
            }
            invalidateSelected()
            // Switching to MOVE is what lets onTouchUp call endMove when the finger lifts.
            actionMode = BaseActionMode.MOVE
            return true
        }
        return false
    }

    protected open fun canScroll(event: MotionEvent?, distance: FloatArray): Boolean {
        return false
    }

    protected open fun shouldSkipTouch(event: MotionEvent?): Boolean {
        return false
    }

    /**
     * Only the first two pointers are checked. It returns true if either one is inside the
     * selected element.
     */
    private fun isMultiTouchOnSelected(event: MotionEvent?): Boolean {
        return if (event == null) {
            false
        } else if (selectElement == null) {
            false
        } else if (event.pointerCount <= 1) {
            false
        } else {
            val x1: Double = event.getX(0).toDouble()
            val y1: Double = event.getY(0).toDouble()
            val x2: Double = event.getX(1).toDouble()
            val y2: Double = event.getY(1).toDouble()
            if (!selectElement!!.containsPoint(x1.toFloat(), y1.toFloat())) {
                if (!selectElement!!.containsPoint(x2.toFloat(), y2.toFloat())) {
                    false
                } else {
                    true
                }
            } else {
                true
            }
        }
    }

    protected open fun consumesTouch(event: MotionEvent?): Boolean {
        return false
    }

    /**
     * With no selection, a hit selects that element in SELECT mode and a miss marks a blank tap.
     * With a selection, handleTouchOnElement decides.
     */
    private fun onTouchDown(event: MotionEvent?) {
        if (event == null) {
            return
        }
        val x = event.x
        val y = event.y
        actionMode = BaseActionMode.SELECTED_CLICK_OR_MOVE
        val element = findElementAt(x, y)
        if (selectElement != null) {
            handleTouchOnElement(element, event, x, y)
        } else if (element != null) {
            actionMode = BaseActionMode.SELECT
            selectElement(element)
            invalidateSelected()
        } else {
            actionMode = BaseActionMode.SINGLE_TAP_BLANK_SCREEN
        }
    }

    /**
     * newSelected comes from findElementAt. Touching the same element keeps
     * SELECTED_CLICK_OR_MOVE, an empty spot clears the selection and tells onUnSelectAllListener,
     * and another element replaces the selection.
     */
    private fun handleTouchOnElement(
        newSelected: StickerElement2?, event: MotionEvent?,
        x: Float, y: Float
    ) {
        if (StickerElement2.isSameElement(newSelected, selectElement)) {
            // A subclass can claim a touch on the already selected element through consumesTouch,
            // leaving actionMode unchanged.
            if (consumesTouch(event)) {
                return
            }
            if (selectElement!!.containsPoint(x, y)) {
                actionMode = BaseActionMode.SELECTED_CLICK_OR_MOVE
            }
        } else if (newSelected == null) {
            actionMode = BaseActionMode.SINGLE_TAP_BLANK_SCREEN
            clearSelection()
            if (onUnSelectAllListener != null) {
                onUnSelectAllListener!!.onUnselectAll()
            }
        } else {
            actionMode = BaseActionMode.SELECT
            clearSelection()
            selectElement(newSelected)
            invalidateSelected()
        }
    }

    private fun onTouchUp(event: MotionEvent?) {
        if (event == null) {
            return
        }
        // Subclasses can veto up handling, which also skips endMove and blank-click notification.
        if (shouldSkipTouch(event)) {
            return
        }
        when (actionMode) {
            BaseActionMode.SELECTED_CLICK_OR_MOVE -> {
                val x = event.x
                val y = event.y
                // A tap without movement inside the already selected element deselects it.
                // Example: down and up at the same point on the selection with no ACTION_MOVE
                // between them gives moved == false, so the selection clears.
                if (actionMode != BaseActionMode.SELECT && selectElement != null && selectElement!!.containsPoint(
                        x,
                        y
                    ) && !moved
                ) {
                    // 消除
                    clearSelection()
                    onUnSelectAllListener?.onUnselectAll()
                    return
                }
                // Reached after a drag ended in this mode or when the lift is outside the
                // selection; it forwards the recorded events to a flipped element.
                dispatchToSelected()
                invalidateSelected()
            }

            // SELECT mode falls to the else branch, so an element selected by this down stays
            // selected when the finger lifts.
            BaseActionMode.SINGLE_TAP_BLANK_SCREEN -> notifyBlankClick()
            BaseActionMode.MOVE -> endMove()
            else -> {}
        }
    }


    /**
     * Does nothing when auto-unselect is turned off. Cancelling first keeps at most one clear
     * pending.
     */
    protected fun scheduleAutoUnSelect() {
        if (!needAutoUnSelect) {
            return
        }
        cancelAutoUnSelect()
        postDelayed(unselectRunnable, autoUnSelectDelay)
    }

    protected fun cancelAutoUnSelect() {
        removeCallbacks(unselectRunnable)
    }

    fun setNeedAutoUnSelect(z: Boolean) {
        needAutoUnSelect = z
    }

    fun getElementList(): List<StickerElement2> {
        return elementList
    }

    /**
     * Rejects null and elements already present. The new element goes to the front with layerOrder
     * 0 and the others move back by one; for example, orders 0 and 1 become 1 and 2.
     */
    fun addElement(newEle: StickerElement2?, showEdit: Boolean): Boolean {
        if (newEle == null) {
            return false
        }
        if (elementList.contains(newEle)) {
            return false
        }
        val size = elementList.size
        for (i in 0 until size) {
            val element = elementList[i]
            element.layerOrder = element.layerOrder + 1
        }
        newEle.layerOrder = 0
        newEle.updateBounds(bounds)
        elementList.addFirst(newEle)
        newEle.attachToContainer(this, showEdit)
        notifyListeners { listener: ElementActionListener? -> listener?.onElementAdded(newEle) }
        scheduleAutoUnSelect()
        return true
    }

    fun startScaleRotate(x2: Float, y2: Float) {
        // Mode and isScaleRotating are set here, so onScale takes the scaling branch from its
        // second call onward.
        actionMode = BaseActionMode.DOUBLE_FINGER_SCALE_AND_ROTATE
        selectElement?.beginScaleRotate(x2, y2)
        invalidateSelected()
        notifyListeners { listener: ElementActionListener? -> listener?.onElementScaleStart(selectElement) }
        isScaleRotating = true
    }

    /**
     * Only locks the selection and notifies listeners; the passed distances are not used.
     */
    private fun beginMove(x2: Float, y2: Float) {
        if (selectElement != null) {
            selectElement!!.lock()
        }
        notifyListeners { listener: ElementActionListener? -> listener?.onElementMoveStart(selectElement) }
    }

    private fun moveSelectedBy(dx: Float, dy: Float) {
        if (selectElement != null) {
            // Negated because GestureDetector reports scroll distance as the previous position
            // minus the current one. A finger moving 5 px right gives distanceX = -5, so the
            // element moves by +5.
            selectElement!!.translate(-dx, -dy)
        }
        notifyListeners { listener: ElementActionListener? -> listener?.onElementMoved(selectElement) }
    }

    fun scaleSelectedBy(sx: Float, sy: Float) {
        selectElement?.scaleAndRotate(sx, sy)
        invalidateSelected()
        notifyListeners { listener: ElementActionListener? -> listener?.onElementScaling(selectElement) }
    }

    protected fun invalidateSelected() {
        if (selectElement == null) {
            return
        }
        selectElement!!.refreshView()
    }

    /**
     * Listeners hear the end of the move before the element is unlocked.
     */
    private fun endMove() {
        notifyListeners { listener: ElementActionListener? -> listener?.onElementMoveEnd(selectElement) }
        selectElement?.unlock()
    }

    /**
     * Called from onTouchEvent on the first event after a two-finger gesture that is not
     * multi-touch on the selection, and it restarts the auto-unselect timer.
     */
    private fun endScaleRotate() {
        selectElement?.endScaleRotate()
        notifyListeners { listener: ElementActionListener? -> listener?.onElementScaleEnd(selectElement) }
        isScaleRotating = false
        scheduleAutoUnSelect()
    }

    /*
     * 重新布局copy[0]和copy[1]来匹配缩放之后的图像容器(element)
     */
    private fun dispatchToSelected() {
        // For a layout-flipped element, the stored copies are moved into the element view's own
        // coordinates and then un-rotated before dispatch. Example: with the view at left 100 and
        // top 50, a down at (130, 80) becomes (30, 30). The copies are changed in place.
        if (selectElement == null) {
            return
        }
        if (selectElement!!.isLayoutFlipped) {
            val left = if (selectElement!!.view == null) 0 else selectElement!!.view!!
                .left
            val top = if (selectElement!!.view == null) 0 else selectElement!!.view!!.top
            touchEvents[0]?.setLocation(
                touchEvents[0]!!.x - left,
                touchEvents[0]!!.y - top
            )
            if (touchEvents[0] != null) {
                rotateEventForElement(touchEvents[0], selectElement!!)
            }
            touchEvents[1]?.setLocation(
                touchEvents[1]!!.x - left,
                touchEvents[1]!!.y - top
            )
            if (touchEvents[1] != null) {
                rotateEventForElement(touchEvents[1], selectElement!!)
            }
            selectElement!!.view?.dispatchTouchEvent(touchEvents[0])
            selectElement!!.view?.dispatchTouchEvent(touchEvents[1])
        }
        notifyListeners { listener: ElementActionListener? -> listener?.onElementTouched(selectElement) }
    }


    /*
     * 旋转事件来匹配layout flipping元素
     */
    private fun rotateEventForElement(
        event: MotionEvent?,
        element: StickerElement2
    ) {
        // With zero rotation the point is left as it is. Otherwise it is rotated by -rotation
        // about the view's center.
        if (element.rotation != 0f) {
            // The pivot is the view's center, or (0, 0) with no view. Example: rotation 90 on a
            // 100x100 view maps (50, 0) to (0, 50).
            val m = Matrix()
            m.postRotate(
                -element.rotation, if (element.view == null) 0f else (element.view!!
                    .width.toFloat() / 2f), if (element.view == null) 0f else (element.view!!.height
                    .toFloat() / 2f)
            )
            val pt = floatArrayOf(
                if (event == null) 0f else event.x,
                if (event == null) 0f else event.y
            )
            m.mapPoints(pt)
            event?.setLocation(pt[0], pt[1])
        }
    }

    /**
     * Scans from the back toward the front and overwrites the result on every hit, so the hit
     * nearest index 0 wins. If indices 0 and 2 both contain the point, index 2 is found first and
     * index 0 replaces it.
     */
    protected fun findElementAt(x: Float, y: Float): StickerElement2? {
        var result: StickerElement2? = null
        var i = elementList.size - 1
        while (i >= 0) {
            val element = elementList[i]
            if (element.containsPoint(x, y)) {
                result = element
            }
            i--
        }
        return result
    }

    private fun notifyBlankClick() {
        notifyListeners { listener: ElementActionListener? -> listener?.onBlankClick(selectElement) }
    }

    /**
     * An exception from one listener is swallowed so the rest are still notified.
     */
    protected fun notifyListeners(decorationActionListenerConsumer: ElementConsumer<ElementActionListener?>) {
        val it: Iterator<ElementActionListener> = actionListeners.iterator()
        while (it.hasNext()) {
            val l = it.next()
            try {
                decorationActionListenerConsumer.accept(l)
            } catch (ignored: Exception) {
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Copies are taken before normal dispatch, and only when action equals ACTION_DOWN or
        // ACTION_UP exactly, so pointer events are not recorded.
        if (selectElement != null && selectElement!!.isLayoutFlipped) {
            when (ev?.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchEvents[0] = MotionEventCopier.copy(ev)
                }

                MotionEvent.ACTION_UP -> {
                    touchEvents[1] = MotionEventCopier.copy(ev)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Always intercepting means child element views never get touches directly; a flipped
        // element gets them only through dispatchToSelected.
        return true
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return true
        }
        // A multi-touch event on the selection is consumed by the scale detector and skips the
        // down, move and up handling below.
        if (isMultiTouchOnSelected(event)) {
            scaleDetector?.onTouchEvent(event)
            return true
        }
        // The first event after scaling only ends the scale-rotate and is consumed, so it starts
        // no new down or up action.
        if (isScaleRotating) {
            endScaleRotate()
            isScaleRotating = false
            return true
        }
        // event.action is compared exactly, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match no
        // branch.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                moved = false
                gestureDetector?.onTouchEvent(event)
                cancelAutoUnSelect()
                onTouchDown(event)
            }

            MotionEvent.ACTION_UP -> {
                // The timer starts before onTouchUp runs, even when the up ends up clearing the
                // selection.
                scheduleAutoUnSelect()
                onTouchUp(event)
            }

            MotionEvent.ACTION_MOVE -> {
                moved = true
                gestureDetector?.onTouchEvent(event)
            }
        }
        return true
    }

    fun addActionListener(decoractionActionListener: ElementActionListener?) {
        if (decoractionActionListener == null) {
            return
        }
        actionListeners.add(decoractionActionListener)
    }

    fun removeActionListener(decoractionActionListener: ElementActionListener) {
        actionListeners.remove(decoractionActionListener)
    }

    /**
     * This class calls only onUnselectAll, through onUnSelectAllListener.
     */
    interface SelectionListener {
        fun onSelect()
        fun onUnselectAll()
        fun onDeselect()
    }

    interface ElementActionListener {
        fun onElementAdded(decoration: StickerElement2?)
        fun onElementMoveStart(decoration: StickerElement2?)
        fun onElementMoved(decoration: StickerElement2?)
        fun onElementMoveEnd(decoration: StickerElement2?)
        fun onElementScaleStart(decoration: StickerElement2?)
        fun onElementScaling(decoration: StickerElement2?)
        fun onElementScaleEnd(decoration: StickerElement2?)
        fun onElementRemoved(decoration: StickerElement2?)
        fun onElementSelected(decoration: StickerElement2?)
        fun onElementUnselected(decoration: StickerElement2?)
        fun onBlankClick(decoration: StickerElement2?)
        fun onElementTouched(decoration: StickerElement2?)
    }

    /**
     * A fun interface, so notifyListeners callers can pass lambdas.
     */
    fun interface ElementConsumer<T> {
        fun accept(t: T)
    }
    enum class BaseActionMode {
        MOVE, SELECT, SELECTED_CLICK_OR_MOVE, SINGLE_TAP_BLANK_SCREEN, DOUBLE_FINGER_SCALE_AND_ROTATE
    }

    /**
     * Writes the same field as the onUnSelectAllListener property, replacing any listener already
     * set.
     */
    fun setOnSelectListener(listener: SelectionListener) {
        onUnSelectAllListener = listener
    }

    /**
     * Elements with a smaller layerOrder move back by one, the element is removed at the index
     * given by its old layerOrder and put at the front. Example: A(0), B(1), C(2) with C selected
     * gives A→1, B→2, removeAt(2), then list C, A, B. Any previous selection is not cleared here.
     */
    fun selectElement(element: StickerElement2?): Boolean {
        if (element == null) {
            return false
        }
        if (!elementList.contains(element)) {
            return false
        }
        val size = elementList.size
        for (i in 0 until size) {
            val ele = elementList[i]
            if (element != ele && element.layerOrder > ele.layerOrder) {
                ele.layerOrder++
            }
        }
        elementList.removeAt(element.layerOrder)
        element.select()
        elementList.addFirst(element)
        selectElement = element
        notifyListeners { listener: ElementActionListener? -> listener?.onElementSelected(element) }
        return true
    }

    /**
     * Listeners are told while selectElement still points at the element, before unselect and
     * before the field is nulled. It returns false when the selection is no longer in the list.
     */
    fun clearSelection(): Boolean {
        if (selectElement == null) {
            return false
        }
        if (!elementList.contains(selectElement)) {
            return false
        }
        notifyListeners { listener: ElementActionListener? -> listener?.onElementUnselected(selectElement) }
        selectElement?.unselect()
        selectElement = null
        return true
    }

    fun removeFirstElement(): Boolean {
        if (elementList.size <= 0) {
            return false
        }
        val element = elementList.first
        return removeElement(element)
    }

    /**
     * Only the front element can be removed; any other returns false. Each remaining element's
     * layerOrder drops by one to match its new index.
     */
    fun removeElement(element: StickerElement2?): Boolean {
        if (element == null) {
            return false
        }
        val first = elementList.first
        if (first !== element) {
            return false
        }
        if (selectElement === element) {
            clearSelection()
        }
        elementList.pop()
        val size = elementList.size
        for (i in 0 until size) {
            val ele = elementList[i]
            ele.layerOrder = ele.layerOrder - 1
        }
        element.removeFromContainer()
        notifyListeners { listener: ElementActionListener? -> listener?.onElementRemoved(element) }
        return true
    }

    /**
     * The bitmap is stored so duplicateSelectedImage can apply it again, and is set as every
     * element's thumbnail; DecorationElement items also get ensureImageView.
     */
    fun setElementForeground(bmp: Bitmap?) {
        mForeground = bmp
        for (element in getElementList()) {
            element.thumbnail = bmp
            if (element is DecorationElement) {
                element.ensureImageView()
            }
        }
    }

    /**
     * Mirrors horizontally with a (-1, 1) scale into a new bitmap. It acts only on an
     * ImageViewElement whose view is an AppCompatImageView and whose bitmap is non-null.
     */
    fun flipSelectedImage() {
        if (selectElement == null || selectElement !is ImageViewElement) {
            return
        }
        if (selectElement!!.view == null) {
            return
        }
        if (selectElement!!.view is AppCompatImageView) {
            val element = selectElement as ImageViewElement?
            val bmp = element!!.bitmap ?: return
            val flip = Matrix()
            flip.setScale(-1f, 1f)
            element.bitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, flip, true)
            (element.view as AppCompatImageView).setImageBitmap(element.bitmap)
        }
    }

    /**
     * The copy gets the source's bitmap and offsets, goes to the front through addElement, and
     * becomes the selection. Because it already has layerOrder 0, selectElement leaves the order
     * unchanged.
     */
    fun duplicateSelectedImage() {
        if (selectElement == null || selectElement !is ImageViewElement) {
            return
        }
        val source = selectElement as ImageViewElement
        val bmp: Bitmap? = source.bitmap
        val offset: Float = source.offsetX
        val ele: Float = source.offsetY
        val copy = ImageViewElement(context, bmp, offset, ele)
        clearSelection()
        addElement(copy, true)
        selectElement(copy)
        // the source element's view is used to defer the refresh of the new selection
        source.view?.post { invalidateSelected() }
        // Applies the stored foreground to every element again, so the new copy gets the thumbnail
        // too.
        if (mForeground != null) {
            setElementForeground(mForeground)
        }
    }

    /**
     * Selection is cleared first, then each element is detached and reported from front to back,
     * then the list is emptied.
     */
    fun removeAllElements() {
        if (elementList.isEmpty()) {
            return
        }
        clearSelection()
        val size = elementList.size
        for (i in 0 until size) {
            val element = elementList[i]
            element.removeFromContainer()
            notifyListeners { listener: ElementActionListener? -> listener?.onElementRemoved(element) }
        }
        elementList.clear()
    }

    /**
     * Placed after every property declaration, so those initializers run before initView; moved
     * higher, initView would run before the fields below it are set.
     */
    init {
        initView()
    }

}
