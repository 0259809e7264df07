/*
 * Resizes bitmaps and reads image sizes; the size readers decode bounds only, so they allocate no
 * pixel memory.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object BitmapScaler {
    /** bitmap drawn at width x height; recycleSource frees the original when a new one is made. */
    @JvmStatic
    @JvmOverloads
    fun scale(bitmap: Bitmap, width: Int, height: Int, recycleSource: Boolean = false): Bitmap {
        // A bitmap already at the requested size comes back as the same object and is never
        // recycled, even when recycleSource is set.
        if (bitmap.width == width && bitmap.height == height) return bitmap
        val scaled = Bitmap.createScaledBitmap(bitmap, width.coerceAtLeast(1), height.coerceAtLeast(1), true)
        // The identity check keeps the source alive when the scaling call returned it unchanged,
        // as can happen with a 1x1 bitmap asked for 0x0, which is coerced back to 1x1.
        if (recycleSource && scaled !== bitmap) bitmap.recycle()
        return scaled
    }

    /** Width and height of an image file, read without decoding its pixels. */
    @JvmStatic
    fun getImageSize(path: String?): IntArray {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        // An unreadable file leaves the bounds negative, and coerceAtLeast turns them into 0, so
        // callers get [0, 0] instead of an error.
        return intArrayOf(options.outWidth.coerceAtLeast(0), options.outHeight.coerceAtLeast(0))
    }

    /** Width and height of an image resource of the app. */
    @JvmStatic
    fun getImageSize(resId: Int): IntArray {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // Reads through the resources of AppContextProvider.context, and any negative bound
        // becomes 0 in the same way.
        BitmapFactory.decodeResource(AppContextProvider.context.resources, resId, options)
        return intArrayOf(options.outWidth.coerceAtLeast(0), options.outHeight.coerceAtLeast(0))
    }
}
