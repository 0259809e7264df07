/*
 * Chooses a cached ad loader to replace or follow the ad a worker is about to display. It draws on
 * up to four pools: normal, high-eCPM, bottom and shared. A pool is consulted only when its
 * configuration check passes, and each pool is keyed by a different value. selectBestLoader keeps
 * one highest-eCPM candidate, while selectBestLoaders ranks all candidates in a TreeSet and also
 * returns the entry ranked after the winner. Both accept the winner only if it beats the base
 * loader on eCPM, or ties on eCPM and wins on getPriority, unless the base is interval limited.
 * collectCacheEvents flattens the enabled pools into one sorted AdEvent list.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * 广告缓存选择器，负责从各类缓存池中选择最佳缓存广告
 */
public class AdCacheSelector {

    /**
     * 自动选择最佳缓存
     *
     * @param posId            广告位ID
     * @param adWorker         广告producer
     * @param baseLoader       基准广告
     * @param withCheck        是否需要进行时间间隔间隔检查
     * @param isWinnerSelected 是否胜者
     * @return 可用缓存广告
     */
    public static AdLoader selectBestLoader(String posId,
                                            AdWorker adWorker,
                                            AdLoader baseLoader,
                                            boolean withCheck,
                                            boolean isWinnerSelected) {
        // 当前准备要展示的广告的ECPM
        double baseLoaderEcpm = (baseLoader != null) ? baseLoader.getEcpm() : -1.0;
        // 查询广告位
        PositionConfigBean positionConfigBean = ConfigManager.getPositionConfig(posId);
        // 实际的广告位ID
        String actualPosId = adWorker.getActualPosId();
        // 虚拟广告位ID
        String vAdPosIdString = adWorker.getAdPositionTypeString();
        // 广告位类型字符串
        String adPositionTypeStr = adWorker.getAdPositionTypeStr();
        // 广告位类型键名
        String typeKey = adWorker.getAdPositionTypeKey();
        // 日志标签
        String logTagString = adWorker.getLogTagString();

        /**
         * 查询高价位缓存
         */
        AdLoader highEcpmAdLoader = null;
        // Each pool uses its own key: the high-eCPM pool the worker's position type string, the
        // shared pool its type string plus posId and the virtual position value, the normal pool
        // the actual position ID, and the bottom pool the type key. Every lookup receives the base
        // loader and withCheck, and a null result simply leaves that candidate out.
        if (ConfigRequestManager.getInstance().shouldUseHighEcpmPool(posId, positionConfigBean)) {
            AdLog.log(logTagString, "支持从高价广告池获取广告");
            highEcpmAdLoader = AdCachePool.getHighEcpmFactory().getHighEcpmLoader(vAdPosIdString, baseLoader, withCheck, true);
            if (highEcpmAdLoader != null) {
                AdLog.log(logTagString, "高价广告池中查询广告 " + highEcpmAdLoader.getPositionId());
                AdLog.log(logTagString, "高价广告池中查询广告ECPM " + highEcpmAdLoader.getEcpm());
            } else {
                AdLog.log(logTagString, "高价广告池无缓存广告");
            }
        } else {
            AdLog.log(logTagString, "不支持从高价广告池查询广告");
        }

        /**
         * 查询共享缓存
         */
        AdLoader mixAdLoader = null;
        // The shared pool depends only on the global AdConfig switch and not on this position's
        // config, so it can be queried even when positionConfigBean is null.
        if (AdConfig.isCpmRatioEnabled()) {
            AdLog.log(logTagString, "支持从共享广告池中查询广告");
            mixAdLoader = AdCachePool.getPublicFactory().getPublicLoader(adPositionTypeStr,
                    posId,
                    adWorker.getVAdPosIdValue(),
                    baseLoader,
                    withCheck,
                    true);
            if (mixAdLoader != null) {
                AdLog.log(logTagString, "共享广告池中查询广告 " + mixAdLoader.getPositionId());
                AdLog.log(logTagString, "共享广告池中查询广告ECPM " + mixAdLoader.getEcpm());
            } else {
                AdLog.log(logTagString, "共享广告池无缓存广告");
            }
        } else {
            AdLog.log(logTagString, "不支持从共享广告池查询广告");
        }

        /**
         * 查询普通广告位缓存
         */
        AdLoader cacheAdLoader = null;
        // Unlike the other checks, the normal pool is skipped outright when no position config
        // exists for posId, since isEnableCache is only asked of a non-null bean.
        if (positionConfigBean != null && positionConfigBean.isEnableCache()) {
            AdLog.log(logTagString, "支持从普通广告池配置支持缓存");
            cacheAdLoader = AdCachePool.getTempFactory().getTempLoader(actualPosId, baseLoader, withCheck, true);
            if (cacheAdLoader != null) {
                AdLog.log(logTagString, "普通广告池中查询广告 " + cacheAdLoader.getPositionId());
                AdLog.log(logTagString, "普通广告池中查询广告ECPM " + cacheAdLoader.getEcpm());
            } else {
                AdLog.log(logTagString, "普通广告池无缓存广告");
            }
        } else {
            AdLog.log(logTagString, "广告池配置不支持缓存，不从普通缓存池获取广告");
        }
        
        /**
         * 查询兜底广告池
         */
        AdLoader bottomPoolLoader = null;
        if (BottomAdPoolManager.getInstance().isPoolEnabledForPosition(posId, positionConfigBean)) {
            AdLog.log(logTagString, "支持从兜底广告池查询广告");
            bottomPoolLoader = AdCachePool.getBottomFactory().getBottomLoader(typeKey, baseLoader, withCheck);
            if (bottomPoolLoader != null) {
                AdLog.log(logTagString, "兜底广告池中查询广告 " + bottomPoolLoader.getPositionId());
                AdLog.log(logTagString, "兜底广告池中查询广告ECPM " + bottomPoolLoader.getEcpm());
            } else {
                AdLog.log(logTagString, "兜底广告池无缓存广告");
            }
        } else {
            AdLog.log(logTagString, "不支持从兜底广告池查询广告");
        }

        /**
         * 获取当前有的有效缓存中ecpm最高的，ECPM相同时依次优先普通、高价、兜底、共享广告池
         */
        AdLoader selectAdLoader = higherEcpmLoader(bottomPoolLoader, mixAdLoader);
        // Each higherEcpmLoader call keeps its first argument on equal eCPM, so the order of these
        // three calls sets the tie-breaking. Example: bottom 3.0 and shared 3.0 give bottom, high
        // 3.0 then replaces it, and normal 2.0 leaves high as the winner.
        selectAdLoader = higherEcpmLoader(highEcpmAdLoader, selectAdLoader);
        selectAdLoader = higherEcpmLoader(cacheAdLoader, selectAdLoader);
        // Null here means no pool was enabled or every enabled pool came back empty, so there is
        // nothing to switch to.
        if (selectAdLoader == null) {
            return null;
        }
        
        /**
         * 最优的缓存广告位与当前广告位一致，不需要再做处理
         */
        if (selectAdLoader == baseLoader) {
            // A pool lookup can hand back the base loader itself; returning null tells the caller
            // to keep what it has, and the loader is not marked used.
            AdLog.log(logTagString, "最终加载的缓存广告位就是当前广告自己，不需要再做处理");
            return null;
        }
        double selectECPM = selectAdLoader.getEcpm();
        AdLog.log(logTagString, "胜出的缓存广告位 " + selectAdLoader.getSource() + " - " + selectAdLoader.getPositionId() + ", ecpm: " + selectECPM);
        
        /**
         * 考虑间隔限制
         */
        if (withCheck && baseLoader != null && AdShowIntervalLimiter.isIntervalLimited(baseLoader)) {
            // When checks are on and the base loader is held back by the show interval, the eCPM
            // and priority comparisons below are skipped, so a cheaper cached loader is still
            // returned.
            AdLog.log(logTagString, "考虑到相对高价的缓存都处于展示时间限制中，最终使用低价的缓存广告位ecpm: " + selectECPM);
        } else {
            
            /**
             * 备选缓存ecpm若低于当前正在使用的ecpm，不做展示
             */
            if (selectECPM < baseLoaderEcpm) {
                // With no base loader the reference eCPM is -1.0, so a winner with any eCPM of
                // zero or more passes this check. Example: base 5.0 and winner 4.2 give null.
                AdLog.log(logTagString, "最终加载的缓存广告位ecpm: " + selectECPM + " 小于当前使用的广告ecpm: " + baseLoaderEcpm + ",不使用缓存");
                return null;
            }
            /**
             * 备选缓存ECPM和当前广告一样，且优先级不高于当前广告，则不替换现在的广告
             */
            if (selectECPM == baseLoaderEcpm) {
                // Equal eCPM falls back to getPriority, and the base keeps its place on a priority
                // tie. Example: with both at 6.0, a base not from cache (10) against a ready
                // cached winner (8) returns null, but a loading cached base (6) against the same
                // winner is replaced.
                int selectAdLoaderPriority = getPriority(selectAdLoader);
                int currentAdWorkerPriority = getPriority(baseLoader);
                if (currentAdWorkerPriority >= selectAdLoaderPriority) {
                    AdLog.log(logTagString, "Ecpm相同：" + selectECPM + "，缓存池广告位[" + selectAdLoader.getPositionId() + "]优先级低于当前使用的广告[" + baseLoader.getPositionId() + "], 不使用缓存");
                    return null;
                }
            }
        }
        // Marking happens only after every rejection path has returned, so a rejected winner is
        // never marked; with isWinnerSelected true the caller gets the loader unmarked.
        if (!isWinnerSelected) {
            selectAdLoader.markUsed();
        }
        return selectAdLoader;
    }

