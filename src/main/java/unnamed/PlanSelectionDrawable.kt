/*
 * Builds a rounded rectangle whose fill, border colour and border width all follow one selected
 * flag fixed at construction.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue

/**
 * Background of a VIP plan card: the chosen plan framed in gold on a warm tint, the others in
 * light grey on white.
 */
class PlanSelectionDrawable(selected: Boolean) : GradientDrawable() {
    init {
        // System display metrics are used, so the dp sizes follow the device density without
        // needing a context.
        val metrics = Resources.getSystem().displayMetrics
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, metrics)
        // The width is truncated to whole pixels: at density 2.75, 2dp is 5.5 and becomes 5.
        val stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, if (selected) 2f else 1f, metrics).toInt()
        setColor(if (selected) Color.parseColor("#FFFFF6E5") else Color.WHITE)
        setStroke(stroke, if (selected) Color.parseColor("#FFE5BB70") else Color.parseColor("#FFD9D9D9"))
    }
}
