/*
 * Decodes image files into bitmaps, either at full size or shrunk by a power-of-two sample so that
 * memory follows the requested size.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object BitmapLoader {
    /** The image file decoded, mutable when asked, or null when it can't be read. */
    @JvmStatic
    fun load(path: String?, mutable: Boolean): Bitmap? {
        if (path.isNullOrEmpty()) return null
        val options = BitmapFactory.Options().apply { inMutable = mutable }
        return BitmapFactory.decodeFile(path, options)
    }

    /** The image file decoded at no more than about width x height (by powers of two). */
    @JvmStatic
    fun loadBitmap(path: String, width: Int, height: Int): Bitmap? {
        val size = BitmapScaler.getImageSize(path)
        var sample = 1
        // Doubles the sample while halving the image once more still covers the target. For
        // 4000x3000 aimed at 1000x700 this gives 2, then 4 (1000x750), and stops before 8. A zero
        // target or an unreadable size leaves the sample at 1.
        while (width > 0 && height > 0 && size[0] / (sample * 2) >= width && size[1] / (sample * 2) >= height) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }
}
