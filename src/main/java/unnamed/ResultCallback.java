/*
 * Callback with separate success and failure paths, each handed a non-null CallbackResult.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ResultCallback {
    void onSuccess(@NonNull CallbackResult result);
    void onFailure(@NonNull CallbackResult error);
}
