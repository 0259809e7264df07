/*
 * Reads one Lottie text-document object from JSON into a DocumentData. Each known key is matched
 * by its index in FIELD_NAMES and parsed into a local variable, and other keys are skipped. When
 * the object closes, the locals are passed to the DocumentData constructor. Keys may come in any
 * order, and a key that never appears keeps its default.
 */
package unnamed;

import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class DocumentDataParser implements ValueParser<DocumentData> {

    /**
     * parse keeps all its state in local variables, so this one instance can be reused for every
     * text document.
     */
    public static final DocumentDataParser INSTANCE = new DocumentDataParser();

    /**
     * The position of each name in this list is the case number used in parse, so inserting or
     * reordering a name shifts every case after it.
     */
    public static final JsonReader.Options FIELD_NAMES = JsonReader.Options.of(
            "t", // 0
            "f", // 1
            "s", // 2
            "j", // 3
            "tr", // 4
            "lh", // 5
            "ls", // 6
            "fc", // 7
            "sc", // 8
            "sw", // 9
            "of" // 10
    );

    @Override
    public DocumentData parse(JsonReader reader, float scale) throws IOException {
        // Defaults for absent keys are CENTER justification, null text and font name, zero for
        // sizes, offsets and colors, and a stroke drawn over the fill.
        DocumentData.Justification justification = DocumentData.Justification.CENTER;
        String text = null;
        String fontName = null;
        int baseTypeface = 0;
        float textSize = 0;
        float lineHeight = 0;
        float baselineShift = 0;
        int fillColor = 0;
        int strokeColor = 0;
        float strokeWidth = 0;
        boolean strokeOverFill = true;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(FIELD_NAMES)) {
                case 0:
                    text = reader.nextString();
                    break;
                case 1:
                    fontName = reader.nextString();
                    break;
                case 2:
                    textSize = (float) reader.nextDouble();
                    break;
                case 3:
                    int justificationInt = reader.nextInt();
                    // An int from 0 up to CENTER's ordinal selects the constant at that position
                    // in values(). Anything else, such as -1 or a value past CENTER, falls back to
                    // CENTER instead of throwing.
                    if (justificationInt > DocumentData.Justification.CENTER.ordinal() || justificationInt < 0) {
                        justification = DocumentData.Justification.CENTER;
                    } else {
                        justification = DocumentData.Justification.values()[justificationInt];
                    }
                    break;
                case 4:
                    baseTypeface = reader.nextInt();
                    break;
                case 5:
                    lineHeight = (float) reader.nextDouble();
                    break;
                case 6:
                    baselineShift = (float) reader.nextDouble();
                    break;
                case 7:
                    // Color values are read through JsonReaderUtils.readColor, which returns them
                    // as a single int.
                    fillColor = JsonReaderUtils.readColor(reader);
                    break;
                case 8:
                    strokeColor = JsonReaderUtils.readColor(reader);
                    break;
                case 9:
                    strokeWidth = (float) reader.nextDouble();
                    break;
                case 10:
                    strokeOverFill = reader.nextBoolean();
                    break;
                // Unmatched keys go through skipName and skipValue so the loop can continue past them.
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        return new DocumentData(text, fontName, textSize, justification, baseTypeface,
                lineHeight, baselineShift, fillColor, strokeColor, strokeWidth, strokeOverFill);
    }
}
