/*
 * Keeps a per-day running total of ad eCPM and show count, derives an ARPU figure from it, and
 * persists everything as one JSON record in an MMKV store, so the single shared instance resumes
 * after a restart. Each show travels from onAdShow through reportShow and dispatchEcpm to
 * recordShow, all synchronously on the caller's thread. recordShow holds the write lock while it
 * resets on a new day, accumulates, recomputes, and rewrites the record. It reports a changed
 * value only on the first day stored under FIRST_DAY_KEY.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * <ul>
 * <li>时间戳记录</li>
 * <li>数据存储，写入MMKV</li>
 * <li>计算每日ARPU值</li>
 * <li>初始化读取总ARPU，操作次数和当前时间戳</li>
 * </ul>
 */

public class ArpuTracker implements AdBehavior {


    public static final String BEHAVIOR_TAG = "ygsdk_BEHAVIOR_ARPU_CENTER";
    public static final String CACHE_NAME = "ARPU_CENTER_CACHE";
    public static final String FIRST_DAY_KEY = "KEY_FIRST_DAY";
    public static final String ARPU_KEY = "ARPU_CACHE";

    /**
     * Only recordShow takes this lock; its write side serializes the read-modify-persist sequence
     * on the counters below.
     */
    public final ReadWriteLock lock = new ReentrantReadWriteLock();

    public BigDecimal totalEcpm;
    public BigDecimal arpu;
    public int showCount;
    /**
     * Date in yyyy-MM-dd form of the last recorded show; it stays null until one is restored or
     * recorded, and isSameDay treats that as a different day.
     */
    public String lastDay;
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public final MMKV cache;


    private static class InstanceHolder {
        private static final ArpuTracker INSTANCE = new ArpuTracker();

        private static ArpuTracker getInstance() {
            return INSTANCE;
        }
    }

    public static ArpuTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * A record that parses restores all four values; otherwise showCount is 0, lastDay stays null
     * and both totals start at zero.
     */
    private ArpuTracker() {
        cache = MmkvProvider.getMmkv(CACHE_NAME);
        showCount = 0;
        String json = cache.getString(ARPU_KEY, null);
        if (!TextUtils.isEmpty(json)) {
            CacheRecord cacheRecord = JSON.parseObject(json, CacheRecord.class);
            if (cacheRecord != null) {
                showCount = cacheRecord.showCount;
                totalEcpm = new BigDecimal(cacheRecord.totalEcpm);
                arpu = new BigDecimal(cacheRecord.totalArpu);
                lastDay = cacheRecord.dayArpu;
            }
        }
        if (totalEcpm == null)
            totalEcpm = new BigDecimal(0);
        if (arpu == null) {
            arpu = new BigDecimal(0);
        }
    }


    public final void reportShow(String codeId, double ecpm, AdBehavior.ArpuCallback callback) {

        // dispatchEcpm converts the double and calls back at once, so recordShow finishes before
        // reportShow returns.
        dispatchEcpm(ecpm, (_ecpm) -> recordShow(codeId, callback, _ecpm));

    }

