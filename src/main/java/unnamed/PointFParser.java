/*
 * Stateless readers over the animation library's streaming JsonReader. parsePoint reads each
 * object field through parse, and both leave the reader just past the value they consumed.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads numbers and points of an animation file: a number stands as itself or as the first
 * element of an array; a point is an array [x, y] or an object {"x": .., "y": ..}.
 */
public final class PointFParser {
    public static final JsonReader.Options POINT_NAMES = JsonReader.Options.of("x", "y");

    public static float parse(JsonReader reader) throws IOException {
        if (reader.peek() != JsonReader.Token.BEGIN_ARRAY) {
            return (float) reader.nextDouble();
        }
        reader.beginArray();
        // Only the first element counts, so [3, 9] gives 3; an empty array makes nextDouble throw.
        float value = (float) reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return value;
    }

    public static PointF parsePoint(JsonReader reader, float scale) throws IOException {
        float x = 0f;
        float y = 0f;
        if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
            reader.beginObject();
            while (reader.hasNext()) {
                // selectName gives -1 for any other name without consuming it, hence skipName
                // before skipValue; a missing x or y stays 0.
                switch (reader.selectName(POINT_NAMES)) {
                    case 0:
                        x = parse(reader);
                        break;
                    case 1:
                        y = parse(reader);
                        break;
                    default:
                        reader.skipName();
                        reader.skipValue();
                }
            }
            reader.endObject();
        } else if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            // Fewer than two numbers make nextDouble throw; extra elements, such as a third
            // coordinate, are skipped.
            x = (float) reader.nextDouble();
            y = (float) reader.nextDouble();
            while (reader.hasNext()) {
                reader.skipValue();
            }
            reader.endArray();
        } else {
            // Here the two numbers are read in sequence from a container the caller has already
            // entered.
            x = (float) reader.nextDouble();
            y = (float) reader.nextDouble();
        }
        // Example: [10, 20] with scale 2 gives (20, 40).
        return new PointF(x * scale, y * scale);
    }
}
