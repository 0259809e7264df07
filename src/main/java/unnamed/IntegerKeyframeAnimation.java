package unnamed;

import java.util.List;

public class IntegerKeyframeAnimation extends KeyframeAnimation<Integer, Integer> {
    public IntegerKeyframeAnimation() {
        // Passes 100 to the superclass instead of a keyframe list.
        super(100);
    }

    public IntegerKeyframeAnimation(List<Keyframe<Integer>> list) {
        super(list);
    }

    @Override
    public ValueProvider<Integer,Integer> createKeyframe() {
        return new IntegerValueProvider(this.keyframes);
    }
}
