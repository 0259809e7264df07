/*
 * Lazily creates one shared tracker with double-checked locking on the class; its constructor,
 * reportEvent and flush accept input but have empty bodies.
 */
package unnamed;

import android.content.Context;

@Deprecated
public class AdEventTracker {
    public static volatile AdEventTracker instance;
    public AdEventTracker(Context context) {}

    public static AdEventTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (AdEventTracker.class) {
                if (instance == null) {
                    instance = new AdEventTracker(context);
                }
            }
        }
        return instance;
    }

    public void reportEvent(String adId) {}

    public void flush() {}
}
