/*
 * Builds each AdWorker from a fresh AdPlacement for the position id and a fresh AdConfig2, so no
 * two calls share request settings.
 */
package unnamed;

import android.content.Context;

/**
 * AdServiceApi 的实现：为广告位建一个 AdWorker。
 */
public class AdServiceModule implements AdServiceApi {
    @Override
    public AdWorker createWorker(Context context, String positionId, AdListener listener) {
        return new AdWorker(context, new AdPlacement(positionId), new AdConfig2(), listener);
    }
}
