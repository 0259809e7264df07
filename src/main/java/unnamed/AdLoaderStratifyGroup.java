/*
 * Holds one layer of an ad waterfall: its ad loaders are linked as a doubly linked list through
 * setNext/setPrev, with headAdLoader and tailAdLoader as the ends, and layers are chained through
 * nextLoaderGroup. The constructor copies the request state from an AdConfig2. After that, loaders
 * are appended, moved to the head, or swapped for a cached loader from the share or bottom pool,
 * and removal is always routed to the group that owns the loader. Load results are posted to the
 * main thread, handled once per loader, and passed to abstract hooks that subclasses implement.
 * logBuffer collects a trace of every list operation, and that trace is sent with the error report
 * when a cycle is found in the chain.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

/**
 * 一个 AdLoaderStratifyGroup 就是瀑布流中的一个层级，本层的广告加载器以双向链表的形式串联
 */
public abstract class AdLoaderStratifyGroup {

    /**
     * 基本信息
     */
    public final String scene;
    /**
     * Layer type from the config: buildEcpmSegments applies segments to each loader only when it
     * is 0, and getType and getGroup return it.
     */
    public final int type;
    public final int segmentType;
    public final Context context;
    public final String adType;
    @Nullable
    public final String strategyId;
    /**
     * The AdWorker that built this layer; the constructor reads poolKey, logTag and tracker from
     * it, and every pool lookup and report goes through it.
     */
    public final AdWorker request;
    public final int loadType;
    /**
     * Request cache key; a live loader displaced by a share-pool ad is put back into the pool
     * under this key.
     */
    public final String poolKey;
    public String positionCode;

    public String logTag;
    /**
     * Running text trace of list operations in this layer; checkLinkValid sends its full contents
     * with the link error report when it finds a cycle.
     */
    public StringBuffer logBuffer;

    /**
     * record
     */
    public boolean fromSharePool;

    /**
     * 属性
     */
    public boolean allowParallel;
    /**
     * Copied from the config at construction and not read again in this class.
     */
    public boolean reuseEnabled;

    /**
     * 状态
     */
    public boolean loadFinished;
    /**
     * Starts false in the constructor; isReady returns it.
     */
    public boolean ready;
    /**
     * Set by destroy(), which sets the same flag on every following layer.
     */
    public boolean destroyed;
    public boolean paused;
    public boolean bidding;
    /**
     * Prefix for log lines in this class; nothing in this class assigns it.
     */
    public String groupTag;
    /**
     * Controls whether reportLoader uploads a show event after a loader succeeds.
     */
    public boolean reportEnabled;
    /**
     * Taken from the global bidding switch in AdConfig when the layer is built.
     */
    public boolean cacheEnabled;
    public int loadCount;
    public long duration;

    /**
     * 事件通知
     */
    @Nullable
    public AdExtraInfo listener;

    /**
     * 数据
     */
    public final AdConfig2 container;
    public AdConfig2.AdChainConfigBuilder config;
    public List<AdLoader> loaders;
    /**
     * Filled by buildEcpmSegments and shared by reference with every layer chained after the auto
     * loader; it is null when that method gets an empty ecpm map.
     */
    public Map<String, EcpmSegments.Segment> segmentMap;
    /**
     * Next, lower layer; setNextLoaderGroup only accepts the exact same class, and onTimeout
     * reports only on the layer where this is null.
     */
    public AdLoaderStratifyGroup nextLoaderGroup;
    /** 请求这层广告的 AdWorker 的 M_track 记录。 */
    public final MTrackManager tracker;

    /**
     * First node of this layer's loader list; null means the layer is empty.
     */
    public AdLoader headAdLoader;
    /**
     * Last node; addAdLoader links new nodes after it.
     */
    public AdLoader tailAdLoader;

    /**
     * Every field is taken from adConfig here. request is assigned first because poolKey, logTag
     * and tracker are read from it in the lines after.
     */
    public AdLoaderStratifyGroup(AdConfig2 adConfig) {
        this.request = adConfig.getWorker();
        this.positionCode = adConfig.getPositionCode();

        this.type = adConfig.getType();
        this.adType = adConfig.getAdType();
        this.scene = adConfig.getScene();
        this.poolKey = request.getCacheKey();

        this.listener = adConfig.getListener();
        this.container = adConfig.getAdConfig();
        this.context = adConfig.getContext();
        this.loadType = adConfig.getLoadType();

        this.config = adConfig.getConfig();
        this.loadCount = adConfig.getLoadCount();

        this.bidding = false;

        this.logTag = this.request.getLogTagString() + "_GROUP";
        this.tracker = this.request.reporter;
        this.loaders = new ArrayList<>();
        this.cacheEnabled = AdConfig.getInstance().isBiddingEnabled();
        this.logBuffer = new StringBuffer();

        this.allowParallel = adConfig.isAllowParallel();
        this.reuseEnabled = adConfig.isReuseEnabled();

        this.strategyId = adConfig.getStrategyId();
        this.segmentType = adConfig.getSegmentType();
        this.ready = false;
    }

