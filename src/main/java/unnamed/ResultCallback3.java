package unnamed;

import androidx.annotation.RecentlyNonNull;

/**
 * A callback for operations that return a result of a specific type.
 *
 */
public interface ResultCallback3<R extends BaseAdModel> {
    /**
     * Called when the operation completes.
     *
     * @param adResult The result.
     */
    void onResult(@RecentlyNonNull R adResult);
}
