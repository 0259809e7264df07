/*
 * Draws a tile background whose look is fixed at construction. When selected, it draws a rounded
 * stroke border plus a filled strip along the bottom. When unselected, it draws only the strip, in
 * another color. onBoundsChange rebuilds both paths, so draw only renders them and paints nothing
 * until bounds have been set. Colors come from decoded strings and fall back to transparent when
 * they cannot be parsed.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ShapeDrawable
import com.quaronia.finevideo.AppContext

class SelectBorderDrawable(private val selected: Boolean) : ShapeDrawable() {
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPath = Path()
    private var insetBounds = RectF()
    private var bottomBounds = RectF()
    private var bottomPath = Path()
    private var strokeInset:Float = 0f
    init {
        strokePaint.strokeWidth = strokeWidth
        strokePaint.style = Paint.Style.STROKE
        strokePaint.isDither = true
        // The stroke is centred on its path, so insetting by half its width keeps the whole line
        // inside the bounds. For example, 1dp at density 3 is a 3px stroke and a 1.5px inset.
        strokeInset = strokePaint.strokeWidth * 0.5f
        strokePaint.color = borderColor

        fillPaint.color = borderColor
        fillPaint.style = Paint.Style.FILL_AND_STROKE
        fillPaint.isDither = true
    }

    override fun draw(canvas: Canvas) {
        if (selected) {
            canvas.drawPath(borderPath, strokePaint)
        }else {
            // Because selected never changes, this overwrite of the shared fill color never needs
            // undoing.
            fillPaint.color = unselectedColor
        }
        // The strip is drawn after the border, so it covers the border's bottom edge.
        canvas.drawPath(bottomPath, fillPaint)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        insetBounds.set(
            bounds.left + strokeInset,
            bounds.top + strokeInset,
            bounds.right - strokeInset,
            bounds.bottom - strokeInset
        )
        borderPath.reset()
        borderPath.addRoundRect(insetBounds, cornerRadius, cornerRadius, Path.Direction.CW)

        // The strip spans the full width and the last 20dp of height. For example, at density 3
        // with bottom 300px, it runs from 240px to 300px.
        bottomBounds.set(
            bounds.left.toFloat(),
            bounds.bottom - 20.dpIntToPxFloat(AppContext.instance),
            bounds.right.toFloat(),
            bounds.bottom.toFloat()
        )
        bottomPath.reset()
        bottomPath.addRoundRect(bottomBounds, cornerRadii, Path.Direction.CW)

    }

    companion object {
        /**
         * These sizes are converted once, with AppContext.instance's metrics, when the companion
         * is first loaded.
         */
        val strokeWidth = 1.dpIntToPxFloat(AppContext.instance)
        val cornerRadius = 3.dpIntToPxFloat(AppContext.instance)
        /**
         * A parse failure yields a transparent color instead of an exception.
         */
        val unselectedColor = runCatching { Color.parseColor(StringDecryptor.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)
        val borderColor = runCatching { Color.parseColor(StringDecryptor.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)
        // Only the bottom corners of the bottom strip are rounded
        val cornerRadii = floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
    }
}
