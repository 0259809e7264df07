package unnamed

import android.support.rastermill.FrameSequenceDrawable
import com.bumptech.glide.load.engine.Resource

/**
 * A decoded frame sequence held by Glide: its size is the frame bitmap it draws into, and recycling it hands that
 * bitmap back to its provider.
 */
class FrameSequenceResource(private val drawable: FrameSequenceDrawable) : Resource<FrameSequenceDrawable> {
    override fun getResourceClass(): Class<FrameSequenceDrawable> = FrameSequenceDrawable::class.java

    override fun get(): FrameSequenceDrawable = drawable

    override fun getSize(): Int = drawable.intrinsicWidth * drawable.intrinsicHeight * 4

    override fun recycle() = drawable.recycle()
}
