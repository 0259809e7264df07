/*
 * Fades a popup's target view: initAnimator makes it transparent, animateShow fades it to opaque
 * and animateDismiss fades it back, each over animationDuration using a hardware layer.
 */
package unnamed;

import android.view.View;

import com.lxj.xpopup.animator.PopupAnimator;

public class ViewAlphaAnimator extends PopupAnimator {
    public ViewAlphaAnimator(View target, int animationDuration) {
        super(target, animationDuration);
    }

    @Override
    public void animateDismiss() {
        // Does nothing while an animation runs.
        if (animating) return;
        // Only the dismiss animation goes through observerAnimator; animateShow starts its
        // animation directly.
        observerAnimator(targetView.animate()
                .alpha(0f)
                .setDuration(animationDuration)
                .withLayer()).start();
    }


    @Override
    public void animateShow() {
        targetView.animate().alpha(1f).setDuration(animationDuration).withLayer()
                .start();
    }

    @Override
    public void initAnimator() {
        // Fully transparent, so the next animateShow starts from alpha 0.
        targetView.setAlpha(0f);
    }


}
