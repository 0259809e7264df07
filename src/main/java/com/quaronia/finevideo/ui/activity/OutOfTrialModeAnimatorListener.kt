/*
 * Hides the given ImageView with GONE when its animation ends; other events are ignored.
 */
package com.quaronia.finevideo.ui.activity

import android.animation.Animator
import android.view.View
import android.widget.ImageView

/**
 * 动画结束后隐藏视图
 */
class OutOfTrialModeAnimatorListener(
    private val view: ImageView,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    /**
     * A cancelled Animator also calls onAnimationEnd, so the view is hidden then too.
     */
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

}
