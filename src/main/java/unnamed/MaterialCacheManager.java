/*
 * Keeps records only in an in-memory list guarded by the instance's monitor. record appends, the
 * two contains methods scan linearly on different key pairs, and deleteOldData, also run by init,
 * prunes by day.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 当天展示过的素材：素材 ID、广告源、代码位和记录时间，过了当天的在 deleteOldData 时删去。
 */
public class MaterialCacheManager {
    private static final MaterialCacheManager INSTANCE = new MaterialCacheManager();

    private static class Entry {
        final String materialName;
        final String adSourceName;
        final String adPositionId;
        final long time;

        Entry(String materialName, String adSourceName, String adPositionId, long time) {
            this.materialName = materialName;
            this.adSourceName = adSourceName;
            this.adPositionId = adPositionId;
            this.time = time;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    public static MaterialCacheManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        deleteOldData();
    }

    public synchronized void record(String materialName, String adSourceName, String adPositionId) {
        // Duplicates are kept; each call adds an entry stamped with the current time.
        entries.add(new Entry(materialName, adSourceName, adPositionId, DateUtil.getCurrentTime()));
    }

    /**
     * Matches material and ad source whatever the position; containsForPosition matches material
     * and position whatever the source.
     */
    public synchronized boolean contains(String materialName, String adSourceName) {
        for (Entry entry : entries) {
            if (equals(entry.materialName, materialName) && equals(entry.adSourceName, adSourceName)) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean containsForPosition(String materialName, String adPositionId) {
        for (Entry entry : entries) {
            if (equals(entry.materialName, materialName) && equals(entry.adPositionId, adPositionId)) {
                return true;
            }
        }
        return false;
    }

    /** 删去今天之前的记录，返回删去的条数。 */
    public synchronized int deleteOldData() {
        long now = DateUtil.getCurrentTime();
        int before = entries.size();
        // Lookups do not prune, so entries from an earlier day still match until this runs.
        // Example: five entries, two of them from an earlier day, leave three and return 2.
        entries.removeIf(entry -> !DateUtil.isSameDay(entry.time, now));
        return before - entries.size();
    }

    private static boolean equals(String a, String b) {
        // Null-aware: two nulls count as equal.
        return a == null ? b == null : a.equals(b);
    }
}
