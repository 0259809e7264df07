/*
 * Runs the price-comparison tier: among one tier's loaders it picks a ready ad, may swap in a
 * fresher or higher-paying one from the shared cache pool, and shows it. If nothing is loaded, it
 * hands over to nextLoaderGroup or reports failure to the listener. show and canShowNow act on the
 * instance, while the static showAd and selectBestLoader take any TieredAdLoader. Loaders move
 * between the group's list and the pool through insertFirstAdLoader, deleteAdLoader and
 * putLoaderToPool, and each move into the pool is followed by notifyPoolChanged on poolKey.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * 比价模式的AdLoaderStratifyGroup，其子AdLoader都在一个AdLoaderStratifyGroup，需要对多个AdLoader进行比价，取胜者返回
 */
public class CompareAdLoaderGroup extends TieredAdLoader {

    public CompareAdLoaderGroup(AdConfig2 adConfig) {
        super(adConfig);
        // groupTag prefixes this group's log lines with ad type, strategy id and tier so entries
        // can be told apart.
        groupTag = "广告组[" + adType + "]，策略ID[" + adConfig.getStrategyId() + "],分层[" + type + "]：";
    }

    /**
     * 选一个AdLoader展示
     */
    @Override
    public void show(Activity activity, int verticalMediaType) {
        // Delegates to the static flow with this group as target, so a retry through show
        // re-enters showAd.
        showAd(this, activity, verticalMediaType);
    }

