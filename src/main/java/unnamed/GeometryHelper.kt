/*
 * Rotates points and rectangles about a given centre, and scales or grows rectangles, changing the
 * passed object instead of returning a new one. Rotation uses the plain rotation matrix. Screen y
 * grows downward, so a positive angle turns clockwise as seen.
 */
package unnamed

import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sin

/** In-place geometry of the sticker and clip views; angles are in degrees, clockwise on screen. */
object GeometryHelper {

    /** Turns point by angle around (centerX, centerY). */
    @JvmStatic
    fun rotatePoint(point: Point, centerX: Float, centerY: Float, angle: Float) {
        val rad = Math.toRadians(angle.toDouble())
        val dx = point.x - centerX
        val dy = point.y - centerY
        // Worked case: point (10, 0) about (0, 0) by 90° gives dx 10 and dy 0, so x = 10·cos 90° ≈
        // 0 and y = 10·sin 90° = 10, which is (0, 10), below the centre. Rounding removes the tiny
        // cosine error.
        point.set(
            (centerX + dx * cos(rad) - dy * sin(rad)).roundToInt(),
            (centerY + dx * sin(rad) + dy * cos(rad)).roundToInt()
        )
    }

    /** Moves rect so that its centre turns by angle around (centerX, centerY); its size stays. */
    @JvmStatic
    fun rotateRect(rect: RectF, centerX: Float, centerY: Float, angle: Float) {
        val rad = Math.toRadians(angle.toDouble())
        val dx = rect.centerX() - centerX
        val dy = rect.centerY() - centerY
        val newX = centerX + dx * cos(rad) - dy * sin(rad)
        val newY = centerY + dx * sin(rad) + dy * cos(rad)
        // Only the offset changes, so the rect keeps its width and height and is not itself
        // turned.
        rect.offset((newX - rect.centerX()).toFloat(), (newY - rect.centerY()).toFloat())
    }

    /** Scales rect about its centre. */
    @JvmStatic
    fun scaleRect(rect: RectF, scale: Float) {
        // Half the growth goes to each side. Width 100 at scale 1.2 gives dw 10, so left and right
        // each move out by 10, for width 120. A scale below 1 shrinks the rect.
        val dw = rect.width() * (scale - 1f) / 2f
        val dh = rect.height() * (scale - 1f) / 2f
        rect.set(rect.left - dw, rect.top - dh, rect.right + dw, rect.bottom + dh)
    }

    /**
     * Adds line below the text block bounds: bounds widen to the line's width if it is wider, and
     * grow down by padding plus the line's height, at least minLineHeight.
     */
    @JvmStatic
    fun unionRect(bounds: Rect, line: Rect, padding: Int, minLineHeight: Int) {
        val right = max(bounds.right, bounds.left + line.width())
        bounds.set(bounds.left, bounds.top, right, bounds.bottom + padding + max(line.height(), minLineHeight))
    }
}
