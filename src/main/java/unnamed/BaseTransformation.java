/*
 * Keeps the Glide drawable resource given at construction and leaves it to subclasses to map a
 * resource of type T to another of the same type; transform must not return null.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

/**
 * A transformation of one resource type that keeps the drawable resource it was built around.
 */
public abstract class BaseTransformation<T> {
    public final Resource<Drawable> wrapped;

    public BaseTransformation(@NonNull Resource<Drawable> wrapped) {
        this.wrapped = wrapped;
    }

    @NonNull
    public abstract T transform(@NonNull T resource);
}
