/*
 * Builds the enter and exit animators for a floating window view by passing the view, its window
 * layout params, the window manager and the configured side pattern to the FloatConfig's
 * floatAnimator. Each method returns null when no animator is configured.
 */
package unnamed

import android.animation.Animator
import android.view.View
import android.view.WindowManager
import com.lzf.easyfloat.data.FloatConfig

class FloatViewAnimations(
    val view: View,
    val layoutParams: WindowManager.LayoutParams,
    val windowManager: WindowManager,
    val config: FloatConfig
) {
    fun createEnterAnimator(): Animator? {
        return config.floatAnimator
            ?.enterAnim(
                view,
                layoutParams,
                windowManager,
                config.sidePattern
            )
    }

    fun createExitAnimator(): Animator? {
        return config.floatAnimator
            ?.exitAnim(
                view,
                layoutParams,
                windowManager,
                config.sidePattern
            )
    }
}
