/*
 * Animates a temporary ImageView inside container. Start and end are both taken in window
 * coordinates and shifted by the container's own window position into its local x and y.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/**
 * Flies a copy of a picked picture from where [source] shows it to a point of the window (the
 * end of the picked-items strip), over [container]; the copy is removed when it lands.
 */
class FlyAnimator(private val container: ViewGroup, private val source: View) {

    interface AnimationListener {
        fun onAnimationEnd()
    }

    private var listener: AnimationListener? = null

    fun setAnimationListener(listener: AnimationListener?) {
        this.listener = listener
    }

    /** A [width] x [height] copy of [drawable] travels for [duration] ms to ([endX], [endY]) in window coordinates. */
    fun start(context: Context, duration: Int, drawable: Drawable?, width: Int, height: Int, endX: Float, endY: Float) {
        val origin = IntArray(2).also { container.getLocationInWindow(it) }
        val from = IntArray(2).also { source.getLocationInWindow(it) }
        val flying = ImageView(context).apply {
            setImageDrawable(drawable)
            scaleType = ImageView.ScaleType.CENTER_CROP
            x = (from[0] - origin[0]).toFloat()
            // A container at (0, 200) and a source at (100, 500) start the copy at (100, 300); an
            // end of (900, 250) lands it at (900, 50).
            y = (from[1] - origin[1]).toFloat()
        }
        // The copy takes the given size, not the source's size, and starts at the source's
        // top-left corner.
        container.addView(flying, ViewGroup.LayoutParams(width, height))
        flying.animate()
            .x(endX - origin[0])
            .y(endY - origin[1])
            .setDuration(duration.toLong())
            .setListener(object : AnimatorListenerAdapter() {
                // An animator also ends here when cancelled, so the copy is removed and the
                // listener is told either way.
                override fun onAnimationEnd(animation: Animator) {
                    container.removeView(flying)
                    listener?.onAnimationEnd()
                }
            })
            .start()
    }
}
