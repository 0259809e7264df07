/*
 * Turns one ad position's PositionConfigBean into a linked chain of ad loader groups. buildChain
 * makes two passes: the bid config items become loaders in a single top-layer group (CacheAdGroup
 * for normal loads, BiddingCacheGroup for preload), then the regular config items become groups
 * split by priority and linked through setNextLoaderGroup. createLoaderForPlatform and
 * createAdLoader resolve one AdLoader per item. prepareLoader runs the filter, cached-ecpm,
 * preload and show-count checks on a single item. createChainStrategy gives each top-layer group
 * its LoaderController, and the caller gets back the top layer with the first priority group
 * attached, or that first group alone.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;

/**
 * 加载策略工厂类
 * 此工厂类主要根据广告加载策略的类型，创建相应的链表扭转
 * 包括：手动多源竞价，自动切换，预加载，实时算法竞价
 */
public class AdLoaderFactory2 {

    /**
     * 创建 加载策略链条调度器
     * 主要创建 自律/竞价等加载策略链条等
     */
    public static LoaderController createChainStrategy(AbstractCompareGroupLoader nextChain, boolean isAutoLoader, boolean isBid) {
        // The auto-strategy flag is tested first, so when both flags are true a BiddingController
        // is returned and a BidWaterfallLoader is never built.
        if (isAutoLoader) {
            //自律链表-加载管理器
            return new BiddingController(nextChain);
        }
        if (isBid) {
            //竞价链表-加载管理器
            return new BidWaterfallLoader(nextChain);
        }
        //默认链表-加载管理器
        return new DefaultStrategyChain(nextChain);
    }


    /**
     * PrimaryLoaderFactory is tried before AdLoaderFactory, and the first non-null loader wins. If
     * both return null, a NoSdkAdLoader is returned, so the result is never null. Callers spot the
     * missing-SDK case with an instanceof NoSdkAdLoader check, as createLoaderForPlatform does.
     */
    public static AdLoader createAdLoader(Context context, AdSourceBase source, PositionConfigBean.PositionConfigItem configVo, AdExtraInfo extraInfo, AdConfig2 adConfig, String placement) {

        AdLoader adLoader = PrimaryLoaderFactory.createAdLoader(context, source, configVo, extraInfo, adConfig, placement);
        if (adLoader != null) {
            return adLoader;
        }

        adLoader = AdLoaderFactory.createAdLoader(context, source, configVo, extraInfo, adConfig, placement);
        if (adLoader != null) {
            return adLoader;
        }

        return new NoSdkAdLoader(context, source, configVo, extraInfo, adConfig, placement);
    }

    /**
     * Returns null in two cases. The first is when SourceManager has no source for the item's
     * platform, which reports 501. The second is when the factory fell back to NoSdkAdLoader,
     * which reports 502. The listener adWorker is passed on as the extraInfo argument of
     * createAdLoader, while adWorker1 is the AdWorker set on the loader itself.
     */
    public static AdLoader createLoaderForPlatform(String tag,Context context, PositionConfigBean.PositionConfigItem item, AdWorkerListener adWorker,
                                                   AdConfig2 adConfig, AdPlacement request, long timeout,
                                                   String posId, AdWorker adWorker1, int alivedTime) {
        String type = item.getAdPlatform();
        AdSourceBase adSource = SourceManager.getInstance().getSource(type);
        if (adSource == null) {
            AdLog.logError(null, "getAdSource return null : " + type);
            FallbackAdSource fallbackSource = new FallbackAdSource(type);
            // This loader is built only so the 501 report has a statistics object to attach to. It
            // is dropped right after, and null is returned.
            AdLoader adLoader = new NoSdkAdLoader(context, fallbackSource, item, adWorker, adConfig, posId);
            ErrorReporter.reportError(adLoader.getStatistics(), 501,
                    "未配置媒体ID等相关初始化配置");
            return null;
        }
        AdLoader adLoader = AdLoaderFactory2.createAdLoader(context, adSource, item, adWorker, adConfig, posId);
        // These settings are also applied to a NoSdkAdLoader before the instanceof check. That way
        // the statistics carried by the 502 report already hold the request tag.
        adLoader.setAdPlacement(request);
        adLoader.setLoadTimeout(timeout);
        adLoader.setAdWorker(adWorker1, tag);
        adLoader.setRequestTag(tag);
        adLoader.setAliveTime(alivedTime);
        // The tag is set on both the loader and its statistics object, because reports read it
        // from the statistics.
        adLoader.getStatistics().setRequestTag(tag);
        if (!(adLoader instanceof NoSdkAdLoader)) {
            return adLoader;
        }
        ErrorReporter.reportError(adLoader.getStatistics(), 502, "未依赖广告源sdk");
        return null;
    }

