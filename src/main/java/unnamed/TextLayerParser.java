/*
 * Reads one font-character JSON object into a FontCharacter. Keys are matched by index against
 * NAMES: ch gives the character, size and w are doubles, and style and fFamily are strings. data
 * is an object whose shapes array is parsed element by element through ShapeContentParser. All
 * other keys at either level are skipped. Missing keys keep their defaults: character 0, size and
 * width 0, names null, shapes an empty list.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.FontCharacter;
import com.airbnb.lottie.model.content.ShapeGroup;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TextLayerParser {
    public static final JsonReader.Options NAMES = JsonReader.Options.of(
            "ch", "size", "w", "style", "fFamily", "data");
    public static final JsonReader.Options SHAPES_KEY = JsonReader.Options.of("shapes");

    public static FontCharacter parse(JsonReader reader, LottieComposition composition) throws IOException {
        char character = 0;
        String fontName = null;
        String fontFamily = null;
        double size = 0;
        double width = 0;
        List<ShapeGroup> shapes = new ArrayList<>();
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    // Only the first char is kept, so "ab" yields 'a'; an empty string makes
                    // charAt(0) throw StringIndexOutOfBoundsException.
                    character = reader.nextString().charAt(0);
                    break;
                case 1:
                    size = reader.nextDouble();
                    break;
                case 2:
                    width = reader.nextDouble();
                    break;
                case 3:
                    fontName = reader.nextString();
                    break;
                case 4:
                    fontFamily = reader.nextString();
                    break;
                case 5:
                    reader.beginObject();
                    while (reader.hasNext()) {
                        switch (reader.selectName(SHAPES_KEY)) {
                            case 0:
                                reader.beginArray();
                                while (reader.hasNext()) {
                                    // Each parsed element is cast to ShapeGroup, so any other
                                    // result type throws ClassCastException.
                                    shapes.add((ShapeGroup) ShapeContentParser
                                            .parse(reader, composition));
                                }
                                reader.endArray();
                                break;
                            default:
                                reader.skipName();
                                reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                default:
                    // skipName and then skipValue discard both the unknown key and its value,
                    // which keeps the reader aligned on the next name.
                    reader.skipName();
                    reader.skipValue();
            }
        }

        // Consuming the closing brace leaves the reader just past this object, where the caller
        // expects to continue.
        reader.endObject();
        return new FontCharacter(shapes, character, size, width, fontName, fontFamily);
    }
}
