/*
 * Immutable event: the type and its key-value payload are both set once, in the constructor.
 */
package unnamed;

/**
 * 经 RxBus 发出的 SDK 自定义事件：类型和键值。
 */
public class CustomEvent {
    public final int type;
    public final EventPair data;

    public CustomEvent(int type, EventPair data) {
        this.type = type;
        this.data = data;
    }
}