    /**
     * @return 加载结果
     */
    public static LoadResult prepareLoader(LoadParams params, PositionConfigBean.PositionConfigItem item,
                                    PositionConfig.PositionAdType posAdType, @Nullable AdFilter adFilter ) {
        // The returned LoadResult holds a loader only when every check below passes. A rejected
        // item has a null loader and a message giving the reason. filtered is true only when the
        // debug filter rejects the item, and the caller ORs it into its toast flag.
        LoadResult result = new LoadResult();
        String tag = params.requestTag;
        boolean preload = params.preload;
        Context context = params.context;
        PositionConfigBean netConfigBean = params.positionConfig;
        String posId = params.adRequest.getPhysicalPosIdCode();
        AdWorkerListener adWorker = params.adRequest.getAdWorkerListener();
        AdConfig2 requestConfig = params.adRequest.getWorkerConfig();
        AdPlacement request = params.reportInfo;
        long timeout = params.loadTimeout;
        int aliveTime = posAdType.expireTime;
        int timeoutGroup = posAdType.overTime;
        // buildChain passes a DebugAdFilter only when DebugConfig.isDebug() is true, and null
        // otherwise, so outside debug mode nothing is filtered here.
        boolean isFiltered = adFilter == null ? false : adFilter.isFiltered(item);
        if (isFiltered) {
            result.filtered = true;
            result.message = "已过滤指定广告源";
            return result;
        }
        Double ecpm = item.getThirdEcpm();
        // Cached-price comparison applies only to normal requests. An item whose third-party ecpm
        // is at or below the cached ecpm is dropped without a loader being created. Example:
        // cached 50.0 with item 50.0 is dropped, and item 50.5 goes on. If either value is null
        // the check is skipped.
        if (params.adRequest.isNormal() && params.adRequest.getEcpmValue() != null && ecpm != null && params.adRequest.getEcpmValue() >= ecpm){
            result.message = "缓存比价模式，代码位["+ item.getAdId() +"]，ecpm" + "[" + ecpm +"]，低于缓存阈值："+ params.adRequest.getEcpmValue() + "，丢弃";
            return result;
        }
        AdLoader adLoader = AdLoaderFactory2.createLoaderForPlatform(tag,context, item, adWorker, requestConfig, request, timeout, posId, params.adRequest, aliveTime);
        // A null loader here covers both a missing source and a missing SDK dependency. The error
        // report was already sent inside createLoaderForPlatform.
        if (adLoader == null) {
            result.message = "getAdSource return null : " + item.getAdPlatform();
            AdLog.logError(null, result.message);
            return result;
        }

        // The whole position config is handed to the loader after creation, so every accepted
        // loader shares the same netConfigBean instance.
        adLoader.setPositionConfig(netConfigBean);


        //判断是否支持缓存模式
        if (preload && !adLoader.isSupportPreload()) {
            // In preload mode, an item whose loader cannot preload has preload switched off and
            // 508 reported. It is then left out of the chain entirely rather than loaded normally.
            adLoader.setPreload(false);
            ErrorReporter.reportError(adLoader.getStatistics(), 508, "代码位不支持缓存");
            result.message = "getAdSource don't support preLoad : " + item.getAdPlatform();
            AdLog.logError(null, result.message);
            return result;
        }

        // -----------------------------------------限制条件冗余-----------------------------------------
        //总体产品纬度限制判断
        AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","---------------------------------");
        AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","---瀑布流开始判断代码位是否要加载---");
        AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT",item.getAdId());
        // The checker holds no state, so a new one per call is harmless. The product, type and
        // platform checks run in that order. The first one that limits the item reports code 1, 2
        // or 3 and returns without a loader.
        ShowLimitChecker showLimitChecker = new ShowLimitChecker();

        if (showLimitChecker.isProductLimited(item)) {
            ErrorReporter.reportCode(adLoader.getStatistics(), 1);
            //产品限制
            AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","---瀑布流结束判断代码位是否要加载---");
            AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","---------------------------------");
            result.message = "代码位展示限制";
            return result;
        }
        //广告类型总体限制判断
        if (showLimitChecker.isTypeLimited(item)) {
            ErrorReporter.reportCode(adLoader.getStatistics(), 2);
            //类型限制
            AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","---瀑布流结束判断代码位是否要加载---");
            AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","---------------------------------");
            result.message = "代码位展示限制";
            return result;
        }

        //广告平台总体限制判断
        if (showLimitChecker.isPlatformLimited(item)) {
            ErrorReporter.reportCode(adLoader.getStatistics(), 3);
            //平台限制请求
            AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","---瀑布流结束判断代码位是否要加载---");
            AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","---------------------------------");
            result.message = "代码位展示限制";
            return result;
        }

        //-----------------------------------------限制条件-----------------------------------------//
        adLoader.setRecordShowCount(false);

        // Show recording was reset to false just above. Only the ecpm branch below turns it back
        // on, so loaders that skip that branch never count shows.
        AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","开始执行代码位展示次数限制");
        // The per-item show limit applies only when three things hold: the item has a record key,
        // the config sends a threshold other than Integer.MAX_VALUE, and the item's ecpm is
        // non-null and at or above that threshold.
        String cacheShowKey = item.getRecordShowCountKey();

        if (cacheShowKey == null){
            AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","当前代码位未配置限制次数限制");
        }
        else {
            AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","人群ID-物理位/虚拟位ID-代码位："+ cacheShowKey);
            int cacheShowUppperLimitPrice = netConfigBean.getEcpmLimit();
            AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","当前代码位展示限制的价格ecpm："+ cacheShowUppperLimitPrice);
            // Integer.MAX_VALUE from getEcpmLimit is read as "no threshold sent", so the show
            // limit is skipped.
            if (cacheShowUppperLimitPrice == Integer.MAX_VALUE){
                AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","当前代码位ecpm未下发");
            }
            else {
                AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","开始过滤展示次数超过上限的代码位");
                AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","当前代码位设置的ecpm：" + ecpm);
                if (ecpm != null) {
                    // Example: threshold 30, item ecpm 35, maxShowCount 5. A stored count of 5
                    // rejects the item with code 4, while a count of 4 accepts it with show
                    // recording on. An ecpm of 29.9 skips the limit.
                    if (ecpm >= cacheShowUppperLimitPrice) {
                        AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","‘代码位设置的ecpm’ 大于或者等于 ‘当前代码位展示限制的价格ecpm’");
                        int maxShowCount = item.getMaxShowCount();
                        AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","当前代码位展示限制的次数："+ maxShowCount);
                        int realShowCount = ShowCountStore.getInstance().getShowCount(cacheShowKey);
                        AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","当前代码位已经展示次数："+realShowCount);
                        // Recording is switched on before the limit comparison, so it is set on
                        // every loader that reaches this branch, including the ones rejected just
                        // below.
                        adLoader.setRecordShowCount(true);
                        // The stored count from ShowCountStore is keyed by the item's record key.
                        // A maxShowCount of 0 rejects the item whenever that count is zero or
                        // more.
                        if (realShowCount >= maxShowCount) {
                            ErrorReporter.reportCode(adLoader.getStatistics(), 4);
                            AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","当前代码位已经超过展示次数限制");
                            AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","此代码位限制请求");
                            AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","---瀑布流结束判断代码位是否要加载---");
                            AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","---------------------------------");
                            result.message = "代码位展示限制";
                            return result;
                        }
                    }
                    else {
                        AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","‘代码位设置的ecpm’ 小于 ‘当前代码位展示限制的价格ecpm’");
                        AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","此代码位不限制请求次数");
                    }
                }else {
                    AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","‘代码位设置的ecpm’ 小于 ‘当前代码位展示限制的价格ecpm’");
                }
            }
        }
        AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","结束执行代码位展示次数限制");
        AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","---瀑布流结束判断代码位是否要加载---");
        AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","---------------------------------");
        // The statistics group comes straight from the position type's overTime. The loader is
        // handed back for the caller to put into a group.
        adLoader.getStatistics().setGroup(timeoutGroup);
        result.loader = adLoader;
        return result;
    }


