package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

/**
 * Ignores its input and produces no new bitmap, only passing the Resource through.
 */
public class IdentityBitmapTransformation extends BaseTransformation<Bitmap> {

    public IdentityBitmapTransformation(@NonNull Resource<Drawable> wrapped) {
        super(wrapped);
    }

    @NonNull
    @Override
    public Bitmap transform(@NonNull Bitmap resource) {
        // The same instance is returned, not a copy.
        return resource;
    }
}
