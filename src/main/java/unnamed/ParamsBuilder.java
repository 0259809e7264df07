/*
 * Carries the optional values an integrating app hands to the SDK; each setter stores one field
 * and returns the same builder, so calls chain, and unset fields stay null.
 */
package unnamed;

/**
 * 接入方给 SDK 的附加参数：跟踪 ID、页面 ID、用户标签和自定的设备 ID。
 */
public class ParamsBuilder {
    private String trackId;
    private String pageId;
    private String userTag;
    private String deviceId;

    public ParamsBuilder setTrackId(String trackId) {
        this.trackId = trackId;
        return this;
    }

    public ParamsBuilder setPageId(String pageId) {
        this.pageId = pageId;
        return this;
    }

    public ParamsBuilder setUserTag(String userTag) {
        this.userTag = userTag;
        return this;
    }

    public ParamsBuilder setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getTrackId() { return trackId; }

    public String getPageId() { return pageId; }

    public String getUserTag() { return userTag; }

    /** 接入方自定的设备 ID，没有时为 null。 */
    public String getDeviceId() { return deviceId; }

    /** 设备的 OAID，取不到时为空串。 */
    public static String getOaid() {
        // Looked up on every call rather than held in a field, through the OaidHelper instance for
        // the application that DebugConfig.getApp returns.
        return OaidHelper.getInstance(DebugConfig.getApp()).getOaid();
    }
}
