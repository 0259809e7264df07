/*
 * Collects tracking fields in an ordered map through typed setters, and toString serializes
 * whatever has been set as one JSON object. Each setter writes one key named after it, without set
 * and with a lowercase first letter; for example, setMGetTime writes mGetTime. Keys never set are
 * absent from the map.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广告位的 M_track 事件数据（M_prepare、M_get、M_show），随事件上报。
 */
public class MTrackData {
    /**
     * LinkedHashMap iterates in first-insertion order, and setting a key again replaces its value
     * without moving it.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setAdPosId(String value) { values.put("adPosId", value); }
    public void setAdPosName(String value) { values.put("adPosName", value); }
    public void setAdPositionType(int value) { values.put("adPositionType", value); }
    public void setAdPositionTypeName(String value) { values.put("adPositionTypeName", value); }
    public void setAutoStrategyId(String value) { values.put("autoStrategyId", value); }
    public String getAutoStrategyId() { return (String) values.get("autoStrategyId"); }
    public void setAutoStrategyType(int value) { values.put("autoStrategyType", value); }
    public void setCrowdId(String value) { values.put("crowdId", value); }
    public void setEcpm(double value) { values.put("ecpm", value); }
    /**
     * The int overloads of ecpm, poolEcpm and price widen to double, so these keys always hold a
     * Double: setEcpm(3) stores 3.0.
     */
    public void setEcpm(int value) { values.put("ecpm", (double) value); }
    /**
     * firstMGetTime is kept apart from mGetTime. Its boxed setter lets it hold null, and
     * getFirstMGetTime returns null both when unset and when set to null.
     */
    public void setFirstMGetTime(Long value) { values.put("firstMGetTime", value); }
    /**
     * The boxed getters return null when the key was never set; the casts hold because only the
     * matching setter writes each key.
     */
    public Long getFirstMGetTime() { return (Long) values.get("firstMGetTime"); }
    /**
     * Accepts null, which stays in the map as a present key with a null value.
     */
    public void setFirstRequestingLevel(Integer value) { values.put("firstRequestingLevel", value); }
    public Integer getFirstRequestingLevel() { return (Integer) values.get("firstRequestingLevel"); }
    public void setFirstTakeTime(long value) { values.put("firstTakeTime", value); }
    public void setLoadState(int value) { values.put("loadState", value); }
    /**
     * The primitive getters fall back to 0 for an unset key. Their setters take primitives, so a
     * present key is never null and unboxing cannot fail.
     */
    public int getLoadState() { Object v = values.get("loadState"); return v != null ? (Integer) v : 0; }
    public void setMGetTime(long value) { values.put("mGetTime", value); }
    public long getMGetTime() { Object v = values.get("mGetTime"); return v != null ? (Long) v : 0L; }
    public void setPoolEcpm(double value) { values.put("poolEcpm", value); }
    public void setPoolEcpm(int value) { values.put("poolEcpm", (double) value); }
    public void setPoolId(String value) { values.put("poolId", value); }
    public void setPoolName(String value) { values.put("poolName", value); }
    public void setPrepareScene(String value) { values.put("prepareScene", value); }
    public void setPrepareTime(long value) { values.put("prepareTime", value); }
    public long getPrepareTime() { Object v = values.get("prepareTime"); return v != null ? (Long) v : 0L; }
    public void setPrice(double value) { values.put("price", value); }
    public void setPrice(int value) { values.put("price", (double) value); }
    public void setPriority(int value) { values.put("priority", value); }
    public void setRequestingLevel(int value) { values.put("requestingLevel", value); }
    /**
     * requestingLevel, firstRequestingLevel, showRequestingLevel and currentRequestingLevel are
     * separate keys; setting one leaves the others alone.
     */
    public int getRequestingLevel() { Object v = values.get("requestingLevel"); return v != null ? (Integer) v : 0; }
    public void setScene(String value) { values.put("scene", value); }
    public void setSessionId(String value) { values.put("sessionId", value); }
    public String getSessionId() { return (String) values.get("sessionId"); }
    public void setShowCache(boolean value) { values.put("showCache", value); }
    public void setShowErrorType(int value) { values.put("showErrorType", value); }
    public void setShowFailCode(int value) { values.put("showFailCode", value); }
    public void setShowLevel(int value) { values.put("showLevel", value); }
    public void setShowMessage(String value) { values.put("showMessage", value); }
    public void setShowRequestingLevel(int value) { values.put("showRequestingLevel", value); }
    public void setShowResultCode(int value) { values.put("showResultCode", value); }
    public void setShowSuccess(boolean value) { values.put("showSuccess", value); }
    public void setStgId(String value) { values.put("stgId", value); }
    public void setStgName(String value) { values.put("stgName", value); }
    public void setTriggerType(int value) { values.put("triggerType", value); }
    public void setVAdPosId(String value) { values.put("vAdPosId", value); }
    public void setVadPosName(String value) { values.put("vadPosName", value); }
    public void setCurrentRequestingLevel(int value) { values.put("currentRequestingLevel", value); }
    public int getCurrentRequestingLevel() { Object v = values.get("currentRequestingLevel"); return v != null ? (Integer) v : 0; }
    public void setFirstPreTake(long value) { values.put("firstPreTake", value); }
    public long getFirstPreTake() { Object v = values.get("firstPreTake"); return v != null ? (Long) v : 0L; }
    public void setPositionCode(String value) { values.put("positionCode", value); }
    public String getPositionCode() { return (String) values.get("positionCode"); }
    public void setShowStatusCode(int value) { values.put("showStatusCode", value); }
    public int getShowStatusCode() { Object v = values.get("showStatusCode"); return v != null ? (Integer) v : 0; }

    @Override
    public String toString() {
        // A new JSONObject is built from the map on each call, so the text reflects the values at
        // that moment.
        return new JSONObject(values).toString();
    }
}
