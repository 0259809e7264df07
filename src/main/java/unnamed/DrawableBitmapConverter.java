/*
 * Rasterises a drawable onto a pooled ARGB_8888 bitmap, wrapped in a BitmapResource that returns
 * the bitmap to the pool when recycled.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.target.Target;

/**
 * Draws a {@link Drawable} into a bitmap taken from the pool. A size of
 * {@link Target#SIZE_ORIGINAL} (or any non-positive size) falls back to the drawable's own size;
 * a drawable without a size gives null.
 */
public final class DrawableBitmapConverter {

    @Nullable
    public static Resource<Bitmap> toBitmapResource(BitmapPool bitmapPool, Drawable drawable, int width, int height) {
        // Each side falls back on its own: width SIZE_ORIGINAL and height 300 on a 100 x 50
        // drawable give a 100 x 300 bitmap.
        int w = width > 0 ? width : drawable.getIntrinsicWidth();
        int h = height > 0 ? height : drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = bitmapPool.get(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        // Detaches the bitmap so the canvas holds no reference to it once it goes back to the
        // pool.
        canvas.setBitmap(null);
        return BitmapResource.obtain(bitmap, bitmapPool);
    }
}
