/*
 * Turns touches on the selected DecorationElement's handles into actions. consumesTouch records in
 * actionMode2 which handle was hit: scale/rotate, copy, delete, mirror or the bottom replace bar.
 * canScroll then applies drags only in scale/rotate mode. shouldSkipTouch fires a button action
 * only if the pointer is still on the handle that set the mode, then resets the mode to NONE.
 * Element changes reach listeners through the Scale, Move and Reset action wrappers, which call
 * only ElementAdjustCallback listeners, while button clicks go to the single ActionCallback.
 */
package com.quaronia.finevideo.ui.widget.stickerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import unnamed.DecorationElement
import unnamed.StickerElement2

/**
 * 用于显示和管理贴图抠图的自定义视图
 */
open class ImageMattingView(
    context: Context?, attrs: AttributeSet?,
    defStyleAttr: Int
) : ElementContainerView(context!!, attrs, defStyleAttr) {
    /**
     * Both secondary constructors chain to the primary one, whose context!! throws when context is
     * null.
     */
    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    private var replaceCallback: ActionCallback? = null
    /**
     * Holds the handle the current gesture started on. It is written by consumesTouch, read by
     * canScroll and shouldSkipTouch, and reset to NONE after each handled action.
     */
    private var actionMode2: DecorationActionMode? = null
    /**
     * When false, onFling2 rejects every fling.
     */
    private var flingEnabled = true
    /**
     * The button modes return true without changing the element. Only scale/rotate updates the
     * transform from the pointer, and a null event counts as (0,0).
     */
    override fun canScroll(event: MotionEvent?, distance: FloatArray): Boolean {
        if (selectElement == null) return false
        if (actionMode2 == DecorationActionMode.CLICK_BUTTON_COPY) {
            return true
        }
        if (actionMode2 == DecorationActionMode.CLICK_BUTTON_DELETE) return true
        if (actionMode2 == DecorationActionMode.CLICK_BUTTON_MIRROR) {
            return true
        }
        if (actionMode2 == DecorationActionMode.SINGER_FINGER_SCALE_AND_ROTATE) {
            // The cast throws if the selection is not a DecorationElement.
            val element = selectElement as DecorationElement
            element.updateTransform(event?.x ?: 0f, event?.y ?: 0f)
            invalidateSelected()
            notifyListeners(
                MoveElementAction(
                    element
                )
            )
            return true
        }
        return false
    }

    /**
     * The mode is reset first so that a mode left over from an earlier gesture cannot fire. The
     * handles are checked in a fixed order (bottom-right, top-left, top-right, bottom-left, bottom
     * bar), so the first hit wins where areas overlap.
     */
    override fun consumesTouch(event: MotionEvent?): Boolean {
        if(event == null) return false
        actionMode2 = DecorationActionMode.NONE
        val x = event.x
        val y = event.y
        // Requires a selected DecorationElement; with no selection or another type, this cast
        // throws.
        val element = selectElement as DecorationElement
        if (element.isInRightBottomHandle(x, y)) {
            actionMode2 = DecorationActionMode.SINGER_FINGER_SCALE_AND_ROTATE

            element.activate()

            notifyListeners(
                ScaleElementAction(
                    element
                )
            )
            return true
        } else if (element.isInLeftTopHandle(x, y)) {
            actionMode2 = DecorationActionMode.CLICK_BUTTON_COPY
            return true
        } else if (element.isInRightTopHandle(x, y)) {
            actionMode2 = DecorationActionMode.CLICK_BUTTON_DELETE
            return true
        } else if (element.isInLeftBottomHandle(x, y)) {
            actionMode2 = DecorationActionMode.CLICK_BUTTON_MIRROR
            return true
        } else if (element.isInBottomBar(x, y)) {
            actionMode2 = DecorationActionMode.CLICK_BUTTON_REPLACE
            return true
        }
        return false
    }

    /**
     * Each button fires only if its mode matches and the pointer is still inside the same handle.
     * Otherwise control falls through, and the method returns false with the mode unchanged.
     */
    override fun shouldSkipTouch(event: MotionEvent?): Boolean {
        if(selectElement == null || event == null) return false
        val element = selectElement as DecorationElement

        if (actionMode2 == DecorationActionMode.CLICK_BUTTON_COPY
            && element.isInLeftTopHandle(event.x, event.y)
        ) {
            duplicateSelectedImage()
            replaceCallback?.onCopyClick()
            actionMode2 = DecorationActionMode.NONE
            return true
        }
        if (actionMode2 == DecorationActionMode.CLICK_BUTTON_DELETE
            && element.isInRightTopHandle(event.x, event.y)
        ) {
            // Nothing is removed here; only the current element count is passed to the callback.
            val count = getElementList().size
            replaceCallback?.onDeleted(count)
            actionMode2 = DecorationActionMode.NONE
            return true
        }
        if (actionMode2 == DecorationActionMode.CLICK_BUTTON_MIRROR
            && element.isInLeftBottomHandle(event.x, event.y)
        ) {
            flipSelectedImage()
            replaceCallback?.onMirrorClick()
            actionMode2 = DecorationActionMode.NONE
            return true
        }
        if (actionMode2 == DecorationActionMode.CLICK_BUTTON_REPLACE
            && element.isInBottomBar(event.x, event.y)
        ) {
            replaceCallback?.onReplaceClick()
            actionMode2 = DecorationActionMode.NONE
            return true
        }
        // Ending a scale/rotate does not depend on where the pointer is. It shows the element's
        // view and reports the end to both the callback and the listeners.
        if (actionMode2 == DecorationActionMode.SINGER_FINGER_SCALE_AND_ROTATE) {
            element.showView()
            replaceCallback?.onScaleFinished()
            notifyListeners(ResetElementAction(element))
            actionMode2 = DecorationActionMode.NONE
            return true
        }
        return false
    }

    /**
     * The redraw is deferred with post so it runs after the current message on the element's view.
     * The foreground is then reapplied if one is set.
     */
    fun addSelectAndUpdateElement(element: StickerElement2?, needMove: Boolean = true) {
        addElement(element, needMove)
        selectElement(element)
        selectElement?.view?.post { invalidateSelected() }
        mForeground?.let { setElementForeground(it) }
    }

    /**
     * Returns true only when flinging is enabled, the selection is a DecorationElement, and the
     * element under e2 is absent or also a DecorationElement. A null e2 is looked up at (0,0).
     */
    override fun onFling2(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        if (!flingEnabled) return false
        val element = selectElement
        if (element is DecorationElement) {
            val currentTouch = findElementAt(e2?.x ?: 0f, e2?.y ?: 0f)
            if (currentTouch != null && currentTouch !is DecorationElement) {
                return false
            }
        } else {
            return false
        }
        return true
    }

    interface ActionCallback {
        fun onScaleFinished()

        fun onDeleted(size: Int)
        fun onReplaceClick()
        fun onMirrorClick()
        fun onCopyClick()
    }

    /**
     * Extends ElementActionListener so it can be registered as a listener; the action wrappers
     * below call it only when the is-check matches.
     */
    interface ElementAdjustCallback : ElementActionListener {
        fun onScaleElement(element: DecorationElement?)
        fun onMoveElement(element: DecorationElement?)
        fun onResetElement(element: DecorationElement?)
    }

    fun setOnReplaceClickCallBack(onReplaceClickCallBack: ActionCallback) {
        this.replaceCallback = onReplaceClickCallBack
    }

    /**
     * Each action wraps one element and calls the matching callback method on
     * ElementAdjustCallback listeners only, skipping all others.
     */
    class ResetElementAction(private val element: DecorationElement) :
        ElementConsumer<ElementActionListener?> {
        override fun accept(w: ElementActionListener?) {
            if (w is ElementAdjustCallback) {
                w.onResetElement(element)
            }
        }
    }

    class MoveElementAction(private val element: DecorationElement) :
        ElementConsumer<ElementActionListener?> {
        override fun accept(w: ElementActionListener?) {
            if (w is ElementAdjustCallback) {
                w.onMoveElement(element)
            }
        }
    }

    class ScaleElementAction(private val element: DecorationElement) :
        ElementConsumer<ElementActionListener?> {
        override fun accept(w: ElementActionListener?) {
            if (w is ElementAdjustCallback) {
                w.onScaleElement(element)
            }
        }
    }

    internal enum class DecorationActionMode {
        NONE, SINGER_FINGER_SCALE_AND_ROTATE, CLICK_BUTTON_COPY, CLICK_BUTTON_DELETE, CLICK_BUTTON_MIRROR, CLICK_BUTTON_REPLACE;
    }

    /** Hides the foreground drawn over each element (the elements stay). */
    fun hideForeground() = getElementList().forEach { it.controlImage?.visibility = GONE }

    /** Shows the foreground over each element again. */
    fun showForeground() = getElementList().forEach { it.controlImage?.visibility = VISIBLE }

    /**
     * Clears the selection first, then removes the first element in the container.
     */
    fun resetSelection() {
        clearSelection()
        removeFirstElement()
    }
}
