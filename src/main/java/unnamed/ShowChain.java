/*
 * Picks and shows the ad for a bidding group that competes by ECPM with a shared cache pool. show
 * takes the group's top loader or, when there is none, the best pool loader. A used, expired or
 * duplicate-material loader is swapped for a valid loader from the list or the pool, and show runs
 * again. A usable candidate is then compared with the pool for a higher ECPM, and unless it is
 * below the request's ECPM floor it is shown through a child loader. Displaced loaders without a
 * reference count go back to the pool under poolKey.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Iterator;
import java.util.List;

/**
 * 竞价广告组：展示时会与缓存池中的广告比较 ECPM。
 */
public class ShowChain extends AbstractCompareGroupLoader {
  /**
   * Walks the list from the front and returns the first loader that is neither used nor expired,
   * leaving it in the list, while each rejected loader passed on the way is removed. Null for a
   * null or empty list, when nothing qualifies, or when iterating or removing throws, since the
   * exception is swallowed.
   */
  public final AdLoader pollValidLoader() {
    List<AdLoader> loaders = this.loaders;
    if (null == loaders || loaders.size() == 0) {
      return null;
    }
    Iterator<AdLoader> iterator = this.loaders.iterator();
    try {
      while (iterator.hasNext()) {
        AdLoader loader = iterator.next();
        if (!loader.isUsed() && !CacheEntry.isLoaderExpired(loader)) {
          return loader;
        }
        iterator.remove();
      }
    } catch (Exception e) {
      // ignore
    }
    return null;
  }

