/*
 * Static helpers that keep ad-guide state in the preference store named "scenesdkother": the
 * first-launch time, a remaining count per day, a protect time, the last ad click time, and an
 * auto-show-dialog flag with its timestamp. Each method opens a new PreferenceStore2 over that
 * same store, so a value written by one method is read by its getter. recordAppLaunch should run
 * at startup, before firstOpenApp or getHoursSinceFirstOpen are relied on, and checkDayReset
 * clears the dialog flag once the calendar day changes.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;

public class AdGuidePrefs {

    /**
     * Held only in memory and never persisted. It is set true only in the process whose
     * recordAppLaunch found no stored first-open time, and nothing in this class sets it back to
     * false.
     */
    public static boolean firstOpenApp;

    /**
     * 记录应用启动
     */
    public static void recordAppLaunch(Context context) {
        PreferenceStore2 preferenceStore = new PreferenceStore2(context,
                "scenesdkother");
        long firstOpenTime = preferenceStore.getLong("key_ad_guide_first_open_app_time");
        // A stored value of zero or less counts as never launched, so only that launch writes the
        // timestamp and every later call takes the else branch.
        if (firstOpenTime <= 0) {
            // 首次启动
            firstOpenApp = true;
            AdLog.logDebug("ygsdk_USER", "应用首次启动");
            // 记录首次开启应用的时间
            preferenceStore.putLong("key_ad_guide_first_open_app_time", System.currentTimeMillis());
        } else {
            AdLog.logDebug("ygsdk_USER", "应用[非]首次启动");
        }
    }

    /**
     * 获取距离首次开启应用的小时数。
     */
    public static int getHoursSinceFirstOpen(Context context) {
        // getFirstOpenAppTime clamps negative values to 0, so a missing record returns 0 hours
        // here.
        long firstOpenTime = getFirstOpenAppTime(context);
        if (firstOpenTime <= 0) {
            return 0;
        }
        long currentTime = System.currentTimeMillis();
        // Integer division truncates: 5,400,000 ms elapsed gives 5400 s, then 1 hour.
        int delayHours = (int) ((currentTime - firstOpenTime) / 1000 / 3600);
        return delayHours;
    }

    public static boolean isLimitReached(Context context) {
        // The count is whatever was last stored by setLimitNumByDay or decrementLimitNum, and any
        // value of zero or below counts as reached.
        return getLimitNumByDay(context) <= 0;
    }

    public static void decrementLimitNum(Context context) {
        // This is an unsynchronised read then write with no lower bound, so repeated calls go
        // below zero and isLimitReached stays true.
        setLimitNumByDay(context, getLimitNumByDay(context) - 1);
    }

    public static void setLimitNumByDay(Context context, int limitNumByDay) {
        PreferenceStore2 preferenceStore = new PreferenceStore2(context,
                "scenesdkother");
        preferenceStore.putInt("key_ad_guide_limit_num_by_day", limitNumByDay);
    }

    public static int getLimitNumByDay(Context context) {
        PreferenceStore2 defaultStore = new PreferenceStore2(context,
                "scenesdkother");
        return defaultStore.getInt("key_ad_guide_limit_num_by_day");

    }

    public static void saveCurrentTime(Context context) {
        PreferenceStore2 defaultStore = new PreferenceStore2(context,
                "scenesdkother");
        defaultStore.putLong("key_ad_guide_current_time", System.currentTimeMillis());
    }

    public static long getCurrentTime(Context context) {
        PreferenceStore2 defaultStore = new PreferenceStore2(context,
                "scenesdkother");
        return defaultStore.getLong("key_ad_guide_current_time");
    }

    public static void setProtectTime(Context context, int time) {
        PreferenceStore2 defaultStore = new PreferenceStore2(context,
                "scenesdkother");
        defaultStore.putInt("key_ad_guide_protect_time", time);
    }

    public static int getProtectTime(Context context) {
        PreferenceStore2 defaultStore = new PreferenceStore2(context,
                "scenesdkother");
        int time = defaultStore.getInt("key_ad_guide_protect_time");
        // A stored value of zero or less falls back to 86400.
        if (time <= 0) {
            time = 86400;
        }
        return time;
    }

    public static long getClickAdTime(Context context) {
        PreferenceStore2 defaultStore = new PreferenceStore2(context,
                "scenesdkother");
        return defaultStore.getLong("key_ad_guide_click_ad_time");
    }

    public static long getFirstOpenAppTime(Context context) {
        PreferenceStore2 defaultStore = new PreferenceStore2(context,
                "scenesdkother");
        return Math.max(defaultStore.getLong("key_ad_guide_first_open_app_time"), 0L);
    }

    public static boolean isAutoShowDialog(Context context) {
        PreferenceStore2 defaultStore = new PreferenceStore2(context,
                "scenesdkother");
        // When the key is absent this returns false.
        return defaultStore.getBoolean("key_ad_guide_is_auto_show_dialog", false);
    }

    public static void setAutoShowDialog(Context context, boolean isAutoShowDialog) {
        PreferenceStore2 defaultStore = new PreferenceStore2(context,
                "scenesdkother");
        defaultStore.putBoolean("key_ad_guide_is_auto_show_dialog", isAutoShowDialog);
        // Every call, including one that sets the flag to false, restamps the time to now, and
        // checkDayReset compares against that stamp.
        saveAutoShowDialogTime(context);
    }

    public static long getAutoShowDialogTime(Context context) {
        PreferenceStore2 defaultStore = new PreferenceStore2(context,
                "scenesdkother");
        return defaultStore.getLong("key_ad_guide_auto_show_dialog_time");
    }

    public static void saveAutoShowDialogTime(Context context) {
        PreferenceStore2 defaultStore = new PreferenceStore2(context,
                "scenesdkother");
        defaultStore.putLong("key_ad_guide_auto_show_dialog_time", System.currentTimeMillis());
    }

    public static void saveClickAdTime(Context context) {
        PreferenceStore2 defaultStore = new PreferenceStore2(context,
                "scenesdkother");
        defaultStore.putLong("key_ad_guide_click_ad_time", System.currentTimeMillis());
    }

    /**
     * 检查是否跨天，是则重置自动弹窗标记
     */
    public static void checkDayReset(Context context) {
        long autoShowDialogTime = AdGuidePrefs.getAutoShowDialogTime(context);
        // With no stamp yet, the flag is cleared, and that call also writes a stamp, so the next
        // call takes the date comparison path.
        if (autoShowDialogTime <= 0) {
            AdGuidePrefs.setAutoShowDialog(context, false);
            return;
        }
        try {
            // The dates are compared as yyyyMMdd strings in the default time zone, so a stamp at
            // 23:50 and a check at 00:10 the next day differ and the flag is reset.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            String oldDate = dateFormat.format(autoShowDialogTime);
            String nowDate = dateFormat.format(System.currentTimeMillis());
            // On the same day neither the flag nor its stamp is touched.
            if (!oldDate.equals(nowDate)) {
                AdGuidePrefs.setAutoShowDialog(context, false);
            }
        } catch (Exception e) {
        }
    }
}
