/*
 * Holds a keyframe list and a progress value for an animation whose keyframes are of type K and
 * whose values are of type A. Subclasses compute the value at the current progress, or for one
 * keyframe at a local progress. progress starts at 0, and callback is only stored here for
 * subclasses to consult.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

/**
 * Base of the keyframe animations of this package: the keyframes, the current progress and an
 * optional value callback that overrides the keyframe values.
 */
public abstract class BaseKeyframeAnimation<K, A> {
    public final List<? extends Keyframe<K>> keyframes;
    public float progress = 0f;
    @Nullable
    public LottieValueCallback<A> callback;

    public BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void setCallback(@Nullable LottieValueCallback<A> callback) {
        this.callback = callback;
    }

    /**
     * Called when the value may have changed; subclasses that keep listeners tell them here.
     */
    public void notifyListeners() {
    }

    public float getCurrentProgress() {
        return progress;
    }

    /**
     * The end progress of the last keyframe, or 1 without keyframes.
     */
    public float getMaxProgress() {
        // Only the last element's end progress is read, so this is the largest end only when the
        // list is in time order. E.g. keyframes ending at 0.4 and then 0.9 give 0.9; an empty list
        // gives 1.
        return keyframes.isEmpty() ? 1f : keyframes.get(keyframes.size() - 1).getEndProgress();
    }

    public abstract A getValue();

    public abstract A getValue(Keyframe<K> keyframe, float keyframeProgress);
}
