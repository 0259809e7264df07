/*
 * Runs one layer of a layered ad waterfall and hands off to the next layer through the
 * nextLoaderGroup chain. cancelLoading starts every loader in the layer's linked list and usually
 * posts pickLoader on the main thread as the layer timeout. Each loader result comes back through
 * onLoaderSuccess or onLoaderFinished into checkStatus3, which pools successful loaders and then
 * fills the layer, keeps a best candidate, or on failure goes to handleFailure. A layer without
 * enough fills starts the next one through releaseLoaders, and the last layer ends in onNoFill.
 * Once observers are registered, fills, no-fills and reports go to them as CompareEvents instead
 * of the listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Observer;

/**
 * 分层加载器
 * */
public abstract class TieredAdLoader extends AdLoaderStratifyGroup {
    public static final String TAG = "ygsdk_AD_LOAD_TIERED";
    /**
     * Candidate and anchor for this layer. updateChain refreshes them, and resolvePointers may
     * return a later layer's pair instead.
     */
    public final LayerResult pointers = new LayerResult();
    /**
     * Stays null until the first addObserver call, which creates it. hasObservers checks for null
     * first.
     */
    public EventNotifier notifier;
    /**
     * Carries the layer timeout. removeCallbacksAndMessages(null) cancels a pending pickLoader
     * once the layer fills or is destroyed.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * -1 until cancelLoading sets it to the ecpm of the list's last loader. releaseLoaders only
     * sends COMPARE_GROUP_LOAD_NEXT when this is 0 or more.
     */
    public double lastPrice = -1;
    public volatile boolean ready2 = false;
    /**
     * Set once the layer fills, or when the last layer ends with no fill. It blocks a second fill
     * in checkStatus3 and handleFailure, and it makes isLayerFinished true.
     */
    public boolean finished;
    /**
     * Holds the kept successful loader. It is replaced when isHigherEcpm(current, new) holds: a
     * current weight of 5 against a new weight of 3 switches to the weight-3 loader.
     */
    public AdLoader currentLoader;

    public TieredAdLoader(AdConfig2 config) {
        super(config);
    }

    /**
     * 分层加载超时后，从缓存中选取广告
     */
    private void pickLoader() {
        // This runs as the timeout. From here on reportEnabled is true, so later successes are
        // only pooled and later failures are ignored. fromSharePool is set again only when a
        // loader is found.
        this.reportEnabled = true;
        this.fromSharePool = false;

        // The pool lookup by poolKey is used unless a showCache loader belongs to the same
        // positionCode, which wins.
        AdLoader loader = getLoaderByKey(poolKey, 0);

        // showCache 广告属于当前广告位时优先使用
        AdLoader showCacheLoader = request.getShowCacheLoader();
        if (showCacheLoader != null && showCacheLoader.getPositionCode().equals(positionCode)) {
            AdLog.debug(TAG, groupTag + "showCache已使用实时加载的广告", paused);
            loader = showCacheLoader;
        }

        if (loader != null) {
            AdLog.debug(TAG, groupTag + "从缓存获取成功，" + loader.getSourceId(), paused);
            insertFirstAdLoader(loader);
            this.fromSharePool = true;
            onFilled(loader);
            AdLog.info(TAG, groupTag + "瀑布流超时，保底调用一次Unit上报");
            reportFill();
        } else {
            AdLog.debug(TAG, groupTag + "加载失败，失败原因：超时 & 从缓存获取失败", paused);

            // Only the last layer scans the chain, starting from the request's current group. It
            // takes the first group whose findBestReadyLoader gives a loader and clears this
            // layer's loaders list. The unit is reported once whether or not a loader is found.
            if (this.nextLoaderGroup == null) {
                for (AdLoaderStratifyGroup group = getRequest().getCurrentGroupObj();
                     group != null;
                     group = group.getNextLoaderGroup()) {

                    if (group.loaders.size() > 0) {
                        loader = findBestReadyLoader(group.loaders);
                        if (loader != null) {
                            AdLog.debug(TAG, groupTag + "从超时列表获取成功，" + loader.getSourceId(), paused);
                            insertFirstAdLoader(loader);
                            this.fromSharePool = true;
                            this.loaders.clear();
                            onFilled(loader);
                            break;
                        }
                    }
                }
                AdLog.info(TAG, groupTag + "最后一层瀑布流超时，保底调用一次Unit上报");
                reportFill();
            }
        }

        // With loadCount 2 and one fill, the count is 1 < 2, so the next layer still starts. A
        // layer that found nothing always moves on.
        if (this.fromSharePool) {
            this.config.increment(); // 填充数+1
        }

        if (!this.fromSharePool || this.config.getFilledCount() < loadCount) {
            releaseLoaders();
        }

    }

