/*
 * Glide target whose ready and failure callbacks do nothing, so a load through it touches no view;
 * the two-argument constructor passes a requested size to SimpleTarget.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageTarget<T> extends SimpleTarget<T> {

    public ImageTarget() {
    }

    public ImageTarget(int width, int height) {
        super(width, height);
    }

    @Override
    public void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {

    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
    }

}
