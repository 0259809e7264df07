package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class CuteSticker : StickerElement2 {
    private val cuteContext: Context
    private val imageUrl: Bitmap?
    private val originWidth: Float
    private val originHeight: Float

    /**
     * This type string makes the base set maxScale to 12. originWidth and originHeight become the
     * size in onPreCreateView, before the view is made.
     */
    constructor(context: Context, imageUrl: Bitmap?, originWidth: Float, originHeight: Float) : super(context, "type_cute_sticker") {
        cuteContext = context
        this.originWidth = originWidth
        this.originHeight = originHeight
        this.imageUrl = imageUrl
    }

    /**
     * Shallow copy, so the clone shares the same Bitmap.
     */
    override fun clone(): Any {
        val clone = super.clone()
        return clone
    }

    override fun createView(): View {
        val stickerView = AppCompatImageView(cuteContext)
        stickerView.setImageBitmap(imageUrl)
        return stickerView
    }

    override fun onPreCreateView() {
        width = originWidth
        height = originHeight
    }
}
