/*
 * Reads the JSON value at a Lottie JsonReader's position into a V, applying the given scale
 * factor.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public interface JsonValueParser<V> {

    V parse(JsonReader reader, float scale) throws IOException;
}
