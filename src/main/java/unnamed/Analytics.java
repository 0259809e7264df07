/*
 * Lazily created singleton. trackEvent forwards events to ErrorReporter. The long counters are
 * read and written in an MMKV store that MmkvProvider looks up by name on every call. init only
 * touches the store once, and start only sets the flag that isStarted reports.
 */
package unnamed;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

/**
 * SDK 内部的埋点：事件交给 ErrorReporter 写进日志，几个计数值存在本地。
 */
public class Analytics {
    private static volatile Analytics instance;
    private static final String STORE = "ygsdk_analytics";
    /**
     * volatile, so a start on one thread is seen by isStarted on another.
     */
    private volatile boolean started;

    public static Analytics getInstance(Context context) {
        if (instance == null) {
            synchronized (Analytics.class) {
                if (instance == null) {
                    instance = new Analytics();
                }
            }
        }
        return instance;
    }

    private MMKV store() {
        return MmkvProvider.getMmkv(STORE);
    }

    public void init() {
        store();
    }

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    public void trackEvent(String name, JSONObject properties) {
        ErrorReporter.report(name, properties);
    }

    public void putLong(String key, long value) {
        store().encode(key, value);
    }

    public long getLong(String key) {
        // A key that was never written, or has been removed or cleared, reads as 0.
        return store().decodeLong(key, 0L);
    }

    public void remove(String key) {
        store().removeValueForKey(key);
    }

    public void clear() {
        store().clearAll();
    }
}
