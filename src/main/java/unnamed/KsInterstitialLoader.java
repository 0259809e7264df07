/*
 * Loads and shows one interstitial ad through KsAdSDK for the surrounding ad framework.
 * onLoadStart posts loadAd, whose SDK callbacks either report failure or keep the first returned
 * ad. On success it passes the ad's media extra info to the base class, attaches a listener that
 * forwards click, show, dismiss and skip events to adListener, and signals onAdLoaded. show uses
 * the stored ad and listener, so it does nothing until a load has succeeded, and getSdkAdInfo
 * reads the ad's internal template by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手插屏广告
 */
public class KsInterstitialLoader extends AdLoaderBase {
    /**
     * Set only by a successful load; before that it is null, which makes show return early.
     */
    public KsInterstitialAd interstitialAd;
    /**
     * Kept so that show can re-attach the same listener before displaying.
     */
    public KsInterstitialAd.AdInteractionListener adInteractionListener;

    public KsInterstitialLoader(Context context, AdSourceBase ad, PositionConfigBean.PositionConfigItem positionItem, AdListener listener, AdConfig2 adConfig, String codeId) {
        super(context, ad, positionItem, listener, adConfig, codeId);
    }

    public void loadAd() {
        KsScene ksScene = newRequestBuilder().build();

        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        ksLoadManager.loadInterstitialAd(ksScene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int errorCode, String msg) {
                // Both notifyLoadFailed overloads are called, the no-argument one first, and the
                // second gets the code and message joined with a hyphen.
                AdLog.e(logTag, "KuaiShouLoader8 onError, code: " + errorCode + ", message: " + msg);
                notifyLoadFailed();
                notifyLoadFailed(errorCode + "-" + msg);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> interstitialAds) {
                AdLog.d(logTag, "onInterstitialAdLoad : " + interstitialAds);
                // A null or empty list is treated like a load error and notifies failure through
                // both overloads.
                if (interstitialAds == null || interstitialAds.size() == 0) {
                    notifyLoadFailed();
                    notifyLoadFailed("onSplashScreenAdLoad success but empty");
                    return;
                }

                // Only the first ad is kept; any further ads in the list are ignored.
                interstitialAd = interstitialAds.get(0);
                setMediaExtraInfo(interstitialAd.getMediaExtraInfo());
                adInteractionListener = new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        AdLog.d(logTag, "KuaiShouLoader8 onAdClicked");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        AdLog.d(logTag, "KuaiShouLoader8 onAdShow");
                        if (adListener != null) {
                            adListener.onAdShow();
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        // Dismissal of the ad page is what reports onAdClosed to adListener; the
                        // SDK's own onAdClosed below is only logged.
                        AdLog.d(logTag, "KuaiShouLoader8 onPageDismiss");
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onSkippedAd() {
                        AdLog.d(logTag, "KuaiShouLoader8 onSkippedAd");
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        AdLog.d(logTag, "KuaiShouLoader8 onAdClosed");
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        AdLog.d(logTag, "KuaiShouLoader8 onVideoPlayEnd");
                    }

                    @Override
                    public void onVideoPlayError(int errorCode, int extra) {
                        AdLog.d(logTag, "KuaiShouLoader8 onVideoPlayError code="
                                + errorCode + ",extra=" + extra);
                    }

                    @Override
                    public void onVideoPlayStart() {
                        AdLog.d(logTag, "KuaiShouLoader8 onVideoPlayStart");
                    }
                };
                interstitialAd.setAdInteractionListener(adInteractionListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
                AdLog.d(logTag, "onRequestResult : 插屏\u2f34告请求填充个数 " + adNumber);
            }
        });
    }

    @Override
    public void onLoadStart() {
        // Loading is deferred through post rather than started inline.
        post(this::loadAd);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public boolean isInteractionAd() {
        return true;
    }

    @Override
    public void show(Activity activity) {
        // The config is built before the guard, and a show call without a loaded ad or an activity
        // does nothing.
        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().build();
        if (interstitialAd == null || activity == null) {
            return;
        }
        interstitialAd.setAdInteractionListener(adInteractionListener);
        // 0: 不设置声音, 1: 静音
        if (videoSoundMode != 0) {
            videoPlayConfig.setVideoSoundEnable(videoSoundMode != 1);
        }
        interstitialAd.showInterstitialAd(activity, videoPlayConfig);
    }

    @Override
    public Object getSdkAdInfo() throws Throwable {
        // The private mAdTemplate field is looked up on the ad's runtime class. Before a
        // successful load, interstitialAd is null and getClass throws NullPointerException; a
        // missing field throws NoSuchFieldException. Both are passed to the caller.
        Field field = interstitialAd.getClass().getDeclaredField("mAdTemplate");
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(interstitialAd);
        // Returns the first entry of the template's adInfoList, or null when the template is null
        // or the list is empty.
        if (null != adTemplate && adTemplate.adInfoList.size() > 0) {
            {
                return adTemplate.adInfoList.get(0);
            }
        }
        return null;
    }
}
