/*
 * Slides a popup view in from one edge of its parent, and back out, by animating its translation.
 * initAnimator must run first: it records the resting translation and shifts the view off-screen.
 * animateShow animates back to that resting value, and animateDismiss animates to an edge position
 * recomputed from the current layout. PopupAnimation values other than the four translate
 * directions leave the view untouched.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Description: 平移动画
 */
public class TranslateAnimator extends PopupAnimator {
    /**
     * originX/originY hold the resting translation captured in initAnimator; hiddenX/hiddenY hold
     * the off-screen target, overwritten on each dismiss.
     */
    public float hiddenX, hiddenY, originX, originY;

    public TranslateAnimator(View target, int animationDuration, PopupAnimation animation) {
        super(target, animationDuration, animation);
    }

    @Override
    public void animateDismiss() {
        // Ignores a dismiss while the base class's animating flag is set.
        if (animating){
            return;
        }
        ViewPropertyAnimator propertyAnimator = null;
        switch (popupAnimation) {
            case TranslateFromLeft:
                hiddenX = -targetView.getRight();
                propertyAnimator = targetView.animate().translationX(hiddenX);
                break;
            case TranslateFromTop:
                hiddenY = -targetView.getBottom();
                propertyAnimator = targetView.animate().translationY(hiddenY);
                break;
            case TranslateFromRight:
                // Example: parent width 1080 and view left 200 give 880, putting the left edge at
                // x=1080.
                hiddenX = ((View) targetView.getParent()).getMeasuredWidth() - targetView.getLeft();
                propertyAnimator = targetView.animate().translationX(hiddenX);
                break;
            case TranslateFromBottom:
                hiddenY = ((View) targetView.getParent()).getMeasuredHeight() - targetView.getTop();
                propertyAnimator = targetView.animate().translationY(hiddenY);
                break;
        }

        if (propertyAnimator!=null){
            observerAnimator(propertyAnimator
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .setDuration((long)(animationDuration*0.8))
                    .withLayer()).start();
        }

    }

    public final void applyInitialOffset(){
        switch (popupAnimation) {
            case TranslateFromLeft:
                // Adds to the current translation rather than replacing it. Example: right 300 and
                // translationX 20 give -280.
                targetView.setTranslationX(-targetView.getRight() + targetView.getTranslationX());
                break;
            case TranslateFromTop:
                targetView.setTranslationY(-targetView.getBottom() + targetView.getTranslationY());
                break;
            case TranslateFromRight:
                targetView.setTranslationX((((View) targetView.getParent()).getMeasuredWidth() - targetView.getLeft()) + targetView.getTranslationX());
                break;
            case TranslateFromBottom:
                targetView.setTranslationY((((View) targetView.getParent()).getMeasuredHeight() - targetView.getTop()) + targetView.getTranslationY());
                break;
        }
    }

    @Override
    public void initAnimator() {
        // The origin must be read before applyInitialOffset moves the view, or it would equal the
        // hidden position.
        if (!hasInit){
            originX = targetView.getTranslationX();
            originY = targetView.getTranslationY();

            applyInitialOffset();
            hiddenX = targetView.getTranslationX();
            hiddenY = targetView.getTranslationY();
        }
    }

    @Override
    public void animateShow() {
         ViewPropertyAnimator propertyAnimator = null;
        switch (popupAnimation) {
            case TranslateFromLeft:
            case TranslateFromRight:
                // Horizontal directions return to originX and vertical ones to originY, at full
                // duration without observerAnimator.
                propertyAnimator = targetView.animate().translationX(originX);
                break;
            case TranslateFromTop:
            case TranslateFromBottom:
                propertyAnimator = targetView.animate().translationY(originY);
                break;
        }

        if (propertyAnimator!=null){
            propertyAnimator
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .setDuration(animationDuration)
                    .withLayer().start();
        }

        Log.e("part","start: " + targetView.getTranslationY() + "  endy: " + originY);
    }
}
