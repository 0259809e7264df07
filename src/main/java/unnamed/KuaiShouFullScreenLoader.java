/*
 * Loads and shows one full-screen video ad through the ad SDK. load() passes loadAd() to runAsync,
 * and the SDK callback keeps the first returned ad in fullScreenAd, records its extra info and
 * eCPM, and reports success or failure to the shared listener. showAd() and getSdkAdInfo() both
 * read that cached ad, so they only work after a successful load. showAd() attaches a listener
 * that forwards playback and click events, then plays the video in portrait.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

@SuppressWarnings("all")
public class KuaiShouFullScreenLoader extends AdLoaderBase {
    public KuaiShouFullScreenLoader(Context context, AdSourceBase adSource, PositionConfigBean.PositionConfigItem configItem, AdListener listener, AdConfig2 adConfig, String logTag) {
        super(context, adSource, configItem, listener, adConfig, logTag);
    }

    /**
     * Set only by a successful load callback and null until then; showAd and getSdkAdInfo both
     * depend on it.
     */
    public KsFullScreenVideoAd fullScreenAd;
    public KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    @Override
    public void load() {
        // loadAd goes through runAsync rather than running directly on the caller's thread, and
        // its results arrive later through the SDK callbacks.
        runAsync(this::loadAd);
    }

    @Override
    public boolean isPreloadable() {
        return true;
    }

    public void loadAd() {
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        KsScene scene = requestBuilder().build();
        loadManager.loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                AdLog.info(logTag, "KuaiShouLoader10 onError, code: " + i + ", message: " + s);
                // The load is marked failed before the error is reported, and the error text joins
                // code and message, so code 5 with message "x" gives "5-x".
                onLoadFailed();
                notifyLoadError(i + "-" + s);
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list){
                AdLog.info(logTag, "onRewardVideoAdLoad");
                // Only the first ad is used. A null or empty list, or a null first element, takes
                // the same failure path as onError.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    //取第一条广告实例并缓存
                    fullScreenAd = list.get(0);
                    setMediaExtraInfo(fullScreenAd.getMediaExtraInfo());
                    // The SDK value is divided by 100, so 1250 sets 12.5. Zero or a negative value
                    // leaves the eCPM unset.
                    if (fullScreenAd.getECPM() > 0) {
                        setEcpm(fullScreenAd.getECPM() / 100.0);
                    }
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                } else {
                    onLoadFailed();
                    notifyLoadError("获取快手展示对象为空");
                }
            }
        });

    }


    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }


    @Override
    public Object getSdkAdInfo() throws Throwable {
        // Reads the SDK's private mAdInfo field by reflection. If no ad has loaded, fullScreenAd
        // is null and this throws; a missing field throws NoSuchFieldException. Both reach the
        // caller through throws Throwable.
        Field tField = fullScreenAd.getClass().getDeclaredField("mAdInfo");
        tField.setAccessible(true);
        return (AdInfo) tField.get(fullScreenAd);
    }

    @Override
    public void showAd(Activity activity) {
        // Nothing happens, and nothing is reported to the listener, when no ad is cached, the SDK
        // reports the ad unusable, or activity is null.
        if (null != fullScreenAd && fullScreenAd.isAdEnable()) {
            if (null != activity) {
                // The interaction listener is set just before each show, so a new show call
                // replaces the earlier one. Every callback checks listener for null.
                fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        AdLog.debug(logTag, "KuaiShouLoader10 onAdClicked");
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        AdLog.debug(logTag, "KuaiShouLoader10 onPageDismiss");
                        if (listener != null) {
                            // A dismissal reports both onDismissed and onAdClosed, in that order.
                            listener.onDismissed();
                            listener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {
                        // Play errors are only logged and are not forwarded to the listener.
                        AdLog.debug(logTag, "KuaiShouLoader10 onVideoPlayError code=" + i + ",extra=" + i1);
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        AdLog.debug(logTag, "KuaiShouLoader10 onVideoPlayEnd");
                        if (listener != null) {
                            listener.onPlayEnd();
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        AdLog.debug(logTag, "KuaiShouLoader10 onVideoPlayStart");
                        if (listener != null) {
                            listener.onPlayStart();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        AdLog.debug(logTag, "KuaiShouLoader10 onSkippedVideo");
                        if (listener != null) {
                            listener.onSkippedVideo();
                        }
                    }
                });
                // Playback is forced to portrait. Any soundMode other than 0 or 1 turns sound on,
                // because only 1 mutes it.
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
                // 0 keeps the SDK default, 1 mutes the video
                if (soundMode != 0) config.setVideoSoundEnable(!(soundMode == 1));
                fullScreenAd.showFullScreenVideoAd(activity, config);
            }
        }
    }
}
