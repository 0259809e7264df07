/*
 * Records the outcome of one ad request as an "ad_request" event. reportRequest packs the stage,
 * both placement ids, the source and the message into one JSON object and passes it to
 * ErrorReporter.report. A single shared instance is created lazily under double-checked locking,
 * and the context given to getInstance is not used.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告位请求结果的统计（阶段、物理位、代码位、广告源、消息），交给 ErrorReporter 写进日志。
 */
public class AdRequestStats {
    /**
     * volatile, so a thread that reads it outside the lock sees a fully built instance.
     */
    private static volatile AdRequestStats instance;

    private AdRequestStats() {
    }

    public static AdRequestStats getInstance(Context context) {
        if (instance == null) {
            synchronized (AdRequestStats.class) {
                if (instance == null) {
                    instance = new AdRequestStats();
                }
            }
        }
        return instance;
    }

    /**
     * A null id, source or message is left out of the object, because JSONObject.put removes the
     * key when the value is null.
     */
    public void reportRequest(int stage, String physicalPosId, String positionId, String source, String message) {
        JSONObject data = new JSONObject();
        try {
            data.put("stage", stage);
            data.put("physicalPosId", physicalPosId);
            data.put("positionId", positionId);
            data.put("source", source);
            data.put("message", message);
        } catch (JSONException ignored) {
            // Keys are never null here.
        }
        ErrorReporter.report("ad_request", data);
    }
}