    /**
     * @param params 形参请求
     * @return 返回调度链
     */
    public static AdLoaderStratifyGroup buildChain(LoadParams params) {

        //-----------------------------------------初始化参数-----------------------------------------//
        String tag = params.requestTag;
        // Each local below is copied once from params. Every AdConfig2 built later in both passes
        // is filled from these same values.
        boolean preload = params.preload;
        Context context = params.context;
        PositionConfigBean netConfigBean = params.positionConfig;
        String posId = params.adRequest.getPhysicalPosIdCode();
        String unitId = params.adUnitId;
        AdWorkerListener adWorker = params.adRequest.getAdWorkerListener();
        AdConfig2 requestConfig = params.adRequest.getWorkerConfig();
        AdPlacement request = params.reportInfo;
        long timeout = params.loadTimeout;
        int strategyType = netConfigBean.getAutoStrategyType();
        boolean enableAutoStrategy = netConfigBean.isAutoStrategy();
        boolean enableBidStrategy = netConfigBean.isBidStrategy();
        //是否采用实时竞价接口的竞价算法
        boolean isBidLoad = enableBidStrategy && netConfigBean.getBidConfigs() != null
                && netConfigBean.getBidConfigs().size() > 0 && !netConfigBean.isConfigFromCache();
        // isBidLoad needs three things: bid strategy on, a non-empty bid config list, and a config
        // that was not loaded from cache. This log block only explains why bid strategy is on but
        // unused, and it runs only when logging is enabled.
        if (AdLog.isEnabled() && enableBidStrategy && !isBidLoad) {
            if (netConfigBean.isConfigFromCache()) {
                AdLog.logInfo("ygsdk_AD_LOAD", "广告位[" + posId + "]开了Bid实时算法，但实时配置请求失败，使用缓存配置时，不走分段请求");
            } else {
                AdLog.logInfo("ygsdk_AD_LOAD", "广告位[" + posId + "]开了Bid实时算法，但没下发Bid配置，走默认的请求流程");
            }
        }


        //自律类型
        String autoStrategyId = netConfigBean.getAutoStrategyId();
        // The tracker collects the loaders accepted in the priority pass. Those loaders only come
        // from non-auto, non-bid nodes. The tracker reports them against the top layer at the end
        // unless auto strategy is on.
        AdLoadTracker adRequestRecord = new AdLoadTracker(posId);
        int positionType = netConfigBean.getAdPositionType();
        // The position type picks a strategy. Its expireTime becomes each loader's alive time, and
        // its overTime becomes each group's duration and a statistics group.
        PositionConfig.PositionAdType posType = AdConfig.getInstance().getStrategy(positionType);
        int aliveTime = posType.expireTime;
        int timeoutGroup = posType.overTime;

        // Bid config items drive the first pass. A null list becomes an empty one, so that loop
        // simply does not run.
        ArrayList<PositionConfigBean.PositionConfigItem> finalItems = netConfigBean.getBidConfigs();
        if (finalItems == null) {
            finalItems = new ArrayList<>();
        }
        ArrayList<PositionConfigBean.PositionConfigItem> adConfigVoItems = netConfigBean.getAdConfig();
        // In bid-load mode the regular items are replaced by one empty placeholder item. The
        // second pass then creates exactly one node, and prepareLoader is never called for it.
        if (isBidLoad) {   //有Bid参数，已最终的为主
            adConfigVoItems = new ArrayList<>();
            PositionConfigBean.PositionConfigItem itemFinal = new PositionConfigBean.PositionConfigItem();
            adConfigVoItems.add(itemFinal);
        }

        boolean isFiltered = false;
        AdFilter adFilter = DebugConfig.isDebug() ? new DebugAdFilter() : null;

        //链路请求的本地缓存cache
        AdConfig2.AdChainConfigBuilder adChain = new AdConfig2.AdChainConfigBuilder();
        // One chain builder is shared by every AdConfig2 in both passes, so all of them see the
        // same placement and timeout.
        adChain.setAdPlacement(request);
        adChain.setLoadTimeout(timeout);

        //广告加载器所在端
        CacheAdGroup cacheLoader = null;
        // Each top-layer group is created on demand by the first accepted bid loader of its mode.
        // Only the group matching the preload flag is ever built.
        BiddingCacheGroup prePreLoader = null;

        //广告加载流程 [BID]
        for (PositionConfigBean.PositionConfigItem preloadConfigVo : finalItems) {
            //过滤指定广告源
            if (adFilter != null && adFilter.isFiltered(preloadConfigVo)) {
                // A filtered item is skipped and only raises the flag behind the toast shown after
                // both passes.
                isFiltered = true;
                continue;
            }

            //广告的创建
            final AdLoader adLoader = createLoaderForPlatform(tag,context, preloadConfigVo, adWorker, requestConfig, request, timeout, posId, params.adRequest, aliveTime);

            // A null loader has already been reported by createLoaderForPlatform, so it is only
            // logged here.
            if (adLoader == null) {
                String nosource = preloadConfigVo.getAdPlatform();
                AdLog.logError(null, "getAdSource return null : " + nosource);
                AdLog.logError(null, nosource + " 未依赖，或者未配置AppId");
                continue;
            }

            adLoader.setPositionConfig(netConfigBean);

            //-----------------------------------------限制条件冗余-----------------------------------------//
            //总体产品纬度限制判断
            AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","---------------------------------");
            AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","---BID层开始判断代码位是否要加载---");
            AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT",preloadConfigVo.getAdId());
            // The three limit checks run in the same order and with the same codes as in
            // prepareLoader. A limited item is skipped with continue.
            ShowLimitChecker showLimitChecker = new ShowLimitChecker();

            if (showLimitChecker.isProductLimited(preloadConfigVo)) {
                ErrorReporter.reportCode(adLoader.getStatistics(), 1);
                //产品限制
                AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","---BID层结束判断代码位是否要加载---");
                AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","---------------------------------");
                continue;
            }
            //广告类型总体限制判断
            if (showLimitChecker.isTypeLimited(preloadConfigVo)) {
                ErrorReporter.reportCode(adLoader.getStatistics(), 2);
                //类型限制
                AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","---BID层结束判断代码位是否要加载---");
                AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","---------------------------------");
                continue;
            }

            //广告平台总体限制判断
            if (showLimitChecker.isPlatformLimited(preloadConfigVo)) {
                ErrorReporter.reportCode(adLoader.getStatistics(), 3);
                //平台限制请求
                AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","---BID层结束判断代码位是否要加载---");
                AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","---------------------------------");
                continue;
            }

            //-----------------------------------------限制条件-----------------------------------------//
            AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","---BID层结束判断代码位是否要加载---");
            AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","---------------------------------");

            // Only bid-type loaders join the top layer. Other loaders are dropped here, after
            // their limit checks have already run and reported.
            if (!adLoader.isBidType()) {
                continue;
            }

            // A fresh AdConfig2 is built for each accepted bid loader. Only the config of the
            // first loader in a mode is used to construct the group. Priority 0 marks this
            // top-layer config, while the priority groups use the item priority, or 1 in auto or
            // bid mode.
            AdConfig2 adConfig = new AdConfig2();
            adConfig.setAdWorker(params.adRequest);
            //源的优先级
            adConfig.setPriority(0);
            adConfig.setPhysicalPosId(posId);
            adConfig.setAdUnitId(unitId);
            adConfig.setExtraInfo(adWorker);
            adConfig.setContext(context);
            adConfig.setAdConfig(requestConfig);
            adConfig.setStgId(netConfigBean.getStgId());
            adConfig.setPositionType(positionType);
            adConfig.setRequestTag(tag);
            adConfig.setFillTargetNum(netConfigBean.getFillAdTargetNum());
            adConfig.setChainBuilder(adChain);
            adConfig.setAutoStrategy(enableAutoStrategy);
            adConfig.setAutoStrategyType(strategyType);
            adConfig.setAutoStrategyId(autoStrategyId);
            adConfig.setBidStrategy(enableBidStrategy);

            if (!preload) {
                // The group's controller is built with the group itself as its next chain. The
                // strategy type follows the auto flag first and the bid-load flag second.
                if (cacheLoader == null) {
                    //创建加载器
                    cacheLoader = new CacheAdGroup(adConfig);
                    cacheLoader.setDuration(timeoutGroup);
                    //创建加载管理器
                    cacheLoader.setLoaderController(createChainStrategy(cacheLoader, enableAutoStrategy, isBidLoad));
                }
                //加入加载器
                cacheLoader.addLoader(adLoader);
                // Bid loaders take their statistics group from the group's getGroup(), unlike
                // prepareLoader, which uses overTime directly.
                adLoader.getStatistics().setGroup(cacheLoader.getGroup());
            } else {
                // A loader that cannot preload gets preload switched off and 508 reported. It is
                // not added to any group, so it takes no part in this chain.
                if (adLoader.isSupportPreload()) {
                    if (prePreLoader == null) {
                        //预加载缓存控制器
                        prePreLoader = new BiddingCacheGroup(adConfig);
                        prePreLoader.setDuration(timeoutGroup);
                        prePreLoader.setLoaderController(createChainStrategy(prePreLoader, enableAutoStrategy, isBidLoad));
                    }
                    prePreLoader.addLoader(adLoader);
                    adLoader.getStatistics().setGroup(prePreLoader.getGroup());
                } else {
                    adLoader.setPreload(false);
                    ErrorReporter.reportError(adLoader.getStatistics(), 508, "代码位不支持缓存");
                    AdLog.logError(null, "getAdSource don't support preLoad : " + preloadConfigVo.getAdPlatform());
                }
            }

        }

        //配置流程
        AdLoaderStratifyGroup adLoaderGroup = null;   //最后一个节点
        AdLoaderStratifyGroup firstNode = null;     //第一个节点
        // priorityInner starts at -1 so that the first item with any other priority opens a new
        // group.
        int priorityInner = -1;
        for (PositionConfigBean.PositionConfigItem sub : adConfigVoItems) {
            // In auto or bid mode no loader is prepared per item. Priority is forced to 1, so
            // every item maps to one single group, which receives netConfigBean instead.
            boolean isAutoNode = enableAutoStrategy || isBidLoad;
            AdLoader adLoader = null;
            if (!isAutoNode) {
                // prepareLoader runs all per-item checks. A rejected item contributes only its
                // filtered flag and is skipped before it can open a group.
                LoadResult stageResult = prepareLoader(params, sub, posType, adFilter);
                isFiltered |= stageResult.filtered;
                adLoader = stageResult.loader;
                if(adLoader == null)
                    continue;
                adRequestRecord.track(adLoader);
            }

            int curPriority = sub.getPriorityS();
            if (isAutoNode) {
                curPriority = 1;
            }
            // Groups split only where consecutive priorities differ, because only the previous
            // priority is remembered. Example: priorities 1, 1, 2, 1 give three groups: 1, 2 and
            // 1.
            if (priorityInner != curPriority) {

                AdConfig2 adConfig = new AdConfig2();
                adConfig.setAdWorker(params.adRequest);
                adConfig.setPriority(curPriority);
                adConfig.setPhysicalPosId(posId);
                adConfig.setAdUnitId(unitId);
                adConfig.setExtraInfo(adWorker);
                adConfig.setContext(context);
                adConfig.setAdConfig(requestConfig);
                adConfig.setStgId(netConfigBean.getStgId());
                adConfig.setRequestTag(tag);
                adConfig.setChainBuilder(adChain);
                adConfig.setPositionType(positionType);
                adConfig.setFillTargetNum(netConfigBean.getFillAdTargetNum());
                adConfig.setChainBuilder(adChain);
                adConfig.setAutoStrategy(enableAutoStrategy);
                adConfig.setAutoStrategyType(strategyType);
                adConfig.setAutoStrategyId(autoStrategyId);
                adConfig.setBidStrategy(enableBidStrategy);

                AdLoaderStratifyGroup newGroup;
                // The node type follows auto strategy first, then bid load, then the default. Each
                // choice has its own preload variant.
                if (enableAutoStrategy) {
                    if (preload) {
                        //自律节点预加载
                        AutoPreloadNode que = new AutoPreloadNode(adConfig, netConfigBean);
                        newGroup = que;
                    } else {
                        //自律节点
                        AutoNode que = new AutoNode(adConfig, netConfigBean);
                        newGroup = que;
                    }
                } else if (isBidLoad) {
                    if (preload) {
                        //竞价缓存节点
                        BidGroupCacheLoader que = new BidGroupCacheLoader(adConfig, netConfigBean);
                        newGroup = que;
                    } else {
                        //竞价普通节点
                        BidNode que = new BidNode(adConfig, netConfigBean);
                        newGroup = que;
                    }
                } else {
                    if (preload) {
                        //默认节点预加载
                        DefaultPreloadNode que = new DefaultPreloadNode(adConfig);
                        newGroup = que;
                    } else {
                        newGroup = new CompareAdLoaderGroup(adConfig);
                    }
                }
                // Each new group observes the top-layer group of the current mode, if the first
                // pass created one.
                if (preload) {
                    if (prePreLoader != null) {
                        newGroup.addObserver(prePreLoader);
                    }
                } else {
                    if (cacheLoader != null) {
                        newGroup.addObserver(cacheLoader);
                    }
                }
                newGroup.setDuration(timeoutGroup);

                // The groups form a singly linked list. adLoaderGroup tracks the tail, so each new
                // group is appended after the previous one.
                if (firstNode == null) {
                    firstNode = newGroup;
                } else {
                    adLoaderGroup.setNextLoaderGroup(newGroup);
                }
                adLoaderGroup = newGroup;
                priorityInner = curPriority;
            }

            // A loader is added only for default nodes. It lands in the tail group, which is the
            // group for its priority run.
            if (!isAutoNode && adLoader != null) {
                //加入请求加载器
                adLoaderGroup.addLoader(adLoader);
            }
        }

        // The toast appears if any item in either pass was removed by the debug filter.
        if (isFiltered) {
            ToastUtils.showShort("注意！已过滤指定广告源");
        }

        //顶层对象
        AbstractCompareGroupLoader topLayer = preload ? prePreLoader : cacheLoader;
        // The tracker report is skipped when auto strategy is on. It may receive a null top layer.
        if (!enableAutoStrategy) {
            adRequestRecord.report(topLayer, posId);
        }

        // The result is the top layer with the first priority group as its next layer, or the
        // first group alone if there is no top layer. It is null when neither pass produced
        // anything.
        if (topLayer != null) {
            if (firstNode != null) {
                topLayer.setNextLayer(firstNode);
            }
            return topLayer;
        } else {
            return firstNode;
        }
    }

