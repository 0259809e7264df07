/*
 * Keyframe animation without keyframes whose value comes from a LottieValueCallback: both value
 * overloads ask the callback with staticValue as start and end value and the current progress in
 * all three progress slots. Max progress is fixed at 1, and listeners are notified only while a
 * callback is set; the one-argument constructor uses a null static value.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.Collections;

public class StaticValueAnimation<K, A> extends BaseKeyframeAnimation<K, A> {
    public final LottieFrameInfo<A> frameInfo = new LottieFrameInfo<>();
    public final A staticValue;

    public StaticValueAnimation(LottieValueCallback<A> valueSource) {
        this(valueSource, null);
    }

    @Override
    public void notifyListeners() {
        if (this.callback != null) {
            super.notifyListeners();
        }
    }

    public StaticValueAnimation(LottieValueCallback<A> valueSource, @Nullable A staticValue) {
        super(Collections.<Keyframe<K>>emptyList());
        setCallback(valueSource);
        this.staticValue = staticValue;
    }

    @Override
    public A getValue() {
        return this.callback.getValueInternal(0.0f, 0.0f, this.staticValue, this.staticValue, getCurrentProgress(), getCurrentProgress(), getCurrentProgress());
    }

    @Override
    public A getValue(Keyframe<K> keyframe, float keyframeProgress) {
        return getValue();
    }

    @Override
    public float getMaxProgress() {
        return 1.0f;
    }
}
