package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Description: 平移动画
 */
public class TranslateAnimator extends PopupAnimator {
    public float hiddenX, hiddenY, originX, originY;

    public TranslateAnimator(View target, int animationDuration, PopupAnimation animation) {
        super(target, animationDuration, animation);
    }

    @Override
    public void animateIn() {
        if (isShown){
            return;
        }
        ViewPropertyAnimator propertyAnimator = null;
        switch (animation) {
            case TranslateFromLeft:
                hiddenX = -target.getRight();
                propertyAnimator = target.animate().translationX(hiddenX);
                break;
            case TranslateFromTop:
                hiddenY = -target.getBottom();
                propertyAnimator = target.animate().translationY(hiddenY);
                break;
            case TranslateFromRight:
                hiddenX = ((View) target.getParent()).getMeasuredWidth() - target.getLeft();
                propertyAnimator = target.animate().translationX(hiddenX);
                break;
            case TranslateFromBottom:
                hiddenY = ((View) target.getParent()).getMeasuredHeight() - target.getTop();
                propertyAnimator = target.animate().translationY(hiddenY);
                break;
        }

        if (propertyAnimator!=null){
            configureAnimator(propertyAnimator
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .setDuration((long)(animationDuration*0.8))
                    .withLayer()).start();
        }

    }

    public final void applyInitialOffset(){
        switch (animation) {
            case TranslateFromLeft:
                target.setTranslationX(-target.getRight() + target.getTranslationX());
                break;
            case TranslateFromTop:
                target.setTranslationY(-target.getBottom() + target.getTranslationY());
                break;
            case TranslateFromRight:
                target.setTranslationX((((View) target.getParent()).getMeasuredWidth() - target.getLeft()) + target.getTranslationX());
                break;
            case TranslateFromBottom:
                target.setTranslationY((((View) target.getParent()).getMeasuredHeight() - target.getTop()) + target.getTranslationY());
                break;
        }
    }

    @Override
    public void saveTranslation() {
        if (!isDismissed){
            originX = target.getTranslationX();
            originY = target.getTranslationY();

            applyInitialOffset();
            hiddenX = target.getTranslationX();
            hiddenY = target.getTranslationY();
        }
    }

    @Override
    public void animateOut() {
         ViewPropertyAnimator propertyAnimator = null;
        switch (animation) {
            case TranslateFromLeft:
            case TranslateFromRight:
                propertyAnimator = target.animate().translationX(originX);
                break;
            case TranslateFromTop:
            case TranslateFromBottom:
                propertyAnimator = target.animate().translationY(originY);
                break;
        }

        if (propertyAnimator!=null){
            propertyAnimator
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .setDuration(animationDuration)
                    .withLayer().start();
        }

        Log.e("part","start: " + target.getTranslationY() + "  endy: " + originY);
    }
}
