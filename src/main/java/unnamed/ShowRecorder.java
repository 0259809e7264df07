/*
 * Keeps the latest show records in memory, newest first. record copies its arguments into a new
 * Record, pushes it at the front and drops from the back once more than 50 are held. Both methods
 * lock the instance. getRecords returns a new list, so later recording does not change a list
 * already handed out, but the Record objects inside are shared.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * 最近的广告展示记录（调试页查看用），最多留 50 条。
 */
public class ShowRecorder {
    private static final int MAX_RECORDS = 50;
    private static final ShowRecorder INSTANCE = new ShowRecorder();

    private final Deque<Record> records = new ArrayDeque<>();

    public static ShowRecorder getInstance() {
        return INSTANCE;
    }

    /** 一条展示记录。 */
    public static class Record {
        public boolean fromCache;
        public String unitKey;
        public int adStyle;
        public String physicalPosId;
        public String adPositionId;
        public String sourceKey;
        public int reportedAdStyle;
        public String sourceName;
        public boolean clicked;
        public long time;
    }

    public synchronized void record(boolean fromCache, String unitKey, int adStyle, String physicalPosId,
                                    String adPositionId, String sourceKey, int reportedAdStyle,
                                    String sourceName, boolean clicked, long time) {
        Record record = new Record();
        record.fromCache = fromCache;
        record.unitKey = unitKey;
        record.adStyle = adStyle;
        record.physicalPosId = physicalPosId;
        record.adPositionId = adPositionId;
        record.sourceKey = sourceKey;
        record.reportedAdStyle = reportedAdStyle;
        record.sourceName = sourceName;
        record.clicked = clicked;
        record.time = time;
        records.addFirst(record);
        // Each call adds only one record, so this loop removes at most one. With 50 already held,
        // the 51st push drops the oldest record.
        while (records.size() > MAX_RECORDS) {
            records.removeLast();
        }
    }

    /** 新的在前。 */
    public synchronized List<Record> getRecords() {
        return new ArrayList<>(records);
    }
}
