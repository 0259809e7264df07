/*
 * createWorker returns an AdWorker for one position id, reporting to the given listener.
 */
package unnamed;

import android.content.Context;

/**
 * 对外的广告服务：按广告位加载广告。
 */
public interface AdServiceApi {
    AdWorker createWorker(Context context, String positionId, AdListener listener);
}
