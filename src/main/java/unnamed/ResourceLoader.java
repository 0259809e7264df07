package unnamed;

import com.bumptech.glide.load.DataSource;

public interface ResourceLoader<R> {

    /**
     * Called with Glide's DataSource and the onlyRetrieveFromCache flag, and returns the target
     * for R.
     */
    ResourceTarget<R> fetch(DataSource dataSource, boolean onlyRetrieveFromCache);
}
