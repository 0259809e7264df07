package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ImageTarget<T> extends ImageViewTarget<T> {

    public ImageTarget() {
    }

    public ImageTarget(int width, int height) {
        super(width, height);
    }

    /**
     * Both callbacks are overridden without calling super, so ready resources and failures are
     * dropped here.
     */
    @Override
    public void onResourceReady(@NonNull T resource, @Nullable ResourceTarget<? super T> transition) {

    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
    }

}
