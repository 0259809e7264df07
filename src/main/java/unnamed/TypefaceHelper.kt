/*
 * Sets a text view's typeface from the system defaults or from a font file.
 */
package unnamed

import android.graphics.Typeface
import android.widget.TextView
import java.io.File

/** The fonts a text material can take: the regular or bold system font, or a downloaded font file. */
object TypefaceHelper {
    @JvmStatic
    fun applySelectionState(textView: TextView?, bold: Boolean) {
        textView?.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /** The font of [path], bold when [bold]; a missing or unreadable file keeps the text's font. */
    @JvmStatic
    fun applyFontFile(textView: TextView?, bold: Boolean, path: String) {
        // A null view, an empty path or a missing file returns before any font is loaded.
        if (textView == null || !File(path).isFile) return
        val typeface = try {
            Typeface.createFromFile(path)
        } catch (e: RuntimeException) {
            return
        }
        // A font file without a bold face gets synthetic bold from the view.
        textView.setTypeface(typeface, if (bold) Typeface.BOLD else Typeface.NORMAL)
    }
}
