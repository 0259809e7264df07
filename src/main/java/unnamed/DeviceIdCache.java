/*
 * Mutable holder for device ids, reachable both as public fields and through getters and setters.
 * Nothing synchronizes access to it. The empty-string default stands for an id that has not been
 * found yet.
 */
package unnamed;

/**
 * The device ids found so far in this process; an empty string means not found yet.
 */
public class DeviceIdCache {
    public String pseudoId = "";
    public String serial = "";
    public String imei = "";
    public String udid = "";

    public String getPseudoId() {
        return pseudoId;
    }

    public void setPseudoId(String pseudoId) {
        this.pseudoId = pseudoId;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }
}
