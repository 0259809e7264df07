/*
 * Its view comes from createView: an AppCompatImageView stretched to the element's bounds, showing
 * the bitmap held at that moment. The offsets become the element's translation during
 * construction.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

/**
 * A picture placed in the image-matting canvas, inside a decoration frame with its handles. It
 * starts moved by ([offsetX], [offsetY]) from the centre; with no size given it takes its view's
 * measured size.
 */
class ImageViewElement(context: Context, var bitmap: Bitmap?, val offsetX: Float, val offsetY: Float) :
    DecorationElement(context, "type_image") {

    /** An element of the picture's own size, at the centre; [editable] shows the frame's edit button. */
    constructor(context: Context, bitmap: Bitmap?, width: Int, height: Int, editable: Boolean) :
        this(context, bitmap, 0f, 0f) {
        // These run after the primary constructor and init, so this element stays at translation
        // 0, 0.
        this.width = width.toFloat()
        this.height = height.toFloat()
        showEdit = editable
    }

    init {
        translationX = offsetX
        translationY = offsetY
    }

    override fun createView(): View = AppCompatImageView(context2).apply {
        // FIT_XY stretches the bitmap to fill the view, ignoring its aspect ratio.
        scaleType = ImageView.ScaleType.FIT_XY
        setImageBitmap(bitmap)
    }
}
