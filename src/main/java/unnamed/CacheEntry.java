/*
 * Wraps a cached AdLoader with its pool bookkeeping. Construction stamps two times, pool code
 * updates count and notified afterwards, and ordering is left to AdCachePool.compareByEcpm. The
 * static helpers judge a bare loader, so callers can test one without wrapping it.
 */
package unnamed;

import android.os.SystemClock;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 缓存池里的一个广告：入池时间、被取用的次数、是否已通知过。池里按 ecpm 从高到低排列，
 * ecpm 相同时后入池的在前。广告按它所属广告位类型的存活时间过期。
 */
public class CacheEntry implements Comparable<CacheEntry> {
    public final AdLoader loader;
    /**
     * Always the same object as loader.
     */
    public final AdLoader adLoader;
    private final long enterTime;
    private final long cacheTime;
    private int count;
    private boolean notified;

    protected CacheEntry(AdLoader loader) {
        this.loader = loader;
        this.adLoader = loader;
        // enterTime counts from boot and is unaffected by clock changes, so it suits age checks,
        // while cacheTime is wall-clock time and shifts if the device clock is changed.
        this.enterTime = SystemClock.elapsedRealtime();
        this.cacheTime = System.currentTimeMillis();
    }

    public static CacheEntry of(AdLoader loader) {
        return new CacheEntry(loader);
    }

    /** 广告没有了，或者已过了存活时间。 */
    public static boolean isLoaderExpired(AdLoader loader) {
        // A null loader counts as expired, so callers can pass whatever a pool lookup returned.
        return loader == null || loader.isExpired();
    }

    /** 池里的广告已不能再用（过期）。 */
    public static boolean isValid(AdLoader loader) {
        return isLoaderExpired(loader);
    }

    /** 广告受展示间隔限制，现在不能展示。 */
    public static boolean isLimited(AdLoader loader) {
        // A null loader is never limited here, even though isLoaderExpired treats null as expired.
        return loader != null && AdShowIntervalLimiter.isIntervalLimited(loader);
    }

    public boolean isExpired() {
        return isLoaderExpired(loader);
    }

    /** 入池时的开机时长（毫秒）。 */
    public long getEnterTime() {
        return enterTime;
    }

    /** 入池时的时间（毫秒）。 */
    public long getCacheTime() {
        return cacheTime;
    }

    public double getEcpmValue() {
        // A null loader reads as an ecpm of 0.
        return loader != null ? loader.getEcpmValue() : 0;
    }

    public int getCount() {
        return count;
    }

    public void increaseCount() {
        // Nothing in this class resets count, so it only grows for as long as the entry exists.
        count++;
    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    @Override
    public int compareTo(CacheEntry other) {
        return AdCachePool.compareByEcpm(this, other);
    }

    @Override
    public String toString() {
        return loader != null ? loader.getDescription() : "[]";
    }
}
