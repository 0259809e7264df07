/*
 * Runs a one-at-a-time risk check on cached ads. startRiskCheck compares a shown eCPM with a
 * configured threshold and requests filter rules from the server. handleRiskPlatforms then applies
 * those rules to the normal, high-eCPM, shared and fallback cache pools. Matching loaders are
 * flagged and collected by cache key, and reloadAdLoaders starts a fresh load for each position
 * that has no cached ad left. The static riskCheckRunning flag guards the whole chain and is
 * cleared on every exit path, including a failed request, which reaches handleRiskPlatforms with
 * null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.AbnormalParamResp;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 风险检测控制器
 */
public class RiskController {

    // 标记异常检测是否正在进行，避免重复检测
    public static final AtomicBoolean riskCheckRunning = new AtomicBoolean(false);

    /**
     * 启动风控检测流程
     */
    public static void startRiskCheck(Context context, double showEcpm) {
        // The flag stays set across the asynchronous request, so calls made before an exit path
        // clears it return here.
        if (riskCheckRunning.get()) {
            AdLog.log("ygsdk_AD_LOAD", "异常检测正在进行中，不重复检测");
            return;
        }
        riskCheckRunning.set(true);
        AdLog.log("ygsdk_AD_LOAD", "异常检测开始...");

        // 异常检测：获取riskECPM
        double riskEcpm = 500;
        // The threshold defaults to 500 and is replaced only when the strategy config is present.
        PositionConfig.RiskEcpmConfig riskEcpmConfig = AdConfig.getInstance().getStrategyConfig();
        if (null != riskEcpmConfig) {
            riskEcpm = riskEcpmConfig.riskEcpm;
            AdLog.log("ygsdk_AD_LOAD", "异常检测：全局接口下发的riskECPM=" + riskEcpm);
        }
        // Example: showEcpm 300 against riskEcpm 500 ends the check here without a request, while
        // 500 or more goes on.
        if (showEcpm < riskEcpm) {
            AdLog.log("ygsdk_AD_LOAD", "异常检测结束：当前展示ECPM" + showEcpm + "<" + riskEcpm);
            riskCheckRunning.set(false);
            return;
        }

        // 请求过滤条件，返回后按条件剔除并重新加载广告
        requestRiskParams(riskPlatforms -> handleRiskPlatforms(context, riskPlatforms));
    }

    /**
     * 按服务器下发的过滤条件处理各个缓存池中的广告
     */
    public static void handleRiskPlatforms(Context context, List riskPlatforms) {
        // riskPlatforms 为空兼容：数据异常或后台无数据
        if (null == riskPlatforms || riskPlatforms.size() < 1) {
            // A failed request or an unparsable response also arrives here as null, so this branch
            // is what releases the flag after errors.
            AdLog.log("ygsdk_AD_LOAD", "异常检测结束：服务器异常(riskPlatforms=null)或无数据(riskPlatforms is empty)");
            riskCheckRunning.set(false);
            return;
        }

        // 正常情况
        ArrayMap<String, AbnormalParamResp.AbnormalParam> riskMap = groupByPlatform(riskPlatforms);
        // The grouped rules are written to the log only in debug builds.
        if (DebugConfig.isDebug()) {
            AdLog.log("ygsdk_AD_LOAD", "异常检测：过滤条件按平台整理=" + JSON.toJSONString(riskMap));
        }

        // 判断各个缓存池中需要剔除的广告
        ArrayMap<String, AdLoader> reloadAds = new ArrayMap<>();
        // 普通池
        removeMatchingAds(AdCachePool.getTempFactory().getAllCacheSets(), riskMap, reloadAds, "普通池-");
        // 高价池
        removeMatchingAds(AdCachePool.getHighEcpmFactory().getAllCacheSets(), riskMap, reloadAds, "高价池-");
        // 共享池
        removeMatchingAds(AdCachePool.getPublicFactory().getAllCacheSets(), riskMap, reloadAds, "共享池-");
        // 兜底池
        removeMatchingAds(AdCachePool.getBottomFactory().getAllCacheSets(), riskMap, reloadAds, "兜底池-");

        // 重新加载广告
        reloadAdLoaders(context, reloadAds);

        // The flag is cleared only after all four pools are scanned and reloads started, so
        // startRiskCheck calls made during that work are turned away.
        riskCheckRunning.set(false);
        AdLog.log("ygsdk_AD_LOAD", "异常检测结束：正常结束");
    }

