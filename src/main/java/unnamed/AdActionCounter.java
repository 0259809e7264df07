/*
 * Counts today's ad shows and clicks in the ygsdk_ad_action store under keys made of the action
 * and the day, so each new day starts from 0 without a reset; increments are serialized per
 * instance.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 当天的广告展示和点击次数。
 */
public class AdActionCounter {
    private static final String STORE = "ygsdk_ad_action";

    private static String key(String action) {
        // A new formatter is built per call because SimpleDateFormat is not thread-safe, and
        // Locale.US keeps the digits ASCII.
        return action + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(DateUtil.getCurrentTime()));
    }

    private int get(String action) {
        return MmkvProvider.getMmkv(STORE).decodeInt(key(action), 0);
    }

    private synchronized void increment(String action) {
        MmkvProvider.getMmkv(STORE).encode(key(action), get(action) + 1);
    }

    public int getShowTimes(Context context) {
        return get("show");
    }

    public int getClickTimes(Context context) {
        return get("click");
    }

    public void recordShow() {
        increment("show");
    }

    public void recordClick() {
        increment("click");
    }
}
