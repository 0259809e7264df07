/*
 * Hides the watched view with View.GONE once its animation ends, including when the animation is
 * cancelled.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class HideOnAnimationEndListener(private val fab: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // 设置为隐藏态
        fab.visibility = View.GONE
    }
}
