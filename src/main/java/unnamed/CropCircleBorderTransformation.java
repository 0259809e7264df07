/*
 * A Glide transformation that circle-crops a bitmap to the requested size and then strokes a
 * border ring onto the cropped result. Border width and color are its only state. equals, hashCode
 * and updateDiskCacheKey all derive from that pair, so Glide's caches treat two instances with
 * equal width and color as the same transformation.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import jp.wasabeef.glide.transformations.BitmapTransformation;
import jp.wasabeef.glide.transformations.internal.Utils;

import java.security.MessageDigest;

public class CropCircleBorderTransformation extends BitmapTransformation {

    public static final int VERSION = 1;
    public static final String ID =
            "jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation." + VERSION;

    public final int borderSize;
    public final int borderColor;


    public CropCircleBorderTransformation() {
        borderSize = Utils.toDp(4);  // 边框宽度
        borderColor = Color.BLACK;
    }

    public CropCircleBorderTransformation(int borderSize, @ColorInt int borderColor) {
        this.borderSize = borderSize;
        this.borderColor = borderColor;
    }

    @Override
    public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = toTransform;

        Bitmap result = TransformationUtils.circleCrop(pool, source, outWidth, outHeight);

        // This copies the source's hasAlpha flag onto the cropped result before the border is
        // drawn on it.
        TransformationUtils.setAlpha(source, result);
        Paint paint = new Paint();
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderSize);
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(result);
        // The radius is half the shorter side minus half the stroke, because a stroke is centred
        // on its path. Example: a 200x200 result with border 8 gets radius 96, so the ring covers
        // 92 to 100 and stays inside the bitmap.
        canvas.drawCircle(result.getWidth()/2f, result.getHeight()/2f, Math.min(result.getWidth(),result.getHeight())/2f - borderSize/2f, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CropCircleBorderTransformation) {
            CropCircleBorderTransformation other = (CropCircleBorderTransformation) o;
            return other.borderSize == borderSize && other.borderColor == borderColor;
        }
        return false;
    }

    /**
     * Both fields are mixed into a fixed base. Different width and color pairs can give the same
     * hash, and equals tells them apart.
     */
    @Override
    public int hashCode() {
        // fixed base hash for this transformation
        return 882652245 + borderSize * 100 + borderColor + 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key concatenates the ID, the width and the color with no separator, using the same
        // two fields that equals compares.
        messageDigest.update((ID + borderSize + borderColor).getBytes(Key.CHARSET));
    }
}
