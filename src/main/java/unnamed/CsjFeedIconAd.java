/*
 * Loads and shows one icon-style template feed ad through the TTAdSdk native API, as a
 * BaseAdLoader subclass. buildAdSlot sizes the request from the ad container, and both
 * getBiddingToken and loadAd use it. loadAd requests one ad, keeps it in expressAd, installs
 * interactionListener and calls render; only onRenderSuccess stores the view and its pixel size
 * and reports onAdLoaded. showAd relies on that render: it re-attaches the listeners and a dislike
 * callback, then adds the rendered view to the container if it has no parent. destroy releases the
 * SDK ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

import org.json.JSONObject;

public class CsjFeedIconAd extends BaseAdLoader {

    /**
     * Ad returned by the last successful load; null before a load and after destroy.
     */
    public TTNativeExpressAd expressAd;
    /**
     * Built in loadAd and reused by showAd, so clicks, shows and render results keep reaching
     * adListener after the listeners are set again.
     */
    public TTNativeExpressAd.ExpressAdInteractionListener interactionListener;
    public View expressAdView;
    /**
     * Rendered size in pixels, converted from dp in onRenderSuccess; both stay 0 until then, which
     * makes showAd add the view without explicit layout params.
     */
    public int expressWidth, expressHeight;

    /**
     * Calls super first, then destroys the SDK ad and clears the field, so a second destroy skips
     * the SDK call and getAdInfoJson returns null.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    public CsjFeedIconAd(Context context, AdSourceBase adSourceBase, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener callback, AdConfig2 bidParams, String env) {
        super(context, adSourceBase, positionConfigItem, callback, bidParams, env);
    }

    /**
     * The requested width in dp starts at 100 and only shrinks, to the container's inner width
     * when that is smaller; for example a container that has not been laid out yet gives 0 - 0 - 0
     * = 0, fails the positive check, and the request keeps 100.
     */
    public final AdSlot buildAdSlot() {
        int expressWidth = 100;
        if (adConfig != null && adConfig.getAdContainer() != null) {
            ViewGroup adContainer = adConfig.getAdContainer();
            int containerWidth = adContainer.getWidth() - adContainer.getPaddingLeft()
                    - adContainer.getPaddingRight();
            // Android reports width 0 before layout, so this check keeps the default instead of
            // asking for a zero-width ad.
            if (containerWidth > 0) {
                containerWidth = DensityUtils.px2dp(containerWidth);
                if (containerWidth < expressWidth) {
                    expressWidth = containerWidth;
                }
            }
        }
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .supportIconStyle()
                .setExpressViewAcceptedSize(expressWidth, 0.0F);

        // A non-empty bid response makes this a bid-based load; the builder then goes through
        // fillAdSlot before build, so those settings are applied last.
        if (!TextUtils.isEmpty(bidResponse)) {
            adSlotBuilder.withBid(bidResponse);
        }
        fillAdSlot(adSlotBuilder);
        return adSlotBuilder.build();
    }

    @Override
    public String getBiddingToken() {
        // Builds a fresh slot on each call, reading the container's current width at that moment.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 5);
    }

    @Override
    public void loadAd() {
        // Results arrive only through the listener: errors and empty lists end in onLoadFailed,
        // and success is reported only after rendering finishes.
        AdSlot slot = buildAdSlot();
        // 开始加载
        getAdNative().loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The code-message text is stored before onLoadFailed runs, so the failure carries
                // it.
                setLoadFailMessage(code + "-" + message);
                AdLog.error(adLogTag, "CSJLoader 模板渲染信息流Icon onError : code : " + code + "; msg:" + message);
                onLoadFailed();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Unlike the error path, a null or empty list sets no failure message.
                if (ads == null || ads.isEmpty()) {
                    onLoadFailed();
                } else {
                    AdLog.info(adLogTag, "CSJLoader 模板渲染信息流Icon 加载成功");
                    // Only the first ad is used, matching the slot's ad count of one.
                    expressAd = ads.get(0);
                    setMediaExtraInfo(expressAd.getMediaExtraInfo());
                    expressAd.setDownloadListener(new AdDownloadListener(CsjFeedIconAd.this));
                    interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int i) {
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow(View view, int i) {
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }

                        // A render failure is treated as a load failure, so onAdLoaded never fires
                        // for this ad.
                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            AdLog.error(adLogTag, "CSJLoader 模板渲染信息流Icon 渲染出错 :" + msg);
                            setLoadFailMessage(code + "-" + msg);
                            onLoadFailed();
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            expressAdView = view;
                            // The SDK reports dp; converting to pixels here lets showAd pass them
                            // straight to LayoutParams.
                            expressWidth = DensityUtils.dp2px(width);
                            expressHeight = DensityUtils.dp2px(height);
                            AdLog.info(adLogTag, "CSJLoader 模板渲染信息流Icon 渲染成功，" +
                                    " width : " + width + ", height : " + height);
                            if (adListener != null) {
                                adListener.onAdLoaded();
                            }
                        }
                    };
                    // 广告交互事件
                    expressAd.setExpressInteractionListener(interactionListener);
                    // Rendering results come back through the render callbacks of
                    // interactionListener set just above.
                    expressAd.render();
                }
            }
        });
    }

    /**
     * Reads field r of the ad, then field er of that object, then calls its method ur and casts
     * the result to JSONObject; returns null before a load or after destroy, and any reflection or
     * cast failure propagates to the caller.
     */
    @Override
    public JSONObject getAdInfoJson() throws Throwable {
        if (expressAd == null) {
            return null;
        }
        Object csjAdToMap = ReflectUtils.reflect(expressAd).field("r").get();
        Object mAd = ReflectUtils.reflect(csjAdToMap).field("er").get();
        Object mGmBidFloat = ReflectUtils.reflect(mAd).method("ur").get();
        return (JSONObject) mGmBidFloat;
    }

    @Override
    public void showAd(Activity activity) {
        // Without an Activity the dislike callback cannot be registered, so nothing is attached
        // and only an error is logged.
        if (activity == null) {
            AdLog.error(adLogTag, CsjFeedIconAd.class.getSimpleName() + " 广告展示必需传入一个有效的Activity 参数");
            return;
        }
        if (expressAd != null) {
            expressAd.setDownloadListener(new AdDownloadListener(CsjFeedIconAd.this));
            expressAd.setExpressInteractionListener(interactionListener);
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }

                // Choosing a dislike reason clears the ad view through AdViewCleaner and then
                // reports onAdClosed.
                @Override
                public void onSelected(int i, String s, boolean b) {
                    if (expressAd != null) {
                        AdViewCleaner.clean(expressAd.getExpressAdView());
                    }
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }

        // The parent check stops a repeated showAd from adding the same view twice, which
        // ViewGroup.addView would reject.
        if (expressAdView != null && expressAdView.getParent() == null) {
            if (adConfig != null && adConfig.getAdContainer() != null) {
                ViewGroup adContainer = adConfig.getAdContainer();
                // 有渲染宽高时使用渲染宽高
                if (expressWidth > 0 && expressHeight > 0) {
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(expressWidth, expressHeight);
                    adContainer.addView(expressAdView, layoutParams);
                } else {
                    adContainer.addView(expressAdView);
                }
            }
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }
}
