/*
 * Glide model loader that opens MediaStore image URIs as thumbnail streams through ThumbFetcher.
 * handles accepts only MediaStore image URIs, and buildLoadData serves them only at thumbnail
 * sizes, returning null otherwise so Glide can use another loader.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public class UriStreamLoader implements ModelLoader<Uri, InputStream> {
  public final Context context;

  public UriStreamLoader(Context context) {
    // Keeps the application context, so the loader does not hold on to an Activity.
    this.context = context.getApplicationContext();
  }

  @Override
  public LoadData<InputStream> buildLoadData(
      @NonNull Uri uri, int width, int height, @NonNull Options options) {
    // The cache key is the URI alone, since only thumbnail-sized requests reach this path.
    if (MediaStoreUtil.isThumbnailSize(width, height)) {
      return new LoadData<>(new ObjectKey(uri), ThumbFetcher.buildImageFetcher(context, uri));
    }
    return null;
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    return MediaStoreUtil.isMediaStoreImageUri(uri);
  }

  /** The default factory for a {@link UriStreamLoader}. */
  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {

    public final Context context;

    /**
     * Stores the context as given; each loader built from it switches to the application context.
     */
    public Factory(Context context) {
      this.context = context;
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(
        MultiModelLoaderFactory multiFactory) {
      return new UriStreamLoader(context);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