  public ShowChain(AdConfig2 config) {
    super(config);
    groupTag = "广告组[" + this.adType + "]，策略ID[" + config.getStrategyId() + "],分层[" + this.type + "]，[竞价ECPM]：";
  }
  /**
   * 展示广告
   */
  @Override
  public void show(final Activity activity, final int delayMillis) {
    AdLog.d(logTag, groupTag + "调用show", paused);
    AdLoader cachedLoader = getTopLoader();

    // 当前组没有可用的广告时，尝试从缓存池获取
    if (null == cachedLoader) {
      // Only the first pool candidate is taken; an empty array leaves cachedLoader null.
      AdLoader[] selectBestLoaders = AdCachePool.selectBestLoaders(adType, request, null, true, false);
      if (selectBestLoaders.length > 0) {
        cachedLoader = selectBestLoaders[0];
      }

      if (cachedLoader != null) {
        // Marks that the ad came from the shared pool; the interval-limit and no-loader failure
        // paths below reset it.
        fromSharePool = true;
        insertFirstAdLoader(cachedLoader);
      } else {
        AdLog.i(logTag, groupTag + "缓存池无可用广告");
      }
    }

    // 当前加载列表中仍可用的备选广告
    AdLoader alternateLoader = pollValidLoader();

    if (null != cachedLoader) {
      cachedLoader.setChainHolder(this);
      AdLog.d(logTag, groupTag + "加载成功，调用AdLoader.show", paused);
      boolean used = cachedLoader.isUsed();
      boolean expired = CacheEntry.isLoaderExpired(cachedLoader);
      // Usable only if unused, unexpired and within the time limit of its configured delay for its
      // cache key; the last argument is true on a first try (tryCount 0). Only then is the
      // duplicate-material check run, and its result overwrites used, so a duplicate creative
      // takes the same failure path as an already shown ad.
      boolean canShowNow = !used && !expired && AdUtils.isWithinTimeLimit(cachedLoader.getAdConfig().getDelayMillis(), cachedLoader.getCacheKey(), cachedLoader.getTryCount() == 0);
      if (canShowNow) {
        used = checkDuplicateMaterial(cachedLoader);
      }
      if (used || expired) {
        // 当前加载的广告已经展示过了，或者已经失效了
        AdError2 errMsg = buildFailResult(cachedLoader, used, expired);
        AdLog.d(logTag, groupTag + errMsg.getMessage() + "，" + cachedLoader.getDescription(), paused);
        // A valid loader from the list is preferred; only without one is the rejected loader
        // released and a pool loader sought, and a pool result that is the rejected loader itself
        // is discarded.
        if (null != alternateLoader) {
          AdLog.d(logTag, groupTag + "从超时列表获取Bidding广告成功，" + alternateLoader.getDescription(), paused);
        } else {
          deleteAndRelease(cachedLoader);
          // 从缓存池获取ECPM更高的
          AdLoader poolECPMHigherLoader = getLoaderFromPool(
              cachedLoader.isFromCache(), true
          );
          // 过滤掉当前这个不可用的
          AdLoader replacementLoader = (poolECPMHigherLoader == cachedLoader) ? null : poolECPMHigherLoader;
          if (null != replacementLoader) {
            AdLog.d(logTag, groupTag + "重新从缓存获取成功，" + replacementLoader.getDescription(), paused);
          }
          alternateLoader = replacementLoader;
        }
        // The replacement goes to the front and show runs again, so it faces the same checks as
        // the first candidate.
        if (null != alternateLoader) {
          logBuffer.append("call deleteAdLoader in CacheGroup.show() 1; ");
          deleteAdLoader(cachedLoader, false);
          insertFirstAdLoader(alternateLoader);
          show(activity, delayMillis);
        } else {
          AdLog.d(logTag, groupTag + "获取不到缓存的AdLoader返回展示失败", paused);
          // The rejected loader reports the failure as code-message, while the listener gets code
          // 503 with the same message.
          String errMsg1 = errMsg.getCode() + "-" + errMsg.getMessage();
          cachedLoader.reportFail(getRequest(), errMsg1);
          notifyError(new AdError2(503, errMsg.getMessage()));
        }
        return;
      }
      // From here the ad is usable; newECPMHigherLoader holds the current best candidate and is
      // replaced whenever a higher one is found.
      AdLoader newECPMHigherLoader = cachedLoader;
      AdLog.w(logTag, groupTag + "展示本次[Bidding组]的广告，尝试从缓存池拿更高ecpm的广告 " + newECPMHigherLoader.getDescription());
      boolean hasIntervalConfig = AdShowIntervalLimiter.hasIntervalConfig(newECPMHigherLoader);
      // Without cacheEnabled the candidate is compared with the list's alternate and then with
      // findPoolLoader; with it, splitLoaders decides and a backfill may follow.
      if (!cacheEnabled) {
        // A negative comparison result makes the alternate the candidate, placed at the front.
        if (compareLoaders(newECPMHigherLoader, alternateLoader) < 0) {
          logBuffer.append("call deleteAdLoader in CacheGroup.show() 2; ");
          deleteAndRelease(alternateLoader);
          insertFirstAdLoader(alternateLoader);
          newECPMHigherLoader = alternateLoader;
        }

        // A pool loader replaces the candidate at the front; the displaced candidate is pooled and
        // reported as cached only if it holds no reference count.
        AdLoader poolECPMHigherLoader = findPoolLoader(newECPMHigherLoader, hasIntervalConfig);
        if (null != poolECPMHigherLoader) {
          logBuffer.append("call deleteAdLoader in CacheGroup.show() 3; ");
          deleteAdLoader(newECPMHigherLoader, false);
          insertFirstAdLoader(poolECPMHigherLoader);
          if (!newECPMHigherLoader.hasRefCount()) {
            putLoaderToPool(poolKey, newECPMHigherLoader);
            getRequest().reportCache(poolKey);
          }
          AdLog.w(logTag, groupTag + "检测到缓存池的广告，ecpm: " + poolECPMHigherLoader.getEcpm() + " 比当前广告ecpm: " + newECPMHigherLoader.getEcpm() + " 高，优先展示缓存的广告");
          newECPMHigherLoader = poolECPMHigherLoader;
        } else if (AdShowIntervalLimiter.isIntervalLimited(newECPMHigherLoader)) {
          AdLog.e(logTag, groupTag + "竟价组 触发展示限制行为，又没找到可用的缓存，回调为失败");
          fromSharePool = false;
          ErrorReporter.report(newECPMHigherLoader.getPosId(), 1);
          if (!newECPMHigherLoader.hasRefCount()) {
            putLoaderToPool(poolKey, newECPMHigherLoader);
            getRequest().reportCache(poolKey);
          } else {
            AdLog.w(logTag, groupTag + "修正引用计数，减一");
            newECPMHigherLoader.decrementRef();
          }
          if (null != listener) {
            listener.onFailed(new AdError2(-500, "竟价组 触发展示限制行为，又没找到可用的缓存，回调为失败"));
          }
          return;
        } else {
          // 缓存池没有更高ecpm的广告，继续展示本次请求的广告
          AdLog.w(logTag, groupTag + "继续展示本次实时请求的广告，缓存池没有更高ecpm的广告");
        }
      } else {
        // Element 0 is a pool loader to show instead, or null; element 1 is only passed to the
        // backfill below.
        AdLoader[] splitResult = splitLoaders(
            newECPMHigherLoader, hasIntervalConfig
        );
        AdLoader newestLoader = splitResult[0];
        AdLoader combinedLoader = splitResult[1];
        if (null != newestLoader) {
          // Decrementing first lets the hasRefCount check below see the reduced count when
          // deciding whether to pool the displaced candidate.
          if (newECPMHigherLoader.hasRefCount()) {
            newECPMHigherLoader.decrementRef();
          }
          logBuffer.append("call deleteAdLoader in CacheGroup.show() 4; ");
          deleteAdLoader(newECPMHigherLoader, false);
          insertFirstAdLoader(newestLoader);
          if (!newECPMHigherLoader.hasRefCount()) {
            putLoaderToPool(poolKey, newECPMHigherLoader);
            getRequest().reportCache(poolKey);
          }
          // In this branch an interval limit is only reported; the pool loader is still shown.
          if (AdShowIntervalLimiter.isIntervalLimited(newECPMHigherLoader)) {
            ErrorReporter.report(newECPMHigherLoader.getPosId(), 1);
          }
          AdLog.w(logTag, groupTag + "检测到缓存池的广告，ecpm: " + newestLoader.getEcpm() + " 比当前广告ecpm: " + newECPMHigherLoader.getEcpm() + " 高，优先展示缓存的广告");
          newECPMHigherLoader = newestLoader;
        } else if (AdShowIntervalLimiter.isIntervalLimited(newECPMHigherLoader)) {
          AdLog.e(logTag, groupTag + "竟价组 触发展示限制行为，又没找到可用的缓存，回调为失败");
          fromSharePool = false;
          ErrorReporter.report(newECPMHigherLoader.getPosId(), 1);
          if (!newECPMHigherLoader.hasRefCount()) {
            putLoaderToPool(poolKey, newECPMHigherLoader);
            getRequest().reportCache(poolKey);
          } else {
            AdLog.w(logTag, groupTag + "修正引用计数，减一");
            newECPMHigherLoader.decrementRef();
          }
          if (null != listener) {
            listener.onFailed(new AdError2(-500, "竟价组 触发展示限制行为，又没找到可用的缓存，回调为失败"));
          }
          return;
        } else {
          // 缓存池没有更高ecpm的广告，继续展示本次请求的广告
          AdLog.w(logTag, groupTag + "继续展示本次实时请求的广告，缓存池没有更高ecpm的广告");
        }
        // Backfill runs only for a candidate not below the request's ECPM floor, together with the
        // original cached loader and split element 1.
        if (null != request && !request.isBelowEcpmLimit(null, newECPMHigherLoader)) {
          AdBackfiller.backfill(newECPMHigherLoader, cachedLoader, combinedLoader);
        }
      }

      // 拿更高ecpm的广告做最后一次比较和展示
      if (null != request && !request.isBelowEcpmLimit(null, newECPMHigherLoader)) {
        // 创建新的子Loader
        AdLoader newLoader = newECPMHigherLoader.createChildLoader(
            context, getRequest(), tracker, positionCode, listener
        );
        newLoader.setChainHolder(this);
        newLoader.show(activity, delayMillis);
      } else {
        reportBidBelowFloor(newECPMHigherLoader);
      }
    } else {
      AdLog.d(logTag, groupTag + "加载失败，回调", paused);
      fromSharePool = false;
      int code = 500;
      String errMsg = "广告源加载超时";
      // With no loader at all the failure defaults to 500 (source load timeout), becoming 509 (no
      // fill) when the request already marks this position as loaded.
      if (getRequest().isPositionLoaded(positionCode)) {
        code = 509;
        errMsg = "没有广告填充";
      }
      notifyError(new AdError2(code, errMsg));
    }
  }

