/*
 * Records the first day this class was used as yyyy-MM-dd in local time. A store is read on each
 * call, and any constructor call after the first leaves the stored date unchanged.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 首次启动的日期（yyyy-MM-dd），第一次创建时记下。
 */
public class DayRecord {
    private static final String STORE = "ygsdk_statistics";
    private static final String KEY_DAY = "first_day";

    public DayRecord() {
        // Only the first construction writes; a date that is already stored is never overwritten.
        if (getRecordDate() == null) {
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            MmkvProvider.getMmkv(STORE).encode(KEY_DAY, today);
        }
    }

    public String getRecordDate() {
        return MmkvProvider.getMmkv(STORE).decodeString(KEY_DAY, null);
    }
}
