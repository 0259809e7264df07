// Stand-in for the ad-aggregation SDK (com.yao.guang, not served): hands the cached ads of the pools to the app's listeners.
package com.yao.guang.adcore.ad.cacheNoty;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AdCacheListener;
import unnamed.AdCallback;
import unnamed.CacheManager;
import unnamed.ThreadUtil;

public class AdCacheMonitor {
    private static final List<AdCacheListener> LISTENERS = new CopyOnWriteArrayList<>();

    /** Answers once with the best cached ad of the type, or null. */
    public static void addCallback(int adType, AdCallback callback) {
        ThreadUtil.execute(() -> new CacheManager(null).queryByType(adType, callback));
    }

    /** Registers the listener and hands it the cached ads not yet notified. */
    public static void addListener(AdCacheListener listener) {
        LISTENERS.add(listener);
        ThreadUtil.execute(() -> new CacheManager(listener).queryAll());
    }

    /** As addListener, until the owner is destroyed. */
    public static void observe(LifecycleOwner owner, AdCacheListener listener) {
        addListener(listener);
        if (owner != null) {
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    LISTENERS.remove(listener);
                }
            });
        }
    }
}
