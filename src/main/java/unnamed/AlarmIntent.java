/*
 * Plain holder pairing a context with a broadcast action name; both fields are fixed at
 * construction.
 */
package unnamed;

import android.content.Context;

/**
 * One named alarm of the app: the broadcast action it fires, in the application context.
 */
public class AlarmIntent {
    public final Context context;
    public final String action;

    public AlarmIntent(Context context, String action) {
        this.context = context;
        this.action = action;
    }
}
