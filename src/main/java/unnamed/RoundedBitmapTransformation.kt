/*
 * Glide transformation that centre-crops the source to the output aspect ratio at source
 * resolution. It draws the crop into a pooled ARGB_8888 bitmap with rounded corners, then paints
 * square corners back over every corner that is not flagged. The corner flags start false and
 * change only through setRoundedCorners, and the radius is scaled from output size to crop size.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import java.security.MessageDigest

class RoundedBitmapTransformation(context: Context, private var radius: Float) : Transformation<Bitmap> {
    constructor(context: Context, radius: Int) : this(context, radius.toFloat())

    private val bitmapPool: BitmapPool = Glide.get(context).bitmapPool
    override fun transform(
        context: Context,
        resource: Resource<Bitmap>,
        outWidth: Int,
        outHeight: Int
    ): Resource<Bitmap> {
        val source = resource.get()
        var finalWidth: Int
        var finalHeight: Int
        val widthPercentage: Float
        val heightPercentage: Float
        // Landscape output keeps the full source width: a 200x100 output on a 1000x800 source
        // crops 1000x500. On a 1000x400 source that height would overflow, so it crops 800x400
        // instead.
        if (outWidth > outHeight) {
            widthPercentage = outHeight / outWidth.toFloat()
            finalWidth = source.width
            finalHeight = (source.width * widthPercentage).toInt()
            if (finalHeight > source.height) {
                finalHeight = source.height
                finalWidth = (source.height * (outWidth / outHeight.toFloat())).toInt()
            }
        } else if (outWidth < outHeight) {
            heightPercentage = outWidth / outHeight.toFloat()
            finalHeight = source.height
            finalWidth = (source.height * heightPercentage).toInt()
            if (finalWidth > source.width) {
                finalWidth = source.width
                finalHeight = (source.width * (outHeight / outWidth.toFloat())).toInt()
            }
        } else {
            // A square output uses the shorter source side as its side.
            finalWidth = minOf(source.width, source.height)
            finalHeight = finalWidth
        }

        // Crop height over output height: a 1000x500 crop for a 100-high output turns radius 10
        // into 50.
        val widthPercentageFinal = finalHeight / outHeight.toFloat()
        val radius = this.radius * widthPercentageFinal

        val outBitmap = bitmapPool[finalWidth, finalHeight, Bitmap.Config.ARGB_8888]
        val canvas = Canvas(outBitmap)
        val paint = Paint()
        val shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // Half of the trimmed excess. For 1000x800 cropped to 1000x500, dy = 150 shifts the shader
        // up so that the crop is centred.
        val dx = (source.width - finalWidth) / 2
        val dy = (source.height - finalHeight) / 2
        if (dx != 0 || dy != 0) {
            val matrix = Matrix()
            matrix.setTranslate(-dx.toFloat(), -dy.toFloat())
            shader.setLocalMatrix(matrix)
        }
        paint.setShader(shader)
        paint.setAntiAlias(true)
        canvas.drawRoundRect(RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()), radius, radius, paint)
        // Each unflagged corner is overdrawn with a radius-sized square from the same shader,
        // restoring the square corner that the rounded rect cut away.
        if (!roundTopLeft) {
            canvas.drawRect(0f, 0f, radius, radius, paint)
        }
        if (!roundTopRight) {
            canvas.drawRect(canvas.width - radius, 0f, canvas.width.toFloat(), radius, paint)
        }
        if (!roundBottomLeft) {
            canvas.drawRect(0f, canvas.height - radius, radius, canvas.height.toFloat(), paint)
        }
        if (!roundBottomRight) {
            canvas.drawRect(canvas.width - radius, canvas.height - radius, canvas.width.toFloat(), canvas.height.toFloat(), paint)
        }
        return BitmapResource.obtain(outBitmap, bitmapPool)!!
    }

    private var roundTopLeft = false
    private var roundTopRight = false
    private var roundBottomLeft = false
    private var roundBottomRight = false

    fun setRoundedCorners(topLeft: Boolean, topRight: Boolean, bottomLeft: Boolean, bottomRight: Boolean) {
        roundTopLeft = topLeft
        roundTopRight = topRight
        roundBottomLeft = bottomLeft
        roundBottomRight = bottomRight
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Do nothing
    }
}