    /**
     * Appends code ids from checkedChainNode onward and stops after brokenLoader is written, so a
     * looped chain still ends. Example: for A->B->C->B with brokenLoader B, the buffer gets
     * "A->B->".
     */
    public void logChainUntil(AdLoader checkedChainNode, AdLoader brokenLoader) {
        while (checkedChainNode != null) {
            logBuffer.append(checkedChainNode.getCodeId()).append("->");
            checkedChainNode = (checkedChainNode == brokenLoader) ? null : checkedChainNode.getNext();
        }
    }

    //把 adLoader 追加到链表尾部
    public void addAdLoader(AdLoader adLoader) {
        logBuffer.append("-> addAdLoader([").append(adLoader.getCodeId())
                .append(", ")
                .append(adLoader.getPriority())
                .append("]); ");
        // In an empty list the new node becomes the head; the tail is set below in both cases.
        if (headAdLoader == null) {
            headAdLoader = adLoader;
        } else {
            // adLoader 插在尾节点的后面
            tailAdLoader.setNext(adLoader);
            adLoader.setPrev(tailAdLoader);
        }

        tailAdLoader = adLoader;
        adLoader.setParentGroup(this);//该广告加载器属于当前的广告加载群
        // The index is computed after linking by walking from the head, so the nth appended loader
        // gets n-1; for example, the third one gets 2.
        adLoader.setGroupIndex(indexOfLoader(adLoader));
    }

    /**
     * Asks the request for its best loader without the limit-or-loading check.
     */
    public AdLoader getLoader(boolean manual) {
        return getLoaderFromPool(manual, false);
    }

    public AdLoader getLoaderFromPool(boolean manual, boolean checkLimitOrLoading) {
        return request.pickBestLoader(manual, checkLimitOrLoading);
    }

    public AdLoader getLoaderByKey(String uniqueKey, int type) {
        return request.getLoaderFromPool(uniqueKey, positionCode, type);
    }

