/*
 * Glide decoder that turns an InputStream into a FrameSequenceDrawable wrapped in a
 * FrameSequenceResource. The stream is decoded into a FrameSequence up front. The drawable then
 * draws its frames into bitmaps that it borrows from, and hands back to, the shared BitmapPool
 * through the BitmapProvider.
 */
package unnamed

import android.graphics.Bitmap
import android.support.rastermill.FrameSequence
import android.support.rastermill.FrameSequenceDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import java.io.InputStream

class FrameSequenceDecoder(val bitmapPool: BitmapPool) : ResourceDecoder<InputStream, FrameSequenceDrawable> {
    /**
     * Accepts every stream without inspecting it.
     */
    override fun handles(source: InputStream, options: Options) = true
    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<FrameSequenceDrawable>? {
        // The requested width and height are not applied, so the sequence decodes at its own size.
        val cache = FrameSequence.decodeStream(source)
        return FrameSequenceDrawable(cache, object : FrameSequenceDrawable.BitmapProvider {
            override fun acquireBitmap(minWidth: Int, minHeight: Int): Bitmap {
                // Always asks the pool for ARGB_8888, at exactly the minimum size the drawable
                // requests.
                val bitmap: Bitmap = bitmapPool.get(minWidth, minHeight, Bitmap.Config.ARGB_8888)
                return bitmap
            }
            override fun releaseBitmap(bitmap: Bitmap?) {
                // Returned frames go back to the pool so later acquireBitmap calls can reuse them.
                bitmapPool.put(bitmap)
            }
        }).let { FrameSequenceResource(it) }
    }
}
