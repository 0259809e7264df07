/*
 * Holds the state of one ad request, such as priority, tokens, slot and unit ids, price, source
 * type, scene and flags, in public fields with plain accessors. Nothing here validates or links
 * the fields, so each setter simply overwrites its value and callers may also write the fields
 * directly.
 */
package unnamed;

import com.yao.guang.adcore.global.AdSourceType;

public class AdRequestInfo {
    public int priority;
    public String token;
    public String slotId;
    public String bidToken;
    public double price;
    public AdSourceType sourceType;
    public String sceneId;
    public String unitId;
    /**
     * Starts at 0 and has no accessor, so it is only read or changed through the public field.
     */
    public int retries = 0;
    /**
     * Requests count as enabled until setEnabled(false) is called.
     */
    public boolean enabled = true;
    /**
     * Boxed so it can be null, which getFlag returns until setFlag is called; callers unboxing it
     * must handle that case.
     */
    public Boolean flag;
    /**
     * The ad's material id, used to tell repeated creatives apart.
     */
    public String materialId;

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    /**
     * The network's code id the ad came from.
     */
    /** Unique per request info, so one load can be told apart from another. */
    public final String loadId = java.util.UUID.randomUUID().toString();

    public String getLoadId() {
        return loadId;
    }

    /**
     * Returns slotId, so it always matches getSlotId and has no field of its own.
     */
    public String getAdIdCode() {
        return slotId;
    }

    /**
     * Stays 0.0 until setPrice is called.
     */
    public double getPrice() {
        return price;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getSceneId() {
        return sceneId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setSourceType(AdSourceType sourceType) {
        this.sourceType = sourceType;
    }

    public Boolean getFlag() {
        return flag;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getToken() {
        return token;
    }

    public String getBidToken() {
        return bidToken;
    }

    public AdSourceType getSourceType() {
        return sourceType;
    }

    public void setBidToken(String bidToken) {
        this.bidToken = bidToken;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getPriority() {
        return priority;
    }

    public String getSlotId() {
        return slotId;
    }

    /**
     * Int codes for a result: 0 for none, -1 for failed, 1 for success.
     */
    public interface ResultState {
        int STATE_NONE = 0;
        int STATE_FAILED = -1;
        int STATE_SUCCESS = 1;
    }
}
