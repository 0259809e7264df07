/*
 * Filters ad loaders in a bidding cache group by eCPM before they reach the cache pool or count
 * toward fill. The constructor picks a mode label from modeConfig that prefixes every log line.
 * The threshold check then drives putLoaderToPool, removePoolLoader and onLoaderFilled, where a
 * filled loader is either deleted and released or deleted, pooled and put first. The group never
 * shows ads itself.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class BiddingCacheGroup extends AbstractCompareGroupLoader {
    public BiddingCacheGroup(AdConfig2 adChainConfig) {
        super(adChainConfig);
        String groupTitle = "广告组";
        String mode = "";

        // Mode checks run in order and the first match wins. When none matches, the label stays
        // empty and the title stays 广告组.
        if (modeConfig.isPureCacheMode()) {
            mode = "竞价组纯缓存模式";
        } else if (modeConfig.isCacheEcpmCompareMode()) {
            mode = "竞价组缓存广告比价模式";
        } else if (modeConfig.isSharedVirtualPureCacheMode()) {
            mode = "竞价组共享虚拟位纯缓存加载模式";
        } else if (modeConfig.isHighValuePoolMode()) {
            groupTitle = "高价值广告组";
            mode = "竞价组高价值广告池纯缓存加载模式";
        }

        logPrefix = groupTitle + "[" + adType + "]，策略ID["
                + adChainConfig.getStrategyId() + "],分层[" + type + "]，[" + mode + "]：";
    }

    /**
     * Left empty; with canShowNow returning false, this group never shows an ad by itself.
     */
    @Override
    public void show(Activity activity, int delayShow) {

    }

    @Override
    public boolean canShowNow() {
        return false;
    }

    // 判断广告源ecpm是否低于当前模式的阈值（低于则丢弃）
    private boolean isEcpmAboveThreshold(AdLoader adLoader) {
        double ecpm = adLoader.getEcpm();
        AdLog.i(logTag, logPrefix + "竟价组广告源ecpm，" + ecpm);

        // A true result means the loader sits at or under the mode's bar and is to be dropped.
        // Cache-compare mode treats a null threshold as 0 and uses <=, so with a threshold of 5.0
        // an ecpm of 5.0 is dropped. High-value mode uses a strict < and drops nothing when its
        // threshold is null, so 5.0 against 5.0 is kept. Any other mode returns false.
        double thresholdEcpm = 0;
        // 缓存竞价模式
        if (modeConfig.isCacheEcpmCompareMode()) {
            thresholdEcpm = modeConfig.getCacheEcpmThreshold() != null ? modeConfig.getCacheEcpmThreshold() : 0;
            AdLog.i(logTag, logPrefix + "缓存竟价Ecpm阈值：" + thresholdEcpm);
            return ecpm <= thresholdEcpm;
        } else if (modeConfig.isHighValuePoolMode()) {
            Double highValuePoolThreshold = modeConfig.getHighValueEcpmThreshold();
            AdLog.i(logTag, logPrefix + "高价池Ecpm阈值：" + highValuePoolThreshold);
            return highValuePoolThreshold != null && ecpm < highValuePoolThreshold;
        }

        return false;
    }

    @Override
    public void putLoaderToPool(String key, AdLoader adLoader) {
        AdLog.d(logTag, logPrefix + "检查是否放缓存池");
        // Only ready or cached loaders are filtered; a null or not-yet-ready loader goes straight
        // to the superclass.
        if (isValidLoader(adLoader) && isEcpmAboveThreshold(adLoader)) {
            AdLog.w(logTag, logPrefix + "竟价组广告[" + adLoader.getPlatform() + ", " + adLoader.getAdId() + ", " + adLoader.getEcpm() + "]不满足阈值条件，不放缓存池");
            return;
        }
        super.putLoaderToPool(key, adLoader);
    }

    @Override
    public void removePoolLoader(AdLoader adLoader) {
        AdLog.d(logTag, logPrefix + "检查fill_count计数");
        // Same gate as putLoaderToPool, so a loader refused by the pool is also not counted toward
        // fill_count.
        if (isValidLoader(adLoader) && isEcpmAboveThreshold(adLoader)) {
            AdLog.w(logTag, logPrefix + "竟价组广告[" + adLoader.getPlatform() + ", " + adLoader.getAdId() + ", " + adLoader.getEcpm() + "]不满足阈值条件，不计入[fill_count]");
            return;
        }
        super.removePoolLoader(adLoader);
    }

    @Override
    public void onLoaderFilled(AdLoader nextAdLoad, AdLoader preloadAdLoad) {
        // A null loader is ignored. The log buffer tags 1, 2 and 3 record which branch ran.
        if (nextAdLoad != null) {
            double mEcpm = nextAdLoad.getEcpm();
            AdLog.i(logTag, logPrefix + "回调出去前的最终处理");

            // Both branches delete the loader from this group; only a dropped loader is released. A
            // passing loader is then pooled under poolKey, where the threshold is checked again, and
            // inserted first.
            if (isEcpmAboveThreshold(nextAdLoad)) {
                // ecpm低于阈值，丢弃
                if (modeConfig.isCacheEcpmCompareMode()) {
                    logBuffer.append("call deleteAdLoader in BiddingCacheGroup.biddingEcpmMoreThanTheCompare(); 1 ");
                    AdLog.i(logTag, logPrefix + "缓存竟价模式，竟价组广告源ecpm比缓存ecpm低，丢弃");
                } else if (modeConfig.isHighValuePoolMode()) {
                    logBuffer.append("call deleteAdLoader in BiddingCacheGroup.biddingEcpmMoreThanTheCompare(); 2 ");
                    AdLog.i(logTag, logPrefix + "高阶竟价组广告源:" + nextAdLoad.sourceName + " ecpm " + mEcpm + " 比阈值Ecpm低，丢弃");
                }
                deleteAndRelease(nextAdLoad);
            } else {
                logBuffer.append("call deleteAdLoader in BiddingCacheGroup.biddingEcpmMoreThanTheCompare(); 3 ");
                deleteAdLoader(nextAdLoad, false);

                // 放缓存
                putLoaderToPool(poolKey, nextAdLoad);
                insertFirstAdLoader(nextAdLoad);
            }
        }
    }

    private boolean isValidLoader(AdLoader adLoader) {
        return adLoader != null && (adLoader.isReady() || adLoader.isCached());
    }

    @Override
    public boolean checkFromShareAdPool(AdLoader adLoader) {
        return false;
    }
}
