/*
 * Wraps the drawable for Glide's cache. The size counts 4 bytes per pixel of one frame, so a 100 x
 * 100 sequence is 40,000 bytes whatever its frame count.
 */
package unnamed

import android.support.rastermill.FrameSequenceDrawable
import com.bumptech.glide.load.resource.drawable.DrawableResource

/** Glide's hold on a decoded frame sequence: its size is one ARGB frame, recycling frees its frames. */
class FrameSequenceResource(drawable: FrameSequenceDrawable) : DrawableResource<FrameSequenceDrawable>(drawable) {
    override fun getResourceClass(): Class<FrameSequenceDrawable> = FrameSequenceDrawable::class.java

    override fun getSize(): Int = drawable.intrinsicWidth * drawable.intrinsicHeight * 4

    override fun recycle() = drawable.recycle()
}