    /**
     * Decides whether a cached ad should replace this layer's live result and returns true only
     * after replacing the head. It works only in bidding mode. A share-pool ad placed there by
     * this same request is ignored. With no live result, any share-pool ad is used; with a live
     * result, the swap happens only if the share-pool ecpm is strictly higher. The bottom pool is
     * tried only when the share pool has nothing.
     */
    public boolean checkFromShareAdPool(AdLoader currentFirstFinishLoader) {
        if (request == null) {
            return false;
        }

        if (!request.isBidding()) {
            AdLog.i(logTag, groupTag + " !isNormalMode, 不需要检查共享池比价");
            return false;
        }

        // 检测共享池里面是否有比当前加载还高的广告
        AdLoader shareLoader = AdCachePoolManager.getSharePool().findCachedLoader(
                request.getAdPositionTypeStr(),
                request.getPhysicalPosIdCode(),
                request.getVAdPosIdValue(),
                false);

        if (shareLoader != null) {

            // 这个共享池里面拿到的这个广告是这次请求放进去的
            if (shareLoader.getWorker() == request) {
                AdLog.i(logTag, groupTag + " 那这个共享池里面拿到的这个广告是这次请求放进去的");
            } else {
                AdLog.i(logTag, groupTag + "加载完毕，检查共享池是否有比当前加载高的广告");

                // No live loader finished, so any usable share-pool loader is taken without an
                // ecpm check.
                if (currentFirstFinishLoader == null) {
                    AdLoader cacheLoader = AdCachePoolManager.getSharePool().findAnyLoader(
                            request.getAdPositionTypeStr(),
                            request.getPhysicalPosIdCode(),
                            request.getVAdPosIdValue());
                    // 无实时加载且共享池中拿到了可用缓存
                    if (cacheLoader != null) {
                        AdLog.i(logTag, groupTag + "当前实时加载无广告返回，直接使用共享池广告");

                        logBuffer.append("call insertFirstAdLoaderForCache in checkFromShareAdPool() 1; ");

                        insertFirstAdLoaderForCache(cacheLoader);
                        fromSharePool = true;//该广告是来自共享池缓存的
                        return true;
                    }
                } else if (currentFirstFinishLoader.getEcpm() < shareLoader.getEcpm()) {
                    AdLog.i(logTag, groupTag + "共享池广告 ecpm 比实时加载返回最高的广告 高");

                    // 立即删除当次请求加载完成的广告，改用共享池中的广告
                    AdLoader cacheLoader = AdCachePoolManager.getSharePool().findAnyLoader(
                            request.getAdPositionTypeStr(),
                            request.getPhysicalPosIdCode(),
                            request.getVAdPosIdValue());

                    if (cacheLoader != null) {
                        logBuffer.append("call deleteAdLoader in checkFromShareAdPool(); ");
                        // The live loader is unlinked but kept alive, handed to the pool under
                        // poolKey, and then dropped from its worker, in that order.
                        deleteAdLoader(currentFirstFinishLoader, false);

                        putLoaderToPool(poolKey, currentFirstFinishLoader);

                        // The worker is checked for null before the displaced loader is removed
                        // from its worker.
                        if (currentFirstFinishLoader.getWorker() != null) {
                            currentFirstFinishLoader.getWorker().removeLoader(currentFirstFinishLoader.getPositionCode(),
                                    currentFirstFinishLoader);
                        }

                        logBuffer.append("call insertFirstAdLoaderForCache in checkFromShareAdPool() 2; ");
                        // Unlike the no-live-result branches, this branch leaves fromSharePool
                        // unchanged.
                        insertFirstAdLoaderForCache(cacheLoader);
                        return true;
                    }
                }
            }
        } else {
            AdLog.i(logTag, groupTag + " 检查共享池无合适的广告缓存");

            // The bottom-pool switch is checked only here, after the share pool returned nothing.
            boolean poolLoadEnabled = BottomAdPoolManager.getInstance().isPoolEnabledForPosition(
                    request.getPhysicalPosIdCode(),
                    ConfigManager.getPositionConfig(request.getPhysicalPosIdCode()));

            // The bottom pool fills in only when there is no live result; a live result with an
            // empty share pool is kept as is.
            if (currentFirstFinishLoader == null && poolLoadEnabled) {
                AdLog.i(logTag, groupTag + "当前实时加载无广告返回且共享池为空，开始检查兜底池的广告缓存");
                AdLoader bottomLoader = AdCachePoolManager.getBottomPool().findBottomLoader(request.getGroupKey());
                if (bottomLoader != null) {
                    AdLog.i(logTag, groupTag + "有可用的兜底池广告：" + bottomLoader.getCodeId()
                            + ", ecpm : " + bottomLoader.getRealEcpm());
                    logBuffer.append("call insertFirstAdLoaderForCache in checkFromShareAdPool() 3; ");

                    insertFirstAdLoaderForCache(bottomLoader);
                    fromSharePool = true;
                    return true;
                }

            } else if (!poolLoadEnabled) {
                AdLog.d(logTag, "该广告位[" + request.getPhysicalPosIdCode() +
                        "]未开始兜底池，不从兜底池查找可用广告");
            }
        }
        return false;
    }

    //把 adLoader 插入到链表头部
    public void insertFirstAdLoader(AdLoader adLoader) {
        logBuffer.append("-> insertFirstAdLoader([").append(adLoader.getCodeId())
                .append(", ")
                .append(adLoader.getPriority())
                .append("]); ");
        // Returning early keeps the head from being unlinked from the list and then linked to
        // itself.
        if (adLoader == headAdLoader) {
            return;
        }

        logBuffer.append("call deleteAdLoader in insertFirstAdLoader(); ");
        // The unlink goes through removeAdLoader, so a loader owned by another group is removed
        // from that group's list.
        deleteAdLoader(adLoader, false);

        // The list is empty after the unlink, so the loader becomes both head and tail with no
        // links.
        if (headAdLoader == null) {
            adLoader.setPrev(null);
            adLoader.setNext(null);
            tailAdLoader = adLoader;
        } else {
            headAdLoader.setPrev(adLoader);
            adLoader.setNext(headAdLoader);
            // If the old head had no successor, it was the only node and now becomes the tail.
            if (headAdLoader.getNext() == null) {
                tailAdLoader = headAdLoader;
            }
        }
        headAdLoader = adLoader;
        adLoader.setParentGroup(this);
        // The loader is now the head, so indexOfLoader returns 0.
        adLoader.setGroupIndex(indexOfLoader(adLoader));
    }

