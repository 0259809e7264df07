/*
 * Glide decoder that turns android.resource Uris into Bitmaps in two steps. The wrapped
 * ResourceDrawableDecoder first loads a Drawable at the requested size, then
 * DrawableBitmapConverter draws it into a Bitmap resource using the shared BitmapPool. handles
 * gates decode by the Uri scheme alone.
 */
package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder;

/**
 * Decodes {@code android.resource} {@link Uri}s into {@link Bitmap}s by loading a {@link Drawable} first.
 */
public class ResourceUriLoader implements ResourceDecoder<Uri, Bitmap> {

    public final ResourceDrawableDecoder drawableLoader;
    public final BitmapPool bitmapPool;

    public ResourceUriLoader(ResourceDrawableDecoder drawableLoader, BitmapPool bitmapPool) {
        this.drawableLoader = drawableLoader;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(@NonNull Uri source, @NonNull Options options) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(source.getScheme());
    }

    @Nullable
    @Override
    public Resource<Bitmap> decode(@NonNull Uri uri, int width, int height, @NonNull Options options) {
        Resource<Drawable> drawableResource = drawableLoader.decode(uri, width, height, options);
        // A null from the drawable decoder is passed straight through, so no bitmap conversion is
        // attempted.
        if (null == drawableResource) {
            return null;
        }
        Drawable drawable = drawableResource.get();
        // The same width and height are passed to both steps, so the bitmap target matches what
        // the drawable was decoded for.
        return DrawableBitmapConverter.toBitmapResource(bitmapPool, drawable, width, height);
    }

}
