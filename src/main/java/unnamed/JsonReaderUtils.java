/*
 * Parses a Lottie colour array from a JsonReader into a packed ARGB int.
 */
package unnamed;

import android.graphics.Color;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public final class JsonReaderUtils {

    /**
     * Reads a colour array [r, g, b] or [r, g, b, a]. Components run from 0 to 1, or from 0 to 255
     * when any of them is above 1; a missing alpha is opaque.
     */
    public static int readColor(JsonReader reader) throws IOException {
        // Alpha starts at -1 to mark it absent. Values past the fourth are read but dropped, and
        // components that are not given stay 0.
        double[] rgba = {0, 0, 0, -1};
        int count = 0;
        reader.beginArray();
        while (reader.hasNext()) {
            double value = reader.nextDouble();
            if (count < rgba.length) {
                rgba[count++] = value;
            }
        }
        reader.endArray();
        boolean byteScale = rgba[0] > 1 || rgba[1] > 1 || rgba[2] > 1 || rgba[3] > 1;
        // Example: [1, 0.5, 0] has nothing above 1, so factor 255 gives (255, 127, 0), opaque.
        // [255, 128, 0] uses factor 1. Pure white [1, 1, 1] counts as the 0–1 scale.
        double factor = byteScale ? 1 : 255;
        int alpha = rgba[3] < 0 ? 255 : (int) (rgba[3] * factor);
        return Color.argb(alpha, (int) (rgba[0] * factor), (int) (rgba[1] * factor), (int) (rgba[2] * factor));
    }
}
