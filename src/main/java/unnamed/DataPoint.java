/*
 * Immutable record sent to high-ecpm pool listeners. All three fields are fixed at construction.
 */
package unnamed;

/**
 * 发给高价池事件监听的一条数据：广告位信息、事件类型和子类型（广告位类型）。
 */
public class DataPoint {
    public final AdRequestInfo adInfo;
    public final int eventType;
    public final int subEventType;

    public DataPoint(AdRequestInfo adInfo, int eventType, int subEventType) {
        this.adInfo = adInfo;
        this.eventType = eventType;
        this.subEventType = subEventType;
    }
}
