/*
 * A mutable event object. Only eventType is fixed when it is built; the sender fills in source,
 * group, price and minEcpm afterwards.
 */
package unnamed;

/**
 * 广告组之间的比价事件：事件类型，以及发出事件的组、价格和最低价。
 */
public class CompareEvent {
    public final String eventType;
    public Object source;
    public TieredAdLoader group;
    public double price;
    public double minEcpm;

    public CompareEvent(String eventType) {
        this.eventType = eventType;
    }
}
