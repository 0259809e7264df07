/*
 * Puts every ad loader through two static filters shared across the process. check runs before a
 * request and returns the first nonzero intercept code. onRequestStart and onRequestEnd notify
 * both filters, always limiter first, then fill filter. updateConfig replaces both policies at
 * once, so loaders already running see the new limits on their next call.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 广告源请求的两条频控策略：时间窗口内的请求个数上限（FrequencyLimiter）和 20001 限填充
 * （FrequencyFilter）。策略配置随广告位总配置下发；每个加载器请求前后都经过这里。
 */
public class RequestFreqLimiter {
    public static final FrequencyLimiter LIMITER = new FrequencyLimiter();
    public static final FrequencyFilter FILTER = new FrequencyFilter();
    private static final List<AdFilter2> FILTERS = Arrays.asList(LIMITER, FILTER);

    private RequestFreqLimiter() {
    }

    /**
     * @param freqTime      请求个数的时间窗口（秒）
     * @param freqAdIdCeil  窗口内最多请求个数
     * @param fillSkipRate  限填充时跳过的百分比
     * @param fillAudience  限填充生效的人群 ID
     */
    public static void updateConfig(int freqTime, int freqAdIdCeil, int fillSkipRate, ArrayList<String> fillAudience) {
        LIMITER.setPolicy(freqTime, freqAdIdCeil);
        FILTER.setFilterConfig(fillSkipRate, fillAudience);
    }

    /** 请求前：返回拦截原因码（6 请求过频，5 限填充），0 表示可以请求。 */
    public static int check(AdLoader loader) {
        String network = loader.getPlatform();
        // The limiter runs first and takes precedence: a nonzero code returns at once and the fill
        // filter is never asked.
        int code = LIMITER.shouldIntercept(loader.getAdPosId(), network, loader.getPositionId(), loader.isBidType(), loader.isBidType());
        if (code != 0) {
            return code;
        }
        PositionConfigBean config = loader.getPositionConfig();
        // A loader with no position config passes a null crowd id to the fill filter.
        String crowdId = config != null ? config.getCrowdId() : null;
        return FILTER.shouldFilter(loader.getPositionId(), network, crowdId, false, loader.isCache());
    }

    public static void onRequestStart(AdLoader loader) {
        for (AdFilter2 filter : FILTERS) {
            filter.onRequestStart(loader.getPositionId(), loader.getVPosId(), loader.getPlatform());
        }
    }

    public static void onRequestEnd(AdLoader loader, int errCode, String errMsg) {
        for (AdFilter2 filter : FILTERS) {
            filter.onRequestEnd(loader.getPositionId(), loader.getVPosId(), loader.getPlatform(), errCode, errMsg);
            // After its end event, each filter gets an ad event: "loaded" when errCode is 0,
            // otherwise "failed". For example, errCode 20001 reaches it as "failed" with that code
            // and its message.
            filter.onAdEvent(errCode == 0 ? "loaded" : "failed", loader.getPositionId(), loader.getPlatform(), errCode, errMsg);
        }
    }
}
