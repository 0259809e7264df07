/*
 * Shows one draggable view inside an activity's content FrameLayout. create returns a Builder, and
 * show inflates the layout into a DragLayer and adds it. The object keeps that layer in current so
 * that dismiss and isShowing act on it. Only the side pattern is read from FloatConfig.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lzf.easyfloat.data.FloatConfig
import com.lzf.easyfloat.enums.SidePattern
import kotlin.math.abs

/**
 * A floating view over one activity's content (the app's floating window, built as EasyFloat's
 * builder is): it can be dragged, and with [SidePattern.RESULT_HORIZONTAL] it settles on the nearer
 * side when let go. One shows at a time.
 */
object FloatWindow {
    private var current: View? = null

    @JvmStatic
    fun create(activity: Activity): Builder = Builder(activity)

    /**
     * Checks attachment, not just the stored reference, so a layer removed from its parent
     * elsewhere counts as not showing.
     */
    @JvmStatic
    fun isShowing(): Boolean = current?.parent != null

    @JvmStatic
    fun dismiss() {
        current?.let { (it.parent as? ViewGroup)?.removeView(it) }
        current = null
    }

    class Builder(private val activity: Activity) {
        private val config = FloatConfig()
        private var layoutRes = 0
        private var onCreated: ((View) -> Unit)? = null
        private var gravity = Gravity.TOP or Gravity.START
        private var offsetX = 0
        private var offsetY = 0

        /** The float's layout; [onCreated] binds the inflated view. */
        fun setLayout(layoutRes: Int, onCreated: (View) -> Unit) = apply {
            this.layoutRes = layoutRes
            this.onCreated = onCreated
        }

        fun setSidePattern(sidePattern: SidePattern) = apply { config.sidePattern = sidePattern }

        /** Where the float starts: its gravity in the content, moved by the offsets. */
        fun setGravity(gravity: Int, offsetX: Int, offsetY: Int) = apply {
            this.gravity = gravity
            this.offsetX = offsetX
            this.offsetY = offsetY
        }

        fun show() {
            // Removes any earlier float first, so at most one is shown.
            dismiss()
            val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
            val layer = DragLayer(activity, config.sidePattern)
            // Inflating against the layer without attaching gives the layout's root FrameLayout
            // params before it is added.
            val view = LayoutInflater.from(activity).inflate(layoutRes, layer, false)
            layer.addView(view)
            onCreated?.invoke(view)
            // Offsets go into translation rather than margins, so dragging adds to them and settle
            // measures from them.
            layer.translationX = offsetX.toFloat()
            layer.translationY = offsetY.toFloat()
            content.addView(layer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity))
            // current holds the DragLayer, not the inflated view, so dismiss removes the whole
            // wrapper.
            current = layer
        }
    }

    /** Holds the float's view; a finger that moves past the touch slop drags it instead of tapping it. */
    private class DragLayer(context: Context, private val sidePattern: SidePattern) : FrameLayout(context) {
        private val slop = ViewConfiguration.get(context).scaledTouchSlop
        private var downX = 0f
        private var downY = 0f
        private var dragging = false

        override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                    dragging = false
                }
                // Once the finger moves past the slop on either axis, the gesture is taken from
                // the children; shorter moves reach the children as taps.
                MotionEvent.ACTION_MOVE -> dragging = abs(event.rawX - downX) > slop || abs(event.rawY - downY) > slop
            }
            return dragging
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_MOVE -> {
                    // The first move after taking over is measured from the down point, so the
                    // float jumps to where the finger already is; later moves add only the step
                    // since the previous event.
                    translationX += event.rawX - downX
                    translationY += event.rawY - downY
                    downX = event.rawX
                    downY = event.rawY
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (sidePattern == SidePattern.RESULT_HORIZONTAL) settle()
            }
            // Returning true keeps the rest of the gesture coming here, even when no child took
            // the down event.
            return true
        }

        /** Slides to the side of the parent that the float's centre is nearer to. */
        private fun settle() {
            val parentWidth = (parent as? View)?.width ?: return
            val centre = left + translationX + width / 2f
            // With parent width 1080, width 200 and left 0, translationX 300 puts the centre at
            // 400, left of 540, so the target is 0; translationX 600 puts the centre at 700, so
            // the target is 880.
            val target = if (centre < parentWidth / 2f) -left.toFloat() else (parentWidth - width - left).toFloat()
            animate().translationX(target).setDuration(200).start()
        }
    }
}
