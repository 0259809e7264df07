/*
 * Loads and shows a full-screen video ad through the TTAdNative SDK. loadAd requests the ad by
 * code id; on success it stores the ad, builds one interaction listener that forwards SDK events
 * to the shared AdListener, and only then signals onAdLoaded. showAd must come after a successful
 * load, since it needs the stored ad and reuses that listener. Failures are signalled to the base
 * loader and reported as a code-message string, and release drops the ad reference.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * 全屏视频广告加载器
 */
public class FullScreenVideoAdLoader extends BaseAdLoader {
    /**
     * Null until onFullScreenVideoAdLoad runs and again after release; showAd and buildBiddingJson
     * both read it.
     */
    public TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built once per successful load and reattached in showAd, so events during display reach the
     * same forwarding logic.
     */
    public TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    @Override
    public void loadAd() {
        getTTAdNative().loadFullScreenVideoAd(getCodeId(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.error(sceneName, this + " CSJLoader onError," +
                        "sceneAdId:" + sceneAdId + "," +
                        "position:" + position + "," +
                        "code: " + code + ", message: " + message);
                // The base failure notice comes before the report; the reported reason joins code
                // and message, e.g. code 40001 with message "no fill" becomes "40001-no fill".
                notifyLoadFailed();
                reportFailure(code + "-" + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                AdLog.debug(sceneName, this + " CSJLoader onFullScreenVideoAdLoad " +
                        "sceneAdId:" + sceneAdId + "," +
                        "position:" + position);
                fullScreenVideoAd = ad;
                // Extra media info is taken from the ad right after it is stored, before
                // onAdLoaded is signalled.
                setMediaExtraInfo(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdLoader.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdLog.debug(sceneName, "CSJLoader onAdShow " +
                                "sceneAdId:" + sceneAdId + "," +
                                "position:" + position);
                        // Each forwarding step checks listener for null, since the loader may have
                        // been built without one.
                        if (listener != null){
                            listener.onAdShow();
                        }
                        // The exposure event uses the configured ad id, or an empty id when no
                        // config was given.
                        AdEventTracker
                                .getInstance(application)
                                .reportEvent(adConfig != null ? adConfig.getAdId() : "");
                    }
                    @Override
                    public void onAdVideoBarClick() {
                        AdLog.debug(sceneName,"CSJLoader onAdVideoBarClick");
                        if (listener != null){
                            listener.onAdClicked();
                        }
                    }
                    @Override
                    public void onAdClose() {
                        AdLog.debug(sceneName,"CSJLoader onAdClose");
                        if (listener != null){
                            // Close is split into two callbacks, start then finished, always in
                            // that order.
                            listener.onAdCloseStart();
                            listener.onAdClosed();
                        }
                    }
                    @Override
                    public void onVideoComplete() {
                        AdLog.debug(sceneName, "CSJLoader onVideoComplete");
                        if (listener != null){
                            listener.onVideoComplete();
                        }
                        // Tracked events are flushed once the video plays through.
                        AdEventTracker
                                .getInstance(application)
                                .flush();
                    }
                    @Override
                    public void onSkippedVideo() {
                        AdLog.debug(sceneName,"CSJLoader onSkippedVideo");
                        if (listener != null){
                            listener.onSkippedVideo();
                        }
                    }
                };
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                // Signalled last, so when listeners hear of the load, the ad, its download
                // listener and its interaction listener are all in place.
                if (listener != null){
                    listener.onAdLoaded();
                }
            }

            // The overload carrying the ad does nothing; only the no-argument cached callback
            // logs.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            @Override
            public void onFullScreenVideoCached() {
                AdLog.debug(sceneName,this + " CSJLoader onFullScreenVideoCached");
            }
        });
    }

    @Override
    public JSONObject buildBiddingJson() throws Throwable {
        // Passes whatever ad is stored, which is null before a successful load or after release.
        return buildBiddingInfo(fullScreenVideoAd);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public String getBiddingToken2() {
        return TTAdSdk.getAdManager().getBiddingToken(
                getCodeId(),
                true,
                8);
    }

    @Override
    public boolean supportsCache() {
        return false;
    }
    
    public FullScreenVideoAdLoader(Context context,
                                   AdSourceBase sourceFactory,
                                   PositionConfigBean.PositionConfigItem item,
                                   AdListener listener,
                                   AdConfig2 config,
                                   String sceneName
                                   ) {
        super(context,
                sourceFactory,
                item,
                listener,
                config,
                sceneName
        );
    }

    @Override
    public void release(){
        // Base cleanup runs first, then the ad reference is dropped so a later showAd does
        // nothing.
        super.release();
        if (fullScreenVideoAd != null){
            fullScreenVideoAd = null;
        }
    }

    @Override
    public void showAd(Activity activity) {
        // Without a loaded ad or an activity the call silently does nothing.
        if (fullScreenVideoAd != null && activity != null){
            // A fresh download listener is set on every show, and the stored interaction listener
            // is set again before the ad is displayed.
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }
}
