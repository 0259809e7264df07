/*
 * Parses a Lottie keyframe JSON object into a Keyframe, or a plain value into a static Keyframe
 * when the property is not animated. parseKeyframeOrValue picks the path, and parseKeyframe reads
 * the fields and then chooses an interpolator. Interpolators are built from the two easing control
 * points and shared through a static cache. The cache is keyed by a hash of the clamped points and
 * holds weak references, so a collected entry is rebuilt on the next lookup. All cache access
 * locks on the KeyframeParser class.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class KeyframeParser {
    // used to cache interpolators
    public static SparseArrayCompat<WeakReference<Interpolator>> interpolatorCache;
    /**
     * Shared instance used for hold keyframes and for keyframes without both easing control
     * points.
     */
    public static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    /**
     * Limit for the y of each easing control point; x is instead limited to plus or minus scale.
     */
    public static final float CONTROL_POINT_BOUND = 100f;

    /**
     * Creates the map lazily on first access; callers here reach it only inside the class lock
     * held by getCachedInterpolator.
     */
    public static SparseArrayCompat<WeakReference<Interpolator>> getInterpolatorCache() {
        if (interpolatorCache == null) {
            interpolatorCache = new SparseArrayCompat<>();
        }
        return interpolatorCache;
    }

    @Nullable
    public static WeakReference<Interpolator> getCachedInterpolator(int hash) {
        synchronized (KeyframeParser.class) {
            return getInterpolatorCache().get(hash);
        }
    }

    /**
     * Writes to interpolatorCache directly, so the map must already exist; parseKeyframe always
     * calls getCachedInterpolator before this, which creates it.
     */
    public static void cacheInterpolator(int hash, WeakReference<Interpolator> interpolator) {
        synchronized (KeyframeParser.class) {
            interpolatorCache.put(hash, interpolator);
        }
    }

    /**
     * Selection order gives the indexes in parseKeyframe's switch: t=0 start frame, s=1 start
     * value, e=2 end value, o=3 and i=4 easing points, h=5 hold, to=6 and ti=7 path control
     * points.
     */
    public static JsonReader.Options JSON_NAMES = JsonReader.Options.of("t", "s", "e", "o", "i", "h", "to", "ti");

    /**
     * Builds a keyframe from a single value with no frame, end value or interpolator data.
     */
    @SuppressWarnings("unchecked")
    public static <T> Keyframe<T> parseValue(JsonReader reader, float scale, ValueParser<T> valueParser)
            throws IOException {
        return new Keyframe<>(valueParser.parse(reader, scale));
    }

    @SuppressWarnings("unchecked")
    public static <T> Keyframe<T> parseKeyframe(LottieComposition composition, JsonReader reader, float scale, ValueParser<T> valueParser)
            throws IOException {
        // Fields absent from the JSON keep these defaults, so a keyframe without "t" starts at
        // frame 0 and missing values stay null.
        PointF cp1 = null;
        PointF cp2 = null;
        float startFrame = 0f;

        T startValue = null;
        T endValue = null;
        Interpolator interpolator = null;
        PointF pathCp1 = null, pathCp2 = null;

        boolean hold = false;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(JSON_NAMES)) {
                case 0:
                    startFrame = (float) reader.nextDouble();
                    break;
                case 1:
                    startValue = valueParser.parse(reader, scale);
                    break;
                case 2:
                    endValue = valueParser.parse(reader, scale);
                    break;
                case 3:
                    cp1 = PointFParser.parsePoint(reader, scale);
                    break;
                case 4:
                    cp2 = PointFParser.parsePoint(reader, scale);
                    break;
                case 5:
                    hold = reader.nextInt() == 1;
                    break;
                case 6:
                    pathCp1 = PointFParser.parsePoint(reader, scale);
                    break;
                case 7:
                    pathCp2 = PointFParser.parsePoint(reader, scale);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        // A hold keyframe keeps one value for its whole span, so the end value is set to the start
        // value and no easing is applied.
        if (hold) {
            endValue = startValue;
            interpolator = LINEAR_INTERPOLATOR;
        } else if (cp1 != null && cp2 != null) {
            // Clamping happens before hashing, so points that clamp to the same values share one
            // interpolator. Example with scale 2: cp1 (3, 1) becomes (2, 1), and the interpolator
            // later gets (1.0, 0.5) after division by scale.
            cp1.x = MiscUtils.clamp(cp1.x, -scale, scale);
            cp1.y = MiscUtils.clamp(cp1.y, -CONTROL_POINT_BOUND, CONTROL_POINT_BOUND);
            cp2.x = MiscUtils.clamp(cp2.x, -scale, scale);
            cp2.y = MiscUtils.clamp(cp2.y, -CONTROL_POINT_BOUND, CONTROL_POINT_BOUND);

            // Keyframes with the same control points can share the same interpolator.
            int hash = Utils.hashFor(cp1.x, cp1.y, cp2.x, cp2.y);
            // A missing entry gives null, and an entry whose interpolator was garbage collected
            // gives a reference whose get() is null; both cases fall through to creating a new
            // one.
            WeakReference<Interpolator> interpolatorRef = getCachedInterpolator(hash);
            if (interpolatorRef != null) {
                interpolator = interpolatorRef.get();
            }

            if (interpolatorRef == null || interpolator == null) {
                // Dividing by scale returns the clamped x values to the range -1 to 1.
                interpolator = PathInterpolatorCompat.create(cp1.x / scale, cp1.y / scale, cp2.x / scale, cp2.y / scale);
                try {
                    // If the put throws, the new interpolator is still used for this keyframe but
                    // is not cached.
                    cacheInterpolator(hash, new WeakReference<>(interpolator));
                } catch (ArrayIndexOutOfBoundsException e){
                }
            }
        } else {
            interpolator = LINEAR_INTERPOLATOR;
        }

        // Path control points are set after construction, so they stay null when "to" and "ti" are
        // absent.
        Keyframe<T> keyframe = new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
        keyframe.pathCp1 = pathCp1;
        keyframe.pathCp2 = pathCp2;
        return keyframe;
    }

    /**
     * When animated is true the reader must be at a keyframe object; otherwise the value parser
     * reads the value directly.
     */
    public static <T> Keyframe<T> parseKeyframeOrValue(JsonReader reader, LottieComposition composition,
                                                float scale, ValueParser<T> valueParser, boolean animated)
            throws IOException {
        Keyframe<T> keyframe;
        if (animated) {
            keyframe = parseKeyframe(composition, reader, scale, valueParser);
        } else {
            keyframe = parseValue(reader, scale, valueParser);
        }
        return keyframe;
    }

}