    /**
     * 请求服务器获取过滤列表，结果回调给observer
     */
    public static void requestRiskParams(Observer<List<AbnormalParamResp.AbnormalParam>> observer) {
        // An environment value of 0 selects the test host and any other value the production host;
        // UrlBuilder then appends the service name and path.
        String commercialUrl = ServiceLocator.get(AppConfig.class).getServerEnv() == 0 ? "http://test-api.example/" : "https://api.example/";
        String bgUrl = UrlBuilder.build(commercialUrl, "publish_indicator_service", "/api/risk/queryAdRisk");
        // The request is a POST; success parses the body and failure reports null, and both go to
        // the same observer.
        JsonNetRequest request = (JsonNetRequest) JsonNetRequest.newBuilder(DebugConfig.getApp())
                .url(bgUrl)
                .success(response -> dispatchRiskParams(observer, response))
                .fail(error -> notifyRequestFailed(observer, error)).method(Request.Method.POST)
                .retryPolicy(new RetryPolicy(15000, 3, 1.0F)).build();
        request.send();
    }

    /**
     * 解析返回数据，并通知observer
     *
     * @param observer
     * @param response
     */
    public static void dispatchRiskParams(Observer observer, JSONObject response) {
        List<AbnormalParamResp.AbnormalParam> riskPlatforms = null;

        if (null != response) {
            if (DebugConfig.isDebug()) {
                AdLog.log("ygsdk_AD_LOAD", "异常检测：过滤条件=" + response.toString());
            }
            // fastjson maps the body onto AbnormalParamResp; the list stays null when the response
            // or the parsed object is null.
            AbnormalParamResp abnormalParamResp = JSON.parseObject(response.toString(), AbnormalParamResp.class);
            if (null != abnormalParamResp) {
                riskPlatforms = abnormalParamResp.getRiskPlatforms();
            }
        }

        // The observer gets the list even when it is null or empty, leaving that handling to
        // handleRiskPlatforms.
        if (null != observer) {
            observer.onChanged(riskPlatforms);
        }
    }

    // ============================ 风控数据 分析 ===============================
    /**
     * 将数据按平台区分存放
     *
     * @param riskPlatforms List<AbnormalParamResp.AbnormalParam>
     * @return ArrayMap<String, AbnormalParamResp.AbnormalParam>
     */
    public static ArrayMap<String, AbnormalParamResp.AbnormalParam> groupByPlatform(List<AbnormalParamResp.AbnormalParam> riskPlatforms) {
        ArrayMap<String, AbnormalParamResp.AbnormalParam> riskMap = new ArrayMap<>();
        for (AbnormalParamResp.AbnormalParam riskPlatform : riskPlatforms) {
            // Keys are lower-cased platform names, matching the lower-cased source names in
            // removeMatchingAds; when two entries share a platform, the later one wins.
            riskMap.put(riskPlatform.getPlatform().toLowerCase(), riskPlatform);
        }
        return riskMap;
    }

