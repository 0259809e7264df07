/*
 * Implements the activity callback with a creation hook that does nothing.
 */
package unnamed;

import android.app.Activity;

public final class EmptyActivityCallback implements ActivityCallback {
	@Override
	public void onActivityCreated(Activity activity) {}
}
