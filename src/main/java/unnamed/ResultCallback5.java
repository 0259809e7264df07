package unnamed;

/**
 * 一个结果。
 */
public interface ResultCallback5<T> {
    void onResult(T result);
}
