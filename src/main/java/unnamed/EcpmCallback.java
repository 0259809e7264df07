/*
 * All three methods are empty defaults, so an implementer overrides only the ones it uses.
 */
package unnamed;

/**
 * 广告展示行为统计得到的数值（ecpm 或次数），以文本给出。
 */
public interface EcpmCallback {
    default void onEcpm(String value) {
    }

    default void onEcpmReported(String value) {
    }

    default void onResult(String value) {
    }
}
