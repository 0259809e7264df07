/*
 * decode returns its text argument unchanged and ignores the key entirely.
 */
package unnamed;

/** The code's hidden-string call: it hands back the text it is given and decodes nothing. */
public final class StringCodec {
    private StringCodec() {
    }

    public static String decode(String text, String key) {
        return text;
    }
}
