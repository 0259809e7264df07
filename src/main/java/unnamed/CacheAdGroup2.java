/*
 * Shows ads for one strategy layer from an AdLoader that is already cached, instead of starting a
 * new load. create binds one loader as both head and tail. cancelLoading then passes that head to
 * onLoaderSuccess on a background thread. dispatchLoadResult sets the ready flag from the loader's
 * loadSuccess and posts onAdLoaded or onAdFailed to the UI thread. show needs ready to be set; it
 * swaps out a rejected top loader or one beaten by a pooled loader, then shows a copy of the
 * chosen loader. findLoader and canShowNow read the same head loader and ready flag.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class CacheAdGroup2 extends AdLoaderStratifyGroup {

    public CacheAdGroup2(AdConfig2 config) {
        super(config);
        // The log prefix records whether the request is a shared virtual position or pure cache,
        // so log lines from the two modes can be told apart.
        String mode = request.isVirtualPos() ? "[共享虚拟位加载模式]" : "[纯缓存加载模式]";
        groupTag = "广告组[" + adType + "]，策略ID[" + config.getStrategyId() + "]," +
                "分层[" + type + "]，" + mode + "：";
    }


    private void notifyAdFailed() {
        if (listener != null) {
            listener.onAdFailed("无广告");
        }
    }

    /**
     * bindAdLoader runs before the group is returned, so callers get a group that already holds
     * adLoader as head and tail.
     */
    public static CacheAdGroup2 create(AdConfig2 config, AdLoader adLoader) {
        CacheAdGroup2 group = new CacheAdGroup2(config);
        group.bindAdLoader(adLoader);
        return group;
    }

    private void notifyAdLoaded() {
        AdLog.log(logTag, groupTag + "回调有填充，触发监听", paused);
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void reportFill() {
    }

    @Override
    public void cancelLoading() {
        // When isEmpty() is true, no result is dispatched and the listener hears nothing from this
        // call.
        if (isEmpty()) {
            return;
        }
        AdLog.debug(logTag, groupTag + "从缓存获取成功，" + headAdLoader.getPositionId());
        // The cached head is handed to onLoaderSuccess through ThreadUtil.runInBackground;
        // dispatchLoadResult later moves the listener callbacks back to the UI thread.
        ThreadUtil.runInBackground(this::handleCachedLoad, false);
    }

    private void handleCachedLoad() {
        onLoaderSuccess(headAdLoader);
    }

    @Override
    public void onLoaderFinished(AdLoader loader) {
        // Only this log line says "failed": dispatchLoadResult decides from loader.loadSuccess, so
        // the outcome follows that flag, not which callback ran.
        AdLog.log(logTag, groupTag + "子位置[" + loader.getSubPosition() + "]，" + loader.getPositionId() + " 加载失败", paused);
        dispatchLoadResult(loader);

    }

    public final void bindAdLoader(AdLoader adLoader) {
        this.headAdLoader = adLoader;
        this.tailAdLoader = adLoader;
        // A loader with no group, or whose group is not a CacheAdGroup2, is first passed to
        // deleteAndRelease. Head, tail and the loader's group are then set again, so this group
        // holds the loader whatever that call changed.
        if (adLoader.getGroup() == null || !(adLoader.getGroup() instanceof CacheAdGroup2)) {
            logBuffer.append("call deleteAdLoader in CacheGroup.addCacheAdLoader(); ");
            deleteAndRelease(adLoader);
            this.headAdLoader = adLoader;
            this.tailAdLoader = adLoader;
            adLoader.setGroup(this);
        }
    }

    @Override
    public void onLoaderSuccess(AdLoader loader) {
        // A null loader is ignored and no listener callback fires.
        if (loader == null) {
            return;
        }
        AdLog.log(logTag, groupTag + "子位置[" + loader.getSubPosition() + "]，" + loader.getPositionId() + " 加载成功", paused);
        dispatchLoadResult(loader);
    }

    /**
     * Turns a loader's loadSuccess into the group's ready flag and exactly one posted callback.
     * For example, loadSuccess true sets ready true and posts onAdLoaded; false sets ready false
     * and posts onAdFailed. show and findLoader refuse to proceed while ready is false.
     */
    public final void dispatchLoadResult(AdLoader loader) {
        if (isEmpty()) {
            return;
        }
        if (loader.loadSuccess) {
            ready = true;
            AdLoader topLoader = getTopLoader();
            // When getTopLoader returns null, the fill log simply leaves out the platform,
            // position and priority details.
            String logInfo = topLoader != null ? "广告[" + topLoader.getPlatform() + ", " + topLoader.getPositionId() + ", " + topLoader.getPriority() + "]" : "";
            AdLog.log(logTag, groupTag + "子位置[" + loader.getSubPosition() + "]，" + loader.getPositionId() + " 回调加载成功，id是： " + loader.getPositionId(), paused);
            AdLog.log(logTag, groupTag + "回调有填充, " + logInfo, paused);
            ThreadUtil.runInUiThread(this::notifyAdLoaded);
        } else {
            ready = false;
            ThreadUtil.runInUiThread(this::notifyAdFailed);
        }

    }

    @Override
    public void releaseLoaders() {

    }

    @Override
    public void show(Activity activity, int posLayer) {
        AdLog.log(logTag, groupTag + "调用show", paused);
        // 未执行load or 执行了load但未加载ready
        if (!ready) {
            AdLog.log(logTag, groupTag + "加载失败", paused);
            notifyError(new AdError2(-500, "加载失败"));
            return;
        }
        final AdLoader loader = getTopLoader();
        if (loader == null) {
            // ready is set but there is no top loader: a virtual-position request gets
            // onAdShowFailed with 506 straight from the listener; any other request goes through
            // notifyError with 509.
            if (getRequest() != null && getRequest().isVirtualPos() && listener != null) {
                listener.onAdShowFailed(new AdError2(506, "该虚拟位广告正在加载中"));
                return;
            }

            AdLog.log(logTag, groupTag + "加载失败，回调", paused);
            notifyError(new AdError2(509, "没有广告填充"));
            return;
        }
        // 确保top在自己手上
        loader.setGroup(this);
        AdLog.log(logTag, groupTag + "加载成功，调用AdLoader.show", paused);
        boolean isInBlackList = loader.isInBlackList();
        boolean isFrequencyLimit = CacheEntry.isLimited(loader);
        boolean isRepeat = false;

        // 黑名单和频次都检测通过
        if (!(isInBlackList || isFrequencyLimit)) {
            // Material duplication is checked only when the loader passed both the blacklist and
            // the frequency checks. A duplicate then counts as blacklisted only if
            // checkDuplicateMaterial also returns true.
            isRepeat = MaterialDuplicateChecker.isDuplicate(loader.getAdSource().getAdSourceName(), loader.getAdInfo(), loader.getLoadType() == 0);
        }
        // 素材去重检测
        if (isRepeat && checkDuplicateMaterial(loader)) {
            isInBlackList = true;
        }

        // A rejected loader is released and replaced from the pool, and show recurses with the
        // replacement. Each round removes one rejected loader, until one passes or the pool
        // returns nothing.
        if (isInBlackList || isFrequencyLimit) {
            AdError2 error = buildFailResult(loader, isInBlackList, isFrequencyLimit);
            AdLog.log(logTag, groupTag + error.getMessage() + "，" + loader.getPositionId(), paused);
            deleteAndRelease(loader);
            AdLoader next = getLoaderFromPool(loader.isReused(), true);
            // The pool can return the very loader just rejected; treating that as no replacement
            // keeps show from recursing on it forever.
            if (next == loader) {
                next = null;
            }
            // 再次取加载的广告
            if (next != null) {
                AdLog.log(logTag, groupTag + "重新从缓存获取成功，" + next.getPositionId(), paused);
                logBuffer.append("call deleteAdLoader in CacheGroup.show(); 1 ");
                deleteAdLoader(loader, false);
                insertFirstAdLoader(next);
                show(activity, posLayer);
            } else {
                // 都没有取到，那么回调展示失败
                AdLog.log(logTag, groupTag + "获取不到缓存的AdLoader返回展示失败", paused);
                // Joins code and message with a hyphen, the form reportShowFailed receives.
                String errorRes = error.getCode() + "-" + error.getMessage();
                loader.reportShowFailed(getRequest(), errorRes);
                notifyError(error);
            }
            return;
        }
        AdLog.info(logTag, groupTag + "展示本次[纯缓存]的广告，尝试从缓存池拿更高ecpm的广告 " + loader.getPositionId());
        AdLoader loaderByKey = null;
        boolean isIntervalLimit = AdShowIntervalLimiter.hasIntervalConfig(loader);
        // With cacheEnabled false, findPoolLoader returns at most one pooled loader to show
        // instead. Otherwise splitLoaders returns a pair: index 0 is the loader to show and index
        // 1 the below-floor loader used for backfill.
        if (!cacheEnabled) {
            loaderByKey = findPoolLoader(loader, isIntervalLimit);
            if (loaderByKey != null) {
                logBuffer.append("call deleteAdLoader in CacheGroup.show(); 2 ");
                // 删除当前的loader
                deleteAdLoader(loader, false);
                insertFirstAdLoader(loaderByKey);
                // The displaced loader goes back into the pool under poolKey only if it has never
                // been shown; a shown one is destroyed.
                if (!loader.isShown()) {
                    putLoaderToPool(poolKey, loader);
                    getRequest().addCacheKey(poolKey);
                } else {
                    loader.destroy();
                }
                AdLog.info(logTag, groupTag + "检测到缓存池的广告，ecpm: " + loaderByKey.getEcpm() + " 比当前广告ecpm: " +
                        loader.getEcpm() + " 高，优先展示缓存的广告");

            } else {
                // No pooled replacement and the interval limiter blocks this loader: ready is
                // cleared, a shown loader's reference count is lowered, an error is reported, and
                // the listener gets onAdShowFailed (-500) directly instead of through notifyError.
                if (AdShowIntervalLimiter.isIntervalLimited(loader)) {
                    AdLog.warn(logTag, groupTag + "纯缓存触发展示限制行为，又没找到可用的缓存，回调为失败 ");
                    if (loader.isShown()) {
                        AdLog.info(logTag, groupTag + "修正引用计数，减一");
                        loader.decrementRef();
                    }

                    ErrorReporter.report(loader.getStatInfo(), 1);

                    ready = false;
                    if (listener != null) {
                        listener.onAdShowFailed(new AdError2(-500, "纯缓存触发展示限制行为，又没找到可用的缓存，回调为失败 "));
                    }
                    return;
                }

                AdLog.info(logTag, groupTag + "继续展示本次实时请求的广告，缓存池没有更高ecpm的广告");
                // The current loader itself is shown.
                loaderByKey = loader;
            }
        } else {
            AdLoader[] loaders = splitLoaders(loader, isIntervalLimit);

            loaderByKey = loaders[0];
            AdLoader belowFloorLoaderByKey = loaders[1];

            if (loaderByKey != null) {
                // In this branch a shown loader's reference count is lowered before it is swapped
                // out and destroyed below.
                if (loader.isShown()) {
                    loader.decrementRef();
                }
                logBuffer.append("call deleteAdLoader in CacheGroup.show(); 3 ");
                // 删除当前的loader
                deleteAdLoader(loader, false);
                insertFirstAdLoader(loaderByKey);
                if (!loader.isShown()) {
                    putLoaderToPool(poolKey, loader);
                    getRequest().addCacheKey(poolKey);
                } else {
                    loader.destroy();
                }

                // The interval limit is still reported even though a pooled loader replaces the
                // limited one.
                if (AdShowIntervalLimiter.isIntervalLimited(loader)) {
                    ErrorReporter.report(loader.getStatInfo(), 1);
                }
                AdLog.info(logTag, groupTag + "检测到缓存池的广告，ecpm: " + loaderByKey.getEcpm() + " 比当前广告ecpm: " +
                        loader.getEcpm() + " 高，优先展示缓存的广告");

            } else {
                if (AdShowIntervalLimiter.isIntervalLimited(loader)) {
                    AdLog.warn(logTag, groupTag + "纯缓存触发展示限制行为，又没找到可用的缓存，回调为失败 ");
                    if (loader.isShown()) {
                        AdLog.info(logTag, groupTag + "修正引用计数，减一");
                        loader.decrementRef();
                    }

                    ErrorReporter.report(loader.getStatInfo(), 1);

                    ready = false;
                    if (listener != null) {
                        listener.onAdShowFailed(new AdError2(-500, "纯缓存触发展示限制行为，又没找到可用的缓存，回调为失败 "));
                    }
                    return;
                }

                AdLog.info(logTag, groupTag + "继续展示本次实时请求的广告，缓存池没有更高ecpm的广告");
                loaderByKey = loader;
            }
            // Backfill runs only when the chosen loader is not below the floor, the same test that
            // later gates showing.
            if (request != null && !request.isBelowFloor(null, loaderByKey)) {
                AdBackfiller.backfill(loaderByKey, loader, belowFloorLoaderByKey);
            }
        }
        // The chosen loader is never shown directly. A copy bound to this group's context,
        // request, tracker, positionCode and listener is shown, and a below-floor choice goes to
        // reportBidBelowFloor instead.
        if (request != null && !request.isBelowFloor(null, loaderByKey)) {
            AdLoader newAdLoader = loaderByKey.copy(context, getRequest(), tracker, positionCode, listener);
            newAdLoader.setGroup(this);
            newAdLoader.show(activity, posLayer);
        } else {
            reportBidBelowFloor(loaderByKey);
        }
    }

    @Override
    public AdLoader findLoader(boolean reusable) {
        if (!ready) {
            return null;
        }
        // 取第一个，不移除
        AdLoader loader = headAdLoader;
        if (loader == null) {
            if (reusable) {
                AdLoader next = getLoader(false);
                if (next != null) {
                    AdLog.log(logTag, groupTag + "重新从缓存获取成功，" + next.getPositionId(), paused);
                    insertFirstAdLoader(next);
                    return getTopLoader();
                }
            }
            return null;
        }
        return loader.getRealLoader();
    }

    @Override
    public boolean canShowNow() {
        // 取第一个，不移除
        AdLoader loader = getTopLoader();
        if (loader == null) {
            return false;
        }
        if (loader.isShown() || loader.isExpired() || loader.isReused()) {
            if (loader.isInBlackList() || CacheEntry.isLimited(loader)) {
                AdLoader next = getLoader(loader.isReused());
                if (next != null) {
                    AdLog.log(logTag, groupTag + "重新从缓存获取成功，" + next.getPositionId(), paused);
                    logBuffer.append("call deleteAdLoader in CacheGroup.isReady(); ");
                    deleteAndRelease(loader);
                    insertFirstAdLoader(next);
                    return canShowNow();
                }
                return false;
            }
        }
        return true;
    }
}