    //用缓存中的广告加载器替换整条链表
    public void insertFirstAdLoaderForCache(final AdLoader adLoader) {
        logBuffer.append("-> insertFirstAdLoaderForCache; ");
        headAdLoader = adLoader;
        tailAdLoader = adLoader;

        // With no parent group, removeAdLoader only logs when the loader still has links and
        // destroys nothing. The loader then gets this group as parent, so later removals find it.
        // A loader that already has a parent keeps it.
        if (adLoader.getParentGroup() == null) {
            logBuffer.append("call deleteAdLoader in insertFirstAdLoaderForCache(); ");
            deleteAndRelease(adLoader);
            headAdLoader = adLoader;
            tailAdLoader = adLoader;
            adLoader.setParentGroup(this);
        }
    }

    /**
     * Unlinks the loader from its owning group and destroys it.
     */
    public void deleteAndRelease(AdLoader adLoader) {
        deleteAdLoader(adLoader, true);
    }

    /**
     * Counts nodes by following next links from the head; an empty layer gives 0.
     */
    public int getLoaderCount() {
        int cnt = 0;
        AdLoader loader = headAdLoader;
        while (loader != null) {
            loader = loader.getNext();
            ++cnt;
        }
        return cnt;
    }

    /**
     * @param releaseFlag 是否释放广告实例
     */
    public void deleteAdLoader(AdLoader adLoader, boolean releaseFlag) {
        logBuffer.append("-> deleteAdLoader([").append(adLoader.getCodeId())
                .append(", ")
                .append(adLoader.getPriority())
                .append("]); ");

        removeAdLoader(adLoader, releaseFlag);
    }

    //清除所有的广告加载器，可选择是否释放
    public void clearAdLoaders(boolean releaseFlag) {
        // An empty layer does nothing, even when releaseFlag is true.
        if (headAdLoader == null) {
            return;
        }

        if (releaseFlag) {
            // Without releaseFlag the nodes are not destroyed; they are only dropped from the head
            // reference.
            headAdLoader.destroyChain();
        }
        headAdLoader = null;
    }

    /**
     * 把错误通知给监听者
     */
    public void notifyError(AdError2 error) {
        // The listener is read into a local once, so a destroy() that clears the field between the
        // check and the call cannot cause a null dereference.
        AdExtraInfo info = listener;
        if (info == null) {
            return;
        }

        info.onError(error);
    }

    /**
     * Only the last layer reports fill on timeout, and only when every loader has received a
     * result. checkLinkValid also cuts any cycle it finds.
     */
    public void onTimeout() {
        if (nextLoaderGroup != null || !checkLinkValid()) {
            return;
        }
        AdLog.d(logTag, groupTag + "最后一层，广告超时失败，补充触发上报Unit");
        reportFill();
    }

    /**
     * Returns -1 for an empty list. If the loader is not in the list, it returns the list size;
     * for three nodes and an absent loader the result is 3.
     */
    public int indexOfLoader(AdLoader adLoader) {
        AdLoader loader = headAdLoader;
        if (loader == null) {
            return -1;
        }

        int index = 0;
        while (loader != null && loader != adLoader) {
            loader = loader.getNext();
            ++index;
        }
        return index;
    }

    /**
     * A null sorts below a non-null and two nulls give 0. Otherwise loaders are ordered by ecpm,
     * then weight, then priority; for example, with equal ecpm and weight, priority 3 against 2
     * gives 1.
     */
    public int compareLoaders(AdLoader A, AdLoader B) {
        if (A == null || B == null) {
            if (A != null && B == null) {
                return 1;
            }
            if (A == null && B != null) {
                return -1;
            }

            return 0;
        }

        if (A.getEcpm() == B.getEcpm()) {
            if (A.getWeight() == B.getWeight()) {
                return A.getPriority() > B.getPriority() ? 1 : -1;
            }
            return A.getWeight() > B.getWeight() ? 1 : -1;
        }
        return A.getEcpm() > B.getEcpm() ? 1 : -1;
    }

