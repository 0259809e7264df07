/*
 * An immutable key and value, both set once by the constructor.
 */
package unnamed;

/**
 * 一个自定义事件的键和值。
 */
public class EventPair {
    public final String key;
    public final String value;

    public EventPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