    /** No layer follows this one. */
    public boolean isLastLayer() {
        return this.nextLoaderGroup == null;
    }

    @Override
    public void releaseLoaders() {
        // Observers get this layer's last price before the hand-off.
        if (hasObservers() && lastPrice >= 0) {
            CompareEvent compareEvent = new CompareEvent("COMPARE_GROUP_LOAD_NEXT");
            compareEvent.price = lastPrice;
            this.notifier.notifyObservers(compareEvent);
        }
        // The next layer starts through its cancelLoading, which in this class loads its loaders.
        if (this.nextLoaderGroup != null) {
            AdLog.debug(TAG, groupTag + "开始下一分层加载", paused);
            this.logBuffer.setLength(0);
            this.nextLoaderGroup.cancelLoading();
        } else {
            // Last layer: onNoFill settles the outcome, and finished stops any later fill in this
            // layer.
            AdLog.debug(TAG, groupTag + "当前分层为最后分层，无下一分层", paused);
            onNoFill();
            this.finished = true;
        }
    }

    @Override
    public void cancelLoading() {
        // Starts this layer despite the name. If there is nothing to load, control passes straight
        // to releaseLoaders.
        this.loaders.clear();

        // 没有可加载的广告
        if (isEmpty()) {
            releaseLoaders();
            return;
        }

        AdLoader loader = this.headAdLoader;
        // Each node is started and counted as a show for positionCode. The node with no next sets
        // lastPrice.
        while (loader != null) {
            AdLog.debug(TAG, groupTag + "子位置[" + loader.getSubPosition() + "]，" + loader.getSourceId() + "，" + loader.getSource().getAdSourceName() + " 开始加载", paused);
            this.logBuffer.append("第[").append(getType()).append("]层开始执行; ");
            loader.load();
            getRequest().increaseShowCount(this.positionCode);
            AdLoader nextLoader = loader.getNext();
            if (nextLoader == null) {
                this.lastPrice = loader.getEcpm();
            }
            loader = nextLoader;
        }

        // 如果设置的有填充多个，那么不需要设置组内超时时间
        if (hasRemainingLayers()) {
            AdLog.info(TAG, groupTag + "瀑布流需要填充多个，当前组不需要设置组内超时");
        } else {
            this.scheduleTimeout();
        }
        this.pointers.anchor = this.headAdLoader;
    }