    /**
     * Runs finishLoader on the main thread so that the result hooks run on that thread.
     */
    public void postFinishLoader(final AdLoader adLoader) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                finishLoader(adLoader);
            }
        }, false);
    }

    /**
     * Runs reportLoader on the main thread.
     */
    public void postReport(final AdLoader adLoader) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                reportLoader(adLoader);
            }
        }, false);
    }

    /**
     * finishLoader and reportLoader both set resultHandled, so each loader's result is handled
     * once: whichever of them runs first takes effect and the other returns at once.
     */
    private void reportLoader(AdLoader adLoader) {
        if (adLoader.resultHandled) {
            return;
        }

        // The timeout is cancelled before the hook runs, so a later timeout does not act on a
        // loader whose result was already handled.
        adLoader.cancelTimeout();
        adLoader.resultHandled = true;

        onLoaderSuccess(adLoader);

        if (reportEnabled) {

            AdEventUploader.getInstance().reportShowEvent(
                    false,
                    adLoader.getStatistics().getSessionId(),
                    adLoader.getSourceId(),
                    adLoader.getStatistics().getStrategyPoolId(),
                    adLoader.getCodeId(),
                    adLoader.isBiddingType(),
                    adLoader.getStatistics().getSceneType(),
                    adLoader.getStatistics().getRequestId(),
                    false,
                    System.currentTimeMillis());
        }
    }

    /**
     * Same once-only guard as reportLoader, but it calls the finished hook and uploads no show
     * event.
     */
    private void finishLoader(AdLoader adLoader) {
        if (adLoader.resultHandled) {
            return;
        }

        adLoader.cancelTimeout();
        adLoader.resultHandled = true;

        onLoaderFinished(adLoader);
    }

    /**
     * Loader 是否有效，子类可以重写
     */
    public boolean isLoaderValid(AdLoader adLoader) {
        return adLoader.isResultReceived();
    }

    /**
     * Walks the chain and returns false at the first loader that fails isLoaderValid. A visited
     * set finds a loop; the loop is then cut and reported, and the walk stops. The method returns
     * true when no invalid loader is met, including after cutting a loop.
     */
    public boolean checkLinkValid() {
        AdLoader chainHeadNode = headAdLoader;
        Set<AdLoader> visitedLoaders = new HashSet<>();

        while (chainHeadNode != null) {

            if (!isLoaderValid(chainHeadNode)) {
                return false;
            }

            if (visitedLoaders.contains(chainHeadNode)) {
                logBuffer.append("==============！！allAdLoaderParentHasProcess【异常】：链表出现闭环，关键节点： ");
                logChainUntil(headAdLoader, chainHeadNode);
                logBuffer.append(" =================");

                // 断开闭环
                AdLoader previous = chainHeadNode.getPrev();
                if (previous != null) {
                    previous.setNext(null);
                }

                ErrorReporter.reportLinkError(1, logBuffer.toString());
                chainHeadNode = null;
            } else {
                visitedLoaders.add(chainHeadNode);
                chainHeadNode = chainHeadNode.getNext();
            }
        }
        return true;
    }

    /**
     * 获得第一个没有完成的广告加载器
     */
    public AdLoader firstUnfinishedLoader() {
        AdLoader chainNode = headAdLoader;
        while (chainNode != null) {
            if (!chainNode.finished) {
                return chainNode;
            }
            chainNode = chainNode.getNext();
        }
        return null;
    }

    /**
     * adLoader 之前的所有广告是否都就绪，如果都就绪了，就可以展示了，否则要等待
     */
    public boolean allPrecedingReady(AdLoader adLoader) {
        AdLoader loader = headAdLoader;
        while (loader != adLoader) {
            if (!loader.finished) {//还有没有加载完成的
                return false;
            }

            if (loader.loadSuccess && !loader.ready) {//加载成功，但没有准备好
                return false;
            }

            loader = loader.getNext();
            if (loader == null || loader.getPriority() > adLoader.getPriority()) {
                break;
            }
        }
        return true;
    }

    public int getLoadType() {
        return loadType;
    }

    /**
     * Returns true only when every loader has finished and none loaded successfully; an empty list
     * gives true.
     */
    public boolean allLoadersFinished() {
        boolean allFinished = true;
        AdLoader chainNode = headAdLoader;

        while (chainNode != null && allFinished) {
            if (!chainNode.finished) {
                allFinished = false;
                break;
            }

            if (chainNode.loadSuccess) {
                allFinished = false;
            }
            chainNode = chainNode.getNext();
        }
        return allFinished;
    }

    /**
     * The listener gets error 515 even when adLoader is null; the detailed bid error report needs
     * a loader.
     */
    public void reportBidBelowFloor(AdLoader adLoader) {
        AdError2 noAdError = new AdError2();
        noAdError.setCode(515);
        noAdError.setMessage("bid竞胜但低于门槛值");
        notifyError(noAdError);

        if (adLoader == null) {
            return;
        }

        ErrorReporter.reportBidError(
                adLoader.getStatistics(),
                request != null ? request.getStatisticAll() : null,
                515,
                "bid竞胜但低于门槛值");
    }

    /**
     * Error code 8, set by checkDuplicateMaterial, gives 605 in every case. Otherwise, not ready
     * and not reporting gives -500, and anything else gives 503. Example: isReady false, isReport
     * true and no code 8 gives the expired message with 503.
     */
    public AdError2 buildFailResult(AdLoader adLoader, boolean isReady, boolean isReport) {
        String msg;
        int code;
        if (isReady) {
            if (adLoader.hasErrorCode(8)) {
                msg = "请求号重复";
            } else {
                msg = "该广告位已经展示过了";
            }
        } else {
            msg = "该广告位已经过期了";
        }
        if (adLoader.hasErrorCode(8)) {
            code = 605;
        } else if (!isReady && !isReport) {
            code = -500;
        } else {
            code = 503;
        }
        AdError2 noAdError = new AdError2(code, msg);
        return noAdError;
    }

    /**
     * In test mode a non-empty mock material id replaces the real one and is written back to the
     * ad info. An empty id skips the check. A repeat marks code 8 and the repeated flag, which
     * leads buildFailResult to code 605.
     */
    public boolean checkDuplicateMaterial(AdLoader adLoader) {
        String materialId = adLoader.adInfo.getMaterialId();
        if (TestModeHelper.isTestMode() && !TextUtils.isEmpty(MaterialRepeatChecker.mockMaterialId)) {
            materialId = MaterialRepeatChecker.mockMaterialId;
            adLoader.adInfo.setMaterialId(materialId);
        }

        if (!TextUtils.isEmpty(materialId)) {
            AdLog.d("ygsdk_WIND_CONTROL", "广告位： " + adLoader.getAdPositionId() + "，代码位：" + adLoader.getCodeId() + " 检查素材重复度");
            if (MaterialRepeatChecker.isRepeated(adLoader.getCodeId(), materialId)) {
                AdLog.w(logTag, "当前广告位[" + adLoader.getCodeId() + "]，素材id：" + materialId + ", 检测到已重复");
                adLoader.setErrorCode(8);
                adLoader.setRepeated(true);
                return true;
            } else {
                AdLog.d("ygsdk_WIND_CONTROL", "素材[" + materialId + "]正常，未重复");
            }
        }
        return false;
    }

    /**
     * Going down the chain, every following layer is marked destroyed and loses its listener; no
     * loader is released here.
     */
    public void destroy() {
        destroyed = true;
        listener = null;

        if (nextLoaderGroup != null) {
            nextLoaderGroup.destroy();
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isEmpty() {
        return headAdLoader == null;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isFinished() {
        return loadFinished;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public AdWorker getRequest() {
        return request;
    }

    public boolean isBidding() {
        return bidding;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public AdLoader getTopLoader() {
        return findLoader(true);
    }

    /**
     * Only a loader for this layer's position code whose load state is 0 is finished.
     */
    public void checkAndFinish(@Nullable AdLoader topLoader) {
        if (topLoader == null) {
            return;
        }

        if (getPositionCode().equals(topLoader.getPositionCode())) {
            if (topLoader.getLoadState() == 0) {
                topLoader.finish();
            }
        }
    }

    public abstract AdLoader findLoader(boolean returnLoaderIfNoReady);

    //从广告缓存池中获取一个符合条件的广告加载器
    public AdLoader findPoolLoader(AdLoader earlyLoader, boolean enableWhenNoss) {
        return AdCacheSelector.selectBestLoaderDefault(adType, request, earlyLoader, enableWhenNoss);
    }

    public AdLoader[] splitLoaders(AdLoader validLoader, boolean biddingAll) {
        return AdCacheSelector.selectBestLoaders(adType, request, validLoader, biddingAll, false);
    }

    /**
     * Maps bid ecpms to waterfall segments. Example: {a:2.0, b:4.0, c:-1} gives max 4.0 from b and
     * an average of 3.0 over the two valid bids. An "EMPTY" entry holding 3.0 is added, and c is
     * looked up as a failed bid at 4.0 with upperKey b. The top adapter's segment becomes the
     * current one, which is reported to the request and passed to the following auto-strategy
     * layers.
     */
    public void buildEcpmSegments(Map<String, Double> validEcpmMap, AdLoaderStratifyGroup autoLoader) {
        double maxEcpm = 0;
        double avgEcpm = 0;

        EcpmSegments.Segment currentSegment = null;
        Map<String, EcpmSegments.Segment> segments = null;

        String topKey = "EMPTY";
        AdWorker.WorkerBridge bridge = new AdWorker.WorkerBridge(request);
        if (validEcpmMap.size() > 0) {
            segments = new HashMap<String, EcpmSegments.Segment>();

            double totalEcpm = 0;
            int totalCnt = 0;
            for (Map.Entry<String, Double> entry : validEcpmMap.entrySet()) {
                double bidEcpm = entry.getValue();
                String adapterName = entry.getKey();
                // Negative bids count as failures and are left out of the max and the average.
                if (bidEcpm < 0) {
                    continue;
                }

                ++totalCnt;
                // Strict comparison, so among equal top bids the first one met in the map's
                // iteration order keeps topKey.
                if (maxEcpm < bidEcpm) {
                    topKey = adapterName;
                    maxEcpm = bidEcpm;
                }
                totalEcpm += bidEcpm;
            }
            // When no positive total exists, avgEcpm stays 0, which also avoids dividing by a zero
            // count.
            if (totalEcpm > 0) {
                avgEcpm = totalEcpm / totalCnt;
            }

            // This writes into the caller's map; the added key is then handled in the next loop
            // and logged as "avg".
            validEcpmMap.put("EMPTY", avgEcpm);

            for (Map.Entry<String, Double> entry : validEcpmMap.entrySet()) {
                String adapterName = entry.getKey();
                String adapterTag = "EMPTY".equals(adapterName) ? "avg" : adapterName;

                EcpmSegments.Segment segment = null;
                if (autoLoader != null) {
                    double bidEcpm = entry.getValue();

                    boolean isFail = false;
                    if (bidEcpm < 0) {
                        bidEcpm = maxEcpm;
                        isFail = true;
                    }

                    AdLog.i(logTag, groupTag + "开始生成自动策略ID[" + strategyId + "],[" +
                            adapterTag + "]，bidEcpm：" + bidEcpm + " 所属的瀑布流Ecpm分段");

                    segment = EcpmSegments.findSegment(segmentType, strategyId, loadType, bidEcpm, adapterName);
                    // The first segment found becomes current, and the top adapter's segment
                    // replaces it when it is reached.
                    if (currentSegment == null || adapterName.equals(topKey)) {
                        currentSegment = segment;
                    }

                    if (segment == null) {
                        AdLog.w(logTag, groupTag + "自动策略ID[" + strategyId + "],[" +
                                adapterTag + "], " + "bidEcpm：" + bidEcpm + " 没有匹配到Ecpm分段");

                        AdConfig.getInstance().requestStrategyForPosition(autoLoader.getAdType());
                    } else {
                        segment.maxEcpm = maxEcpm;
                        segment.avgEcpm = avgEcpm;
                        segment.maxKey = topKey;

                        if (isFail) {
                            segment.upperKey = topKey;
                        }

                        AdLog.i(logTag, groupTag + "自动策略ID[" + strategyId + "],[" +
                                adapterTag + "], bidEcpm：" + bidEcpm + " 匹配到瀑布流区段：" + segment.describe());
                        bridge.applyReportData(segment);
                    }
                }

                // A null segment is stored when there is no autoLoader or when no segment matched.
                segments.put(adapterName, segment);
            }

            // For type 0, each loader gets the segment for its adapter name, or a default one
            // built from the same max, average and top key.
            if (type == 0) {
                AdLoader chainNode = headAdLoader;
                while (chainNode != null) {
                    EcpmSegments.Segment itemSegment = segments.get(chainNode.getSourceInfo().getAdapterName());
                    if (itemSegment == null) {
                        itemSegment = EcpmSegments.Segment.createDefault(
                                strategyId, maxEcpm, avgEcpm, topKey);
                    }
                    chainNode.applySegment(itemSegment, null);
                    chainNode = chainNode.getNext();
                }
            }
        }

        this.segmentMap = segments;

        if (currentSegment == null) {
            currentSegment = EcpmSegments.Segment.createDefault(
                    strategyId, maxEcpm, avgEcpm, topKey);
        }

        if (getRequest() != null) {
            getRequest().applyReport(positionCode, currentSegment);
        }

        // bidResult is set only on layers after autoLoader, because the node is advanced before
        // the instanceof check.
        AdLoaderStratifyGroup chainNode = autoLoader;
        while (chainNode != null) {
            chainNode.segmentMap = segments;
            chainNode = chainNode.nextLoaderGroup;
            if (chainNode instanceof AutoStrategyLoader) {
                ((AutoStrategyLoader) chainNode).bidResult = currentSegment;
            }
        }
    }

    /**
     * Among loaders that loaded successfully, picks the highest ecpm, then weight, then priority;
     * on a full tie the earlier one stays. Returns null when none succeeded.
     */
    public AdLoader findBestReadyLoader(List<AdLoader> loaders) {
        if (loaders == null || loaders.size() == 0) {
            return null;
        }

        AdLoader readyLoader = null;
        for (AdLoader adLoader : loaders) {
            if (!adLoader.loadSuccess) {
                continue;
            }

            if (readyLoader == null || readyLoader.getEcpm() < adLoader.getEcpm()) {
                readyLoader = adLoader;
            } else if (readyLoader.getEcpm() == adLoader.getEcpm()) {
                if (readyLoader.getWeight() < adLoader.getWeight() ||
                        (readyLoader.getWeight() == adLoader.getWeight() && readyLoader.getPriority() < adLoader.getPriority())) {
                    readyLoader = adLoader;
                }
            }
        }
        return readyLoader;
    }

    public boolean isPoolEnabled() {
        return getRequest() != null && getRequest().isPositionLoaded(positionCode);
    }

    /**
     * Unlinks the loader only when this group owns it; a loader owned by another group is handed
     * to that group, and a loader with no owner is only logged.
     */
    public final void removeAdLoader(AdLoader adLoader, boolean releaseFlag) {
        if (adLoader == null) {
            return;
        }

        AdLoader targetNode = null;
        AdLoaderStratifyGroup parentGroup = adLoader.getParentGroup();

        if (parentGroup == this) {
            if (adLoader == headAdLoader) {
                targetNode = adLoader;
            } else {
                AdLoader chainNode = headAdLoader;
                while (chainNode != null && chainNode != adLoader) {
                    chainNode = chainNode.getNext();
                }

                if (chainNode != null && chainNode != headAdLoader) {
                    targetNode = chainNode;
                }
            }

            if (targetNode != null) {
                //删掉
                if (targetNode == headAdLoader) {
                    headAdLoader = targetNode.getNext();
                } else if (targetNode == tailAdLoader) {
                    tailAdLoader = targetNode.getPrev();
                    if (targetNode.getPrev() != null) {
                        targetNode.getPrev().setNext(null);
                    }
                } else {
                    if (targetNode.getPrev() != null) {
                        targetNode.getPrev().setNext(targetNode.getNext());
                    }

                    if (targetNode.getNext() != null) {
                        targetNode.getNext().setPrev(targetNode.getPrev());
                    }
                }

                // The detached node loses both links so it can be linked into another list.
                targetNode.setPrev(null);
                targetNode.setNext(null);
            }

            // Release depends only on ownership, so an owned loader is destroyed even when it was
            // not found in the list.
            if (releaseFlag) {
                adLoader.destroy();
            }
        } else if (parentGroup != null) {
            parentGroup.removeAdLoader(adLoader, releaseFlag);
        } else {
            if (adLoader.getPrev() != null || adLoader.getNext() != null) {
                logBuffer.append("==============！！deleteAdLoader【异常】：");
                logBuffer.append("parentAdLoaderStratifyGroup == null =================");
            }
        }
    }

    public abstract void onLoaderSuccess(AdLoader adLoader);

    public abstract void onLoaderFinished(AdLoader adLoader);

    public abstract void reportFill();

    public boolean isCurrentLoader(AdLoader adLoader) {
        AdLoader currentLoader = findLoader(false);
        return currentLoader != null && currentLoader == adLoader;
    }

    public abstract boolean canShowNow();

    public LayerResult getExtraInfo() {
        return null;
    }

    public abstract void cancelLoading();

    public abstract void show(Activity activity, int id);

    public long getDuration() {
        return duration;
    }

    public String getAdType() {
        return adType;
    }

    public int getType() {
        return type;
    }

    public void addObserver(Observer observer) {
    }

    /**
     * Only increases the request count for this layer's position code.
     */
    public void removePoolLoader(AdLoader adLoader) {
        getRequest().increaseRequestCount(positionCode);
    }

    public void putLoaderToPool(String positionId, AdLoader loader) {
        request.putLoader(positionId, loader);
    }

    public abstract void releaseLoaders();

    public boolean isFromSharePool() {
        return fromSharePool;
    }

    public AdLoaderStratifyGroup getNextLoaderGroup() {
        return nextLoaderGroup;
    }

    /**
     * Only a layer of exactly the same runtime class is accepted; a subclass or a different class
     * throws.
     */
    public void setNextLoaderGroup(AdLoaderStratifyGroup nextLoaderGroup) {
        if (nextLoaderGroup.getClass() != getClass()) {
            throw new IllegalArgumentException("传入的nextLoaderGroup必须跟当前类同一类型");
        }
        this.nextLoaderGroup = nextLoaderGroup;
    }

    // Names the callers use for members above.
    public void addLoader(AdLoader adLoader) { addAdLoader(adLoader); }

    public final void startLoad() { cancelLoading(); }

    public boolean isLoadFinished() { return isFinished(); }

    public int getGroup() { return type; }

    /**
     * Membership is checked by identity while walking from the head.
     */
    public boolean contains(AdLoader adLoader) {
        for (AdLoader node = headAdLoader; node != null; node = node.getNext()) {
            if (node == adLoader) {
                return true;
            }
        }
        return false;
    }
}
