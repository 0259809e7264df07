/*
 * Bitmaps are created fresh by obtain and freed by release; recycle does the same as release.
 */
package unnamed

import android.graphics.Bitmap

/** Bitmaps for one drawing pass: obtained here, and released (freed) when the pass is done. */
object BitmapPool2 {
    /**
     * Sizes below 1 become 1, because Bitmap.createBitmap throws on a zero or negative size.
     */
    @JvmStatic
    fun obtain(width: Int, height: Int, config: Bitmap.Config): Bitmap =
        Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), config)

    @JvmStatic
    fun release(bitmap: Bitmap?) {
        // Skipping recycled bitmaps makes a second release do nothing.
        if (bitmap != null && !bitmap.isRecycled) bitmap.recycle()
    }

    @JvmStatic
    fun recycle(bitmap: Bitmap?) = release(bitmap)
}
