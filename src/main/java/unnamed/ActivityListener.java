/*
 * Both hooks default to doing nothing, so an implementer overrides only the events it needs.
 */
package unnamed;

import android.app.Activity;

/**
 * 账号模块关心的页面事件。
 */
public interface ActivityListener {
    default void onActivityAttached(Activity activity) {
    }

    default void onActivityDetached(Activity activity) {
    }
}
