/*
 * decrypt gives back its first argument unchanged and never reads the key parameter.
 */
package unnamed;

/** The code's hidden-string call: it hands back the text it is given and decodes nothing. */
public final class StringDecryptor {
    private StringDecryptor() {
    }

    public static String decrypt(String text, String key) {
        return text;
    }
}
