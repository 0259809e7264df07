/*
 * Callback that receives each Activity once it has been created.
 */
package unnamed;

import android.app.Activity;

public interface ActivityCallback {
    void onActivityCreated(Activity activity);
}
