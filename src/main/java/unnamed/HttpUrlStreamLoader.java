package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

/**
 * http/https圖片流加載類
 *
 */
public class HttpUrlStreamLoader implements ModelLoader<ImageUrl, InputStream> {
  /**
   * Read from each request's DecodeOptions; 2500 ms unless set there.
   */
  public static final LoadOption<Integer> TIMEOUT_MS =
      LoadOption.of("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

  /**
   * Interns equal URLs, so repeated requests reuse one ImageUrl instance. Null turns this off.
   */
  @Nullable public final SizedKeyCache<ImageUrl, ImageUrl> modelCache;

  public HttpUrlStreamLoader() {
    this(null);
  }

  public HttpUrlStreamLoader(@Nullable SizedKeyCache<ImageUrl, ImageUrl> modelCache) {
    this.modelCache = modelCache;
  }

  @Override
  public LoadData<InputStream> buildLoadData(
      @NonNull ImageUrl model, int width, int height, @NonNull DecodeOptions options) {
    ImageUrl url = model;
    if (modelCache != null) {
      // Width and height are fixed at 0, so entries are keyed by URL alone whatever size is
      // requested.
      url = modelCache.get(model, 0, 0);
      if (url == null) {
        modelCache.put(model, 0, 0, model);
        url = model;
      }
    }
    int timeout = options.get(TIMEOUT_MS);
    // The same url serves as both the load key and the fetch source.
    return new LoadData<>(url, new UrlStreamFetcher(url, timeout));
  }

  @Override
  public boolean handles(@NonNull ImageUrl model) {
    // Accepts every ImageUrl.
    return true;
  }

  /**
   * The default factory for {@link HttpUrlStreamLoader}s.
   */
  public static class Factory implements ModelLoaderFactory<ImageUrl, InputStream> {
    /**
     * One cache shared by every loader this factory builds, bounded at 500.
     */
    public final SizedKeyCache<ImageUrl, ImageUrl> modelCache = new SizedKeyCache<>(500L);

    @NonNull
    @Override
    public ModelLoader<ImageUrl, InputStream> build(
        MultiModelLoaderFactory multiFactory) {
      return new HttpUrlStreamLoader(modelCache);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