    /**
     * 聚合各缓存池中该广告位的缓存并排序
     *
     * @param posId          广告位ID
     * @param cacheEntryType 查询高价、兜底、共享广告池时使用的键值
     * @return 排序后的AdEvent列表
     */
    public static List<AdEvent> collectCacheEvents(@NonNull String posId, int cacheEntryType) {
        // 根据广告位ID获取对应的广告位配置
        PositionConfigBean positionConfigBean = ConfigManager.getPositionConfig(posId);

        // The normal pool is keyed by the config's virtual position ID, falling back to posId
        // itself when the config is missing or that ID is null or empty.
        String typeKey = positionConfigBean != null
                ? positionConfigBean.getVAdPosId()
                : null;
        if (TextUtils.isEmpty(typeKey)) {
            typeKey = posId;
        }

        // The high-eCPM, shared and bottom pools are all keyed by the decimal string of
        // cacheEntryType, so 3 gives "3", whereas selectBestLoader takes these keys from the
        // AdWorker.
        String vAdPosIdString = String.valueOf(cacheEntryType);
        String adPositionTypeStr = String.valueOf(cacheEntryType);
        String adPositionTypeKey = String.valueOf(cacheEntryType);
        
        // 创建用于存储AdEvent对象的列表
        List<AdEvent> vAdEvents = new ArrayList<>();
        
        // 查询是否支持高价广告池
        boolean supportHighEcpm = ConfigRequestManager.getInstance().shouldUseHighEcpmPool(posId, positionConfigBean);
        
        // 查询是否支持共享广告池
        boolean supportMix = AdConfig.isCpmRatioEnabled();

        // 查询是否支持普通广告池
        boolean supportCache = positionConfigBean != null && positionConfigBean.isEnableCache();
        
        // 查询是否支持兜底缓存池
        boolean supportBottomPool = BottomAdPoolManager.getInstance().isPoolEnabledForPosition(posId, positionConfigBean);
        
        // Entries are appended pool by pool in the order normal, high-eCPM, bottom, shared, gated
        // by the same four switches as in selectBestLoader.
        if (supportCache) {
            // 配置支持缓存，从对应的廣告池，取得缓存数据，加到聚合集合里
            Set<CacheEntry> tempCacheEntrys = AdCachePool.getTempFactory().getCacheEntries(typeKey, true);
            addLoaders(vAdEvents, tempCacheEntrys);
        }
        
        if (supportHighEcpm) {
            // 支持从高价广告池获取广告，从对应的廣告池，取得缓存数据，加到聚合集合里
            Set<CacheEntry> highEcpmCacheEntrys = AdCachePool.getHighEcpmFactory().getCacheEntries(adPositionTypeStr, true);
            addLoaders(vAdEvents, highEcpmCacheEntrys);
        }
        
        if (supportBottomPool) {
            // 支持从兜底广告池获取广告，从对应的廣告池，取得缓存数据，加到聚合集合里
            Set<CacheEntry> bottomCacheEntrys = AdCachePool.getBottomFactory().getCacheEntries(adPositionTypeKey, true);
            addLoaders(vAdEvents, bottomCacheEntrys);
        }
        
        if (supportMix) {
            // 支持从共享广告池里，取得缓存数据，加到聚合集合里
            Set<CacheEntry> mixCacheEntrys = AdCachePool.getPublicFactory().getCacheEntries(vAdPosIdString, true);
            addLoaders(vAdEvents, mixCacheEntrys);
        }

        // 排序聚合后的列表
        Collections.sort(vAdEvents, new DataPointComparator());
        
        // Collections.sort is stable, so events that DataPointComparator ranks equal keep the pool
        // order they were appended in. The list is never null; it is empty when no pool is enabled
        // or all pools are empty.
        return vAdEvents; // 返回聚合后的AdEvent列表
    }

    
    /**
     * 自动选择最佳缓存（默认方式）
     *
     * @param posId            广告位ID
     * @param adWorker         广告producer
     * @param baseLoader       基准广告
     * @param withCheck        是否需要进行时间间隔检查
     * @return 可用缓存广告
     */
    public static AdLoader selectBestLoaderDefault(String posId, AdWorker adWorker, AdLoader baseLoader, boolean withCheck) {
        // isWinnerSelected is false, so any winner accepted here is marked used before it is
        // returned.
        return selectBestLoader(posId, adWorker, baseLoader, withCheck, false);
    }

