package unnamed;

import android.view.View;

public class ViewAlphaAnimator extends PopupAnimator {
    public ViewAlphaAnimator(View target, int animationDuration) {
        super(target, animationDuration);
    }

    @Override
    public void fadeOut() {
        // Does nothing while hidden.
        if (hidden) return;
        applyAnimator(targetView.animate()
                .alpha(0f)
                .setDuration(animationDuration)
                .withLayer()).start();
    }


    @Override
    public void fadeIn() {
        targetView.animate().alpha(1f).setDuration(animationDuration).withLayer()
                .start();
    }

    @Override
    public void resetAlpha() {
        // Fully transparent, so the next fadeIn starts from alpha 0.
        targetView.setAlpha(0f);
    }


}
