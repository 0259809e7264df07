/*
 * Extends AdLoader with what the TTAdSdk loaders share: a TTAdNative from the SDK's ad manager, an
 * AdSlot built from codeId plus any bid data, a media-extra map whose price updates the ecpm, and
 * a JSON description of the ad for bidding. Most public methods are aliases that forward to one
 * implementation, so changing getAdSlot, fillAdSlot, setMediaExtraInfo, buildInfo or finishLoad's
 * callers changes every alias at once. The final fields copy inherited AdLoader values during
 * construction and keep them even if the inherited fields change later.
 */
package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Map;

import org.json.JSONObject;

/**
 * 穿山甲广告加载器的基类：提供穿山甲的请求对象、请求参数，以及广告素材信息的处理。
 * 子类用不同的名字引用同一个回调和日志标记，这里一并提供。
 */
public abstract class BaseAdLoader extends AdLoader {
    public final AdListener adEventListener;
    public final AdListener adCallback;
    public final AdConfig2 adContainer;
    public final Context application;
    public final String adLogTag;
    public final String sceneName;
    /** 服务端竞价返回的竞价数据，请求时带上。 */
    public String bidResponse;
    public String bidToken;
    public String bid;
    /** 广告素材的扩展信息（穿山甲的 media extra）。 */
    public Map<String, Object> mediaExtraInfo;
    /** 原生广告加载到后包装成的素材。 */
    public CsjNativeAdWrapper adWrapper;

    protected BaseAdLoader(Context context, AdSourceBase source, PositionConfigBean.PositionConfigItem item,
                           AdListener listener, AdConfig2 config, String sceneId) {
        super(context, source, item, listener, config, sceneId);
        this.adEventListener = adListener;
        this.adCallback = adListener;
        this.adContainer = config;
        this.application = appContext;
        this.adLogTag = logTag;
        this.sceneName = logTag;
    }

    /** 开屏广告的视图：页面没给开屏容器时就用传入的视图。 */
    public AdView attachSplashView(AdView adView) {
        return adView;
    }

    public TTAdNative getAdNative() {
        // Asks the SDK's ad manager for an ad native on every call, with the context held by
        // AdLoader; nothing is cached, and getTTAdNative and getTtAdNative do the same.
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    public TTAdNative getTTAdNative() {
        return getAdNative();
    }

    public TTAdNative getTtAdNative() {
        return getAdNative();
    }

    /** 默认的请求参数：代码位和竞价数据。 */
    public AdSlot getAdSlot() {
        // codeId comes from AdLoader; bid data is added to the same builder before build, so one
        // slot carries both.
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(codeId);
        fillAdSlot(builder);
        return builder.build();
    }

    public AdSlot createDefaultSlot() {
        return getAdSlot();
    }

    /** 补上竞价数据。 */
    public void fillAdSlot(AdSlot.Builder builder) {
        // Only one bid string is sent, chosen by priority: bidResponse, then bidToken, then bid.
        // E.g. bidResponse null, bidToken "t", bid "b" sends "t". An empty chosen string is not
        // sent and is not replaced by a lower-priority one, so bidResponse "" with bidToken "t"
        // sends no bid.
        String bidData = bidResponse != null ? bidResponse : bidToken != null ? bidToken : bid;
        if (bidData != null && !bidData.isEmpty()) {
            builder.withBid(bidData);
        }
    }

    public void configureSlot(AdSlot.Builder builder) {
        fillAdSlot(builder);
    }

    public void configureSlotBuilder(AdSlot.Builder builder) {
        fillAdSlot(builder);
    }

    public void setMediaExtraInfo(Map<String, Object> info) {
        this.mediaExtraInfo = info;
        // The map is stored even when null. Only a numeric price entry updates the ecpm, so a
        // price held as a string, or no price, leaves the ecpm as it was. E.g. price 12 as an
        // Integer calls updateEcpm(12.0).
        Object price = info != null ? info.get("price") : null;
        if (price instanceof Number) {
            updateEcpm(((Number) price).doubleValue());
        }
    }

    public void applyMediaExtraInfo(Map<String, Object> info) {
        setMediaExtraInfo(info);
    }

    public void parseMediaExtraInfo(Map<String, Object> info) {
        setMediaExtraInfo(info);
    }

    /** 竞价时上报的广告信息：代码位、价格和素材扩展信息。 */
    public JSONObject buildInfo(Object ad) throws Exception {
        JSONObject json = new JSONObject();
        json.put("codeId", codeId);
        json.put("ecpm", getEcpm());
        // mediaExtra appears only after setMediaExtraInfo stored a non-null map.
        if (mediaExtraInfo != null) {
            json.put("mediaExtra", new JSONObject(mediaExtraInfo));
        }
        return json;
    }

    public JSONObject buildExtraInfo(Object ad) throws Exception {
        return buildInfo(ad);
    }

    public JSONObject buildBiddingInfo(Object ad) throws Exception {
        return buildInfo(ad);
    }

    public JSONObject buildAdInfoJson(Object ad) throws Exception {
        return buildInfo(ad);
    }

    // 加载失败：先标记，再带着原因结束这次请求。

    public void markLoadFailed() {
        // markLoadFailed, resetLoadState, resetLoadingState and notifyLoadFailed() only call
        // finishLoad; none of them records a message.
        finishLoad();
    }

    public void resetLoadState() {
        finishLoad();
    }

    public void resetLoadingState() {
        finishLoad();
    }

    public void notifyLoadFailed() {
        finishLoad();
    }

    /**
     * The message forms record the text through setError, or setMessage for setLoadFailMessage;
     * none of them calls finishLoad.
     */
    public void notifyLoadFailed(String message) {
        setError(message);
    }

    public void reportFailure(String message) {
        setError(message);
    }

    public void reportError(String message) {
        setError(message);
    }

    public void setLoadFailMessage(String message) {
        setMessage(message);
    }
}
