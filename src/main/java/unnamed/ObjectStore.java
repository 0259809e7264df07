/*
 * Stores objects by type and retrieves or removes them by an int flag such as FLAG_PERSIST.
 */
package unnamed;

public interface ObjectStore {

    int FLAG_PERSIST = 0x00010000;

    // 旧的存储方式
    @Deprecated
    <T> void putTyped(T t, Class<T> type);

    <T> void put(T t);

    void clear();

    void remove(int flag);

    <T> T get(int flag, Class<T> type);

    <T> T getOrNull(int flag, Class<T> clz);
}
