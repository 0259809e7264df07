/*
 * Counts video ad exposures in memory and persists each new total to an MMKV file, so the count
 * survives restarts. The constructor restores the stored count, defaulting to 0, and countExposure
 * increments it under a write lock, reports it and saves it.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 视频广告维度的曝光行为实现，曝光次数在本地计数并持久化。
 */
public class VideoCountBehavior implements AdBehavior {
    public static final String LOG_TAG = "ygsdk_BEHAVIOR_VIDEO_COUNT";
    public static final String CACHE_FILE = "VIDEO_COUNT_BEHAVIOR_CACHE";
    public static final String COUNT_KEY = "VIDEO_COUNT";

    public final MMKV cache;
    /**
     * 非原子变量，通过读写锁保证写操作的同步。
     */
    public int count;
    public final ReadWriteLock lock = new ReentrantReadWriteLock();


    public VideoCountBehavior() {
        this.cache = MmkvProvider.getMmkv(CACHE_FILE);
        this.count = this.cache.getInt(COUNT_KEY, 0);
    }

    @Override
    public void reportCount(EcpmCallback callback) {
    }

    @Override
    public void countExposure(AdLoader loader, EcpmCallback callback) {
        if (loader == null) {
            return;
        }
        // Only ad types 6 and 4 are counted; a null loader or any other type returns without
        // touching the count.
        switch (loader.getAdType()) {
            case 6:
            case 4:
                break;
            default:
                return;
        }
        lock.writeLock().lock();
        try {
            count++;
            AdLog.info(LOG_TAG, "此次广告展示的代码位：" + loader.getCodePosition());
            AdLog.info(LOG_TAG, "视频曝光次数行为，当前次数：" + count);
            // E.g. a stored count of 3 becomes 4, the callback gets "4" and 4 is written back; the
            // callback must not be null here.
            callback.onEcpmReported(String.valueOf(count));
            this.cache.encode(COUNT_KEY, this.count);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public int getPriority() {
        return 5;
    }
}
