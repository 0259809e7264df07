/*
 * Connects the KsAdSDK to AdSourceBase. loadAd resolves an app id from AdIdConfig, initializes and
 * starts the SDK with a custom controller that limits and supplies device data, then calls
 * pause(). Personalization goes to both the base class and KsAdSDK.setPersonalRecommend.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;

import java.util.List;

/**
 * 快手广告 Adapter 实现
 */
public class KuaishouMediationAdapter extends AdSourceBase {

    @Override
    public boolean isTypeSupported(int type) {
        return type == 1 || type == 2;
    }

    @Override
    public boolean isEnabledFor(int adType) {
        return false;
    }

    @Override
    public void setPersonalization(boolean isPersonalized) {
        super.setPersonalization(isPersonalized);
        KsAdSDK.setPersonalRecommend(isPersonalized);
    }

    @Override
    public void loadAd(Context context, AdIdConfig idConfig) {
        String appId = idConfig.getKsAppId();
        String appKey = idConfig.getAppKey();
        String appWebKey = idConfig.getAppWebKey();
        // When getKsAppId is empty, the first entry of getAppIds("KuaiShou") is used. If both are
        // empty, the method logs and returns before touching the SDK, so pause() is never called.
        if (TextUtils.isEmpty(appId)) {
            List<String> appIds = idConfig.getAppIds("KuaiShou");
            if (appIds != null && appIds.size() > 0) {
                appId = appIds.get(0);
            }
        }
        if (TextUtils.isEmpty(appId)) {
            AdLog.e(null, "快手插件sdk 初始化失败，appid 为空");
            return;
        }
        // A null app key or web key is replaced with "" before it reaches the builder.
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appId)
                .appName(idConfig.getAppName())
                .showNotification(true)
                .debug(idConfig.isDebug())
                .appKey(appKey == null ? "" : appKey)
                .appWebKey(appWebKey == null ? "" : appWebKey)
                .customController(new KsCustomController() {
                    // The controller refuses phone-state, installed-package and OAID use, yet
                    // still returns an IMEI, an OAID and the Android ID when asked.
                    @Override
                    public boolean canUsePhoneState() {
                        return false;
                    }

                    @Override
                    public String getImei() {
                        return DeviceIdProvider2.getImei(context);
                    }

                    @Override
                    public String getOaid() {
                        return DebugConfig.getParamsBuilder().getOaid();
                    }

                    @Override
                    public boolean canReadInstalledPackages() {
                        return false;
                    }

                    @Override
                    public boolean canUseOaid() {
                        return false;
                    }

                    @Override
                    public String getAndroidId() {
                        return DeviceIdProvider2.getAndroidId(context);
                    }
                })
                .build());
        // pause() follows start() directly, with no success callback. Nothing here guards against
        // repeat calls, so each loadAd call runs init and start again.
        KsAdSDK.start();
        pause();
    }

    @Override
    public String getAdSourceName() {
        return "KuaiShou";
    }
}
