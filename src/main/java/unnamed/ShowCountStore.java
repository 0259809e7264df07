/*
 * Keeps one counter per key per day in an MMKV store. The current date is prefixed to each key, so
 * on a new day the lookup reaches a fresh key that reads as 0. Both methods lock the instance, so
 * the read, add and write in increment cannot interleave between threads of this process.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 代码位当天的展示次数，按“人群-广告位-代码位”的键记，第二天从 0 重新计。
 */
public class ShowCountStore {
    private static final ShowCountStore INSTANCE = new ShowCountStore();
    private static final String STORE_NAME = "ygsdk_ad_show_count";

    public static ShowCountStore getInstance() {
        return INSTANCE;
    }

    private static String dayKey(String key) {
        // The date comes from DateUtil.getCurrentTime in the default time zone, so key "k" becomes
        // "<yyyyMMdd>_k".
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(DateUtil.getCurrentTime()));
        return day + "_" + key;
    }

    private MMKV store() {
        return MmkvProvider.getMmkv(STORE_NAME);
    }

    public synchronized int getShowCount(String key) {
        // A null key reads as 0 here, and increment ignores it.
        return key == null ? 0 : store().decodeInt(dayKey(key), 0);
    }

    public synchronized void increment(String key) {
        if (key != null) {
            String dayKey = dayKey(key);
            MMKV store = store();
            store.encode(dayKey, store.decodeInt(dayKey, 0) + 1);
        }
    }
}
