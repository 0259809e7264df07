/*
 * Runs the animation library's package-private ContentModelParser.parse through reflection, so a
 * shape entry is read exactly as the library reads it. The reader and composition are passed
 * straight through, and the result is cast to ContentModel.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Parses one shape entry of an animation file with the animation library's own content parser,
 * which the library keeps package-private.
 */
public final class ShapeContentParser {

    public static ContentModel parse(JsonReader reader, LottieComposition composition) throws IOException {
        try {
            // The method is looked up again on every call. A missing class or method ends in the
            // catch below as an IllegalStateException.
            Method parse = Class.forName("com.airbnb.lottie.parser.ContentModelParser")
                    .getDeclaredMethod("parse", JsonReader.class, LottieComposition.class);
            parse.setAccessible(true);
            return (ContentModel) parse.invoke(null, reader, composition);
        } catch (InvocationTargetException e) {
            // Reflection wraps whatever parse throws. An IOException is unwrapped so callers get
            // the same checked error the library gives; any other cause is rethrown unchecked.
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
