/*
 * A process-wide static set of position types. It is backed by a concurrent key set, so records
 * from several threads need no lock, and duplicates collapse. getTypes returns a read-only live
 * view that also shows types recorded later.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 本次运行中拿到过配置的广告位类型。
 */
public class AdPositionTypes {
    private static final Set<Integer> TYPES = ConcurrentHashMap.newKeySet();

    private AdPositionTypes() {
    }

    public static void record(int adPositionType) {
        TYPES.add(adPositionType);
    }

    public static boolean contains(int adPositionType) {
        return TYPES.contains(adPositionType);
    }

    public static Set<Integer> getTypes() {
        return Collections.unmodifiableSet(TYPES);
    }
}
