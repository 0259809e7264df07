/*
 * Immutable holder for one placement id, which getPosId and getPlacementId both return.
 */
package unnamed;

/**
 * 广告位：页面请求广告时给出的广告位 ID（产品位或物理位）。
 */
public class AdPlacement {
    private final String posId;

    public AdPlacement(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }

    public String getPlacementId() {
        return posId;
    }
}
