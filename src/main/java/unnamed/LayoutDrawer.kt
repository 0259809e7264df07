/*
 * Drawing contract that mirrors a view's measure, layout and draw passes, for objects drawn onto a
 * canvas.
 */
package unnamed

import android.graphics.Canvas

interface LayoutDrawer {

    fun draw(canvas: Canvas)

    /**
     * @return width and height
     */
    fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int): Measurement.Size

    fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int)

}
