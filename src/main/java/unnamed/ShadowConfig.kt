/*
 * Mutable settings for drawing a shadow: pixel offsets, spread and blur, a start and an end color,
 * and several integer options. Offsets and spread default to 8 dp, converted by DensityUtils.
 */
package unnamed

import android.graphics.Color

class ShadowConfig {
    var enabled: Boolean = false
    var scale: Float = 0f
    var layer: Int = 0

    var padding: Int = 0
    var tint: Int = 0
    var gravity: Int = 0

    // 未设置（不大于 0）时取 offsetX 的一半
    private var blurRadiusValue: Float = 0f
    /**
     * The getter recomputes on every read, so an unset blur follows later offset changes; for
     * example, offsetX 24 gives blur 12.
     */
    var blurRadius: Float
        get() = if (blurRadiusValue > 0) blurRadiusValue else (offsetX / 2)
        set(value) {
            blurRadiusValue = value
        }

    var offsetX: Float = DensityUtils.dpToPx(8.0f).toFloat()
    var offsetY: Float = DensityUtils.dpToPx(8.0f).toFloat()
    var spread: Float = DensityUtils.dpToPx(8.0f).toFloat()

    var startColor: Int = Color.parseColor("#8C18171C")
    var endColor: Int = Color.parseColor("#8C6C6D72")

    var style: Int = 0

    fun setOffsets(offsetX: Float, offsetY: Float) {
        this.offsetX = offsetX
        this.offsetY = offsetY
    }

    fun setColors(startColor: Int, endColor: Int) {
        this.startColor = startColor
        this.endColor = endColor
    }

    /**
     * Sets the same value on both axes through setOffsets.
     */
    fun setUniformOffset(offset: Float) {
        setOffsets(offset, offset)
    }

    fun setEndColorValue(endColor: Int) {
        this.endColor = endColor
    }
}
