/*
 * Keeps ad loaders in ordered concurrent sets, each keyed by a pool key, and handles adding,
 * querying, taking, trimming and removing them. putToCache marks a loader by its worker type,
 * stores the unwrapped loader as a CacheEntry, may trim the set to a configured size, and
 * renumbers loader indices. Lookups such as getCachedLoaders and getHighPriorityLoader first purge
 * expired, flagged or shown entries through removeInvalid. They then walk the set in order,
 * applying placement, bid-type and show-interval filters. Entries that leave the pool are reported
 * through reportRemoval and handleExpiredLoader, and many thin wrappers route other call names to
 * these methods.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

public abstract class AdCachePool {
  /**
   * Base log tag; the String constructor appends "$flat$" and the subtag so one instance's logs
   * can be told apart from another's.
   */
  public String logTag = "ygsdk_AD_LOAD_AD_CACHE_POOL";

  /**
   * Maps a pool key to its entry set; lookups prefer the first entries in the set's own CacheEntry
   * ordering, so that ordering decides which ad is served first.
   */
  public final Map<String, ConcurrentSkipListSet<CacheEntry>> cachePools = new ConcurrentHashMap<>();
  /**
   * When true, trimPool returns at once and no size cap is applied; nothing in this class changes
   * it from false.
   */
  public boolean closed = false;

  public AdCachePool() {

  }

  public AdCachePool(String subTag) {
    logTag += "$flat$" + subTag;
  }

  /**
   * Returns the shared instance held by Holder, so every call yields the same object.
   */
  public static HighEcpmPool getHighEcpmPool() {
    return Holder.highEcpm();
  }

  /**
   * Unlike getHighEcpmPool, each call creates a new instance whose tag carries the
   * AD_POOL_HIGH_ECPM_ prefix.
   */
  public static HighEcpmPool newHighEcpmPool(String key) {
    return new HighEcpmCachePool("AD_POOL_HIGH_ECPM_" + key);
  }

  /**
   * Creates a new instance on each call, passing true along with the tag.
   */
  public static TaggedPool newTaggedPool(String tag) {
    return new TaggedCachePool(tag, true);
  }

  public static CommonPool getCommonPool() {
    return Holder.common();
  }

  public static TaggedPool getTaggedPool() {
    return Holder.tagged();
  }

  /**
   * Creates a new instance on each call, with the AD_POOL_BOTTOM_ prefix on its tag.
   */
  public static BottomPool newBottomPool(String key) {
    return new BottomCachePool("AD_POOL_BOTTOM_" + key);
  }

  public static BottomPool getBottomPool() {
    return Holder.bottom();
  }

  /**
   * Hook that removeInvalid calls when a purge has left a set empty; from is the ad type of the
   * last loader visited. The body here is empty.
   */
  public void onPoolEmpty(int from) {

  }

  /**
   * Reads the global bidding switch; other methods invert it or combine it with allBidding to
   * decide whether bid type 0 entries may be served.
   */
  public boolean isAllBiddingCache() {
    return AdConfig.getInstance().isBiddingEnabled();
  }

  /**
   * True for a non-null loader whose bid type is 0 and which is not marked no-show; it does not
   * look at isShown.
   */
  public boolean isUnshown(AdLoader adLoader) {
    return adLoader != null && adLoader.getBidType() == 0 && !adLoader.isNoShow();
  }

  /**
   * Returns the live set rather than a copy, so callers see and cause changes to the pool; gives
   * null for a null or unknown key. With optimize set, invalid entries are purged first.
   */
  public Set<CacheEntry> getCacheSet(String key, boolean optimize) {
    if (key == null) {
      return null;
    }

    if (cachePools.containsKey(key)) {
      ConcurrentSkipListSet<CacheEntry> set = cachePools.get(key);
      if (optimize && set != null && set.size() > 0) {
        removeInvalid(set);
      }

      return set;
    } else {
      return null;
    }
  }

  /**
   * Same as getCacheSet without the purge.
   */
  public Set<CacheEntry> getPool(String key) {
    return getCacheSet(key, false);
  }

  /**
   * Live view of every set in the map, not a snapshot.
   */
  public Collection<? extends SortedSet<CacheEntry>> getAllPools() {
    return cachePools.values();
  }

  /**
   * Lists only keys with the AD_POOL_HIGH_ECPM_ prefix, each followed by a blank line;
   * dumpNormalPool lists the others, so together they cover each non-null set once.
   */
  public String dumpHighEcpmPool() {
    StringBuffer sb = new StringBuffer();
    sb.append("高价值广告池\n");
    for (String key : cachePools.keySet()) {
      if (key.startsWith("AD_POOL_HIGH_ECPM_")) {
        ConcurrentSkipListSet<CacheEntry> set = cachePools.get(key);
        if (set == null) {
          continue;
        }

        sb.append(key);
        sb.append("：");
        sb.append(set.toString());
        sb.append("\n");
        sb.append("\n");
      }
    }

    return sb.toString();
  }

  public String dumpNormalPool() {
    StringBuffer sb = new StringBuffer();
    sb.append("普通广告池\n");
    for (String key : cachePools.keySet()) {
      if (key.startsWith("AD_POOL_HIGH_ECPM_")) {
        continue;
      }

      ConcurrentSkipListSet<CacheEntry> set = cachePools.get(key);
      if (set == null) {
        continue;
      }

      sb.append(key);
      sb.append("：");
      sb.append(set.toString());
      sb.append("\n");
      sb.append("\n");
    }

    return sb.toString();
  }

  // 是否拥有广告缓存
  public boolean hasCachedAd(String generalPlcId, String sceneId, String vaPosId) {
    // Passes the inverse of the bidding switch: with the switch on, allBidding becomes false, and
    // a key outside the shared-pool rule then needs an entry whose bid type is above 0.
    boolean allBidding = !isAllBiddingCache();
    return hasAvailableCache(generalPlcId, sceneId, vaPosId, allBidding);
  }

  public boolean hasCache(String key) {
    // Same rule as hasCachedAd with no scene or vaPosId, so the shared-pool check depends on how
    // the config treats a null scene.
    boolean all = !isAllBiddingCache();
    return hasAvailableCache(key, null, null, all);
  }

  /**
   * Purges the set, then counts entries that have a loader; with all false, entries for which
   * isUnshown holds are left out. Example: three entries with bid types 0, 1 and 2, none no-show,
   * and all false give 2. A null or unknown key gives 0.
   */
  public int countCache(String key, boolean all) {
    if (key == null) {
      return 0;
    }

    if (cachePools.containsKey(key)) {
      ConcurrentSkipListSet<CacheEntry> cachePool = cachePools.get(key);
      if (!(cachePool == null || cachePool.isEmpty())) {
        removeInvalid(cachePool);
      }

      // The list is built only to take its size.
      List<CacheEntry> filterPool = new ArrayList<>();
      if (cachePool != null) {
        for (CacheEntry entry : cachePool) {
          AdLoader loader = entry.loader;
          if (loader == null) {
            continue;
          }

          if (all) {
            filterPool.add(entry);
            continue;
          }

          if (isUnshown(loader)) {
            continue;
          }

          filterPool.add(entry);
        }
      }

      return filterPool.size();
    }

    return 0;
  }

  public boolean hasCacheAd(String key, boolean allBidding) {
    // The caller picks allBidding directly; no scene or vaPosId is passed.
    return hasAvailableCache(key, null, null, allBidding);
  }

  // 是否拥有广告缓存
  public boolean hasAvailableCache(String key, String sceneId, String vaPosId, boolean allBidding) {
    // After purging, a key with the AD_CODE_SHARE_POOL_ prefix whose scene the config excludes
    // needs an entry matching sceneId or vaPosId. Any other key needs only a non-empty set, or
    // with allBidding false an entry whose bid type is above 0. A null key, an unknown key or an
    // empty set gives false.
    if (key == null) {
      return false;
    }

    if (cachePools.containsKey(key)) {
      ConcurrentSkipListSet<CacheEntry> cachePool = cachePools.get(key);
      if (!(cachePool == null || cachePool.isEmpty())) {
        removeInvalid(cachePool);
      }

      if (cachePool == null || cachePool.isEmpty()) {
        return false;
      }

      // Example: key AD_CODE_SHARE_POOL_x with excluded scene s. An entry whose loader has scene s
      // passes; an entry with another scene and a different vaPosId does not.
      boolean sFlagWithValid = key.startsWith("AD_CODE_SHARE_POOL_") && AdConfig.getInstance().isPositionExcludedFromPool(sceneId);
      if (!sFlagWithValid) {
        if (allBidding) {
          return true;
        }

        for (CacheEntry entry : cachePool) {
          AdLoader loader = entry.loader;
          if (loader.getBidType() > 0) {
            return true;
          }
        }
      } else {
        for (CacheEntry entry : cachePool) {
          AdLoader loader = entry.loader;
          // In this branch, allBidding false skips entries with bid type 0 that are not no-show
          // before the placement match.
          if (allBidding || !isUnshown(loader)) {
            boolean sceneIdOk =
              !TextUtils.isEmpty(loader.getSceneId()) && loader.getSceneId().equals(sceneId)
              || !TextUtils.isEmpty(loader.getVaPosId()) && loader.getVaPosId().equals(vaPosId);
            if (sceneIdOk) {
              return true;
            }
          }
        }
      }

    }

    return false;
  }

  /**
   * Scans the set in order without purging it. Expired entries and shown loaders are skipped, and
   * the first loader whose session id equals sessionId and whose kind fits targetType is returned.
   * A null sessionId or an unknown key gives null.
   */
  public AdLoader getLoaderBySessionId(String poolKey, String sessionId, int targetType) {
    if (sessionId == null) {
      return null;
    }

    if (cachePools.containsKey(poolKey)) {
      ConcurrentSkipListSet<CacheEntry> cachePools = this.cachePools.get(poolKey);
      if (cachePools == null) {
        return null;
      }
      for (CacheEntry entry : cachePools) {
        if (entry.isExpired()) {
          continue;
        }

        AdLoader loader = entry.loader;
        if (loader != null && !loader.isShown()) {
          if (sessionId.equals(loader.getSessionId()) && matchesAdType(loader, targetType)) {
            return loader;
          }
        }
      }
    }
    return null;
  }

  /**
   * Type 1 wants loaders that are preload or fill-pool; any other value wants loaders that are
   * neither. Example: targetType 0 with a preload loader gives false.
   */
  public final boolean matchesAdType(AdLoader loader, int expectedType) {
    if (expectedType == 1) {
      return loader.isPreload() || loader.isFillPool();
    } else {
      return !(loader.isPreload() || loader.isFillPool());
    }
  }

  public void putToCache(final String poolKey, AdLoader adLoader) {
    // Null loaders, non-cacheable loaders and loaders already shown are dropped here with only a
    // debug log, so none of them reaches a set.
    if (adLoader == null) {
      return;
    }

    if (!adLoader.isCacheable()) {
      if (DebugConfig.isDebug()) {
        AdLog.logDebug(logTag, "[缓存池]，广告组[" + poolKey + "]，此广告类型不支持缓存，" + adLoader.getPositionId() + "「缓存源于：" + (adLoader.getWorker() != null ? adLoader.getWorker().getActualPosId() : "") + "」");
      }
      return;
    }

    if (adLoader.isShown()) {
      if (DebugConfig.isDebug()) {
        AdLog.logDebug(logTag, "[缓存池]，广告组[" + poolKey + "]，此广告类型已经展示过了，" + adLoader.getPositionId() + "「缓存源于：" + (adLoader.getWorker() != null ? adLoader.getWorker().getActualPosId() : "") + "」");
      }

      return;
    }

    // Loaders from miss or normal workers are marked as normal cache and later trimmed. High-eCPM
    // and fill-bottom loaders get their own marks and skip trimPool, so their sets are not capped
    // here. A loader without a worker is not marked but is still trimmed.
    boolean needClean = true;
    AdWorker worker = adLoader.getWorker();
    if (worker != null) {
      if (worker.isMissWorker() || worker.isNormalWorker()) {
        adLoader.markNormalCache();
      } else if (worker.isHighEcpmWorker()) {
        adLoader.markHighEcpmCache();
        needClean = false;
      } else if (worker.isFillBottomWorker()) {
        adLoader.markFillBottom();
        needClean = false;
      }
    }

    // The stored entry wraps the unwrapped loader, while the worker checks, trimPool and the
    // preload test below use the loader as passed in.
    AdLoader loader2Logic = adLoader.unwrap();

    ConcurrentSkipListSet<CacheEntry> cachePool;

    // A key mapped to null gets a fresh set that is stored only by the put at the end; an unknown
    // key's new set is stored at once.
    if (cachePools.containsKey(poolKey)) {
      cachePool = cachePools.get(poolKey);
      if (cachePool == null) {
        cachePool = new ConcurrentSkipListSet<>();
      }
    } else {
      cachePool = new ConcurrentSkipListSet<>();
      cachePools.put(poolKey, cachePool);
    }

    CacheEntry newEntry = CacheEntry.of(loader2Logic);

    // Set membership follows CacheEntry's ordering, so an entry that compares equal to one already
    // present is not added again.
    cachePool.add(newEntry);

    if (DebugConfig.isDebug()) {
      AdLog.logDebug(logTag, "[缓存池]，广告组[" + poolKey + "]，添加到缓存池，" + loader2Logic.getPositionId() + ",ecpm: " + loader2Logic.getEcpm()
        + " 「缓存源于：" + (loader2Logic.getWorker() != null ? loader2Logic.getWorker().getActualPosId() : "") + "」");
    }

    if (needClean) {
      trimPool(cachePool, adLoader);
    }
    // Indices start at 1 when the worker is a preload worker and the loader has a preload task,
    // otherwise at 0. Three entries become 1, 2, 3 or 0, 1, 2 in set order.
    int beginIndex = 0;
    if (worker != null && worker.isPreloadWorker() && adLoader.getPreloadTask() != null) {
      beginIndex = 1;
    }
    reindexPositions(cachePool, beginIndex);

    // Re-storing covers the case where the key was mapped to null and a fresh set was built above.
    cachePools.put(poolKey, cachePool);

    if (DebugConfig.isDebug()) {
      AdLog.logDebug(logTag, "[缓存池]，广告组[" + poolKey + "]，" + cachePool.toString());
    }
  }

  /**
   * Higher eCPM value sorts first. On a tie, entry1 goes after entry2 when it entered at the same
   * time or earlier. Example: values 5 and 3 give -1; two entries at 5 that entered at 100 and 200
   * put the one from 200 first.
   */
  public static int compareByEcpm(CacheEntry entry1, CacheEntry entry2) {
    double ecpm1 = entry1.loader.getEcpmValue();
    double ecpm2 = entry2.loader.getEcpmValue();

    if (ecpm1 > ecpm2) {
      return -1;
    } else if (entry1.loader.getEcpmValue() < entry2.loader.getEcpmValue()) {
      return 1;
    } else {
      return entry1.getEnterTime() <= entry2.getEnterTime() ? 1 : -1;
    }
  }

  /**
   * Entries whose loader scene equals sceneId come first, then those whose vaPosId matches, then
   * the rest; within each group the earlier entry time comes first. Example: A matches the scene
   * and entered at 200, B matches only vaPosId and entered at 100, so A comes first.
   */
  public static int compareByPlacement(String sceneId, String vaPosId, CacheEntry entry1, CacheEntry entry2) {
    boolean sceneMatch1 = entry1.loader.getSceneId().equals(sceneId);
    boolean sceneMatch2 = entry2.loader.getSceneId().equals(sceneId);
    boolean vaMatch1 = entry1.loader.getVaPosId() != null && entry1.loader.getVaPosId().equals(vaPosId);
    boolean vaMatch2 = entry2.loader.getVaPosId() != null && entry2.loader.getVaPosId().equals(vaPosId);

    if (sceneMatch1 && sceneMatch2) {
      return entry1.getEnterTime() < entry2.getEnterTime() ? -1 : 1;
    }
    if (sceneMatch1) return -1;
    if (sceneMatch2) return 1;

    if (vaMatch1 && vaMatch2) {
      return entry1.getEnterTime() < entry2.getEnterTime() ? -1 : 1;
    }
    if (vaMatch1) return -1;
    if (vaMatch2) return 1;

    return entry1.getEnterTime() < entry2.getEnterTime() ? -1 : 1;
  }

  /**
   * Returns headEntry unchanged when no scene or vaPosId is given. Otherwise it walks the set from
   * its first entry and collects usable entries with the same getEcpm as the head. The first
   * usable entry with a different eCPM ends the walk. The head is added once a peer is found, the
   * candidates are sorted by compareByPlacement, and the first candidate wins. Example: head has
   * scene a and eCPM 10, a peer has scene b and eCPM 10, and the request asks for scene b, so the
   * peer is returned.
   */
  public final CacheEntry selectSameEcpmEntry(RequestParams requestParams, CacheEntry headEntry, ConcurrentSkipListSet<CacheEntry> cachePool) {
    String key = requestParams.getGroupId();
    String sceneId = requestParams.getSceneId();
    String vaPosId = requestParams.getVaPosId();
    boolean allBidding = requestParams.isAllowBidding();
    boolean optimize = requestParams.isCheckInterval();
    if (TextUtils.isEmpty(sceneId) && TextUtils.isEmpty(vaPosId)) {
      return headEntry;
    }

    List<CacheEntry> candidates = new ArrayList<>();
    double headEcpm = headEntry.loader.getEcpm();
    for (CacheEntry entry : cachePool) {
      AdLoader adLoader = entry.loader;
      if (adLoader == null || entry.isExpired() || adLoader.isShown() || entry == headEntry) {
        continue;
      }

      // Same bid-type rule as getHighPriorityLoader: with allBidding false and the global switch
      // on, bid type 0 loaders that are not no-show are not candidates.
      if (!allBidding && isAllBiddingCache() && isUnshown(adLoader)) {
        AdLog.logDebug(
          logTag, "[缓存池]，广告组[" + key + "]" + "，从缓存池查询，" + adLoader.getPositionId() + "「缓存源于："
            + (adLoader.getWorker() == null ? "" : adLoader.getWorker().getActualPosId())
            + "」, 所有Bidding放缓存池的模式下，不使用该Bidding广告"
        );
        continue;
      }

      if (optimize && AdShowIntervalLimiter.isIntervalLimited(adLoader)) {
        continue;
      }

      // Skipped entries above never end the walk; only a usable entry with a different eCPM does.
      if (headEcpm != adLoader.getEcpm()) {
        break;
      }

      if (candidates.size() == 0) {
        candidates.add(headEntry);
      }
      candidates.add(entry);
    }

    if (candidates.size() > 0) {
      Collections.sort(candidates, (x, y) -> compareByPlacement(sceneId, vaPosId, x, y));
      logSearchOrder(candidates, key, sceneId, vaPosId);
      headEntry = candidates.get(0);
      AdLog.logDebug(logTag, "[缓存池]，广告组[" + key + "]，有相同ecpm的AdLoader, 优先使用 " + headEntry.loader.getSceneId() + " 的缓存：" + headEntry.loader.getPositionId());
    } else {
      AdLog.logDebug(logTag, "[缓存池]，广告组[" + key + "]，无相同ecpm的AdLoader,按原缓存池的顺序展示：" + headEntry.loader.getPositionId());
    }

    return headEntry;
  }

  /**
   * Caps the number of valid, unexpired, unshown bid type 0 entries at AdConfig's retry count.
   * Invalid loaders, other bid types and shown loaders are kept, and expired entries are removed
   * with a loss check. It returns early when closed, when the set is empty, or when the whole set
   * is within the cap. Example: cap 2 and four such entries at 9, 7, 5 and 3 with none in use, so
   * 5 and 3 are removed.
   */
  public final void trimPool(ConcurrentSkipListSet<CacheEntry> cachePool, AdLoader adLoader) {
    if (closed || cachePool == null || cachePool.size() < 1) {
      return;
    }

    if (adLoader == null) {
      // With no loader given, the first entry's loader is used, and only its worker's isUsing
      // check depends on it.
      adLoader = cachePool.first().loader;
    }

    int maxSize = AdConfig.getInstance().getRetryCount();
    if (cachePool.size() <= maxSize) {
      return;
    }

    ConcurrentSkipListSet<CacheEntry> finalCacheSet = new ConcurrentSkipListSet<>();
    AdLog.logInfo("ygsdk_AD_LOAD", "bid缓存数量检查-开始：数量限制" + maxSize + ", 当前缓存池数量" + cachePool.size());

    // Captured before any removal, so every loss report in this pass is made against the original
    // first entry.
    CacheEntry firstCache = cachePool.first();
    List<CacheEntry> sortedEntries = new ArrayList<>();
    for (CacheEntry cacheEntry : cachePool) {
      AdLoader loader = cacheEntry.loader;
      if (!loader.isValid()) {
        finalCacheSet.add(cacheEntry);
        continue;
      }

      if (cacheEntry.isExpired()) {
        // Removing during iteration works because iterators of ConcurrentSkipListSet are weakly
        // consistent and do not throw on concurrent change.
        boolean remove = cachePool.remove(cacheEntry);
        AdLog.logInfo(
          "ygsdk_AD_CACHE_POOL",
          "bid缓存数量检查-超时移除：缓存广告[" + loader.getSceneId() + "]，代码位[" + loader.getPositionId() + "],ecpm：" + loader.getEcpm()
            + "，清除 : " + remove + ", @" + Integer.toHexString(cacheEntry.hashCode())
        );

        handleExpiredLoader(loader, firstCache.loader);
        continue;
      }

      if (loader.getBidType() != 0 || loader.isShown()) {
        finalCacheSet.add(cacheEntry);
        continue;
      }

      // 只有 bidding 广告
      sortedEntries.add(cacheEntry);
    }

    // compareByEcpm puts the highest eCPM value first, so the cap below keeps the best-paying
    // entries.
    Collections.sort(sortedEntries, (x, y) -> compareByEcpm(x, y));

    AdLog.logInfo("ygsdk_AD_CACHE_POOL", "bid缓存数量检查-准备移除：bid缓存广告数量" + sortedEntries.size());

    if (sortedEntries.size() > maxSize) {
      int offset = 0;
      for (CacheEntry v : sortedEntries) {
        offset++;

        if (offset <= maxSize) {
          finalCacheSet.add(v);
          continue;
        }

        AdLoader loader = v.loader;
        // The show check uses the worker of the loader given to trimPool; the fill check uses the
        // candidate's own fill worker. Any hit, or a show count above 0, keeps an over-cap entry.
        boolean inShow = adLoader.getWorker() != null && adLoader.getWorker().isUsing(loader);
        boolean inFill = loader.getFillWorker() != null && loader.getFillWorker().isUsing(loader);
        if (inShow || inFill || loader.getShowCount() > 0) {
          finalCacheSet.add(v);
          AdLog.logInfo(
            "ygsdk_AD_CACHE_POOL",
            "bid缓存数量检查-正在使用：缓存广告[" + loader.getSceneId() + "]，代码位[" + loader.getPositionId() + "],ecpm：" + loader.getEcpm()
              + ", @" + Integer.toHexString(v.hashCode())
          );
          continue;
        }

        boolean remove = cachePool.remove(v);
        AdLog.logInfo(
          "ygsdk_AD_CACHE_POOL",
          "bid缓存数量检查-超量移除：缓存广告[" + loader.getSceneId() + "]，代码位[" + loader.getPositionId() + "],ecpm：" + loader.getEcpm()
            + "，清除 : " + remove + ", @" + Integer.toHexString(v.hashCode())
        );

        handleExpiredLoader(loader, firstCache.loader);
      }
    } else {
      finalCacheSet.addAll(sortedEntries);
    }

    // Removals have already happened in place; the set is rebuilt from the survivors only when
    // some survived and their count differs from the set's current size.
    if (finalCacheSet.size() > 0 && finalCacheSet.size() != cachePool.size()) {
      cachePool.clear();
      cachePool.addAll(finalCacheSet);
    }

    if (DebugConfig.isDebug()) {
      for (CacheEntry cacheEntry : cachePool) {
        AdLoader loader = cacheEntry.loader;
        AdLog.logInfo("ygsdk_AD_CACHE_POOL", "bid缓存数量检查-完成[" + loader.getSceneId() + ", " + loader.getPositionId() + ", @" + Integer.toHexString(cacheEntry.hashCode()) + "], 是否Bidding广告："
          + (loader.getBidType() == 0)
          + ", 已入池：" + (SystemClock.elapsedRealtime() - cacheEntry.getEnterTime()) / 1000L + "秒, ecpm:" + loader.getEcpmValue());
      }
    }
  }

  /**
   * With the global bidding switch off, this only logs. With it on, a bid type 0 loader that still
   * has a worker gets a loss report against headLoader, which removeInvalid may pass as null;
   * other loaders only log.
   */
  public final void handleExpiredLoader(AdLoader expiredLoader, AdLoader headLoader) {
    if (!AdConfig.getInstance().isBiddingEnabled()) {
      AdLog.logInfo(
        "ygsdk_AD_LOAD_ygsdk_AD_CACHE_POOL",
        "缓存广告 [" + expiredLoader.getAdPlatform().getName() + "],[" + expiredLoader.getSceneId() + " " + expiredLoader.getPositionId() + " "
          + expiredLoader.getEcpm() + "]过期，出池"
      );
      AdLog.logInfo(
        "ygsdk_AD_CACHE_POOL",
        "缓存广告 [" + expiredLoader.getSceneId() + " " + expiredLoader.getPositionId()
          + "]未启用全部Bidding放缓存池，不需要出池回传竞败"
      );
      return;
    }

    AdLog.logInfo("ygsdk_AD_CACHE_POOL", "开始检查上报：出池竞败回传");
    if (expiredLoader != null && expiredLoader.getBidType() == 0) {
      AdLog.logInfo(
        "ygsdk_AD_LOAD_ygsdk_AD_CACHE_POOL",
        "Bidding [" + expiredLoader.getAdPlatform().getName() + "]缓存广告[" + expiredLoader.getSceneId() + " " + expiredLoader.getPositionId()
          + " " + expiredLoader.getEcpm() + "]过期，出池，并触发回传一阶"
      );
      if (expiredLoader.getWorker() != null) {
        BiddingReporter.reportLoss(expiredLoader, headLoader);
      } else {
        AdLog.logWarn("ygsdk_AD_LOAD_ygsdk_AD_CACHE_POOL", "Bidding 广告过期，出池回传一阶失败：targetWorker 为空");
      }
      AdLog.logInfo(
        "ygsdk_AD_LOAD_ygsdk_AD_CACHE_POOL",
        "Bidding [" + expiredLoader.getAdPlatform().getName() + "]缓存广告[" + expiredLoader.getSceneId() + " " + expiredLoader.getPositionId()
          + " " + expiredLoader.getEcpm() + "]，回传一阶结束"
      );
      return;
    }

    AdLog.logInfo(
      "ygsdk_AD_LOAD_ygsdk_AD_CACHE_POOL",
      "瀑布流 [" + expiredLoader.getAdPlatform().getName() + "]缓存广告[" + expiredLoader.getSceneId() + " "
        + expiredLoader.getPositionId() + " " + expiredLoader.getEcpm()
        + "]过期，出池，非Bidding类型，不触发回传一阶"
    );
  }

  /**
   * Walks the set once, removing each entry for at most one reason, checked in this order:
   * expired, flag 4, flag 8, flag 2, shown. Each removal is reported through reportRemoval with
   * its code and subcode. If anything was removed and the set is then empty, onPoolEmpty gets the
   * ad type of the last loader visited.
   */
  public void removeInvalid(ConcurrentSkipListSet<CacheEntry> cachePool) {
    if (cachePool == null) {
      return;
    }

    int newTotal = -1;
    boolean hasRemove = false;

    for (CacheEntry entry : cachePool) {
      AdLoader loader = entry.loader;

      newTotal = loader.getAdType();

      // 过期超时的缓存广告
      if (entry.isExpired()) {
        reportRemoval(loader, 1, 0);

        // 找出相关缓存池中 ecpm 最高的广告
        CacheEntry higherEntry = findHigherEcpmEntry(entry);

        boolean remove = cachePool.remove(entry);
        hasRemove = true;
        AdLog.logInfo(
          "ygsdk_AD_CACHE_POOL",
          "缓存广告[" + loader.getSceneId() + "]，代码位[" + loader.getPositionId() + "],ecpm：" + loader.getEcpm()
            + ", 已过期，出池 : " + remove
        );
        AdLoader higherLoader = null;
        if (higherEntry != null) {
          higherLoader = higherEntry.loader;
        }
        // Only expired entries go through the loss check; entries removed for flags or for being
        // shown are only reported.
        handleExpiredLoader(entry.loader, higherLoader);
        continue;
      }

      // 填充时素材重复
      if (loader.hasFlag(4)) {
        reportRemoval(loader, 3, 4);

        hasRemove = true;
        cachePool.remove(entry);
        AdLog.logInfo(
          "ygsdk_AD_CACHE_POOL",
          "缓存广告[" + loader.getSceneId() + "]，代码位[" + loader.getPositionId() + "],ecpm：" + loader.getEcpm()
            + ", 填充时素材重复，出池"
        );
        continue;
      }

      if (loader.hasFlag(8)) {
        reportRemoval(loader, 3, 8);

        hasRemove = true;
        cachePool.remove(entry);
        AdLog.logInfo(
          "ygsdk_AD_CACHE_POOL",
          "缓存广告[" + loader.getSceneId() + "]，代码位[" + loader.getPositionId() + "],ecpm：" + loader.getEcpm()
            + ", 展示时素材重复，出池"
        );
        continue;
      }

      // 异常用户，风险代码位
      if (loader.hasFlag(2)) {
        reportRemoval(loader, 3, 2);

        // 广告从缓存池移除
        hasRemove = true;
        cachePool.remove(entry);

        AdLog.logInfo(
          "ygsdk_AD_CACHE_POOL",
          "缓存广告[" + loader.getSceneId() + "]，代码位[" + loader.getPositionId() + "],ecpm：" + loader.getEcpm()
            + ", 异常用户，风险代码位，出池"
        );
        continue;
      }

      // Checked last, so a shown loader that also carries a flag is reported under the flag's code
      // 3 instead of code 2.
      if (loader.isShown()) {
        reportRemoval(loader, 2, 0);

        hasRemove = true;
        cachePool.remove(entry);
        AdLog.logInfo(
          "ygsdk_AD_CACHE_POOL",
          "缓存广告[" + loader.getSceneId() + "]，代码位[" + loader.getPositionId() + "],ecpm：" + loader.getEcpm()
            + ", 已被展示过，出池"
        );
      }
    }

    if (hasRemove) {
      if (cachePool.size() == 0) {
        onPoolEmpty(newTotal);
      }
    }
  }

  /**
   * Builds the prefix, then "key:", the key and each entry's position id followed by a comma. An
   * unknown key yields only the prefix; reportRemoval attaches this text as extra info.
   */
  public String describePool(String key) {
    StringBuilder sb = new StringBuilder("缓存池");
    ConcurrentSkipListSet<CacheEntry> cachePool = cachePools.get(key);
    if (cachePool != null) {
      sb.append("key:");
      sb.append(key);
      sb.append(",");
      for (CacheEntry entry : cachePool) {
        sb.append(entry.loader.getPositionId());
        sb.append(",");
      }
    }

    return sb.toString();
  }

  /**
   * Empties the set but leaves it mapped, so containsKey stays true and any holder of the set sees
   * it empty.
   */
  public void clearPool(String key) {
    if (key == null) {
      return;
    }
    AdLog.logDebug(logTag, "[缓存池]，广告组[" + key + "]，清除缓存池");

    if (cachePools.containsKey(key)) {
      ConcurrentSkipListSet<CacheEntry> cachePool = cachePools.get(key);
      if (cachePool != null) {
        cachePool.clear();

        if (DebugConfig.isDebug()) {
          AdLog.logDebug(logTag, "[缓存池]，广告组[" + key + "]，" + cachePool.toString());
        }
      }
    }
  }

  /**
   * After purging, true when any entry has a loader with bid type above 0; a null or unknown key
   * gives false.
   */
  public final boolean hasBiddingCache(String key) {
    if (key == null) {
      return false;
    }

    if (cachePools.containsKey(key)) {
      ConcurrentSkipListSet<CacheEntry> cachePool = cachePools.get(key);
      if (!(cachePool == null || cachePool.isEmpty())) {
        removeInvalid(cachePool);
      }

      List<CacheEntry> filterPool = new ArrayList<>();
      if (cachePool != null) {
        for (CacheEntry entry : cachePool) {
          AdLoader loader = entry.loader;
          if (loader == null || loader.getBidType() <= 0) {
            continue;
          }

          filterPool.add(entry);
        }
      }

      return !filterPool.isEmpty();
    }

    return false;
  }

  /**
   * Writes consecutive indices into the loaders in set order, starting at i.
   */
  public final void reindexPositions(ConcurrentSkipListSet<CacheEntry> cachePools, int i) {
    if (cachePools == null) {
      return;
    }

    for (CacheEntry entry : cachePools) {
      entry.loader.setIndex(i);
      i++;
    }
  }

  /**
   * Returns the other argument when one is null, otherwise the loader with the higher eCPM value,
   * with v winning ties.
   */
  public final AdLoader higherEcpm(AdLoader v, AdLoader v1) {
    if (v == null) {
      return v1;
    }

    if (v1 == null) {
      return v;
    }

    return v.getEcpmValue() >= v1.getEcpmValue() ? v : v1;
  }

  /**
   * Builds three candidate keys from the entry's worker: a shared-pool key from the position type,
   * a high-eCPM key from the position type string, and the actual position id. The first entries
   * of matching non-empty sets are compared by eCPM value, and the highest is returned, or the
   * entry itself if its value is higher. With no matching set the result is null.
   */
  public final CacheEntry findHigherEcpmEntry(CacheEntry entry) {
    String eKey1 = "";
    String eKey2 = "";
    if (entry.loader.getWorker() != null) {
      eKey1 = "AD_CODE_SHARE_POOL_" + entry.loader.getWorker().getAdPositionTypeStr();
    }
    if (entry.loader.getWorker() != null) {
      eKey2 = "AD_POOL_HIGH_ECPM_" + entry.loader.getWorker().getAdPositionTypeString();
    }

    String eKey3 = "";
    if (entry.loader.getWorker() != null) {
      eKey3 = entry.loader.getWorker().getActualPosId();
    }

    CacheEntry retEntry = null;
    try {
      for (String s : cachePools.keySet()) {
        if (!(s.equals(eKey1) || s.equals(eKey2) || s.equals(eKey3))) {
          continue;
        }

        ConcurrentSkipListSet<CacheEntry> cachePool = cachePools.get(s);
        if (cachePool == null || cachePool.size() == 0) {
          continue;
        }

        if (retEntry == null) {
          retEntry = cachePool.first();
          continue;
        }

        AdLoader v = retEntry.loader;
        AdLoader v1 = cachePool.first().loader;
        if (v.getEcpmValue() < v1.getEcpmValue()) {
          retEntry = cachePool.first();
        }
      }
    } catch (NoSuchElementException ignore) {
    }

    if (retEntry != null) {
      AdLoader v = retEntry.loader;
      AdLoader v1 = entry.loader;
      if (v.getEcpmValue() < v1.getEcpmValue()) {
        retEntry = entry;
      }
    }

    return retEntry;
  }

  /**
   * Writes one debug line listing each candidate's scene, vaPosId, position id, platform name,
   * eCPM value and raw entry time, in the sorted order selectSameEcpmEntry will use.
   */
  public final void logSearchOrder(List<CacheEntry> candidates, String key, String generalPlcId, String vaPosId) {
    StringBuilder logMsg = new StringBuilder();
    logMsg.append("[缓存池]，广告组[");
    logMsg.append(key);
    logMsg.append("]，");
    logMsg.append("搜索 sceneId=");
    logMsg.append(generalPlcId);
    logMsg.append("&&vaPoaId=");
    logMsg.append(vaPosId);
    logMsg.append("最符合的广告，");
    logMsg.append("出池排序为：[");
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
    for (CacheEntry candidate : candidates) {
      logMsg.append("{");
      logMsg.append("sceneId=");
      logMsg.append(candidate.loader.getSceneId());
      logMsg.append(",");
      logMsg.append("vaPosId=");
      logMsg.append(candidate.loader.getVaPosId());
      logMsg.append(",");
      logMsg.append("positionId=");
      logMsg.append(candidate.loader.getPositionId());
      logMsg.append(",");
      logMsg.append("adSource=");
      logMsg.append(candidate.loader.getAdPlatform().getName());
      logMsg.append(",");
      logMsg.append("ecpm=");
      logMsg.append(candidate.loader.getEcpmValue());
      logMsg.append("入池时间为=");
      logMsg.append(candidate.getEnterTime());
      logMsg.append("毫秒");
      logMsg.append("}");
    }
    logMsg.append("]");
    AdLog.logDebug(logTag, logMsg.toString());
  }

  /**
   * 广告过期、重复曝光，或者已曝光后上报
   *
   * @param adLoader adLoader
   * @param errCode 1=过期，2=已展示，3=拦截
   */
  public final void reportRemoval(AdLoader adLoader, int errCode, int subCode) {
    if (adLoader == null) {
      return;
    }

    AdEventReporter adTracker = adLoader.getTracker();

    // The position key comes from the worker's cache key; when it is non-empty, the describePool
    // text for that key is set as the tracker's extra info before the report.
    String positionKey;
    if (adLoader.getWorker() != null) {
      positionKey = adLoader.getWorker().getCacheKey();
    } else {
      positionKey = null;
    }

    if (!TextUtils.isEmpty(positionKey)) {
      adTracker.setExtraInfo(describePool(positionKey));
    }

    // Only code 3 gets a subtype text: subcodes 4 and 8 share one label, 2 has another, and any
    // other value leaves it null.
    String subType = null;
    if (errCode == 3) {
      if (subCode == 4 || subCode == 8) {
        subType = "请求号重复";
      } else if (subCode == 2) {
        subType = "素材重复/回调异常";
      }
    }

    AdReporter.report(adTracker, positionKey, errCode, adLoader.getPositionId(), subType);
  }

  /**
   * Moves every unshown entry with no extra exclusions.
   */
  public void transferTempPool(String key, Set<CacheEntry> dongleMap) {
    transferTempPoolExcluding(key, dongleMap, null);
  }

  /**
   * Moves entries from a source set into this instance's set for key. Shown source entries are
   * added to excludes, and a set passed by the caller is changed here. Excluded entries are
   * skipped with a warning and the rest are added. The target is then trimmed and the source set
   * cleared. A null or empty source only logs.
   */
  public void transferTempPoolExcluding(String key, Set<CacheEntry> dongleMap, Set<CacheEntry> excludes) {
    AdLog.logDebug(logTag, "广告组[" + key + "]执行 [临时缓存池] 广告位转移 [公用缓存池]");
    if (dongleMap != null && !dongleMap.isEmpty()) {
      if (excludes == null) {
        excludes = new HashSet<>();
      }
      for (CacheEntry entry : dongleMap) {
        if (entry == null) {
          continue;
        }
        if (entry.loader.isShown()) {
          excludes.add(entry);
        }
      }

      AdLog.logDebug(logTag, "[临时缓存池]，广告组[" + key + "]，" + dongleMap.toString());
      ConcurrentSkipListSet<CacheEntry> publicPool = cachePools.get(key);
      if (publicPool == null) {
        publicPool = new ConcurrentSkipListSet<>();
        cachePools.put(key, publicPool);
      }
      if (excludes != null && excludes.size() != 0) {
        for (CacheEntry entry : dongleMap) {
          if (!excludes.contains(entry)) {
            publicPool.add(entry);
          } else {
            AdLog.logWarn(logTag, "广告组[" + key + "]执行 [临时缓存池] 广告位转移时，发现一个没有移除成功的Item: " + entry.loader.getPositionId() + "，本条跳过转移操作");
          }
        }
      } else {
        publicPool.addAll(dongleMap);
      }
      // The source set still holds its entries here, because it is cleared only after trimming, so
      // its first loader can serve as the worker reference for trimPool.
      trimPool(publicPool, dongleMap.iterator().next().loader);

      AdLog.logDebug(logTag, "[缓存池]，广告组[" + key + "]，" + publicPool.toString());
      dongleMap.clear();
      AdLog.logDebug(logTag, "[临时缓存池]，广告组[" + key + "]，" + dongleMap.toString());
    } else {
      AdLog.logDebug(logTag, "广告组[" + key + "] [临时缓存池] 空空如也，不用转移");
    }
  }

  /**
   * Returns a two-slot array with null in unused slots, and the array is empty for an unknown key
   * or a set left empty by the purge. Entries are taken in set order, skipping placement
   * mismatches on excluded shared keys and loaders limited by the show interval. The picks are
   * then reconciled with selectSameEcpmEntry, and they are marked used unless peek is set.
   */
  public AdLoader[] getCachedLoaders(RequestParams requestParams) {
    String key = requestParams.getGroupId();
    boolean peek = requestParams.isPeek();
    String generalPlcId = requestParams.getSceneId();
    String vaPosId = requestParams.getVaPosId();
    AdLoader currentAd = requestParams.getCurrentLoader();
    boolean optimize = requestParams.isCheckInterval();

    CacheEntry result = null;
    AdLoader[] selectedAds = new AdLoader[2];
    int count = 0;

    if (!cachePools.containsKey(key)) {
      return selectedAds;
    }

    ConcurrentSkipListSet<CacheEntry> pool = cachePools.get(key);
    if (pool != null && !pool.isEmpty()) {
      removeInvalid(pool);
      if (pool.isEmpty()) {
        return selectedAds;
      }

      Iterator<CacheEntry> iter = pool.iterator();

      AdLog.logDebug(logTag, "underStratumGetCache2");

      boolean sFlagWIthInvalid =
        key.startsWith("AD_CODE_SHARE_POOL_") && AdConfig.getInstance().isPositionExcludedFromPool(generalPlcId);

      int index = 0;
      while (iter.hasNext() && index < selectedAds.length) {
        AdLog.logDebug(logTag, "underStratumGetCache2 while index : " + index);
        CacheEntry entry = iter.next();
        AdLoader loader = entry.loader;
        if (sFlagWIthInvalid) {
          boolean sceneIdOk =
            !TextUtils.isEmpty(loader.getSceneId()) && loader.getSceneId().equals(generalPlcId)
            || !TextUtils.isEmpty(loader.getVaPosId()) && loader.getVaPosId().equals(vaPosId);
          if (!sceneIdOk) {
            continue;
          }
        }

        if (optimize && AdShowIntervalLimiter.isIntervalLimited(loader)) {
          AdLog.logInfo(logTag, "[缓存池]，广告组[" + key + "]，[代码位：" + loader.getPositionId() + "], [广告大类型：" + loader.getAdType() + "],[sessionId：" + loader.getSessionId() + "]展示时间，小于最小展示间隔限制, 本次展示不使用该缓存");
          // A limited loader that is the caller's current loader is not reported here; any other
          // limited loader gets an intercept report with code 1 at once.
          if (currentAd != null && loader == currentAd) {
            AdLog.logInfo("ygsdk_AD_LOADER_INTERCEPT", "出池时，扫描到自己：" + loader.getSceneId() + "，代码位：" + loader.getPositionId()
              + ", 先不上报限制埋点，遍历结束时统一上报");
          } else {
            // 普通其余广告
            AdReporter.reportIntercept(loader.getTracker(), 1);
          }

          continue;
        }

        if (DebugConfig.isDebug()) {
          if (peek) {
            AdLog.logDebug(
              logTag,
              "[缓存池]，广告组[" + key + "]，从缓存池查询，" + loader.getPositionId() + "「缓存源于："
                + (loader.getWorker() == null ? "" : loader.getWorker().getActualPosId()) + "」"
            );
          } else {
            AdLog.logDebug(
              logTag,
              "[缓存池]，广告组[" + key + "]，从缓存池获取，" + loader.getPositionId() + "「缓存源于："
                + (loader.getWorker() == null ? "" : loader.getWorker().getActualPosId()) + "」"
            );
          }
        }

        if (DebugConfig.isDebug()) {
          AdLog.logDebug(logTag, "[缓存池]，广告组[" + key + "]，" + pool.toString());
        }

        // Happens for each picked loader, in peek mode as well.
        loader.getTracker().setEcpm(-1.0);

        selectedAds[index++] = loader;
        result = entry;
        count++;
      }
    }

    if (count > 0) {
      // selectSameEcpmEntry starts from the last picked entry. Example: with two picks of equal
      // eCPM and the better one second, the slots swap. If the better one is neither pick, equal
      // eCPMs give [better, first] and unequal eCPMs replace slot 1. With one pick, slot 0 is
      // replaced.
      if (!TextUtils.isEmpty(generalPlcId) || !TextUtils.isEmpty(vaPosId)) {
        AdLoader betterAd = selectSameEcpmEntry(requestParams, result, pool).loader;
        if (count == 2) {
          AdLoader first = selectedAds[0];
          AdLoader second = selectedAds[1];
          if (betterAd == first || betterAd == second) {
            if (first.getEcpm() == second.getEcpm()) {
              if (second == betterAd) {
                AdLoader tmp = selectedAds[0];
                selectedAds[0] = selectedAds[1];
                selectedAds[1] = tmp;
              }
            }
          } else {
            if (first.getEcpm() == second.getEcpm()) {
              selectedAds[0] = betterAd;
              selectedAds[1] = first;
            } else {
              selectedAds[1] = betterAd;
            }
          }
        } else {
          selectedAds[0] = betterAd;
        }
      }
    }

    // Only non-peek requests mark loaders used; peek leaves them available to later calls.
    if (!peek) {
      for (int index = 0; index < selectedAds.length; index++) {
        AdLoader loader = selectedAds[index];
        if (loader != null) {
          loader.markUsed();
        }
      }
    }

    return selectedAds;
  }

  /**
   * Returns the first acceptable loader, or null for an unknown key, an empty set or no match.
   * Each visited entry must pass the shared-pool placement rule and the bid-type rule.
   * selectSameEcpmEntry may then swap in a same-eCPM peer that fits the placement better, and that
   * loader must pass the show-interval limit. Non-peek requests mark it used.
   */
  public AdLoader getHighPriorityLoader(RequestParams requestParams) {
    String key = requestParams.getGroupId();
    boolean peek = requestParams.isPeek();
    String generalPlcId = requestParams.getSceneId();
    String vaPosId = requestParams.getVaPosId();
    AdLoader buildinLoader = requestParams.getCurrentLoader();
    boolean optimize = requestParams.isCheckInterval();
    boolean allBidding = requestParams.isAllowBidding();

    if (!cachePools.containsKey(key)) {
      return null;
    }

    ConcurrentSkipListSet<CacheEntry> pool = cachePools.get(key);
    if (pool == null || pool.isEmpty()) {
      return null;
    }

    removeInvalid(pool);
    if (pool.isEmpty()) {
      return null;
    }

    boolean sFlagWithValid = key.startsWith("AD_CODE_SHARE_POOL_") && AdConfig.getInstance().isPositionExcludedFromPool(generalPlcId);
    boolean sawSelf = false; // 是否已经有扫描到自己，有的话，则需要上报是否有广告被拦截的埋点

    for (CacheEntry entry : pool) {
      boolean sceneIdOk = false;
      AdLoader loader = entry.loader;
      int adType = loader.getAdType();

      if (!sFlagWithValid) {
        sceneIdOk = true;
      } else {
        sceneIdOk =
          !TextUtils.isEmpty(loader.getSceneId()) && loader.getSceneId().equals(generalPlcId)
          || !TextUtils.isEmpty(loader.getVaPosId()) && loader.getVaPosId().equals(vaPosId);
      }

      if (!sceneIdOk) {
        continue;
      }

      AdLog.logDebug(logTag, "searchHighPriorityAdLoader sceneId " + generalPlcId + ", vaPosId " + vaPosId);

      if (!allBidding && isAllBiddingCache() && isUnshown(loader)) {
        AdLog.logDebug(
          logTag, "[缓存池]，广告组[" + key + "]" + "，从缓存池查询，" + loader.getPositionId() + ",ecpm: " + loader.getEcpm() + "「缓存源于："
            + (loader.getWorker() == null ? "" : loader.getWorker().getActualPosId())
            + "」, 所有Bidding放缓存池的模式下，不使用该Bidding广告"
        );
        continue;
      }

      // From here on the substituted loader is checked and returned, not necessarily the entry
      // being visited, so the same substitute may be checked again on later entries.
      loader = selectSameEcpmEntry(requestParams, entry, pool).loader;
      if (optimize && AdShowIntervalLimiter.isIntervalLimited(loader)) {
        AdLog.logInfo(logTag, "[缓存池]，广告组[" + key + "]，[代码位：" + loader.getPositionId() + "], [广告大类型：" + adType + "],[sessionId：" + loader.getSessionId() + "]展示时间，小于最小展示间隔限制, 本次展示不使用该缓存");

        if (buildinLoader != null && loader == buildinLoader) {
          sawSelf = true;
        } else {
          AdReporter.reportIntercept(loader.getTracker(), 1);
        }

        continue;
      }

      // Example: the caller's current loader C is interval-limited at the first entry, so sawSelf
      // is set; when a different loader D passes at a later entry, C's intercept report is sent
      // before D is returned.
      if (sawSelf && loader != buildinLoader) {
        AdReporter.reportIntercept(buildinLoader.getTracker(), 1);
      }

      if (DebugConfig.isDebug()) {
        if (peek) {
          AdLog.logDebug(
            logTag,
            "[缓存池]，广告组[" + key + "]，从缓存池查询，" + loader.getPositionId() + "「缓存源于："
              + (loader.getWorker() != null ? loader.getWorker().getActualPosId() : "") + "」"
          );
        } else {
          AdLog.logDebug(
            logTag,
            "[缓存池]，广告组[" + key + "]，从缓存池获取，" + loader.getPositionId() + "「缓存源于："
              + (loader.getWorker() != null ? loader.getWorker().getActualPosId() : "") + "」"
          );
        }
      }

      if (DebugConfig.isDebug()) {
        AdLog.logDebug(logTag, "[缓存池]，广告组[" + key + "]，" + pool.toString());
      }

      if (!peek) {
        loader.markUsed();
      }

      loader.getTracker().setEcpm(-1.0);
      return loader;
    }

    return null;
  }

  /**
   * Builds a fresh CacheEntry for the loader and removes it through the set's ordering. If that
   * finds nothing, retryRemove matches by loader identity. A null key, an unknown key or an empty
   * set returns without change.
   */
  public void removeFromCache(String poolKey, AdLoader loader) {
    AdLog.logDebug(logTag, "underStratumRemoveCache key : " + poolKey);
    if (poolKey == null) {
      return;
    }

    if (cachePools.containsKey(poolKey)) {
      ConcurrentSkipListSet<CacheEntry> cachePool = cachePools.get(poolKey);
      if (DebugConfig.isDebug()) {
        AdLog.logDebug(logTag, "出池前，[缓存池]，广告组[" + poolKey + "]，" + cachePool.toString());
      }

      if (cachePool.isEmpty()) {
        return;
      }

      CacheEntry target = CacheEntry.of(loader);
      boolean result = cachePool.remove(target);
      AdLog.logDebug(logTag, "underStratumRemoveCache remove : " + result);
      if (result) {
        AdLog.logDebug(
          logTag,
          "[缓存池]，广告组[" + poolKey + "]，从缓存池移除，" + loader.getPositionId() + "「缓存源于："
            + (loader.getWorker() == null ? "" : loader.getWorker().getActualPosId()) + "」"
        );
        if (DebugConfig.isDebug()) {
          AdLog.logDebug(logTag, "出池后，[缓存池]，广告组[" + poolKey + "]，" + cachePool.toString());
        }
      } else {
        retryRemove(poolKey, cachePool, target);

        if (DebugConfig.isDebug()) {
          AdLog.logDebug(logTag, "出池后，[缓存池]，广告组[" + poolKey + "]，" + cachePools.get(poolKey).toString());
        }
      }
    }
  }

  /**
   * Copies the set, drops the first entry whose loader is the same object, and maps the key to a
   * new set built from the copy. The new set is stored even when nothing matched, so anyone still
   * holding the old set object no longer sees later changes.
   */
  public final void retryRemove(String poolKey, ConcurrentSkipListSet<CacheEntry> cachePool, CacheEntry entry) {
    if (entry == null) {
      return;
    }

    AdLog.logWarn(logTag, "普通移除广告失败，开始尝试再次移除缓存：" + entry.loader.getPositionId());
    List<CacheEntry> list = new ArrayList<>(cachePool);

    CacheEntry given = null;
    for (CacheEntry oldEntry : list) {
      if (oldEntry.loader == entry.loader) {
        given = oldEntry;
        break;
      }
    }

    if (given != null) {
      list.remove(given);
    }

    cachePools.put(poolKey, new ConcurrentSkipListSet<CacheEntry>(list));
  }

  /**
   * All four shared pools are built together when Holder is first initialised.
   */
  // 调用方用这些名字存取缓存，下面的方法转给上面的实现。

  public void putLoader(String poolKey, AdLoader adLoader) {
    putToCache(poolKey, adLoader);
  }

  public AdLoader getLoader(String poolKey, String sessionId, int targetType) {
    return getLoaderBySessionId(poolKey, sessionId, targetType);
  }

  /** 查看（不取出）组里最优先的广告。 */
  public AdLoader getLoader(String key) {
    // Peek mode keeps the loader unmarked, but interval limits, placement rules and the tracker
    // eCPM reset still apply.
    return getHighPriorityLoader(new RequestParams(key).peek(true));
  }

  public int getCacheCount(String key, boolean all) {
    return countCache(key, all);
  }

  public boolean hasCache(String key, String sceneId) {
    return hasCachedAd(key, sceneId, null);
  }

  /** 取出组里最优先的广告；allBidding 为 false 时只取竞价广告。 */
  public AdLoader getCachedLoader(String key, boolean allBidding) {
    // In getHighPriorityLoader, allBidding false drops bid type 0 loaders that are not no-show
    // only while the global bidding switch is on; with the switch off it has no effect.
    return getHighPriorityLoader(new RequestParams(key).allowBidding(allBidding));
  }

  public AdLoader getLoaderByKey(String key, boolean allBidding) {
    return getCachedLoader(key, allBidding);
  }

  public AdLoader getLoaderByPosition(String key) {
    return getHighPriorityLoader(new RequestParams(key));
  }

  public AdLoader getLoaderByPlacement(String key, String sceneId, String vaPosId, boolean allBidding) {
    return getHighPriorityLoader(new RequestParams(key).scene(sceneId, vaPosId).allowBidding(allBidding));
  }

  public AdLoader findCachedLoader(String key, String sceneId, String vaPosId, boolean allBidding) {
    return getLoaderByPlacement(key, sceneId, vaPosId, allBidding);
  }

  public AdLoader findAnyLoader(String key, String sceneId, String vaPosId) {
    // Passing true for allBidding means the bid-type rule never drops an entry here; placement
    // rules still apply.
    return getLoaderByPlacement(key, sceneId, vaPosId, true);
  }

  public AdLoader findBottomLoader(String key) {
    return getLoaderByPosition(key);
  }

  /** 查看组里是否还有可用的广告。 */
  public AdLoader getCache(String key) {
    // Returns the loader itself, or null when none qualifies.
    return getHighPriorityLoader(new RequestParams(key).peek(true));
  }

  public AdLoader getCache(String key, boolean allBidding) {
    return getHighPriorityLoader(new RequestParams(key).peek(true).allowBidding(allBidding));
  }

  public AdLoader getCache(String key, String sceneId, String vaPosId, boolean allBidding) {
    return getHighPriorityLoader(new RequestParams(key).scene(sceneId, vaPosId).peek(true).allowBidding(allBidding));
  }

  public Collection<? extends SortedSet<CacheEntry>> getAllCaches() {
    return getAllPools();
  }

  public static HighEcpmPool getHighEcpmFactory() {
    return getHighEcpmPool();
  }

  public static CommonPool getPublicFactory() {
    return getCommonPool();
  }

  public static TaggedPool getTempFactory() {
    return getTaggedPool();
  }

  public static BottomPool getBottomFactory() {
    return getBottomPool();
  }

  public static AdLoader[] selectBestLoaders(String posId, AdWorker adWorker, AdLoader currentAdLoader,
                                            boolean withCheck, boolean isWinnerSelected) {
    // All selection work is done by AdCacheSelector; this only forwards the arguments.
    return AdCacheSelector.selectBestLoaders(posId, adWorker, currentAdLoader, withCheck, isWinnerSelected);
  }

  /** 把另一个池（AdWorker 自己的池）里这个组的广告移到本池。 */
  public void setCache(String key, AdCachePool source) {
    // Moves the source's live set for key into this instance and then clears the source set. It is
    // ignored when source is null or this instance, and a source with no set for key only logs.
    if (source != null && source != this) {
      transferTempPool(key, source.getPool(key));
    }
  }

  /**
   * The static getters of AdCachePool return these fields, so each call yields the same instance,
   * unlike the new… factories, which build a fresh one each time.
   */
  public static class Holder {
    public static final HighEcpmPool HIGH_ECPM = new HighEcpmCachePool();
    public static final TaggedPool TAGGED = new TaggedCachePool();
    public static final CommonPool COMMON = new CommonCachePool();
    public static final BottomPool BOTTOM = new BottomCachePool();

    public static TaggedPool tagged() {
      return TAGGED;
    }

    public static BottomPool bottom() {
      return BOTTOM;
    }

    public static CommonPool common() {
      return COMMON;
    }

    public static HighEcpmPool highEcpm() {
      return HIGH_ECPM;
    }
  }
}