    /**
     * Tells whether show would find something to display: a usable ready loader, a replacement for
     * a stale pooled or cached one, or a ready ad in a later tier.
     */
    @Override
    public boolean canShowNow() {
        AdLoader adLoader = getNextLoader(true);//查找当前就绪的广告
        if (adLoader != null) {
            if (adLoader.isReferenced() || adLoader.isFromPool() || adLoader.isCacheMode()) {
                // A ready ad that is from the pool, in cache mode or referenced, and whose request
                // expired or that CacheEntry.isValid flags, is replaced by getLoader's pick at the
                // head and checked again; with no replacement the group cannot show.
                if (adLoader.isRequestExpired() || CacheEntry.isValid(adLoader)) {
                    AdLoader bestLoader = getLoader(adLoader.isCacheMode());
                    if (bestLoader != null) {
                        AdLog.w(logTag, groupTag + "重新从缓存获取成功，" + bestLoader.getLogInfo(), paused);
                        logBuffer.append("call deleteAdLoader in CompareGroup.isReady(); ");
                        deleteAndRelease(adLoader);
                        insertFirstAdLoader(bestLoader);
                        return canShowNow();
                    } else {
                        return false;
                    }
                }
            }
        } else {
            // With no ready loader here, the next tier decides, or the answer is false at the end
            // of the chain.
            AdLoaderStratifyGroup loaderGroup = nextLoaderGroup;
            if (loaderGroup != null) {
                return loaderGroup.canShowNow();
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Picks the highest ecpm; on equal ecpm the higher bidding type wins, then the higher weight.
     * Comparisons are strict, so a full tie keeps the earlier loader, and an empty list yields
     * null. Example: A(ecpm 10, bidding 0, weight 5) then B(ecpm 10, bidding 1, weight 1) gives B,
     * because bidding type breaks the ecpm tie.
     */
    public static AdLoader selectBestLoader(List<AdLoader> loaders) {
        AdLoader bestLoader = null;
        for (AdLoader l : loaders) {
            if (bestLoader == null) {
                bestLoader = l;
            } else {
                boolean better = bestLoader.getEcpm() == l.getEcpm()
                        ? bestLoader.getBiddingType() == l.getBiddingType() ? bestLoader.getWeight() < l.getWeight() : bestLoader.getBiddingType() < l.getBiddingType()
                        : bestLoader.getEcpm() < l.getEcpm();
                if (better) {
                    bestLoader = l;
                }
            }
        }
        return bestLoader;
    }

    /**
     * Order matters here: the bidding candidate is chosen before the list changes, a pool ad fills
     * in when nothing is ready, and a stale or duplicate ad is swapped before show is called
     * again. After that the realtime ad is compared with the pool before prepareShow runs.
     */
    public static void showAd(TieredAdLoader localLoaderGroup, Activity activity, int verticalMediaType) {
        AdLog.d(localLoaderGroup.logTag, localLoaderGroup.groupTag + "调用show");
        AdLoader showLoader = localLoaderGroup.findLoader(true);//查找当前就绪的广告
        // Chosen up front so it can stand in for the shown ad if that ad proves stale.
        AdLoader bidLoader = selectBestLoader(localLoaderGroup.loaders);
        if (localLoaderGroup.loaders.size() > 0) {
            localLoaderGroup.getRequest().notifyPoolChanged(localLoaderGroup.poolKey);
        }
        //没有就绪广告，从缓存池找一个补位
        if (showLoader == null) {
            // Only the first pool entry is used; it goes to the head and fromSharePool marks the
            // group as showing a shared ad.
            AdLoader[] loaders = AdCacheSelector.selectBestLoaders(localLoaderGroup.adType, localLoaderGroup.request,
                    null, true, false);
            AdLoader poolLoader = null;
            if (loaders.length > 0) {
                poolLoader = loaders[0];
            }
            if (poolLoader != null) {
                showLoader = poolLoader;//使用缓存
                localLoaderGroup.fromSharePool = true;
                localLoaderGroup.insertFirstAdLoader(showLoader);
            } else {
                AdLog.d(localLoaderGroup.logTag, localLoaderGroup.groupTag + "缓存池无可用广告");
            }
        }
        if (showLoader != null) {
            showLoader.setStratifyGroup(localLoaderGroup);
            AdLog.d(localLoaderGroup.logTag, localLoaderGroup.groupTag + "加载成功，调用AdLoader.show");
            boolean reqShowExpired = showLoader.isRequestExpired();
            boolean poolShowExpired = CacheEntry.isValid(showLoader);//获取到的广告是否过期
            // Duplicate material is checked only for an ad that is not already stale, with a zero
            // bidding type passed as a flag; a confirmed duplicate is then handled like an expired
            // request.
            boolean materialDuplicated = !reqShowExpired && !poolShowExpired && MaterialDuplicateChecker.isDuplicate(showLoader.getAdSource().getAdSourceName(), showLoader.getPositionId(), showLoader.getBiddingType() == 0);
            if (materialDuplicated && localLoaderGroup.checkDuplicateMaterial(showLoader)) {
                reqShowExpired = true;
            }
            //广告已过期或素材重复，换一个广告重新展示
            if (reqShowExpired || poolShowExpired) {
                AdError2 expiredError = localLoaderGroup.buildFailResult(showLoader, reqShowExpired, poolShowExpired);
                AdLog.d(localLoaderGroup.logTag, localLoaderGroup.groupTag + expiredError.getMessage() + "，" + showLoader.getLogInfo());
                // With a bidding candidate, it is pulled from the list here and re-added at the
                // head below. Otherwise the stale ad is released and the pool is asked for a
                // replacement, and a result identical to the stale ad is ignored.
                if (bidLoader != null) {
                    localLoaderGroup.loaders.remove(bidLoader);
                    AdLog.w(localLoaderGroup.logTag, localLoaderGroup.groupTag + "从超时列表获取Bidding广告成功，" + bidLoader.getLogInfo(), localLoaderGroup.paused);
                } else {
                    localLoaderGroup.deleteAndRelease(showLoader);
                    bidLoader = localLoaderGroup.getLoaderFromPool(showLoader.isCacheMode(), true);
                    if (bidLoader == showLoader) {
                        bidLoader = null;
                    }
                    if (bidLoader != null) {
                        AdLog.w(localLoaderGroup.logTag, localLoaderGroup.groupTag + "重新从缓存获取成功，" + bidLoader.getLogInfo(), localLoaderGroup.paused);
                    }
                }
                if (bidLoader != null) {
                    AdLog.d(localLoaderGroup.logTag, localLoaderGroup.groupTag + "重新从缓存获取成功，" + bidLoader.getLogInfo());
                    localLoaderGroup.logBuffer.append("call deleteAdLoader in CompareGroup.show(); 1 ");
                    localLoaderGroup.deleteAdLoader(showLoader, false);
                    localLoaderGroup.insertFirstAdLoader(bidLoader);
                    // Retries the whole flow with the replacement at the head, after the stale ad
                    // has been removed from the group.
                    localLoaderGroup.show(activity, verticalMediaType);
                } else {
                    AdLog.d(localLoaderGroup.logTag, localLoaderGroup.groupTag + "获取不到缓存的AdLoader返回展示失败");
                    String failMessage = expiredError.getCode() + "-" + expiredError.getMessage();
                    showLoader.onShowFailed(localLoaderGroup.getRequest(), failMessage);
                    AdExtraInfo tmpListener = localLoaderGroup.listener;
                    if (tmpListener != null) {
                        tmpListener.onFailure(expiredError);
                    }
                }
                return;
            }
            AdLog.i(localLoaderGroup.logTag, localLoaderGroup.groupTag + "展示本次实时请求的广告，尝试从缓存池拿更高ecpm的广告 " + showLoader.getLogInfo());
            boolean readyGetIsAvailable = AdShowIntervalLimiter.hasIntervalConfig(showLoader);
            // Keeps the realtime ad so it can be returned to the pool or passed to backfill once
            // showLoader is replaced.
            AdLoader instantLoader = showLoader;//记录本次实时请求的就绪广告
            // Without cache mode, a pool ad replaces the realtime one only when findPoolLoader
            // returns one, and the realtime ad goes back to the pool unless it is still
            // referenced.
            if (!localLoaderGroup.cacheEnabled) {//实时请求
                AdLoader bestLoader = localLoaderGroup.findPoolLoader(showLoader, readyGetIsAvailable);
                if (bestLoader != null) {//缓存池找到更高ecpm的
                    showLoader = bestLoader;//缓存池ecpm高的广告
                    localLoaderGroup.logBuffer.append("call deleteAdLoader in CompareGroup.show(); 2 ");
                    localLoaderGroup.deleteAdLoader(instantLoader, false);
                    localLoaderGroup.insertFirstAdLoader(showLoader);
                    if (!instantLoader.isReferenced()) {//塞回池子
                        localLoaderGroup.putLoaderToPool(localLoaderGroup.poolKey, instantLoader);
                        localLoaderGroup.getRequest().notifyPoolChanged(localLoaderGroup.poolKey);
                    }
                    AdLog.i(localLoaderGroup.logTag, localLoaderGroup.groupTag + "检测到缓存池的广告，ecpm: " +
                            showLoader.getEcpm() + " 比当前广告ecpm: " + instantLoader.getEcpm() + " 高，优先展示缓存的广告");
                } else {//缓存池没有更高ecpm的
                    // With no better pool ad and the show interval limit hit, nothing is shown: a
                    // referenced ad only loses one reference, otherwise it leaves the group for
                    // the pool, and the listener gets error -500.
                    if (AdShowIntervalLimiter.isIntervalLimited(showLoader)) {//触发展示频控
                        AdLog.e(localLoaderGroup.logTag, localLoaderGroup.groupTag + "实时请求，触发展示限制行为，又没找到可用的缓存，回调为失败");
                        ErrorReporter.report(showLoader.getSourceId(), 1);
                        if (showLoader.isReferenced()) {
                            AdLog.i(localLoaderGroup.logTag, localLoaderGroup.groupTag + "修正引用计数，减一");
                            showLoader.decreaseReference();
                        } else {
                            localLoaderGroup.logBuffer.append("call deleteAdLoader in CompareGroup.show(); 3 ");
                            localLoaderGroup.deleteAdLoader(showLoader, false);
                            localLoaderGroup.putLoaderToPool(localLoaderGroup.poolKey, showLoader);
                            localLoaderGroup.getRequest().notifyPoolChanged(localLoaderGroup.poolKey);
                        }
                        localLoaderGroup.fromSharePool = false;
                        AdExtraInfo tmpListener = localLoaderGroup.listener;
                        if (tmpListener != null) {
                            tmpListener.onFailure(new AdError2(-500, "实时请求，触发展示限制行为，又没找到可用的缓存，回调为失败"));
                        }
                        return;
                    } else {//未触发展示频控
                        AdLog.i(localLoaderGroup.logTag, localLoaderGroup.groupTag + "继续展示本次实时请求的广告，缓存池没有更高ecpm的广告");
                    }
                }
            } else {//缓存请求
                // In cache mode splitLoaders returns a pair: index 0 is an ad to show instead and
                // may be null, and index 1 is handed to backfill.
                AdLoader[] tmpLoaders = localLoaderGroup.splitLoaders(showLoader, readyGetIsAvailable);
                AdLoader tmpLoader = tmpLoaders[0];//提供展示的
                AdLoader backfillLoader = tmpLoaders[1];
                if (tmpLoader != null) {//找到可用的缓存
                    if (showLoader.isReferenced()) {
                        // The realtime ad gives up its reference before being swapped out, so the
                        // isReferenced check below sees the updated count.
                        showLoader.decreaseReference();//释放引用计数
                    }
                    showLoader = tmpLoader;
                    localLoaderGroup.logBuffer.append("call deleteAdLoader in CompareGroup.show(); 4 ");
                    localLoaderGroup.deleteAdLoader(instantLoader, false);
                    localLoaderGroup.insertFirstAdLoader(showLoader);
                    if (!instantLoader.isReferenced()) {//塞回池子
                        localLoaderGroup.putLoaderToPool(localLoaderGroup.poolKey, instantLoader);
                        localLoaderGroup.getRequest().notifyPoolChanged(localLoaderGroup.poolKey);
                    }
                    // The interval limit on the realtime ad is still reported even though a pool
                    // ad is shown instead.
                    if (AdShowIntervalLimiter.isIntervalLimited(instantLoader)) {
                        ErrorReporter.report(instantLoader.getSourceId(), 1);
                    }
                    AdLog.i(localLoaderGroup.logTag, localLoaderGroup.groupTag + "检测到缓存池的广告，ecpm: " +
                            showLoader.getEcpm() + " 比当前广告ecpm: " + instantLoader.getEcpm() + " 高，优先展示缓存的广告");
                } else {//没有可用的缓存
                    if (AdShowIntervalLimiter.isIntervalLimited(showLoader)) {
                        AdLog.e(localLoaderGroup.logTag, localLoaderGroup.groupTag + "实时请求，触发展示限制行为，又没找到可用的缓存，回调为失败");
                        ErrorReporter.report(showLoader.getSourceId(), 1);
                        if (showLoader.isReferenced()) {//修正引用计数
                            AdLog.i(localLoaderGroup.logTag, localLoaderGroup.groupTag + "修正引用计数，减一");
                            showLoader.decreaseReference();
                        } else {
                            localLoaderGroup.logBuffer.append("call deleteAdLoader in CompareGroup.show(); 5 ");
                            localLoaderGroup.deleteAdLoader(showLoader, false);
                            localLoaderGroup.putLoaderToPool(localLoaderGroup.poolKey, showLoader);
                            localLoaderGroup.getRequest().notifyPoolChanged(localLoaderGroup.poolKey);
                        }
                        localLoaderGroup.fromSharePool = false;
                        AdExtraInfo tmpListener = localLoaderGroup.listener;
                        if (tmpListener != null) {
                            tmpListener.onFailure(new AdError2(-500, "实时请求，触发展示限制行为，又没找到可用的缓存，回调为失败"));
                        }
                        return;
                    } else {
                        AdLog.i(localLoaderGroup.logTag, localLoaderGroup.groupTag + "继续展示本次实时请求的广告，缓存池没有更高ecpm的广告");
                    }
                }
                if (localLoaderGroup.getRequest() != null && !localLoaderGroup.getRequest().isBelowBidFloor(null, showLoader)) {
                    AdBackfiller.backfill(showLoader, instantLoader, backfillLoader);
                }
            }
            // Shows only when a request exists and the ad is not below the bid floor; a missing
            // request also leads to reportBidBelowFloor.
            if (localLoaderGroup.getRequest() != null && !localLoaderGroup.getRequest().isBelowBidFloor(null, showLoader)) {
                // The loader returned by prepareShow, not showLoader, gets the group and the show
                // call.
                AdLoader finalLoader = showLoader.prepareShow(localLoaderGroup.context, localLoaderGroup.getRequest(), localLoaderGroup.tracker, localLoaderGroup.positionCode, localLoaderGroup.listener);
                finalLoader.setStratifyGroup(localLoaderGroup);
                finalLoader.show(activity, verticalMediaType);
            } else {
                localLoaderGroup.reportBidBelowFloor(showLoader);
            }
        } else {
            // With nothing loaded and nothing in the pool, the next tier takes over. At the end of
            // the chain the listener gets 509 when the request recorded no fill for this position,
            // else 500 as a load timeout.
            AdLoaderStratifyGroup loaderGroup = localLoaderGroup.nextLoaderGroup;
            if (loaderGroup != null) {
                AdLog.d(localLoaderGroup.logTag, localLoaderGroup.groupTag + "加载失败，调用下一个AdLoaderStratifyGroup.show");
                loaderGroup.show(activity, verticalMediaType);
            } else {
                AdLog.d(localLoaderGroup.logTag, localLoaderGroup.groupTag + "加载失败，回调");
                localLoaderGroup.fromSharePool = false;
                int errorCode;
                String errorMsg;
                if (localLoaderGroup.getRequest().hasNoFill(localLoaderGroup.positionCode)) {
                    errorCode = 509;
                    errorMsg = "没有广告填充";
                } else {
                    errorCode = 500;
                    errorMsg = "广告源加载超时";
                }
                AdExtraInfo tmpListener = localLoaderGroup.listener;
                if (tmpListener != null) {
                    tmpListener.onFailure(new AdError2(errorCode, errorMsg));
                }
            }
        }
    }

}
