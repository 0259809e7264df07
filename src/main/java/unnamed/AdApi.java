/*
 * Process-wide singleton; each createWorker call builds a new AdWorker for the position ID with a
 * fresh, empty AdConfig2 and the caller's listener.
 */
package unnamed;

import android.content.Context;

/**
 * 对外的广告入口：按广告位建 AdWorker。
 */
public class AdApi {
    private static final AdApi INSTANCE = new AdApi();

    public static AdApi getInstance() {
        return INSTANCE;
    }

    public AdWorker createWorker(Context context, String positionId, AdListener listener) {
        return new AdWorker(context, new AdPlacement(positionId), new AdConfig2(), listener);
    }
}
