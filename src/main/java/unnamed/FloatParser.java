/*
 * Parses a value through PointFParser.parse and returns it times scale; a read of 2.5 with scale 2
 * yields 5.0.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class FloatParser implements ValueParser<Float> {
    public static final FloatParser INSTANCE = new FloatParser();

    @Override
    public Float parse(JsonReader reader, float scale) throws IOException {
        return PointFParser.parse(reader) * scale;
    }

}
