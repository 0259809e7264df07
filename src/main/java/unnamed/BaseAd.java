/*
 * Extends AdLoader with what the RewardVideoAD loaders share: an app id read once from DebugConfig
 * at construction, the bid price, an extra-info map that feeds the JSON ad description, and thin
 * wrappers that route errors into AdLoader's message and failure methods. buildAdInfoJson reads
 * getEcpm() when it runs, so setEcpm must come first for the JSON to carry the bid price.
 */
package unnamed;

import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Map;

import org.json.JSONObject;

/**
 * 广点通广告加载器的基类：广点通的应用 ID、竞价价格、广告对象的创建和加载结果的处理。
 */
public abstract class BaseAd extends AdLoader {
    public final String appId;
    public final AdEventReporter reporter;
    /** 竞价得到的价格（分）。 */
    public int bidPrice;
    public Map<String, Object> extraInfo;

    protected BaseAd(Context context, AdSourceBase source, PositionConfigBean.PositionConfigItem item,
                     AdListener listener, AdConfig2 config, String sceneId) {
        super(context, source, item, listener, config, sceneId);
        // appId is null when DebugConfig has no config; JSONObject.put with a null value removes
        // the key, so buildAdInfoJson then has no appId entry.
        this.appId = DebugConfig.getConfig() != null ? DebugConfig.getConfig().getGdtAppId() : null;
        this.reporter = adEventReporter;
    }

    public RewardVideoAD createRewardVideoAd(Context context, String posId, RewardVideoADListener listener, String appId) {
        return new RewardVideoAD(context, posId, listener);
    }

    /** 广点通给出的价格（分）和价格档位。 */
    public void setEcpm(int ecpm, String ecpmLevel) {
        // A non-negative ecpm is the exact price and is also kept in bidPrice. A negative one
        // means there is no exact price, so the price comes from the level through toEcpm and
        // bidPrice keeps its earlier value. E.g. setEcpm(-1, level) leaves bidPrice unchanged.
        if (ecpm >= 0) {
            bidPrice = ecpm;
            updateEcpm(ecpm);
        } else {
            updateEcpm(toEcpm(ecpmLevel));
        }
    }

    public void setExtraInfo(Map<String, Object> extraInfo) {
        this.extraInfo = extraInfo;
    }

    public JSONObject buildAdInfoJson(Object ad) throws Exception {
        JSONObject json = new JSONObject();
        json.put("appId", appId);
        json.put("codeId", codeId);
        json.put("ecpm", getEcpm());
        // extra is added only after setExtraInfo gave a non-null map; the map's entries become
        // keys of the nested object.
        if (extraInfo != null) {
            json.put("extra", new JSONObject(extraInfo));
        }
        return json;
    }

    public void reportLoadResult(String requestId, int ecpm, int result) {
        // Writes the request id and then the result code onto the reporter shared with AdLoader.
        reporter.setRequestId(requestId);
        reporter.setResultCode(result);
    }

    // 加载前的错误：记下原因，结束这次请求。

    public void notifyShowError(String message) {
        setMessage(message);
    }

    public void notifyAdFailed() {
        onLoadFailed();
    }

    // 加载后的错误：展示失败。

    public void notifyLoadError(String message) {
        setMessage(message);
    }

    public void handleLoadError(int code, String message) {
        notifyShowFailed(code, message);
    }
}
