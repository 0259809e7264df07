/*
 * Contract returning a Glide Transition for a data source and a cache-only flag.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

public interface ResourceLoader<R> {

    Transition<R> fetch(DataSource dataSource, boolean onlyRetrieveFromCache);
}
