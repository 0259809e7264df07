/*
 * Adapts the GDT rewarded video SDK to BaseAd. loadAd builds a callback listener, creates the SDK
 * ad object and starts loading. The listener's callbacks set the ecpm, extra info and ready flag,
 * report errors, shows and closes, and forward each event to the AdListener. showAd plays the ad
 * at most once, after registering the SDK's ad activity names with AdManager under adKey. loadAd
 * must run before showAd, the bid reports or getAdInfoJson take effect, because rewardVideoAd
 * stays null until then.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class GdtRewardVideoAd extends BaseAd {

    // GDT SDK activity class names
    public ArrayList<String> activityClassNames;
    /**
     * Combines the platform tag, the position type and this object's hash, so each instance
     * registers and queries AdManager under its own key.
     */
    public String adKey;

    public RewardVideoAD rewardVideoAd;
    /**
     * Set on the first onADLoad and never reset, so later load callbacks are ignored.
     */
    public boolean loaded = false;
    /**
     * Set on the first successful showAd call; it blocks any further show and makes isAdFinished
     * true.
     */
    public boolean shown = false;

    public GdtRewardVideoAd(Context context, AdSourceBase adSourceBase, PositionConfigBean.PositionConfigItem adConfig, AdListener listener, AdConfig2 stratagyConfig, String sceneAdId) {
        super(context, adSourceBase, adConfig, listener, stratagyConfig, sceneAdId);
        adKey = "GDT" + adConfig.getAdPositionType() + this.hashCode();
        activityClassNames = new ArrayList<String>();
        activityClassNames.add("com.qq.e.ads.PortraitADActivity");
        activityClassNames.add("com.qq.e.ads.LandscapeADActivity");
        activityClassNames.add("com.qq.e.ads.RewardvideoLandscapeADActivity");
        activityClassNames.add("com.qq.e.ads.RewardvideoPortraitADActivity");
    }


    @Override
    public void loadAd() {

        RewardVideoADListener rewardVideoListener = new RewardVideoADListener() {
            @Override
            public void onADExpose() {
                AdLog.info(
                        logTag,
                        GdtRewardVideoAd.this.
                                toString() + " 广点通激励视频：onADExpose,sceneAdId:"
                                + sceneAdId + ",position:"
                                + position);

            }

            @Override
            public void onVideoCached() {
                AdLog.info(logTag, GdtRewardVideoAd.this.toString() + " 广点通激励视频：onVideoCached");

            }

            @Override
            public void onADLoad() {
                AdLog.info(logTag, GdtRewardVideoAd.this.toString() + " 广点通激励视频：onADLoad,sceneAdId:" + sceneAdId + ",position:" + position);
                // Only the first onADLoad records the ecpm and notifies the listener; a repeat
                // callback is dropped.
                if (loaded) return;
                loaded = true;
                GdtRewardVideoAd.this.setEcpm(rewardVideoAd.getECPM(), rewardVideoAd.getECPMLevel());
                GdtRewardVideoAd.this.setExtraInfo(rewardVideoAd.getExtraInfo());
                ready = true;
                if (null != listener) {
                    listener.onAdLoaded();
                }

            }

            @Override
            public void onVideoComplete() {
                AdLog.info(logTag, GdtRewardVideoAd.this.toString() + " 广点通激励视频：onVideoComplete");
                if (null != listener) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onError(AdError adError) {
                int ecode = 500;
                String emsg = "";
                if (adError != null) {
                    ecode = adError.getErrorCode();
                    emsg = adError.getErrorMsg();
                }
                AdLog.info(
                        logTag,
                        GdtRewardVideoAd.this
                                .toString()
                                + " 广点通激励视频：sceneAdId:"
                                + sceneAdId
                                + ",position:"
                                + position + "onError： "
                                + (null != adError ? adError
                                .getErrorMsg() : ""));

                // A null error is only logged; nothing is reported and the listener hears nothing.
                if (null == adError)
                    return;

                // After a load, the error goes through notifyLoadError and handleLoadError. Before
                // a load it is reported as load result code 3, then notifyShowError and
                // notifyAdFailed are called.
                if (loaded) {
                    AdManager.getInstance().isShowReported(
                            adKey);
                    notifyLoadError(adError.getErrorCode() + "-"
                            + adError.getErrorMsg());
                    handleLoadError(ecode, emsg);

                } else {
                    reportLoadResult("", 0, 3);
                    notifyShowError(adError.getErrorCode() + "-"
                            + adError.getErrorMsg());
                    notifyAdFailed();
                }
            }

            @Override
            public void onADShow() {
                AdLog.info(logTag, GdtRewardVideoAd.this.toString() + " 广点通激励视频：onADShow,sceneAdId:"
                        + sceneAdId + ",position:"
                        + position);
                // Whether AdManager has already reported a show for adKey is passed on as the
                // reporter's show result.
                boolean finished = AdManager.getInstance().isShowReported(
                        adKey);
                reporter.setShowResult(finished);

                // AdManager decides from the GDT tag and the reporter's info whether a platform
                // loss is reported.
                boolean isReportPlatformLoss = AdManager.getInstance().shouldReport("GDT",reporter.getReportInfo());
                reporter.setLossResult(isReportPlatformLoss);

                if (null != listener) {
                    listener.onAdShown();
                }
            }

            @Override
            public void onADClose() {
                AdLog.info(logTag, GdtRewardVideoAd.this.toString() + " 广点通激励视频：onADClose");
                if (null != listener) {
                    // onReset runs before the session info is captured and before onAdClosed.
                    listener.onReset();
                    reporter.setSessionInfo(AdManager.getInstance().getSessionInfo());
                    listener.onAdClosed();

                }
            }

            @Override
            public void onADClick() {
                AdLog.info(logTag, "广点通激励视频：onADClick");
                if (null != listener) {
                    reporter.setSessionInfo(AdManager.getInstance().getSessionInfo());
                    listener.onAdClicked();
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                AdLog.info(logTag, GdtRewardVideoAd.this.toString() + " 广点通激励视频：onReward");
                // transId is read from the reward map only for logging; the map is dereferenced
                // without a null check.
                Object transId = map.get("transId");
                AdLog.info(logTag, GdtRewardVideoAd.this.toString() + transId);
                if (null != listener) {
                    listener.onReward();
                }
            }
        };

        // Each call replaces rewardVideoAd with a fresh SDK object, but because loaded stays true,
        // a reload never reaches the listener.
        rewardVideoAd = this.createRewardVideoAd(
                context, position, rewardVideoListener, appId);
        rewardVideoAd.loadAD();
    }


    @Override
    public void showAd(Activity activity) {

        // Both the local flag and the SDK's own hasShown are checked, so one instance plays the ad
        // at most once.
        if (shown) {
            AdLog.warn(null,"gdt reward video has been show once before 1");
            return;
        }
        if (null != rewardVideoAd) {
            if (rewardVideoAd.hasShown()) {
                AdLog.warn(null,"gdt reward video has been show once before 2");
                return;
            }
            shown = true;
            // The activity names are registered under adKey before showAD, so they are in place
            // when the SDK opens its ad activity.
            AdManager.getInstance().registerActivityClasses(adKey,
                    activityClassNames);
            rewardVideoAd.showAD();
        }

    }

    @Override
    public void reportBidLoss(String winAdn, int winEcpm) {
        if (null != rewardVideoAd) {
            AdLog.info(
                    logTag,
                    "平台：" + getAdSource().getAdSourceName() + "，代码位："
                            + position + " 回传媒体竞价失败，输给第三方ADN："
                            + winAdn + "，输给的ecpm：" + winEcpm);
            // Sends the winning ecpm, a fixed reason code 1 and the winning network to the SDK;
            // nothing is sent if loadAd never ran.
            rewardVideoAd.sendLossNotification(winEcpm, 1, winAdn);
        }

    }

    @Override
    public void reportBidWin() {
        if (null != rewardVideoAd) {
            // Reports this ad's bidPrice as the winning price; this is skipped when no SDK object
            // exists.
            rewardVideoAd.sendWinNotification(bidPrice);
        }
    }

    @Override
    public JSONObject getAdInfoJson() throws Throwable {
        // Builds the info JSON from the current SDK object, which is null before loadAd.
        return buildAdInfoJson(rewardVideoAd);
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }


    @Override
    public boolean supportsWinReport() {
        return true;
    }


    @Override
    public boolean supportsLossReport() {
        return true;
    }

    @Override
    public boolean isAdFinished() {
        // Counts as finished once this wrapper has shown it or the SDK reports it shown.
        if (shown)
            return true;
        if (null != rewardVideoAd && rewardVideoAd.hasShown())
            return true;

        return false;
    }
}