  @Override
  public void onLoaderFilled(AdLoader loader, AdLoader compareLoader) {
    // The beaten compareLoader is removed from its own group, which may differ from this one, and
    // pooled if it holds no reference count.
    if (null != compareLoader) {
      AdLoaderStratifyGroup group = compareLoader.getGroup();
      if (null != group) {
        logBuffer.append("call deleteAdLoader in BiddingGroup.biddingEcpmMoreThanTheCompare() 1; ");
        group.deleteAdLoader(compareLoader, false);
      }
      if (!compareLoader.hasRefCount()) {
        putLoaderToPool(poolKey, compareLoader);
      }
    }
    // A filled loader without a reference count is put into the pool and also reinserted at the
    // front of this group.
    if (!loader.hasRefCount()) {
      logBuffer.append("call deleteAdLoader in BiddingGroup.biddingEcpmMoreThanTheCompare() 2; ");
      deleteAdLoader(loader, false);
      putLoaderToPool(poolKey, loader);
      insertFirstAdLoader(loader);
    }
  }

  @Override
  public boolean canShowNow() {
    AdLoader cachedLoader = getTopLoader();
    if (cachedLoader != null) {
      // Since && binds tighter than ||, either a fresh loader (no reference count, not filled, not
      // from cache) or an unused, unexpired one counts as showable.
      if (!cachedLoader.hasRefCount() && !cachedLoader.isFilled() && !cachedLoader.isFromCache()
          || !cachedLoader.isUsed() && !CacheEntry.isLoaderExpired(cachedLoader)) {
        return true;
      }
      // 当前广告不可用，尝试从缓存重新获取后再判断
      AdLoader reloadedLoader = getLoader(cachedLoader.isFromCache());
      if (reloadedLoader != null) {
        AdLog.d(logTag, groupTag + "重新从缓存获取成功，" + reloadedLoader.getDescription(), paused);
        logBuffer.append("call deleteAdLoader in BiddingGroup.isReady(); ");
        this.deleteAndRelease(cachedLoader);
        this.insertFirstAdLoader(reloadedLoader);
        return canShowNow();
      }
    }
    return false;
  }
}
