/*
 * Glide plumbing that passes a model through unchanged as its own data. The factory hands out the
 * one shared loader, which accepts every model and keys each load on the model through ObjectKey.
 * The fetcher then returns the model itself straight to the callback and reports it as LOCAL data.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.DataFetcher.DataCallback;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

/**
 * A ModelLoader that translates from any model to itself.
 */
public class EmptyModelLoader<Model> implements ModelLoader<Model, Model> {
    /**
     * A single untyped instance serves every model type. The casts in getInstance work for any T
     * because the loader has no fields and only passes the model through.
     */
    public static final EmptyModelLoader<?> EMPTY = new EmptyModelLoader<>();

    @SuppressWarnings("unchecked")
    public static <T> EmptyModelLoader<T> getInstance() {
        return (EmptyModelLoader<T>) EMPTY;
    }

    @Deprecated
    public EmptyModelLoader() {
    }

    @Override
    public boolean handles(@NonNull Model model) {
        return true;
    }

    @Override
    public ModelLoader.LoadData<Model> buildLoadData(
            @NonNull Model model,
            int width,
            int height,
            @NonNull Options options) {
        // The key is ObjectKey(model), so two loads share a cache entry only when their models are
        // equal by equals and hashCode.
        return new ModelLoader.LoadData<>(new ObjectKey(model), new EmptyDataFetcher<>(model));
    }

    /**
     * Factory for loading {@link Model}s into their own data.
     *
     * @param <Model> The type of the model (also the type of the data).
     */
    public static class EmptyModelLoaderFactory<Model> implements ModelLoaderFactory<Model, Model> {
        public static final EmptyModelLoaderFactory<?> EMPTY = new EmptyModelLoaderFactory<>();

        @SuppressWarnings("unchecked")
        public static <T> EmptyModelLoaderFactory<T> getInstance() {
            return (EmptyModelLoaderFactory<T>) EMPTY;
        }

        @Deprecated
        public EmptyModelLoaderFactory() {
        }

        @Override
        @NonNull
        public ModelLoader<Model, Model> build(MultiModelLoaderFactory multiFactory) {
            // multiFactory is ignored, and each call returns the same shared EMPTY loader.
            return EmptyModelLoader.getInstance();
        }

        @Override
        public void teardown() {
            // Do nothing;
        }
    }

    public static class EmptyDataFetcher<Model> implements DataFetcher<Model> {
        public final Model model;

        public EmptyDataFetcher(Model model) {
            this.model = model;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Class<Model> getDataClass() {
            // The data class is the model's runtime class. A String model reports String.class,
            // and a subclass instance reports the subclass rather than the declared Model type.
            return (Class<Model>) model.getClass();
        }

        @Override
        public void cleanup() {
            // Do nothing.
        }

        @Override
        public void cancel() {
            // Do nothing, cleanup is a no-op.
        }

        @Override
        public void loadData(
                @NonNull Priority priority, @NonNull DataCallback<? super Model> callback) {
            // The model is delivered on the calling thread before loadData returns, so cancel has
            // nothing to stop.
            callback.onDataReady(model);
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