    /**
     * 根据配置选择缓存池
     *
     * @param posId            广告位ID
     * @param adWorker         广告producer
     * @param currentAdLoader  基准广告
     * @param withCheck        是否需要进行时间间隔检查
     * @param isWinnerSelected 是否为winner
     * @return 第一个元素为可用缓存广告，第二个元素为排在其后的广告
     */
    public static AdLoader[] selectBestLoaders(String posId,
                                                    AdWorker adWorker,
                                                    AdLoader currentAdLoader,
                                                    boolean withCheck,
                                                    boolean isWinnerSelected) {
        // 当前准备要展示的广告的ECPM
        double currentEcpm = (currentAdLoader != null) ? currentAdLoader.getEcpm() : -1.0;
        // 查询广告位
        PositionConfigBean positionConfigBean = ConfigManager.getPositionConfig(posId);
        // 实际的广告位ID
        String actualPosId = adWorker.getActualPosId();
        // 虚拟广告位ID
        String vAdPosIdString = adWorker.getAdPositionTypeString();
        // 广告位类型字符串
        String adPositionTypeStr = adWorker.getAdPositionTypeStr();
        // 广告位类型键名
        String typeKey = adWorker.getAdPositionTypeKey();
        // 日志标签
        String logTagString = adWorker.getLogTagString();

        // Slot 0 holds the winner only once it is accepted, and slot 1 holds the entry ranked
        // after it. Both stay null when no pool yields a loader, and the array itself is always
        // returned.
        AdLoader[] resultLoaders = new AdLoader[2];
        /**
         * 查询高价位缓存（可能包含多个缓存）
         */
        AdLoader[] highEcpmAdLoaders = null;
        if (ConfigRequestManager.getInstance().shouldUseHighEcpmPool(posId, positionConfigBean)) {
            AdLog.log(logTagString, "支持从高价广告池获取广告");
            // The array lookups may give null or an array whose first element is null; only
            // element 0 is logged, but every non-null element is ranked below.
            highEcpmAdLoaders = AdCachePool.getHighEcpmFactory().getHighEcpmLoaders(vAdPosIdString, currentAdLoader, withCheck);
            if (highEcpmAdLoaders != null && highEcpmAdLoaders[0] != null) {
                AdLoader highAdLoader = highEcpmAdLoaders[0];
                AdLog.log(logTagString, "高价广告池中查询广告 " + highAdLoader.getPositionId());
                AdLog.log(logTagString, "高价广告池中查询广告ECPM " + highAdLoader.getEcpm());
            } else {
                AdLog.log(logTagString, "高价广告池无缓存广告");
            }
        } else {
            AdLog.log(logTagString, "不支持从高价广告池查询广告");
        }

        /**
         * 查询共享缓存（可能包含多个缓存）
         */
        AdLoader[] mixAdLoaders = null;
        if (AdConfig.isCpmRatioEnabled()) {
            AdLog.log(logTagString, "支持从共享广告池中查询广告");
            mixAdLoaders = AdCachePool.getPublicFactory().getPublicLoaders(adPositionTypeStr,
                    posId,
                    adWorker.getVAdPosIdValue(),
                    currentAdLoader,
                    withCheck);
            if (mixAdLoaders != null && mixAdLoaders[0] != null) {
                AdLoader mixAdLoader = mixAdLoaders[0];
                AdLog.log(logTagString, "共享广告池中查询广告 " + mixAdLoader.getPositionId());
                AdLog.log(logTagString, "共享广告池中查询广告ECPM " + mixAdLoader.getEcpm());
            } else {
                AdLog.log(logTagString, "共享广告池无缓存广告");
            }
        } else {
            AdLog.log(logTagString, "不支持从共享广告池查询广告");
        }

        /**
         * 查询普通广告位缓存（可能包含多个缓存）
         */
        AdLoader[] normalAdLoaders = null;
        if (positionConfigBean != null && positionConfigBean.isEnableCache()) {
            AdLog.log(logTagString, "支持从普通广告池配置支持缓存");
            normalAdLoaders = AdCachePool.getTempFactory().getTempLoaders(actualPosId, currentAdLoader, withCheck);
            if (normalAdLoaders != null && normalAdLoaders[0] != null) {
                AdLoader normalAdLoader = normalAdLoaders[0];
                AdLog.log(logTagString, "普通广告池中查询广告 " + normalAdLoader.getPositionId());
                AdLog.log(logTagString, "普通广告池中查询广告ECPM " + normalAdLoader.getEcpm());
            } else {
                AdLog.log(logTagString, "普通广告池无缓存广告");
            }
        } else {
            AdLog.log(logTagString, "广告池配置不支持缓存，不从普通缓存池获取广告");
        }
        
        /**
         * 查询兜底广告池（可能包含多个缓存）
         */
        AdLoader[] bottomPoolLoaders = null;
        if (BottomAdPoolManager.getInstance().isPoolEnabledForPosition(posId, positionConfigBean)) {
            AdLog.log(logTagString, "支持从兜底广告池中查询广告");
            bottomPoolLoaders = AdCachePool.getBottomFactory().getBottomLoaders(typeKey, currentAdLoader, withCheck);
            if (bottomPoolLoaders != null && bottomPoolLoaders[0] != null) {
                AdLoader bottomPoolLoader = bottomPoolLoaders[0];
                AdLog.log(logTagString, "兜底广告池中查询广告 " + bottomPoolLoader.getPositionId());
                AdLog.log(logTagString, "兜底广告池中查询广告ECPM " + bottomPoolLoader.getEcpm());
            } else {
                AdLog.log(logTagString, "兜底广告池无缓存广告");
            }
        } else {
            AdLog.log(logTagString, "不支持从兜底广告池查询广告");
        }

        /**
         * 获取当前有效缓存中排序最前的和紧随其后的
         */
        // 创建TreeSet来存储排序后的广告加载器
        NavigableSet<EcpmSortEntry> sortedAdLoaders = new TreeSet<>();
        
        // 将各类广告加载器添加到排序集合中
        if (normalAdLoaders != null) {
            // A TreeSet keeps only the first added of several entries that compare as equal, so
            // adding normal, high-eCPM, bottom and then shared decides which pool's entry survives
            // such a clash.
            addNonNullLoaders(sortedAdLoaders, normalAdLoaders);
        }
        if (highEcpmAdLoaders != null) {
            addNonNullLoaders(sortedAdLoaders, highEcpmAdLoaders);
        }
        if (bottomPoolLoaders != null) {
            addNonNullLoaders(sortedAdLoaders, bottomPoolLoaders);
        }

        if (mixAdLoaders != null) {
            addNonNullLoaders(sortedAdLoaders, mixAdLoaders);
        }

        EcpmSortEntry highestEntry = null;
        AdLoader highestLoader = null;
        // 获取排序最前的元素
        if (!sortedAdLoaders.isEmpty()) {
            // The winner is read before the current loader is added, so the current loader becomes
            // the winner only if a pool itself returned it.
            highestEntry = sortedAdLoaders.first();
        }
        if (highestEntry != null) {
            highestLoader = highestEntry.loader;
        }

        // 将当前广告加载器也加入集合中以便查找排在其后的元素
        addNonNullLoaders(sortedAdLoaders, currentAdLoader);

        AdLoader secondHighestLoader = null;
        EcpmSortEntry secondHighestEntry = null;
        // 获取紧随最前元素之后的元素
        if (highestEntry != null && !sortedAdLoaders.isEmpty()) {
            // higher returns the least entry strictly after the winner in the set's ordering,
            // which may be the current loader just added; if nothing ranks after the winner, slot
            // 1 stays null.
            secondHighestEntry = sortedAdLoaders.higher(highestEntry);
        }

        if (secondHighestEntry != null) {
            secondHighestLoader = secondHighestEntry.loader;
        }

        resultLoaders[1] = secondHighestLoader;

        /**
         * 最优的缓存广告位与当前广告位一致，不需要再做处理
         */
        AdLoader resultLoader = highestLoader;
        if (resultLoader == null) {
            return resultLoaders;
        }
        // Slot 1 is already filled, so on this path and the later early returns the caller still
        // gets the runner-up while slot 0 stays null.
        if (resultLoader == currentAdLoader) {
            AdLog.log(logTagString, "最终加载的缓存广告位就是当前广告自己，不需要再做处理");
            return resultLoaders;
        }
        double selectEcpm = resultLoader.getEcpm();
        AdLog.log(logTagString, "胜出的缓存广告位 " + resultLoader.getSource() + " - " + resultLoader.getPositionId() + ", ecpm: " + selectEcpm);
        /**
         * 考虑间隔限制
         */
        if (withCheck && currentAdLoader != null && AdShowIntervalLimiter.isIntervalLimited(currentAdLoader)) {
            AdLog.log(logTagString, "考虑到相对高价的缓存都处于展示时间限制中，最终使用低价的缓存广告位ecpm: " + selectEcpm);
        } else {
            /**
             * 备选缓存ecpm若低于当前正在使用的ecpm，不做展示
             */
            if (selectEcpm < currentEcpm) {
                AdLog.log(logTagString, "胜出的缓存广告位ecpm: " + selectEcpm + " 小于当前使用的广告ecpm: " + currentEcpm + ", 不使用缓存");
                // A cheaper winner is moved into slot 1 in place of the runner-up, and slot 0
                // stays null. Example: current 5.0, winner 4.0 and next 3.0 give [null, the 4.0
                // loader].
                resultLoaders[1] = resultLoader;
                return resultLoaders;
            }
            /**
             * 备选缓存ECPM和当前广告一样，且优先级不高于当前广告，则不替换现在的广告
             */
            if (selectEcpm == currentEcpm) {
                // This is the same tie rule as selectBestLoader: the current loader keeps its
                // place unless the winner's priority is strictly higher.
                int selectAdWorkerPriority = getPriority(resultLoader);
                int currentAdWorkerPriority = getPriority(currentAdLoader);
                if (currentAdWorkerPriority >= selectAdWorkerPriority) {
                    AdLog.log(logTagString, "Ecpm相同：" + selectEcpm + "，缓存池广告位[" + resultLoader.getPositionId() + "]优先级低于当前使用的广告[" + currentAdLoader.getPositionId() + "], 继续使用原来的广告");
                    return resultLoaders;
                }
            }
        }
        if (!isWinnerSelected) {
            resultLoader.markUsed();
        }
        // Only an accepted winner reaches slot 0, so a non-null slot 0 means the caller should
        // switch to it.
        resultLoaders[0] = resultLoader;
        return resultLoaders;
    }
    
