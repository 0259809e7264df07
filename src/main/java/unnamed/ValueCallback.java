/*
 * A single-method consumer of one value of type T.
 */
package unnamed;

/**
 * 接收一个值。
 */
public interface ValueCallback<T> {
    void accept(T value);
}
