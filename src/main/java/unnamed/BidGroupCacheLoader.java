/*
 * Configures a group loader for bidding: it never auto-refreshes, always enables caching, skips no
 * loader and ignores activity events. It also keeps loaders that cannot be cached out of the cache
 * path and adjusts how loaded ads are pushed into the cache before deferring to the base class.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 竞价组合类
 */
public class BidGroupCacheLoader extends GroupLoader {

    public BidGroupCacheLoader(AdConfig2 config, PositionConfigBean positionConfig) {
        super(config, positionConfig);
        logPrefix = "Bid算法策略-广告组[" + groupName + "]，策略ID[" + config.getStrategyId() + "],分层[" + layer + "]：";
    }

    @Override
    public boolean isAutoRefresh() {
        return false;
    }

    @Override
    public void cacheIfSupported(AdLoader loaderProxy) {
        if (!loaderProxy.isSupportCache()) {
            AdLog.logI(groupTag, logPrefix + loaderProxy + " 不支持缓存");
            return;
        }
        super.cacheIfSupported(loaderProxy);
    }

    @Override
    public boolean isCacheEnabled() {
        return true;
    }

    @Override
    public boolean shouldSkip(AdLoader currClick) {
        return false;
    }

    @Override
    public void onActivityEvent(Activity activity, int state) {

    }

    @Override
    public void autoPutCache(AdLoader valueAdLoader) {
        AdLog.logW(groupTag, logPrefix + "AdLoaderBStgGroupPushCache autoPutCache ", logExtra);
        // With no current loader the ad goes straight into the cache; otherwise deleteAdLoader
        // runs first, then the ad is cached under the same key and recorded. Either way the base
        // autoPutCache runs afterward.
        if (currentLoader == null) {
            putCache(cacheKey, valueAdLoader);
        } else {
            debugInfo.append("call deleteAdLoader in AdLoaderBStgGroupPushCache.onAdLoadedCompare(); ");
            deleteAdLoader(valueAdLoader, false);
            putCache(cacheKey, valueAdLoader);
            recordCachedLoader(valueAdLoader);
        }
        super.autoPutCache(valueAdLoader);
    }
}
