/*
 * Applies fonts, weights and a left drawable to text views; applyStyle and setTextStyle forward
 * unchanged to applyTextStyle.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

/** Fonts and weights of text views. */
object TextViewUtils {
    /**
     * Sets the font kept in the app's assets at fontPath (the text view keeps its font when there
     * is none); isLight draws it at normal weight, otherwise bold.
     */
    @JvmStatic
    fun applyTextStyle(context: Context, textView: TextView, isLight: Boolean, fontPath: String?) {
        // A missing asset makes createFromAsset throw a RuntimeException; catching it falls back
        // to the view's current font.
        val typeface = try {
            if (fontPath.isNullOrEmpty()) null else Typeface.createFromAsset(context.assets, fontPath)
        } catch (e: RuntimeException) {
            null
        }
        // The weight is set even when no font loads; a font without a bold face gets synthetic
        // bold from the view.
        textView.setTypeface(typeface ?: textView.typeface, if (isLight) Typeface.NORMAL else Typeface.BOLD)
    }

    @JvmStatic
    fun applyStyle(context: Context, textView: TextView, isLight: Boolean, style: String?) =
        applyTextStyle(context, textView, isLight, style)

    @JvmStatic
    fun setTextStyle(context: Context, textView: TextView, isLight: Boolean, style: String?) =
        applyTextStyle(context, textView, isLight, style)

    @JvmStatic
    fun setBold(textView: TextView, bold: Boolean) {
        // Fake bold thickens the strokes of whatever font is set; changing the paint does not
        // redraw by itself, hence invalidate.
        textView.paint.isFakeBoldText = bold
        textView.invalidate()
    }

    /** Puts the drawable resource left of the text. */
    @JvmStatic
    fun setLeftDrawable(context: Context, drawableRes: Int, textView: TextView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(drawableRes), null, null, null)
    }
}
