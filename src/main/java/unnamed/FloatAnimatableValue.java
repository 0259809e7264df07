package unnamed;

import java.util.List;

public class FloatAnimatableValue extends KeyframeAnimation<Float, Float> {

    /**
     * Starts from a single value of 0f instead of keyframes.
     */
    public FloatAnimatableValue() {
        super(0f);
    }

    public FloatAnimatableValue(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public KeyframeWrapper<Float, Float> createKeyframe() {
        return new FloatKeyframeWrapper(keyframes);
    }
}
