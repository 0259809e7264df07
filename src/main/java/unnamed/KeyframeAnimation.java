/*
 * Base for Lottie animatable values: subclasses supply createAnimation, while this class holds the
 * keyframe list and answers getKeyframes and isStatic from it.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.value.Keyframe;

import java.util.Collections;
import java.util.List;

/**
 * An animatable value of an animation file: its keyframes, or one static value.
 */
public abstract class KeyframeAnimation<V, O> implements AnimatableValue<V, O> {
    public final List<Keyframe<V>> keyframes;

    public KeyframeAnimation(V value) {
        // One value becomes a single keyframe in an immutable one-element list.
        this(Collections.singletonList(new Keyframe<>(value)));
    }

    public KeyframeAnimation(List<Keyframe<V>> keyframes) {
        // The list is stored as given, not copied, and the field is public and final.
        this.keyframes = keyframes;
    }

    @Override
    public List<Keyframe<V>> getKeyframes() {
        return keyframes;
    }

    @Override
    public boolean isStatic() {
        // An empty list, or a single keyframe that is itself static, counts as static; two or more
        // keyframes never do.
        return keyframes.isEmpty() || (keyframes.size() == 1 && keyframes.get(0).isStatic());
    }

    @Override
    public abstract BaseKeyframeAnimation<V, O> createAnimation();
}
