/*
 * Packs one ad-source show outcome into a JSON object and hands it to ErrorReporter under the
 * event name "ad_show_event". Callers share the single instance returned by getInstance.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告源的展示/填充事件，交给 ErrorReporter 写进日志。
 */
public class AdEventUploader {
    private static final AdEventUploader INSTANCE = new AdEventUploader();

    public static AdEventUploader getInstance() {
        return INSTANCE;
    }

    /**
     * Each argument becomes a key of the same name. org.json's put removes a key when given a null
     * value, so a null id is left out of the payload rather than stored as null.
     */
    public void reportShowEvent(boolean shown, String sessionId, String sourceId, String strategyPoolId,
                                String codeId, boolean bidding, int sceneType, String requestId,
                                boolean fromCache, long time) {
        JSONObject data = new JSONObject();
        try {
            data.put("shown", shown);
            data.put("sessionId", sessionId);
            data.put("sourceId", sourceId);
            data.put("strategyPoolId", strategyPoolId);
            data.put("codeId", codeId);
            data.put("bidding", bidding);
            data.put("sceneType", sceneType);
            data.put("requestId", requestId);
            data.put("fromCache", fromCache);
            data.put("time", time);
        } catch (JSONException ignored) {
            // Keys are never null here.
        }
        ErrorReporter.report("ad_show_event", data);
    }
}
