/*
 * Adapts integer keyframes to Lottie by building Lottie's own integer keyframe animation from the
 * stored keyframe list.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class IntegerKeyframeAnimation extends KeyframeAnimation<Integer, Integer> {
    public IntegerKeyframeAnimation() {
        super(100);
    }

    public IntegerKeyframeAnimation(List<Keyframe<Integer>> list) {
        super(list);
    }

    @Override
    public BaseKeyframeAnimation<Integer,Integer> createAnimation() {
        // Each call makes a new Lottie animation over the current keyframes field.
        return new com.airbnb.lottie.animation.keyframe.IntegerKeyframeAnimation(this.keyframes);
    }
}
