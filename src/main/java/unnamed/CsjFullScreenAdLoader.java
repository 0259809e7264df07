/*
 * Loads and shows one full-screen video ad through the TTAdNative API of the bytedance openadsdk.
 * loadAd requests the ad for getAdSlot(). On success it stores the ad in videoAd, wires a download
 * listener and an interaction listener that forwards show, click, close, completion and skip
 * events to adListener, then reports onAdLoaded. A failure marks the loader failed and notifies
 * with a code-message string. showAd only acts after a successful load, and the loader also takes
 * part in bidding by supplying a token for the same ad slot.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * 穿山甲全屏视频Loader
 */
@Deprecated
public class CsjFullScreenAdLoader extends BaseAdLoader {
    /**
     * 穿山甲全屏视频
     */
    public TTFullScreenVideoAd videoAd;

    /**
     * 穿山甲全屏视频广告交互监听
     */
    public TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    @Override
    public void showAd(Activity activity) {
        // Does nothing without a loaded ad or an activity; otherwise the interaction listener
        // built at load time is set again before the ad is displayed.
        if (videoAd != null && activity != null) {
            videoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            videoAd.showFullScreenVideoAd(activity);
        }
    }

    public CsjFullScreenAdLoader(Context context, AdSourceBase sdk, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdConfig2 adConfig, String sceneAdId) {
        super(context, sdk, positionConfigItem, adListener, adConfig, sceneAdId);
    }

    @Override
    public void loadAd() {
        // 获取TTAdNative对象
        TTAdNative mTTAdNative = getAdNative();
        mTTAdNative.loadFullScreenVideoAd(getAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.logE(logTag, toString() + " CSJLoader onError,sceneAdId:" + sceneAdId + ",position:" + positionId + ",code: " + code + ", message: " + message);
                // markLoadFailed runs before listeners are notified; the reason is code, dash,
                // message, e.g. code 5 with message timeout gives 5-timeout.
                markLoadFailed();
                // 错误回调
                notifyLoadFailed(code + "-" + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                AdLog.logI(logTag, toString() + " CSJLoader onFullScreenVideoAdLoad sceneAdId:" + sceneAdId + ",position:" + positionId);
                videoAd = ad;
                // Media extra info is parsed before listeners are attached or onAdLoaded fires, so
                // it is in place when callers react to the load.
                parseMediaExtraInfo(videoAd.getMediaExtraInfo());
                //设置下载监听
                videoAd.setDownloadListener(new AdDownloadListener(CsjFullScreenAdLoader.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdLog.logI(logTag, "CSJLoader onAdShow" + " sceneAdId:" + sceneAdId + ",position:" + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Reports the show with the config's ad id, or an empty id when adConfig
                        // is null.
                        AdEventTracker.getInstance(application).reportEvent(adConfig != null ? adConfig.getAdId() : "");

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdLog.logI(logTag, "CSJLoader onAdVideoBarClick");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        AdLog.logI(logTag, "CSJLoader onAdClose");
                        // On close the reward-finish callback fires before onAdClosed.
                        if (adListener != null) {
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLog.logI(logTag, "CSJLoader onVideoComplete");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        AdEventTracker.getInstance(application).flush();
                    }

                    @Override
                    public void onSkippedVideo() {
                        AdLog.logI(logTag, "CSJLoader onSkippedVideo");
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                videoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                // 广告加载成功
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                AdLog.logI(logTag, toString() + " CSJLoader onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });

    }

    @Override
    public JSONObject getExtraInfo() throws Throwable {
        // Before a successful load videoAd is null, and that null is what buildExtraInfo receives.
        return buildExtraInfo(videoAd);
    }

    @Override
    public String getBiddingToken3() {
        // The token is requested for the same ad slot that loadAd uses.
        return TTAdSdk.getAdManager().getBiddingToken(getAdSlot(), true, 8);
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }
}
