/*
 * Writes a bitmap to a file path, creating parent folders first. A failure is logged and reported
 * as false.
 */
package unnamed

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

object ImageSaver {
    /** Writes bitmap to path as PNG or JPEG; true when the file was written. */
    @JvmStatic
    @JvmOverloads
    fun save(bitmap: Bitmap?, path: String?, png: Boolean = false): Boolean {
        // A null or recycled bitmap, or a null or empty path, returns false without touching the
        // disk.
        if (bitmap == null || bitmap.isRecycled || path.isNullOrEmpty()) return false
        return try {
            File(path).parentFile?.mkdirs()
            FileOutputStream(path).use {
                // Quality 100 keeps JPEG at its best, and PNG ignores the value. The result is
                // compress's own success flag, and use closes the stream either way.
                bitmap.compress(if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 100, it)
            }
        } catch (e: Exception) {
            AdLog.error("ImageSaver", e.message, e)
            false
        }
    }

    @JvmStatic
    fun saveBitmap(bitmap: Bitmap?, path: String?): Boolean = save(bitmap, path)

    @JvmStatic
    fun scale(bitmap: Bitmap, width: Int, height: Int): Bitmap = BitmapScaler.scale(bitmap, width, height)
}
