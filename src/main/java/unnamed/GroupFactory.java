/*
 * Turns one load's Params into AdLoaderFactory2.LoadParams field by field and returns
 * AdLoaderFactory2.buildChain's result as is. The session id becomes the request tag, the pool
 * flag the preload flag, the worker the ad request and the placement the report info.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 按广告位配置为一次加载组出广告组链。
 */
public class GroupFactory {
    private GroupFactory() {
    }

    /** 一次加载的参数。 */
    public static class Params {
        public String sessionId;
        public String productPosId;
        /** 只往缓存池填充的加载。 */
        public boolean isPool;
        public Context context;
        public AdWorker worker;
        public PositionConfigBean config;
        public AdPlacement placement;
        /** 从开始加载到建组已经用去的毫秒数。 */
        public long loadCost;
    }

    /** 没有可加载的广告源时返回 null。 */
    public static AdLoaderStratifyGroup create(Params params) {
        AdLoaderFactory2.LoadParams loadParams = new AdLoaderFactory2.LoadParams();
        loadParams.requestTag = params.sessionId;
        loadParams.preload = params.isPool;
        loadParams.context = params.context;
        loadParams.positionConfig = params.config;
        loadParams.adRequest = params.worker;
        loadParams.reportInfo = params.placement;
        loadParams.adUnitId = params.productPosId;
        // 加载超时取广告类型的超时时间，减去等配置已用去的时间，至少留 1 秒。
        int overTime = AdConfig.getInstance().getStrategy(params.config.getAdPositionType()).overTime;
        // Example: an overTime of 5000 ms with 1200 ms already used leaves 3800 ms. With 4500 ms
        // used, only 500 would remain, so it is raised to 1000.
        loadParams.loadTimeout = Math.max(1000L, overTime - params.loadCost);
        return AdLoaderFactory2.buildChain(loadParams);
    }
}