    @Override
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);

        if (this.notifier != null) {
            this.notifier.deleteObservers();
        }
        super.destroy();
    }

    @Override
    public void onLoaderFinished(AdLoader loader) {
        AdLog.debug(TAG, groupTag + "子位置[" + loader.getSubPosition() + "]，" + loader.getSourceId() + " 加载失败", paused);
        this.logBuffer.append("第[").append(loader.getPriority()).append("]层.").append("onAdFailed([").append(loader.getSourceId())
                .append(", ").append(loader.getWeight()).append("]); ");

        checkStatus3(loader);


        // Before the timeout, an empty head asks observers to compare ecpm. A non-empty head
        // reports the fill.
        if (!this.reportEnabled) {
            if (this.headAdLoader == null) {
                if (hasObservers()) {
                    CompareEvent compareEvent = new CompareEvent("COMPARE_GROUP_COMPARE_ECPM");
                    this.notifier.notifyObservers(compareEvent);
                }
            } else {
                reportFill();
            }
        }
    }

    public void checkStatus3(AdLoader loader) {
        // 没有可加载的广告
        if (isEmpty()) {
            AdLog.debug(TAG, groupTag + "adLoadersIsEmpty", paused);
            // 加载成功的广告放到缓存池中
            if (loader.loadSucceeded && !loader.isExpired()) {
                deleteAdLoader(loader, false);
                putLoaderToPool(poolKey, loader);
                if (isPoolEnabled()) {
                    request.reportCache(poolKey);
                }
            }
            return;
        }

        // 刷新哨兵、锚点
        updateChain();

        this.logBuffer.append("on checkStatus: [");
        this.logBuffer.append(loader.getSourceId());
        this.logBuffer.append(", ");
        this.logBuffer.append(loader.getWeight());
        this.logBuffer.append("]; ");
        // The shared fill count rises before any branch, so checkFillCount below already counts
        // this loader.
        if (loader.loadSucceeded) {
            removePoolLoader(loader);
            this.config.increment(); // 填充数+1
            // After the timeout, the loader goes to the pool through onLoadTimeout and
            // checkFillCount is skipped.
            if (this.reportEnabled) {
                onLoadTimeout(loader);
                return;
            }
            // Multi-fill layer: cancels the timeout, pools the loader and puts it first, but does
            // not call onFilled.
            if (hasMultiFill()) {
                AdLog.warn(TAG, groupTag + "配置了多个填充[" + this.loadCount + "]，后续有填充直接放缓存池" + "，当前已填充个数：" + this.config.getFilledCount());
                mainHandler.removeCallbacksAndMessages(null);
                this.fromSharePool = true;
                deleteAdLoader(loader, false);
                putLoaderToPool(poolKey, loader);
                insertFirstAdLoader(loader);
                this.currentLoader = loader;
                if (isPoolEnabled()) {
                    request.reportCache(poolKey);
                }
            } else if (!this.finished && allPrecedingReady(loader)) {
                mainHandler.removeCallbacksAndMessages(null);
                this.fromSharePool = true;
                this.logBuffer.append("call deleteAdLoader in checkStatus() 1; ");
                deleteAdLoader(loader, false);
                putLoaderToPool(poolKey, loader);
                insertFirstAdLoader(loader);
                AdLog.debug(TAG, groupTag + "子位置[" + loader.getSubPosition() + "]，" + loader.getSourceId()
                        + " 回调加载成功，id是： " + loader.getSourceId(), paused);
                this.currentLoader = loader;
                onFilled(loader);
                this.finished = true;
                this.config.markFilled(type);
            } else {
                // If the layer cannot fill yet, the loader is pooled, and it becomes currentLoader
                // when there is none or when it beats the current one on weight.
                if (this.currentLoader == null
                        || isHigherEcpm(
                        this.currentLoader, loader)) {
                    this.currentLoader = loader;
                }

                AdLog.debug(TAG, groupTag + "子位置[" + loader.getSubPosition() + "]，" + loader.getSourceId()
                        + " 放缓存池，id是： " + loader.getSourceId(), paused);
                this.logBuffer.append("call deleteAdLoader in checkStatus() 2; ");
                deleteAdLoader(loader, false);
                putLoaderToPool(poolKey, loader);
            }

            // 检查填充次数
            checkFillCount(loader);
        } else {
            AdLog.debug(TAG, groupTag + "子位置[" + loader.getSubPosition() + "]，" + loader.getSourceId()
                            + " 广告加载失败，id是： " + loader.getSourceId(),
                    paused);

            AdLog.warn(TAG, groupTag + "配置了多个填充[" + this.loadCount + "]，代码位["
                    + loader.getSourceId() + "]加载失败，当前已填充个数：" + this.config.getFilledCount());

            // After the timeout, failures are dropped because pickLoader has already settled the
            // layer.
            if (this.reportEnabled) {
                AdLog.debug(TAG, groupTag + "分层超时，不处理", paused);
                return;
            }

            // 处理失败原因
            handleFailure(loader);
        }
    }

    public AdLoader getNextLoader(boolean fromPool) {
        // Answers only after the layer has used the pool. If there is a head, its ready loader is
        // returned. If there is none and fromPool is true, the method pulls one loader from the
        // pool, puts it first and recurses, which then takes the head branch.
        if (this.fromSharePool) {
            if (this.headAdLoader != null) {
                return this.headAdLoader.getReadyLoader();
            } else {
                if (!fromPool) {
                    return null;
                }

                AdLoader loader = getLoader(false);
                if (loader != null) {
                    AdLog.debug(TAG, groupTag + "重新从缓存获取成功，" + loader.getSourceId(), paused);
                    this.fromSharePool = true;
                    insertFirstAdLoader(loader);
                    return getNextLoader(fromPool);
                }
            }
        }

        return null;
    }

    public LayerResult resolvePointers() {
        // Example: for layers A→B→C, C's pair wins if its candidate is set, then B's, then A's. A
        // next layer that is not a TieredAdLoader ends the search.
        if (this.nextLoaderGroup instanceof TieredAdLoader) {
            LayerResult result = ((TieredAdLoader) this.nextLoaderGroup).resolvePointers();
            if (result.candidate != null) {
                return result;
            }
        }
        return this.pointers;
    }


    @Override
    public void addObserver(Observer observer) {
        if (this.notifier == null) {
            this.notifier = new EventNotifier();
        }
        this.notifier.addObserver(observer);
    }

    @Override
    public void onLoaderSuccess(AdLoader loader) {
        AdLog.debug(TAG, groupTag + "子位置[" + loader.getSubPosition() + "]，" + loader.getSourceId() + " 加载成功，ecpm：" + loader.getEcpm(), paused);
        this.logBuffer.append("第[").append(loader.getPriority()).append("]层.").append("onAdLoaded([").append(loader.getSourceId())
                .append(", ").append(loader.getWeight()).append("]); ");

        // Same follow-up as onLoaderFinished. checkStatus3 tells the two apart by loadSucceeded.
        checkStatus3(loader);
        if (!this.reportEnabled) {
            if (this.headAdLoader == null) {
                if (hasObservers()) {
                    CompareEvent compareEvent = new CompareEvent("COMPARE_GROUP_COMPARE_ECPM");
                    this.notifier.notifyObservers(compareEvent);
                }
            } else {
                reportFill();
            }
        }
    }

    public void onNoFill() {
        // Observers get only the event. Otherwise the pool or fallback may still supply a loader,
        // and either onAdLoaded or onAdFailed reaches the listener on the main thread.
        if (hasObservers()) {
            CompareEvent compareEvent = new CompareEvent("COMPARE_BIDDING_GROUP_ECPM_TYPE");
            this.notifier.notifyObservers(compareEvent);
        } else {
            if (checkFromShareAdPool(null)) {
                this.fromSharePool = true;
            }
            AdLoader loader = getTopLoader();
            if (loader != null) {
                // Setting bidding makes isWaterfall false, which changes what reportFill and
                // checkFillCount do for this layer.
                bidding = true;
                this.fromSharePool = true;
                AdLog.debug(TAG, groupTag + "实时加载无广告返回，从共享池/兜底池补充了一个", paused);
                ThreadUtil.runOnMainThread(() -> notifyLoaded(loader));
            } else {
                AdLog.debug(TAG, groupTag + "所有分层加载失败，回调无填充", paused);
                ThreadUtil.runOnMainThread(this::notifyAllFailed);
            }
            AdWorker adWorker = this.request;
            if (adWorker != null) {
                adWorker.reportCache(poolKey);
            }
        }
        // Empty hook here, run after either branch.
        onFinish();
    }

    private void notifyLoaded(final AdLoader loader) {
        AdLog.debug(TAG, groupTag + "回调有填充[" + loader.getSourceId() + "]，触发监听", paused);
        if (this.listener != null) {
            this.listener.onAdLoaded();
        }
    }

    private void notifyAllFailed() {
        if (request != null) {
            request.appendLog("所有广告源加载失败");
        }

        AdLog.debug(TAG, groupTag + "回调无填充，触发监听", paused);
        if (this.listener != null) {
            this.listener.onAdFailed("所有广告源加载失败");
        }
    }

    @Override
    public void reportFill() {

        if (hasObservers()) { // 如果有监听者
            CompareEvent event = new CompareEvent("UPLOAD_AD_UNIT_REQUEST_EVENT_TYPE");
            this.notifier.notifyObservers(event);
            return;
        }
        // A finished layer reports only if it is last. Otherwise, a waterfall layer without a pool
        // fill also reports only if it is last. After the timeout, a top loader or being last
        // triggers the report. Any remaining waterfall layer reports anyway.
        if (isLayerFinished()) {
            if (this.nextLoaderGroup == null) {
                getRequest().reportSuccess(this.positionCode);
            }
        } else {
            if (isWaterfall() && !fromSharePool) {
                if (this.nextLoaderGroup == null) {
                    getRequest().reportSuccess(this.positionCode);
                }
                return;
            }
            if (this.reportEnabled) {
                if (getTopLoader() != null) {
                    getRequest().reportSuccess(this.positionCode);
                    return;
                }
                if (this.nextLoaderGroup == null) {
                    getRequest().reportSuccess(this.positionCode);
                    return;
                }
            }
            if (isWaterfall()) {
                getRequest().reportSuccess(this.positionCode);
            }
        }
    }

    /**
     * 分层加载有广告填充
     */
    public void onFilled(AdLoader loader) {
        // With observers, the layer passes itself as the event source for comparison. Otherwise
        // the top loader is marked used, the pool check runs, and reportLoaded is queued for the
        // main thread.
        if (hasObservers()) {
            if (loadCount > 1) {
                AdLog.info(TAG, groupTag + "服务器配置填充个数：" + loadCount + ", 当前瀑布流填充个数为：" + config.getFilledCount());
            }
            CompareEvent compareEvent = new CompareEvent("COMPARE_BIDDING_GROUP_ECPM_TYPE");
            compareEvent.source = this;
            notifier.notifyObservers(compareEvent);
        } else {
            AdLoader loader1 = getTopLoader();
            if (loader1 != null) {
                loader1.markUsed();
            }

            // 尝试从共享池 与 兜底池 中获取广告
            checkFromShareAdPool(loader1);

            AdLog.debug(TAG, groupTag + "回调有填充 CB_NoBid", paused);
            ThreadUtil.runOnMainThread(this::reportLoaded);

            AdWorker adWorker = this.request;
            if (adWorker != null) {
                adWorker.reportCache(poolKey);
            }
        }
        onFinish();
    }

    /**
     * 是否配置了多个填充
     */
    public boolean hasMultiFill() {
        // With target 2, types 1 and 3 count as multi-fill and type 2 does not. A target of 0
        // disables multi-fill.
        return this.config.getTargetCount() > 0 && this.config.getTargetCount() != type;
    }

    @Override
    public AdLoader findLoader(boolean fromPool) {
        // This layer is searched first, then each later layer in chain order.
        AdLoader loader = getNextLoader(fromPool);
        if (loader != null) {
            return loader;
        }

        if (this.nextLoaderGroup != null) {
            return this.nextLoaderGroup.findLoader(fromPool);
        }

        return null;
    }


    private void reportLoaded() {
        if (request != null) {
            AdLoader loader = getTopLoader();
            if (loader != null) {
                request.appendLog("广告源：" + loader.getSource().getAdSourceName());
                request.appendLog("策略中的优先级：" + type);
                request.appendLog("优先级中的权重：" + loader.getWeight());
                request.appendLog("是否从缓存获取：" + request.hasLoadedFlag());
                request.appendLog("广告源ID：" + loader.getSourceId());
            }
        }

        AdLoader loader = getTopLoader();
        // With no top loader, the log shows an empty id and checkAndFinish receives null.
        String loadId = loader != null ? loader.getSourceId() : "";
        AdLog.debug(TAG, groupTag + "11回调有填充[" + loadId + "]，触发监听", paused);
        checkAndFinish(loader);
        if (this.listener != null) {
            this.listener.onAdLoaded();
        }
    }

    /**
     * 刷新哨兵位、锚点
     */
    public void updateChain() {
        AdLoader loader = this.headAdLoader;
        // Only the leading run of bidding-enabled loaders is scanned, and the candidate is kept
        // between calls. With A and B both pending, A becomes the candidate and B then replaces
        // it, because A has not succeeded and B has not failed.
        while (loader != null && loader.biddingEnabled) {
            if (this.pointers.candidate == null) {
                this.pointers.candidate = loader;
            } else if (!this.pointers.candidate.loadSucceeded && !loader.isLoadFailed()) {
                this.pointers.candidate = loader;
            }
            loader = loader.getNext();
        }
        // The anchor is currentLoader if set, else the node after the candidate, else the next
        // layer's head. If none of these exists, the old anchor stays.
        if (this.pointers.candidate != null) {
            if (currentLoader != null) {
                pointers.anchor = currentLoader;
            } else {
                AdLoader nextLoader = this.pointers.candidate.getNext();
                if (nextLoader != null) {
                    this.pointers.anchor = nextLoader;
                } else if (this.nextLoaderGroup != null) {
                    AdLoader groupHead = this.nextLoaderGroup.headAdLoader;
                    if (groupHead != null) {
                        this.pointers.anchor = groupHead;
                    }
                }
            }
        }
    }

    public void handleFailure(AdLoader loader){
        // A failure can still complete the layer: a kept currentLoader whose preceding loaders are
        // ready fills now, as in the single-fill path.
        if (this.currentLoader != null && !finished && allPrecedingReady(this.currentLoader)) {
            mainHandler.removeCallbacksAndMessages(null);
            this.fromSharePool = true;


            AdLog.debug(TAG, groupTag + "子位置[" + this.currentLoader.getSubPosition() + "]，" + this.currentLoader.getSourceId()
                    + " 回调加载成功，id是： " + this.currentLoader.getSourceId(), paused);

            insertFirstAdLoader(this.currentLoader);

            onFilled(this.currentLoader);
            this.finished = true;
            this.config.markFilled(type);
            // 检查填充次数
            checkFillCount(loader);
            return;
        }
        // When the layer is done with no kept loader, it is cleared. Before the timeout, the next
        // layer starts. onTimeout runs in both cases.
        if (isLayerFinished() && this.currentLoader == null) {
            mainHandler.removeCallbacksAndMessages(null);
            this.fromSharePool = false;
            onReset();
            clearAdLoaders(true);
            if (!this.reportEnabled) {
                AdLog.debug(TAG, groupTag + "当前分层已完成加载，准备加载下一分层广告", paused);
                releaseLoaders();
            }
        }
        onTimeout();
    }

    public void checkFillCount(AdLoader adLoader) {

        // Only waterfall layers act. For example, with loadCount 3 and 1 filled, the next layer
        // starts. The other branches only log.
        if (this.config.getFilledCount() < this.loadCount && isWaterfall()) {
            AdLog.verbose(TAG, groupTag + "当前填充个数为：" + this.config.getFilledCount()
                    + "，不满足服务器配置的填充个数：" + this.loadCount + "，继续下一层填充");
            releaseLoaders();
        } else if (isWaterfall() && this.loadCount > 1 && this.config.getFilledCount() >= this.loadCount) {

            AdLog.verbose(TAG, groupTag + "当前填充个数为：" + this.config.getFilledCount()
                    + "，已满足服务器配置的填充个数：" + this.loadCount + "，【填充完成】");
        } else if (isWaterfall() && this.loadCount <= 1) {

            AdLog.warn(TAG, groupTag + "当前广告位没有配置瀑布流填充多个缓存");
        }
    }

    public void onReset() {
    }

    public void onFinish() {
    }

    public void onLoadTimeout(AdLoader loader) {
        // A late success is pooled and also re-added to this layer and to loaders. onTimeout runs
        // even when loader is null.
        if (loader != null) {
            AdLog.debug(TAG, groupTag + "子位置[" + loader.getSubPosition() + "]，" + loader.getSourceId()
                    + " 分层已超时，放缓存池，id是： " + loader.getSourceId(), paused);
            this.logBuffer.append("call deleteAdLoader in checkIsLoadTimeout(); ");
            deleteAdLoader(loader, false);
            putLoaderToPool(poolKey, loader);

            this.logBuffer.append("call addAdLoader in checkIsLoadTimeout(); ");
            addAdLoader(loader);
            this.loadFinished = true;
            this.loaders.add(loader);

            if (isPoolEnabled()) {
                request.reportCache(poolKey);
            }
        } else {
            AdLog.debug(TAG, groupTag + "分层超时，不处理", paused);
        }
        onTimeout();
    }

    public final boolean hasRemainingLayers() {
        return (this.config.getTargetCount() > 0)
                && (this.config.getTargetCount()
                <= this.type);
    }

    public boolean hasObservers() {
        return this.notifier != null && this.notifier.countObservers() > 0;
    }

    public StringBuffer getLog() {
        return this.logBuffer;
    }

    public boolean isHigherEcpm(AdLoader currentLoader, AdLoader targetLoader) {
        // Compares weight, not ecpm, and returns true when the current loader's weight is the
        // greater.
        return currentLoader.getWeight() > targetLoader.getWeight();
    }
    @Override
    public LayerResult getExtraInfo() {
        return resolvePointers();
    }

    public void scheduleTimeout() {
        // Runs pickLoader on the main thread after duration milliseconds, unless a
        // removeCallbacksAndMessages call cancels it first.
        mainHandler.postDelayed(() -> pickLoader(), this.duration);
    }

    /** 本层的加载器都有了结果。 */
    public boolean isLayerFinished() {
        return this.finished || allLoadersFinished();
    }

    /** 普通瀑布流层（不是竞价层）。 */
    public boolean isWaterfall() {
        return !this.bidding;
    }
}
