/*
 * Lottie float property that builds a new FloatKeyframeAnimation over its keyframes on each
 * createAnimation call; the no-argument form passes 0f to the parent.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class FloatAnimatableValue extends KeyframeAnimation<Float, Float> {

    public FloatAnimatableValue() {
        super(0f);
    }

    public FloatAnimatableValue(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation(keyframes);
    }
}
