/*
 * Reports the eCPM of a shown ad through a callback: requestEcpm asks ArpuTracker for the value
 * for ad types 6 and 4 only, and reportEcpm logs it and hands its string form to the callback.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;

public class VideoEcpmBehavior implements AdBehavior {
    public static final String ECPM_LOG_TAG = "ygsdk_BEHAVIOR_VIDEO_ECPM";

    @Override
    public void requestEcpm(AdLoader adLoader, final EcpmCallback ecpmCallback) {
        // A null loader, like an ad type outside the check below, returns without ever invoking
        // the callback.
        if (adLoader == null) {
            return;
        }

        // 视频类型
        int type = adLoader.getAdType();

        if (6 == type
                || 4 == type) {
            ArpuTracker.getInstance()
                    .fetchEcpm(adLoader.getAdInfo(), ecpm -> reportEcpm(adLoader, ecpmCallback, ecpm));
        }
    }

    public static void reportEcpm(AdLoader adLoader, EcpmCallback ecpmCallback, BigDecimal ecpm) {
        String ygAdPosId = adLoader.getAdPositionId();

        AdLog.log(ECPM_LOG_TAG, "此次广告展示的代码位：" + ygAdPosId);
        AdLog.log(ECPM_LOG_TAG, "视频ECPM行为，当前ecpm：" + ecpm.toString());

        ecpmCallback.onResult(ecpm.toString());
    }

    @Override
    public void release(EcpmCallback ecpmCallback) {

    }

    @Override
    public int getBehaviorType() {
        // Fixed code that identifies this behavior kind to callers of the AdBehavior interface.
        return 7;
    }

}
