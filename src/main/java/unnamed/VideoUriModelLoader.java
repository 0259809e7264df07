/*
 * Glide model loader that turns MediaStore video URIs into thumbnail streams. handles accepts only
 * MediaStore video URIs, and buildLoadData returns a ThumbFetcher keyed by the URI only for
 * thumbnail-sized requests whose options set VideoDecoder.TARGET_FRAME to -1. The nested factory
 * builds a new loader from its stored context on each build call.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public class VideoUriModelLoader implements ModelLoader<Uri, InputStream> {
    public final Context context;

    public VideoUriModelLoader(Context context) {
        // Keeps the application context so the loader does not hold a shorter-lived context passed
        // in.
        this.context = context.getApplicationContext();
    }

    public final boolean isTargetingMediaStoreForVideoThumbnails(Options options) {
        Long l = options.get(VideoDecoder.TARGET_FRAME);
        // A missing TARGET_FRAME counts as false, as does any other value such as 0.
        return l != null && l.longValue() == -1L;
    }

    @Override
    @Nullable
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull Options options) {
        if (MediaStoreUtil.isThumbnailSize(width, height) && isTargetingMediaStoreForVideoThumbnails(options)) {
            return new ModelLoader.LoadData<>(new ObjectKey(uri), ThumbFetcher.buildVideoFetcher(this.context, uri));
        }
        // Null means this loader supplies no data for the request.
        return null;
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return MediaStoreUtil.isMediaStoreVideoUri(uri);
    }

    public static class VideoUriModelLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        @Override
        public void teardown() {
        }

        public VideoUriModelLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        @NonNull
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new VideoUriModelLoader(this.context);
        }
    }
}
