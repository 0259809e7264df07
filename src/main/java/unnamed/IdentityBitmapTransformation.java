package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * Ignores its input and produces no new bitmap, only passing the ResourceHolder through.
 */
public class IdentityBitmapTransformation extends BaseTransformation<Bitmap> {

    public IdentityBitmapTransformation(@NonNull ResourceHolder<Drawable> wrapped) {
        super(wrapped);
    }

    @NonNull
    @Override
    public Bitmap transform(@NonNull Bitmap resource) {
        // The same instance is returned, not a copy.
        return resource;
    }
}
