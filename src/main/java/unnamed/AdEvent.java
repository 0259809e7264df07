package unnamed;

/**
 * 一个带值的广告事件。
 */
public class AdEvent {
    public final Object value;

    public AdEvent(Object value) {
        this.value = value;
    }
}