    /**
     * 处理匹配的广告
     */
    public static void removeMatchingAds(Collection<? extends SortedSet<CacheEntry>> tempMaps,
                                         ArrayMap<String, AbnormalParamResp.AbnormalParam> riskMap,
                                         ArrayMap<String, AdLoader> reloadAds,
                                         String logPrefix) {
        // All cache sets of the pool are walked, and null sets, entries and loaders are skipped.
        if (tempMaps == null || tempMaps.isEmpty()) {
            AdLog.log("ygsdk_AD_LOAD", "异常检测：" + logPrefix + "无缓存广告");
            return;
        }
        for (SortedSet<CacheEntry> linkedList : tempMaps) {
            if (linkedList == null) {
                continue;
            }
            for (CacheEntry cacheEntry : linkedList) {
                if (null == cacheEntry) {
                    continue;
                }

                AdLoader adLoader = cacheEntry.adLoader;// 广告
                if (null == adLoader) {
                    continue;
                }

                AdLog.log("ygsdk_AD_LOAD", "异常检测：" + logPrefix + "广告信息=" + cacheEntry.toString());

                // A loader without a source is looked up under EMPTY, so it matches only a rule
                // whose platform lower-cases to empty.
                String adNetwork = "EMPTY";
                if (null != adLoader.getSource()) {
                    adNetwork = adLoader.getSource().getAdSourceName();
                }
                // Platform matching ignores case, e.g. source CSJ matches a rule for csj.
                if (!riskMap.containsKey(adNetwork.toLowerCase())) {
                    AdLog.log("ygsdk_AD_LOAD", "异常检测：" + logPrefix + "无需处理广告平台" + adNetwork + ", 需要处理的广告源" + riskMap.keySet().toString());
                    continue;
                }

                AbnormalParamResp.AbnormalParam riskParam = riskMap.get(adNetwork.toLowerCase());
                if (null == riskParam) {
                    continue;
                }

                // -99 表示全部，否则按下发的具体配置匹配
                if (!riskParam.getAdIds().contains("-99") && !riskParam.getAdIds().contains(adLoader.getCodeId())) {
                    AdLog.log("ygsdk_AD_LOAD", "异常检测：" + logPrefix + "无需处理代码位" + adLoader.getCodeId());
                    continue;
                }

                // -99 表示全部，否则按下发的具体配置匹配
                if (!riskParam.getAdPosTypes().contains(-99) && !riskParam.getAdPosTypes().contains(adLoader.getAdType())) {
                    AdLog.log("ygsdk_AD_LOAD", "异常检测：" + logPrefix + "无需处理广告类型" + adLoader.getAdType());
                    continue;
                }

                // Only loaders priced strictly above the rule's eCPM are removed: a rule at 50
                // keeps a loader at 50 and removes one at 60.
                if (riskParam.getEcpm() >= adLoader.getEcpm()) {
                    AdLog.log("ygsdk_AD_LOAD", "异常检测：" + logPrefix + "无需处理ECPM " + adLoader.getEcpm() + "<=" + riskParam.getEcpm());
                    continue;
                }

                // Bidding and server-bidding loaders are removed only when the rule sets
                // includeBid.
                if (!riskParam.isIncludeBid() && (adLoader.isBidding() || adLoader.isServerBidding())) {
                    AdLog.log("ygsdk_AD_LOAD", "异常检测：" + logPrefix + "无需处理bid广告");
                    continue;
                }

                // 剔除缓存池中的广告
                String adCode = TextUtils.isEmpty(adLoader.getCacheKey()) ? adLoader.getPositionId() : adLoader.getCacheKey();
                // The key is the cache key, or the position id when the cache key is empty;
                // loaders sharing a key collapse to the last one, so each key is reloaded at most
                // once.
                AdLog.log("ygsdk_AD_LOAD", "异常检测：" + logPrefix + "剔除广告" + adCode);
                // The loader is only flagged here and stays in its SortedSet; the removed-by-risk
                // flag and the load-fail type are what mark it.
                adLoader.setRemovedByRisk(true);
                adLoader.setLoadFailType(2);
                reloadAds.put(adCode, adLoader);
            }
        }
    }

    // ============================ 【清空缓存，平台广告重新加载】 ===============================

    /**
     * 对被剔除的广告逐个判断是否需要重新加载
     *
     * @param context
     * @param reloadAds
     */
    public static void reloadAdLoaders(Context context, ArrayMap<String, AdLoader> reloadAds) {
        // 重新加载
        if (null == reloadAds || reloadAds.isEmpty()) {
            return;
        }
        // Each collected loader is reloaded only if shouldReload finds no reason to skip it.
        for (String ids : reloadAds.keySet()) {
            AdLoader adLoader = reloadAds.get(ids);
            if (null == adLoader) {
                continue;
            }
            if (!shouldReload(adLoader)) {
                continue;
            }
            reloadAd(context, adLoader);
        }
    }

