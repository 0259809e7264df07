/*
 * All four methods return their first argument as given and never read the key, so they all give
 * the same result.
 */
package unnamed;

/** The code's hidden-string call: it hands back the text it is given and decodes nothing. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String text, String key) {
        return text;
    }

    public static String RYJD1(String text, String key) {
        return text;
    }

    public static String getKey(String text, String key) {
        return text;
    }

    public static String decrypt(String text, String key) {
        return text;
    }
}
