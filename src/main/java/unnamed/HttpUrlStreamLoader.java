/*
 * Glide model loader that turns a GlideUrl into an InputStream through HttpUrlFetcher, using a
 * per-request timeout read from TIMEOUT_MS. When a SizedKeyCache is given, buildLoadData first
 * swaps the incoming URL for an equal one already cached, so every loader built by the same
 * Factory shares one instance per URL.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

/**
 * http/https圖片流加載類
 *
 */
public class HttpUrlStreamLoader implements ModelLoader<GlideUrl, InputStream> {
  /**
   * Read from each request's Options; 2500 ms unless set there.
   */
  public static final Option<Integer> TIMEOUT_MS =
      Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

  /**
   * Interns equal URLs, so repeated requests reuse one GlideUrl instance. Null turns this off.
   */
  @Nullable public final SizedKeyCache<GlideUrl, GlideUrl> modelCache;

  public HttpUrlStreamLoader() {
    this(null);
  }

  public HttpUrlStreamLoader(@Nullable SizedKeyCache<GlideUrl, GlideUrl> modelCache) {
    this.modelCache = modelCache;
  }

  @Override
  public LoadData<InputStream> buildLoadData(
      @NonNull GlideUrl model, int width, int height, @NonNull Options options) {
    // Width and height are ignored; cache lookups use 0,0, so the key depends only on the URL. For
    // example requests for the same URL at 100x100 and 300x300 both return the entry stored by the
    // first.
    GlideUrl url = model;
    if (modelCache != null) {
      url = modelCache.get(model, 0, 0);
      if (url == null) {
        modelCache.put(model, 0, 0, model);
        url = model;
      }
    }
    // Falls back to the option's 2500 ms default when the request options do not set it.
    int timeout = options.get(TIMEOUT_MS);
    return new LoadData<>(url, new HttpUrlFetcher(url, timeout));
  }

  @Override
  public boolean handles(@NonNull GlideUrl model) {
    // Accepts every GlideUrl.
    return true;
  }

  /**
   * The default factory for {@link HttpUrlStreamLoader}s.
   */
  public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
    /**
     * One cache per factory, shared by every loader it builds and bounded by the 500 passed to
     * SizedKeyCache.
     */
    public final SizedKeyCache<GlideUrl, GlideUrl> modelCache = new SizedKeyCache<>(500L);

    @NonNull
    @Override
    public ModelLoader<GlideUrl, InputStream> build(
        MultiModelLoaderFactory multiFactory) {
      return new HttpUrlStreamLoader(modelCache);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
