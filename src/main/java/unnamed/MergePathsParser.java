/*
 * Reads a Lottie merge-paths shape from JSON into a MergePaths object: "nm" gives the name, "mm"
 * the mode id passed to MergePathsMode.forId, and "hd" the hidden flag.
 */
package unnamed;

import com.airbnb.lottie.model.content.MergePaths;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class MergePathsParser {

    public static final JsonReader.Options MERGE_PATHS_NAMES = JsonReader.Options.of("nm", "mm", "hd");

    public static MergePaths parse(JsonReader reader) throws IOException {
        String name = null;
        boolean hidden = false;
        MergePaths.MergePathsMode mode = null;

        while (reader.hasNext()) {
            switch (reader.selectName(MERGE_PATHS_NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    mode = MergePaths.MergePathsMode.forId(reader.nextInt());
                    break;
                case 2:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    // Unknown keys are skipped with their values so the reader stays aligned;
                    // missing keys leave name and mode null and hidden false.
                    reader.skipName();
                    reader.skipValue();
            }
        }

        return new MergePaths(name, mode, hidden);
    }
}
