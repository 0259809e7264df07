/*
 * create returns a new Animation on every call. The four slides move vertically by whole view
 * heights, SHOW and ENTER fade in, and DISMISS and EXIT fade out.
 */
package unnamed

import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

/** The show and dismiss movements of the app's popups. */
enum class AnimationSpec {
    FROM_BOTTOM, TO_BOTTOM, FROM_TOP, TO_TOP, SHOW, DISMISS, ENTER, EXIT;

    fun create(): Animation = when (this) {
        FROM_BOTTOM -> slide(1f, 0f)
        TO_BOTTOM -> slide(0f, 1f)
        FROM_TOP -> slide(-1f, 0f)
        TO_TOP -> slide(0f, -1f)
        SHOW, ENTER -> AlphaAnimation(0f, 1f)
        DISMISS, EXIT -> AlphaAnimation(1f, 0f)
    }

    /**
     * Offsets are fractions of the view's own height. For example, FROM_BOTTOM starts one height
     * below (1) and ends in place (0); there is no horizontal movement.
     */
    private fun slide(fromY: Float, toY: Float) = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY
    )
}
