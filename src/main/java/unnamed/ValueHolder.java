/*
 * Mutable holder for one BaseAdModel subtype, so code can pass a value along and replace it in
 * place.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RecentlyNonNull;

public class ValueHolder<T extends BaseAdModel> {

    public ValueHolder() {
    }

    public ValueHolder(@RecentlyNonNull T value) {
        this.value = value;
    }

    public T value;

    @NonNull
    public T getValue() {
        return value;
    }

    public void setValue(@RecentlyNonNull T value) {
        this.value = value;
    }
}
