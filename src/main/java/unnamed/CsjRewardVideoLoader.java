/*
 * Loads and shows a reward video through the TTAdNative SDK as a BaseAdLoader subclass. load()
 * requests the ad by code id; on success it stores the ad, builds one interaction listener that
 * forwards show, click, close, completion, error and reward events to adListener and
 * adEventReporter, attaches it, then signals onAdLoaded. show() acts only after a successful load,
 * reattaching that listener and registering stub activity names under adTag before display.
 * rewardGranted lets onReward reach the listener at most once per loader instance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class CsjRewardVideoLoader extends BaseAdLoader {
    public TTRewardVideoAd rewardVideoAd;
    public TTRewardVideoAd.RewardAdInteractionListener rewardListener;
    public final AtomicBoolean rewardGranted = new AtomicBoolean(false);
    public String adTag;
    public ArrayList<String> stubActivityNames;

    public CsjRewardVideoLoader(Context context, AdSourceBase adSourceBase, PositionConfigBean.PositionConfigItem item, AdListener listener, AdConfig2 config, String sceneId) {
        super(context, adSourceBase, item, listener, config, sceneId);
        // Built from "CSJ", the position type and this object's hash code, so tags from different
        // loader instances usually differ when used as AdManager keys.
        adTag = "CSJ" + item.getAdPositionType() + hashCode();
        stubActivityNames = new ArrayList<>();
        // Package prefix ending in a dot, handed to AdManager under adTag each time the ad is
        // shown.
        stubActivityNames.add("com.bytedance.sdk.openadsdk.stub.activity.");
    }

    @Override
    public void show(Activity activity) {
        // Without a loaded ad or an activity, nothing is shown and no error is reported.
        if (rewardVideoAd != null && activity != null) {
            /** 设置广告的交互监听回调 **/
            rewardVideoAd.setRewardAdInteractionListener(rewardListener);
            AdManager.getInstance().setStubActivities(adTag, stubActivityNames);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    /**
     * Listeners implementing AdExtraInfo get the code and message; other listeners get only
     * onFailed with no detail, and a null listener gets nothing.
     */
    public final void reportLoadError(int code, String msg) {
        if (adListener != null) {
            if (adListener instanceof AdExtraInfo) {
                ((AdExtraInfo)adListener).onError(new AdError2(code, msg));
            } else {
                adListener.onFailed();
            }
        }
    }

    @Override
    public void load() {
        // Uses the SDK instance and code id from the base class; the result arrives only through
        // the callbacks below.
        getTtAdNative().loadRewardVideoAd(getCodeId(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.e(logTag, CsjRewardVideoLoader.this.getClass().getSimpleName() + " CSJLoader onError,sceneAdId:" + sceneAdId + ",position:" + position + ",code: " + code + ", message: " + message);
                // The load is marked finished and the error stored as code and message joined by a
                // dash, e.g. 20 and "timeout" become "20-timeout"; adListener is not called here.
                finishLoad();
                setError(code + "-" + message);
            }

            // Both cache callbacks are empty; the ad becomes usable as soon as onRewardVideoAdLoad
            // stores it.
            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                AdLog.i(logTag, CsjRewardVideoLoader.this.getClass().getSimpleName() + " CSJLoader onRewardVideoAdLoad,sceneAdId:" + sceneAdId + ",position:" + position);
                // Storing the ad is what lets show() and buildBidExtras work later.
                rewardVideoAd = ad;
                applyMediaExtraInfo(rewardVideoAd.getMediaExtraInfo());
                rewardVideoAd.setDownloadListener(new AdDownloadListener(CsjRewardVideoLoader.this));
                // One listener is built per successful load, and show() reattaches this same
                // instance.
                rewardListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdLog.i(logTag, "CSJLoader onAdShow,sceneAdId:" + sceneAdId + ",position:" + position);
                        // The reporter's shown and verified flags are set from AdManager before
                        // the listener's onShow runs.
                        adEventReporter.setShown(AdManager.getInstance().isAdShown(adTag));
                        adEventReporter.setVerified(AdManager.getInstance().checkPriority("CSJ", adEventReporter.getTag()));
                        if (adListener != null) {
                            adListener.onShow();
                        }
                        // An empty id is reported when adConfig is null.
                        AdEventTracker.getInstance(appContext).reportEvent(adConfig != null ? adConfig.getAdId() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdLog.i(logTag, "CSJLoader onAdVideoBarClick");
                        if (adListener != null) {
                            // The click is reported only when a listener exists, always before
                            // onAdClicked.
                            adEventReporter.report(AdManager.getInstance().getSessionId());
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        AdLog.i(logTag, CsjRewardVideoLoader.this.getClass().getSimpleName() + " CSJLoader onAdClose");
                        if (adListener != null) {
                            // Calls onClose, reports the event, then calls onAdClosed, all skipped
                            // when there is no listener.
                            adListener.onClose();
                            adEventReporter.report(AdManager.getInstance().getSessionId());
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLog.i(logTag, CsjRewardVideoLoader.this.getClass().getSimpleName() + " CSJLoader onVideoComplete");
                        if (adListener != null) {
                            adListener.onVideoComplete();
                        }
                        AdEventTracker.getInstance(appContext).flush();
                    }

                    @Override
                    public void onVideoError() {
                        AdManager.getInstance().isAdShown(adTag);
                        AdLog.i(logTag, CsjRewardVideoLoader.this.getClass().getSimpleName() + " CSJLoader onVideoError" + " sceneAdId:" + sceneAdId + ",position:" + position);
                        AdEventTracker.getInstance(appContext).flush();
                        // True only when the ad exists and the current time is past its expiration
                        // timestamp, which adds the expired note to the message.
                        boolean isOverTime = rewardVideoAd != null && System.currentTimeMillis() > rewardVideoAd.getExpirationTimestamp();
                        setMessage("500-穿山甲激励视频：onVideoError" + (isOverTime ? " 广告过期" : ""));
                        // The listener sees code -500, while the stored message starts with 500.
                        reportLoadError(-500, "穿山甲激励视频：onVideoError");
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        RewardBundle ritewardData = new RewardBundle(extraInfo);
                        AdLog.i(logTag, "Callback --> rewardVideoAd has onRewardArrived " +
                                "\n奖励是否有效：" + isRewardValid + "\n奖励类型：" + rewardType +
                                "\n奖励名称：" + ritewardData.getRewardName() + "\n奖励数量：" + ritewardData.getRewardAmount() +
                                "\n建议奖励百分比：" + ritewardData.getRewardPropose());
                        // An invalid reward goes to onRewardFailed only for AdExtraInfo listeners;
                        // rewardGranted stays false, so a later valid reward can still be granted.
                        if (!isRewardValid) {
                            AdLog.w(logTag, "发送奖励失败 code：" + ritewardData.getErrorCode() + "\n msg：" + ritewardData.getErrorMsg());
                            if (adListener instanceof AdExtraInfo) {
                                ((AdExtraInfo) adListener).onRewardFailed(new AdError2(ritewardData.getErrorCode(), ritewardData.getErrorMsg()));
                            }
                            return;
                        }
                        // Both branches call onReward the same way; type 0 only adds a log line.
                        // compareAndSet stops repeated arrivals from granting twice, and with no
                        // listener it is not evaluated, so the flag stays false.
                        if (rewardType == 0) {
                            AdLog.d(logTag, "普通奖励发放，name:" + ritewardData.getRewardName() + "\namount:" + ritewardData.getRewardAmount());
                            if (adListener != null && rewardGranted.compareAndSet(false, true)) {
                                adListener.onReward();
                            }
                        } else {
                            if (adListener != null && rewardGranted.compareAndSet(false, true)) {
                                adListener.onReward();
                            }
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // Only logs; all reward handling happens in onRewardArrived.
                        AdLog.d(logTag, "CSJLoader onRewardVerify " + rewardVerify);
                    }
                };
                /** 设置广告的交互监听回调 **/
                rewardVideoAd.setRewardAdInteractionListener(rewardListener);
                // Signals the load only after the listener is attached, so events after this point
                // are forwarded.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public boolean supportsBidding() {
        // Returning true marks this loader as one that takes part in bidding.
        return true;
    }

    @Override
    public String getBiddingToken() {
        // Asks the SDK's global ad manager for a token for this code id, passing true and 7 as
        // given.
        return TTAdSdk.getAdManager().getBiddingToken(getCodeId(),true, 7);
    }

    @Override
    public JSONObject buildBidExtras() throws Throwable {
        // Passes the stored ad, which is null until a load succeeds.
        return buildInfo(rewardVideoAd);
    }
}
