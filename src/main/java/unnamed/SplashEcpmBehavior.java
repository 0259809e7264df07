/*
 * Reports eCPM for splash ads: handleLoader acts only on loaders of ad type 5 and asks ArpuTracker
 * for the eCPM of the loader's ad info. When it arrives, reportEcpm logs the position ID and value
 * and passes the value to the callback as a string.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;

/**
 * 开屏广告ECPM行为
 */
public class SplashEcpmBehavior implements AdBehavior {

    public static final String SPLASH_ECPM_TAG = "ygsdk_BEHAVIOR_SPLASH_ECPM";

    @Override
    public int getBehaviorType() {
        return 6;
    }

    @Override
    public void ignoreCallback(final EcpmCallback callback) {

    }

    @Override
    public void handleLoader(final AdLoader loader, final EcpmCallback callback) {
        if (null == loader) {
            return;
        }

        // Any other ad type produces no callback at all.
        if (5 == loader.getAdType()) {
            final String codeId = loader.getPositionId();
            ArpuTracker.getInstance().getEcpm(loader.getAdInfo(), new ArpuTracker.EcpmListener() {
                @Override
                public void onEcpm(final BigDecimal ecpm) {
                    SplashEcpmBehavior.reportEcpm(codeId, callback, ecpm);
                }
            });
        }
    }

    public static void reportEcpm(String codeId, EcpmCallback callback, BigDecimal ecpm) {
        AdLog.logInfo(SPLASH_ECPM_TAG, "此次广告展示的代码位：" + codeId);
        AdLog.logInfo(SPLASH_ECPM_TAG, "开屏ECPM行为，当前ecpm：" + ecpm.toString());
        // Both callback and ecpm must be non-null here.
        callback.onEcpm(ecpm.toString());
    }

}