    public void dispatchEcpm(double ecpm, EcpmCallback callback) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 becomes exactly 0.1 rather than
        // the long binary expansion new BigDecimal(double) would give.
        callback.onEcpm(BigDecimal.valueOf(ecpm));
    }

    private void recordShow(String codeId, AdBehavior.ArpuCallback callback, BigDecimal ecpm) {
        lock.writeLock().lock();
        try {
            AdLog.logD(BEHAVIOR_TAG, "此次广告展示的代码位：" + codeId);
            AdLog.logD(BEHAVIOR_TAG, "此次广告展示的ECPM：" + ecpm);
            // A stored date other than today, or none at all, starts a new day: counters and
            // totals are reset before this show is added.
            if (!isSameDay(lastDay)) {
                showCount = 0;
                totalEcpm = new BigDecimal(0);
                arpu = new BigDecimal(0);
            }
            AdLog.logD(BEHAVIOR_TAG, "当前累计的广告展示次数：" + showCount);
            AdLog.logD(BEHAVIOR_TAG, "当前累计的ECPM：" + totalEcpm.toString());
            AdLog.logD(BEHAVIOR_TAG, "当前ARPU值：" + arpu.toString());
            showCount++;
            totalEcpm = totalEcpm.add(ecpm);
            AdLog.logD(BEHAVIOR_TAG, "操作后累计的广告展示次数：" + showCount);
            AdLog.logD(BEHAVIOR_TAG, "操作后累计的ECPM：" + totalEcpm.toString());
            // Daily ARPU is total eCPM times 100 divided by 1000, i.e. a tenth of it, kept to
            // three decimals and rounded away from zero; e.g. totals 12.3 and 0.045 give 12.345,
            // then 1234.500 / 1000 = 1.2345, rounded up to 1.235.
            BigDecimal dayArpu = totalEcpm.multiply(BigDecimal.valueOf(100)).divide
                    (BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            AdLog.logD(BEHAVIOR_TAG, "操作后累计的ARPU值：" + dayArpu.toString());
            // isFirstDay writes today's date on its first ever call, so the first recorded show
            // fixes which day counts as first.
            if (isFirstDay()) {
                AdLog.logD(BEHAVIOR_TAG, "首日访问");
                // compareTo ignores scale, so 1.200 and 1.2 count as unchanged and no callback
                // fires.
                if (dayArpu.compareTo(arpu) != 0) {
                    AdLog.logD(BEHAVIOR_TAG, "ARPU值发生改变，上传");
                    if (callback != null) {
                        callback.onArpuChanged(dayArpu.toString());
                    }
                }
            } else {
                AdLog.logD(BEHAVIOR_TAG, "非首日访问");
            }
            AdLog.logD(BEHAVIOR_TAG, "-----分隔线-----");
            arpu = dayArpu;
            // The date and the record are rewritten on every show, so a restart restores exactly
            // the state left by the latest show.
            lastDay = dateFormat.format(System.currentTimeMillis());
            String value = CacheRecord.toJson(showCount, totalEcpm.toString(),
                    arpu.toString(), lastDay);
            cache.putString(ARPU_KEY, value);
        } finally {
            lock.writeLock().unlock();
        }

    }

    @Override
    public int getPriority() {
        return 10;
    }


    public final boolean isFirstDay() {
        String firstDay = cache.getString(FIRST_DAY_KEY, null);
        if (TextUtils.isEmpty(firstDay)) {
            cache.putString(FIRST_DAY_KEY, dateFormat.format(System.currentTimeMillis()));
            return true;
        }
        return firstDay.equals(dateFormat.format(System.currentTimeMillis()));
    }

    public final boolean isSameDay(String lastDay) {
        if (TextUtils.isEmpty(lastDay)) {
            return false;
        }
        return lastDay.equals(dateFormat.format(System.currentTimeMillis()));
    }

    public BigDecimal getArpu() {
        return arpu;
    }

    @Override
    public void onAdShow(AdLoader adLoader, AdBehavior.ArpuCallback callback) {
        if (adLoader == null) {
            return;
        }
        reportShow(adLoader.getPositionId(), adLoader.getEcpm(), callback);
    }

    @Override
    public void onReset(AdBehavior.ArpuCallback callback) {
    }

    public interface EcpmCallback {
        void onEcpm(BigDecimal ecpm);
    }

    public interface EcpmListener extends EcpmCallback {
    }

    /** The ecpm of a loaded ad is the price its request info carries. */
    public void getEcpm(AdRequestInfo info, EcpmCallback listener) {
        // A null info yields an eCPM of 0.
        dispatchEcpm(info != null ? info.getPrice() : 0d, listener);
    }

    public void fetchEcpm(AdRequestInfo info, EcpmCallback listener) {
        getEcpm(info, listener);
    }


    /**
     * Field names map to the JSON keys stored under ARPU_KEY; toJson puts the date string in
     * dayArpu and the daily ARPU in totalArpu.
     */
    public static class CacheRecord {
        @JSONField(name = "currentAdShowCount")
        public int showCount;
        @JSONField(name = "accumulativeEcpm")
        public String totalEcpm;
        @JSONField(name = "accumulativeARPU")
        public String totalArpu;
        @JSONField(name = "cacheDayARPU")
        public String dayArpu;

        public static String toJson(int showCount, String totalEcpm, String totalArpu, String lastDay) {
            CacheRecord cacheRecord = new CacheRecord();
            cacheRecord.showCount = showCount;
            cacheRecord.totalEcpm = totalEcpm;
            cacheRecord.totalArpu = totalArpu;
            cacheRecord.dayArpu = lastDay;
            return JSON.toJSONString(cacheRecord);
        }
    }

}
