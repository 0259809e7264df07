package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Decodes {@code android.resource} {@link Uri}s into {@link Bitmap}s by loading a {@link Drawable} first.
 */
public class ResourceUriLoader implements SourceDecoder<Uri, Bitmap> {

    public final DrawableLoader drawableLoader;
    public final BitmapReusePool bitmapPool;

    public ResourceUriLoader(DrawableLoader drawableLoader, BitmapReusePool bitmapPool) {
        this.drawableLoader = drawableLoader;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(@NonNull Uri source, @NonNull DecodeOptions options) {
        // Only the android.resource scheme is handled. Other URIs are left to other decoders.
        return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(source.getScheme());
    }

    @Nullable
    @Override
    public DecodedResource<Bitmap> decode(@NonNull Uri uri, int width, int height, @NonNull DecodeOptions options) {
        // The drawable is loaded first and then drawn into a bitmap from the pool. A null drawable
        // result gives null.
        DecodedResource<Drawable> drawableResource = drawableLoader.loadDrawable(uri, width, height, options);
        if (null == drawableResource) {
            return null;
        }
        Drawable drawable = drawableResource.get();
        return DrawableBitmapConverter.toBitmapResource(bitmapPool, drawable, width, height);
    }

}