    /**
     * 判断总体上限条件是否满足
     */
    public static final class ShowLimitChecker {

        public ShowLimitChecker() {}

        /**
         * 校验广告类型上限
         */
        public boolean isTypeLimited(PositionConfigBean.PositionConfigItem item) {
            // item.getAdPlatform() must be non-null, since equals is called on it directly.
            boolean isLimited = false;
            AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","开始广告类型总体限制检测");
            String platform = item.getAdPlatform();
            int positionType = item.getAdPositionType();
            if(platform.equals("bingomobi")){
                AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","广告源为缤果，不检测");
                return isLimited;
            }
            return isLimited;
        }


        /**
         * 产品维度限制上限条件
         */
        public boolean isProductLimited(PositionConfigBean.PositionConfigItem item) {
            // Same precondition as the type check: the item's platform must be non-null.
            boolean isLimited = false;
            AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","开始产品纬度总体限制检测");
            String platform = item.getAdPlatform();
            if(platform.equals("bingomobi")){
                AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","广告源为缤果，不检测");
                return isLimited;
            }
            return isLimited;
        }

        /**
         * 广告源维度限制判断
         */
        public boolean isPlatformLimited(PositionConfigBean.PositionConfigItem item) {
            // Unlike the other two checks, this one never reads the item's platform.
            boolean isLimited = false;
            AdLog.logDebug("ygsdk_RECORD_AD_SHOW_COUNT","开始广告平台限制检测");
            return isLimited;
        }

    }

    /**
     * Result of prepareLoader. A non-null loader means the item passed every check. Otherwise
     * message holds the rejection reason and filtered marks a debug-filter rejection.
     */
    public final static class LoadResult {
        public String message;
        public AdLoader loader;
        public boolean filtered;
    }


    /**
     * 加载参数
     */
    public final static class LoadParams {
        public long loadTimeout;
        public String requestTag;
        public boolean preload;
        public Context context;
        public PositionConfigBean positionConfig;
        public AdWorker adRequest;
        public AdPlacement reportInfo;
        public String adUnitId;


    }
}
