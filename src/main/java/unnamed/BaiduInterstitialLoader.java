/*
 * Loads and shows an interstitial ad through the Baidu SDK's ExpressInterstitialAd, and passes the
 * SDK callbacks on to the AdListener and failure handlers inherited from AdLoader. loadAd builds a
 * new ad object, attaches a listener and request parameters, and then starts the load. Success is
 * reported only when the SDK calls onVideoDownloadSuccess. showAd works only after that point: it
 * checks isReady, and if the ad is not ready it reports a show failure with code -100.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class BaiduInterstitialLoader extends AdLoader {
    /**
     * 百度插屏
     */
    public ExpressInterstitialAd interstitialAd;

    public BaiduInterstitialLoader(Context context, AdSourceBase adSource, PositionConfigBean.PositionConfigItem configItem, AdListener adListener, AdConfig2 adParam, String businessType) {
        super(context, adSource, configItem, adListener, adParam, businessType);
    }

    @Override
    public Object getAd() {
        return interstitialAd;
    }

    @Override
    public Object getNativeAd() throws Throwable {
        // Reads the field mNativeInterstitialAdProd from the ad object, then the field A from that
        // value, by reflection. If either field is missing on the SDK classes at runtime, the
        // reflection call fails instead of returning a value.
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(interstitialAd).field("mNativeInterstitialAdProd").get()).field("A").get();
    }

    @Override
    public void showAd(Activity activity) {
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.show(activity);
        } else {
            notifyShowFailed(-100, "BaiduLoader10 展示还未准备好");
        }
    }

    @Override
    public void loadAd() {
        // context and positionId come from AdLoader. The app id is set on the new object before
        // the listener is attached and before load.
        interstitialAd = new ExpressInterstitialAd(context, positionId);
        interstitialAd.setAppSid(DebugConfig.getConfig().getBaiduAppId());
        interstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onAdCacheSuccess() {
                AdLog.info(logTag, "BaiduLoader10 onAdCacheSuccess");
            }

            @Override
            public void onAdCacheFailed() {
                AdLog.info(logTag, "BaiduLoader10 onAdCacheFailed");
            }

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                // The price is read and stored before onAdLoaded fires, so a listener reacting to
                // the load already sees the updated ECPM. shouldReadEcpm decides whether the SDK's
                // ECPM level is read at all.
                if (shouldReadEcpm()) {
                    double ecpmLevel = toEcpm(interstitialAd.getECPMLevel());
                    updateEcpm(ecpmLevel);
                }
                if (adListener != null) {
                    AdLog.info(logTag, "BaiduLoader10 onVideoDownloadSuccess");
                    adListener.onAdLoaded();
                }
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                AdLog.info(logTag, "BaiduLoader10 onVideoDownloadFailed");
            }

            @Override
            public void onAdClick() {
                AdLog.info(logTag, "BaiduLoader10 onAdClick");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADExposed() {
                AdLog.info(logTag, "BaiduLoader10 onADExposed");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADExposureFailed() {
                notifyShowFailed(-100, "BaiduLoader10 onADExposureFailed");
            }

            @Override
            public void onAdClose() {
                AdLog.info(logTag, "BaiduLoader10 onAdClose");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(int stateCode, String mode) {
                AdLog.info(logTag, "BaiduLoader10 onAdFailed");
                // The failure code and message are recorded before onLoadFailed runs, so the
                // failure handling can use them. onNoAd below takes the same two steps.
                recordLoadFailure(stateCode, mode);
                onLoadFailed();
            }

            @Override
            public void onLpClosed() {
                AdLog.info(logTag, "BaiduLoader10 onLpClosed");
            }

            @Override
            public void onNoAd(int stateCode, String mode) {
                AdLog.info(logTag, "BaiduLoader10 onNoAd");
                recordLoadFailure(stateCode, mode);
                onLoadFailed();
            }

            @Override
            public void onADLoaded() {
                // This callback only logs; the loaded notification is sent from
                // onVideoDownloadSuccess instead.
                AdLog.info(logTag, "BaiduLoader10 onADLoaded");
            }
        });
        // Request parameters are attached as the last setup step before load is called.
        interstitialAd.setRequestParameters(requestParametersBuilder().build());
        interstitialAd.load();
    }

    @Override
    public AdSourceType getSourceType() {
        return AdSourceType.INTERACTION;
    }
}
