/*
 * Null-safe checks for CharSequence text: a null input is empty, has no text and contains nothing.
 */
package unnamed

/** Static text checks for text that may be null. */
object StringHelper {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.length == 0

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !isEmpty(text)

    /** True when text holds at least one character that is not white space. */
    @JvmStatic
    fun hasText(text: CharSequence?): Boolean = text != null && text.isNotBlank()

    /**
     * Both arguments must be non-null. An empty part is found in any non-null text.
     */
    @JvmStatic
    fun contains(text: CharSequence?, part: CharSequence?): Boolean =
        text != null && part != null && text.contains(part)
}