    /**
     * 辅助方法：将非空的广告加载器添加到集合中
     *
     * @param collection 要添加到的集合
     * @param adLoaders 广告加载器数组
     */
    public static void addNonNullLoaders(Collection<EcpmSortEntry> collection, AdLoader... adLoaders) {
        // Each non-null loader is wrapped in a new EcpmSortEntry, while a null array or null
        // elements add nothing.
        if (adLoaders != null) {
            for (AdLoader adLoader : adLoaders) {
                if (adLoader != null) {
                    collection.add(new EcpmSortEntry(adLoader));
                }
            }
        }
    }

    /**
     * 比较两个广告加载器，返回ECPM更高者，相同时返回候选者
     * @param candidate 候选广告加载器
     * @param current   当前广告加载器
     * @return ECPM更高的广告加载器
     */
    public static AdLoader higherEcpmLoader(AdLoader candidate, AdLoader current) {
        // On equal eCPM the candidate wins, so in a chain of calls the loader passed as candidate
        // beats the running winner on ties. With both arguments null the result is null.
        if (current != null) {
            if (candidate != null && candidate.getEcpm() >= current.getEcpm()) {
                return candidate;
            } else {
                return current;
            }
        } else {
            return candidate;
        }
    }

    /**
     * 将缓存条目添加到AdEvent列表中
     * @param out 输出列表
     * @param items 缓存条目集合
     */
    public static void addLoaders(List<AdEvent> out, Set<CacheEntry> items) {
        // Null and empty sets add nothing; otherwise each entry's loader is wrapped in a new
        // AdEvent in the set's iteration order.
        if (items == null || items.size() == 0) {
            return;
        }
        Iterator<CacheEntry> iterator = items.iterator();
        while (iterator.hasNext()) {
            CacheEntry next = iterator.next();
            out.add(new AdEvent(next.loader));
        }
    }

    /**
     * 获取广告加载器的优先级
     * @param adLoader 广告加载器
     * @return 优先级，数值越大优先级越高
     */
    public static int getPriority(@Nullable final AdLoader adLoader) {
        // The ranking is: a loader not from cache 10, a cached loader that is neither ready,
        // expired nor loading 9, ready 8, expired 7, loading 6. The first matching state wins, so
        // a cached loader that is both ready and expired gets 8. Any non-null loader scores 6 to
        // 10, and null scores -1, below all of them.
        if (adLoader == null) {
            return -1;
        }
        int priority = 0;
        boolean isReady = adLoader.isReady();
        boolean isExpired = adLoader.isExpired();
        boolean isLoading = adLoader.isLoading();
        boolean isCache = adLoader.isCache();
        boolean canOnlyCache = isCache && !isReady && !isExpired && !isLoading;
        if (!adLoader.isCache()) {
            priority = 10;
        } else if (canOnlyCache) {
            priority = 9;
        } else if (isReady) {
            priority = 8;
        } else if (isExpired) {
            priority = 7;
        } else if (isLoading) {
            priority = 6;
        }
        return priority;
    }
}
