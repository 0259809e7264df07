/*
 * Fills the comparison fields of EcpmConfig through its own setters. requestType is "cache" from
 * construction, setSourceType writes requestSource too, and setLoadId sets requestId, so
 * EcpmConfig's getters return these values.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 与缓存池第一个广告比价：要超过的就是它的 ecpm，请求 ID 是它那次加载的 ID。
 */
public class EcpmCompareBean extends EcpmConfig {
    public String positionId;
    public String sourceType;
    public JSONObject extraInfo;

    public EcpmCompareBean() {
        requestType = "cache";
    }

    public void setPositionId(String positionId) { this.positionId = positionId; }
    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
        this.requestSource = sourceType;
    }
    public void setEcpm(double ecpm) { this.ecpm = ecpm; }
    public void setExtraInfo(JSONObject extraInfo) { this.extraInfo = extraInfo; }
    public void setLoadId(String loadId) { this.requestId = loadId; }
}
