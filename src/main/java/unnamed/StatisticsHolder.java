/*
 * Collects type names in first-added order without duplicates and joins them with commas: adding
 * a, b, a gives "a,b".
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 一个 AdWorker 用过的加载方式，随统计事件一起上报。
 */
public class StatisticsHolder {
    private final Set<String> types = new LinkedHashSet<>();

    public void addType(String type) {
        types.add(type);
    }

    public String getTypes() {
        return String.join(",", types);
    }
}
