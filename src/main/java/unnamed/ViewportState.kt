/*
 * Tracks the viewport size and calls onViewportChanged only when the width or height actually
 * changes. While either dimension is -1 (unset), refreshViewport reads the viewport through
 * glGetIntegerv and takes indices 2 and 3 as width and height.
 */
package unnamed

import android.opengl.GLES20

abstract class ViewportState {

    @JvmField
    val viewport = IntArray(4)
    var width: Int = -1
    var height: Int = -1
    open fun onViewportChanged() {}
    fun refreshViewport() {
        if (height == -1 || width == -1) {
            val parameter = GlUtils.VIEWPORT
            GLES20.glGetIntegerv(parameter, viewport, 0)
            setViewportSize(viewport[2], viewport[3])
        }
    }

    fun setViewportSize(newWidth: Int, newHeight: Int) {
        if (newWidth != width || newHeight != height) {
            this.width = newWidth
            this.height = newHeight
            onViewportChanged()
        }
    }
}
