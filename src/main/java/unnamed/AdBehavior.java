/*
 * Every method has a default: the hooks do nothing, and priority and behavior type are 0. Callers
 * hand in the callback with each call, an ArpuCallback for the show and reset hooks and an
 * EcpmCallback for the ecpm and exposure hooks.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告展示后的一种行为统计（ARPU、开屏 ecpm、视频 ecpm、视频曝光次数）。
 * 各实现只覆写自己用到的回调；优先级高的先执行。
 */
public interface AdBehavior {
    /** ARPU 值有变化时给出新值（文本）。 */
    interface ArpuCallback {
        void onArpuChanged(String arpu);
    }

    default int getPriority() {
        return 0;
    }

    default int getBehaviorType() {
        return 0;
    }

    default void onAdShow(AdLoader adLoader, ArpuCallback callback) {
    }

    default void onReset(ArpuCallback callback) {
    }

    default void handleLoader(AdLoader loader, EcpmCallback callback) {
    }

    default void ignoreCallback(EcpmCallback callback) {
    }

    default void requestEcpm(AdLoader adLoader, EcpmCallback callback) {
    }

    default void release(EcpmCallback callback) {
    }

    default void countExposure(AdLoader loader, EcpmCallback callback) {
    }

    default void reportCount(EcpmCallback callback) {
    }
}
