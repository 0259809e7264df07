/*
 * A single-method interface; callers hand over the key together with the scanner the
 * implementation may use.
 */
package unnamed;

/**
 * 按对象缓存扫描结果：没缓存过时用扫描器沿类层次找一次。
 */
public interface KeyedStore<T> {
    T obtain(Object key, JsonScanner<T> scanner);
}