    /**
     * 是否需要重新加载广告
     *
     * @param adLoader AdLoader
     * @return true, 需要重新加载；false 不需要
     */
    public static boolean shouldReload(AdLoader adLoader) {
        // Checks run from the worker's own flags through the four pool lookups, and the first hit
        // returns false.
        if (null == adLoader || null == adLoader.getAdWorker()) {
            return false;
        }
        AdWorker adWorker = adLoader.getAdWorker();
        // Loaders whose worker is a high-eCPM or fallback worker are never reloaded.
        if (adWorker.isHighEcpm()) {
            AdLog.log("ygsdk_AD_LOAD", "异常检测：广告[物理位" + adLoader.getPositionId() + "代码位" + adLoader.getCodeId() + "]无需加载-来源于高价池");
            return false;
        }
        if (adWorker.isFillBottom()) {
            AdLog.log("ygsdk_AD_LOAD", "异常检测：广告[物理位" + adLoader.getPositionId() + "代码位" + adLoader.getCodeId() + "]无需加载-来源于兜底池");
            return false;
        }

        // 来自启动预加载
        if (adWorker.isFlag256()) {
            AdLog.log("ygsdk_AD_LOAD", "异常检测：广告[物理位" + adLoader.getPositionId() + "代码位" + adLoader.getCodeId() + "]无需加载-来源于启动预加载");
            return false;
        }

        // 普通缓存池有缓存
        if (null != AdCachePool.getTempFactory().findCache(adWorker.getActualPosId())) {
            AdLog.log("ygsdk_AD_LOAD", "异常检测：广告[物理位" + adLoader.getPositionId() + "代码位" + adLoader.getCodeId() + "]无需加载-普通池有缓存");
            return false;
        }

        // A missing worker config counts as not integral wall; integral-wall workers skip the
        // high-eCPM lookup below, so only the other pools can stop their reload.
        boolean isIntegralWall = adWorker.getWorkerConfig() != null && adWorker.getWorkerConfig().isIntegralWall();

        // 高价缓存池有缓存
        if (!isIntegralWall && null != AdCachePool.getHighEcpmFactory().findHighEcpmCache(adWorker.getAdPositionTypeString(), true)) {
            AdLog.log("ygsdk_AD_LOAD", "异常检测：广告[物理位" + adLoader.getPositionId() + "代码位" + adLoader.getCodeId() + "]无需加载-高价池有缓存");
            return false;
        }

        // 共享池有缓存
        if (null != AdCachePool.getPublicFactory().findPublicCache(adWorker.getAdPositionTypeStr(), adWorker.getPhysicalPosIdCode(), adWorker.getVAdPosIdValue(), true)) {
            AdLog.log("ygsdk_AD_LOAD", "异常检测：广告[物理位" + adLoader.getPositionId() + "代码位" + adLoader.getCodeId() + "]无需加载-共享池有缓存");
            return false;
        }

        // 兜底池有缓存
        if (null != AdCachePool.getBottomFactory().findBottomCache(adWorker.getAdPositionTypeKey())) {
            AdLog.log("ygsdk_AD_LOAD", "异常检测：广告[物理位" + adLoader.getPositionId() + "代码位" + adLoader.getCodeId() + "]无需加载-兜底池有缓存");
            return false;
        }

        // Reaching here means no worker flag was set and none of the checked pools holds an ad for
        // this worker.
        return true;
    }

    /**
     * 按广告的物理位重新创建并加载广告
     *
     * @param context 上下文
     * @param adLoader 广告加载器
     */
    public static void reloadAd(Context context, AdLoader adLoader) {
        // A null context ends here, so reloads depend on the context passed into startRiskCheck.
        if (null == context || null == adLoader) {
            return;
        }
        AdLog.log("ygsdk_AD_LOAD", "异常检测：广告[物理位" + adLoader.getPositionId() + "]开始重新加载");
        // A new placement and a new worker are built from the position id alone; the old worker is
        // not reused.
        AdPlacement adPlacement = new AdPlacement(adLoader.getPositionId());

        AdWorker adWorker = new AdWorker(context, adPlacement);
        adWorker.loadHighCache();
    }

    /**
     * 请求失败时通知observer无数据
     */
    public static void notifyRequestFailed(Observer observer, VolleyError error) {
        // The error is ignored, and passing null sends the caller down its no-data branch, which
        // clears riskCheckRunning.
        if (null != observer) {
            observer.onChanged(null);
        }
    }
}
