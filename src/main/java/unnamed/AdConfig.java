/*
 * Holds the process-wide ad configuration and keeps it current: server config, the automatic eCPM
 * strategy table, and a product-ID to position-ID map. The single instance comes from
 * InstanceHolder. init seeds the product map from a saved copy or the bundled assets, then fetches
 * it now or later through runDeferredLoad. initConfig, refreshStrategy and shouldUpload decide
 * whether to reuse cached data or call fetchConfig and fetchAutoStrategy. The fetch callbacks
 * write the shared fields (ratios, upload rate, strategies, fetch timestamps) that the getters
 * read back.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.yao.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdConfig {
    public BigDecimal cpmRatio;
    public boolean sharedPoolEnabled;
    public BigDecimal bidRatio;
    public Integer bidType;
    public boolean biddingForced;
    public String configKey;
    /**
     * Twelve hours (43,200,000 ms); refreshIfExpired and shouldUpload compare elapsed time since
     * the last fetch against it.
     */
    public static final long CACHE_VALID_MS = 24 * 60 * 60 * 1000L / 2;
    public static final long RETRY_INTERVAL_MS = 5 * 60 * 1000L;
    public List<String> sharedPoolPositions;
    public List<String> fullUploadPositions;
    /**
     * Percentage threshold used by shouldUpload; setConfig resets it to 100 when the server sends
     * no value.
     */
    public int uploadRate = 100;
    public int retryCount = 3;
    /**
     * Guards both product maps: lookups take the read lock, and the remote-fetch and assets
     * loaders take the write lock.
     */
    public final ReadWriteLock cacheLock = new ReentrantReadWriteLock();

    /**
     * 记录已触发过自动策略刷新的广告位code（本地内存）
     * */
    public static final Set<String> requestedPositions = new HashSet<>();


    /**
     * Reads the saved config on every call rather than a field, so it reflects whatever
     * ConfigManager last stored; false when no config or frequency section exists.
     */
    public static boolean isCpmRatioEnabled() {
        PositionConfig cfg = ConfigManager.getConfig();
        if (cfg != null && cfg.adReqFreqConfig != null) {
            return cfg.adReqFreqConfig.shareStatus;
        }
        return false;
    }
    public static Double getBidRatioConfigured() {
        PositionConfig cfg = ConfigManager.getConfig();
        if (cfg != null && cfg.adReqFreqConfig != null) {
            return cfg.adReqFreqConfig.shareEcpm;
        }
        return null;
    }
    public boolean isFullUploadEnabled() {
        PositionConfig cfg = ConfigManager.getConfig();
        if (cfg != null && cfg.adReqFreqConfig != null) {
            return cfg.adReqFreqConfig.mergeStatus;
        }
        return false;
    }
    public boolean isSharedPoolEnabled() {
        return sharedPoolEnabled;
    }

    /**
     * 物理位是否不使用共享池
     * */
    public boolean isPositionExcludedFromPool(String posCode) {
        if (TextUtils.isEmpty(posCode)) {
            return false;
        }
        if (sharedPoolPositions != null && sharedPoolPositions.size() > 0) {
            boolean contains = sharedPoolPositions.contains(posCode);
            AdLog.d("ygsdk_AD_LOAD", "物理位[" + posCode + "]是否不使用共享池 = " + contains);
            return contains;
        }
        return false;
    }

    public int getRetryCount() {
        // Values below 1, including a server bidCacheLimit of 0, fall back to 3 attempts.
        if (retryCount < 1){
            return 3;
        }
        return retryCount;
    }

    /**
     * Filled by a successful remote fetch; once non-empty, lookups use it instead of
     * productPositionMap.
     */
    public final Map<String, String> localProductMap = new HashMap<>();
    /**
     * Filled from the saved copy or the assets file at startup, and cleared after a non-empty
     * remote fetch.
     */
    public final Map<String, String> productPositionMap = new HashMap<>();
    /**
     * Same map selection as getPositionId, so the two methods always consult the same map.
     */
    public boolean containsProductPosition(String targetId) {
        try {
            cacheLock.readLock().lock();
            Map<String, String> currentMap = productPositionMap;
            if (localProductMap != null && !localProductMap.isEmpty()) {
                currentMap = localProductMap;
            }
            if (currentMap != null) {
                return currentMap.containsKey(targetId);
            }
            return false;
        } finally {
            cacheLock.readLock().unlock();
        }
    }

    /**
     * Falls back to the given ID when it is unmapped or maps to an empty string, e.g. "p1" -> ""
     * returns "p1".
     */
    public String getPositionId(String targetId) {
        try {
            cacheLock.readLock().lock();
            Map<String, String> currentMap = productPositionMap;
            if (localProductMap != null && !localProductMap.isEmpty()) {
                currentMap = localProductMap;
            }

            // 查询映射值
            if (currentMap != null && currentMap.containsKey(targetId)) {
                String mappedValue = currentMap.get(targetId);
                // 若映射值存在、则返回映射值
                if (!TextUtils.isEmpty(mappedValue)){
                    return mappedValue;
                }
            }
            // 若映射值不存在，则返回 targetId
            return targetId;
        } finally {
            cacheLock.readLock().unlock();
        }
    }

    /**
     * Times the request with uptimeMillis and reports the outcome: result code 0 on a non-empty
     * success, -1 on failure.
     */
    public final void fetchProductPositions() {
        final AdEventReporter eventReporter = new AdEventReporter();
        eventReporter.setStartTime(SystemClock.uptimeMillis());
        AdController.getInstance(DebugConfig.getApp()).fetchProdIdConfigs(new DownloadCallback<List<AdProdID2PosAdIDBean>>() {
            @Override
            public void onSuccess(List<AdProdID2PosAdIDBean> posAdId2PosAdIDBeans) {
                // An empty reply is neither reported nor applied, so the existing maps stay in
                // use.
                if (posAdId2PosAdIDBeans.isEmpty()){
                    return;
                }
                eventReporter.setEndTime(SystemClock.uptimeMillis());
                eventReporter.setResultCode(0);
                ErrorReporter.report(eventReporter);
                try {
                    //写锁加锁
                    cacheLock.writeLock().lock();
                    for (int i = 0; i < posAdId2PosAdIDBeans.size(); i++) {
                        AdProdID2PosAdIDBean item = posAdId2PosAdIDBeans.get(i);
                        // Entries are added without clearing first, so IDs from earlier fetches
                        // stay and duplicates take the newest position ID.
                        localProductMap.put(item.productID, item.positionId);
                    }
                    if (!localProductMap.isEmpty()) {
                        // productPositionMap is no longer consulted once localProductMap has
                        // entries, so it is emptied and the merged remote map is persisted in its
                        // place.
                        productPositionMap.clear();
                        ConfigManager.saveProductPositions(localProductMap);
                    }
                } finally {
                    //写锁解锁
                    cacheLock.writeLock().unlock();
                }
            }

            @Override
            public void onFail(String msg) {
                eventReporter.setResultCode(-1);
                eventReporter.setEndTime(SystemClock.uptimeMillis());
                ErrorReporter.report(eventReporter);
            }
        });
    }

    public final void initProductPositions() {
        Map<String, String> cached = ConfigManager.getProductPositions();
        if (cached != null && !cached.isEmpty()){
            // Copies the saved map without taking cacheLock and skips the assets file entirely.
            productPositionMap.putAll(cached);
            return;
        }
        // 无缓存时从 assets 读取映射
        ThreadUtil.execute(this::loadProductPositionsFromAssets);
    }

    /**
     * Runs on a worker thread; a missing asset or malformed JSON leaves the map empty, and lookups
     * then return the input ID unchanged.
     */
    private void loadProductPositionsFromAssets() {
        String json = ResourceUtils.readAssets2String("xmiles_productid_to_sceneadid");
        List<AdProdID2PosAdIDBean> list = null;
        if (json == null) {
            return;
        }
        try {
            list = JSON.parseArray(json, AdProdID2PosAdIDBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list != null) {
            try {
                cacheLock.writeLock().lock();
                for (int i = 0; i < list.size(); i++) {
                    AdProdID2PosAdIDBean item = list.get(i);
                    productPositionMap.put(item.productID, item.positionId);
                }
            } finally {
                cacheLock.writeLock().unlock();
            }
        }
    }

    /**
     * Time of the last strategy fetch in elapsedRealtime ms: -1 means none attempted, 0 means the
     * last one failed (forcing a retry in refreshIfExpired).
     */
    public long lastAdLoadTime = -1L;
    /**
     * Same encoding as lastAdLoadTime but for the global config fetched by fetchConfig.
     */
    public long lastConfigFetchTime = -1L;
    /**
     * Strategy per ad type, merged from each config; entries are only added or replaced, never
     * removed.
     */
    public final Map<Integer, PositionConfig.PositionAdType> strategiesById = new HashMap<>();
    public boolean pendingAutoLoad = false; // 待调用 runDeferredLoad 时再请求商品映射
    public final AtomicBoolean loading = new AtomicBoolean(false);
    public final AtomicBoolean configLoading = new AtomicBoolean(false);

    public void preload() {
    }

    /**
     *  代码位匹配不到自动策略配置时，刷新自动策略（每个代码位只触发一次）
     *  */
    public synchronized void requestStrategyForPosition(String code){
        if("EMPTY".equals(code)){
            return;
        }
        if(requestedPositions.contains(code)){
            return;
        }
        if(loading.get()){
            return;
        }
        if(!DeviceIdProvider2.isNetworkAvailable(DebugConfig.getApp())){
            AdLog.d("ygsdk_AD_LOAD","无网络，且代码位["+code+"]匹配不到自动策略配置,不刷新配置");
            return;
        }
        AdLog.w("ygsdk_AD_LOAD","代码位["+code+"]匹配不到自动策略配置，尝试刷新自动策略接口");
        requestedPositions.add(code);
        fetchAutoStrategy();
    }

    public void init() {
            DynamicIdCache.initDefault();
            initProductPositions();
            if (DebugConfig.getConfig().isProductMappingEnabled()) {
                // 条件满足时延迟3秒请求；否则标记为待加载
                if (DebugConfig.isInitialized() && !DebugConfig.getConfig().isDeferProductMapping()) {
                    // Fetches the product map 3 s after startup; otherwise the flag makes
                    // runDeferredLoad do it on demand.
                    ThreadUtil.postDelayed(this::fetchProductPositions, 3000L);
                } else {
                    pendingAutoLoad = true;
                }
            }
    }

    /**
     * The compare-and-set lets only one strategy request run at a time; concurrent callers return
     * immediately.
     */
    public void fetchAutoStrategy() {
        if (!loading.compareAndSet(false, true)) {
            return;
        }
        AdLog.d("ygsdk_AD_LOAD","开始请求自动策略-Ecpm分段");
        ConfigDownloader.getInstance().requestAutoStrategy(strategyConfig -> {
            if (AdLog.isDebug()) {
                AdLog.d("ygsdk_AD_LOAD","请求自动策略-Ecpm分段[成功]："+JsonFormatter.toJson(strategyConfig));
            }
            loading.set(false);
            ConfigManager.saveAutoStrategy(strategyConfig);
            // A success stamps the current time, which starts the 12-hour validity window checked
            // by refreshIfExpired.
            lastAdLoadTime = SystemClock.elapsedRealtime();
        }, error -> {
            AdLog.w("ygsdk_AD_LOAD","请求自动策略-Ecpm分段[失败]："+error.getMessage());
            loading.set(false);
            lastAdLoadTime = 0L;
        });
    }

    /**
     * Clears the flag before posting, so repeated calls start at most one deferred fetch.
     */
    public void runDeferredLoad() {
        if (pendingAutoLoad) {
            pendingAutoLoad = false;
            ThreadUtil.post(this::fetchProductPositions);
        }
    }
    public final void refreshIfExpired() {
        // Example: a fetch at 1,000 ms expires once elapsedRealtime passes 43,201,000; a -1 value
        // (never fetched) never triggers here.
        if (lastAdLoadTime == 0 || (lastAdLoadTime > 0 && SystemClock.elapsedRealtime() - lastAdLoadTime > CACHE_VALID_MS)) {
            AdLog.i("ygsdk_AD_LOAD","自动化策略缓存过期，重新发起请求");
            fetchAutoStrategy();
        }
    }

    /**
     * Reuses the saved config when it is under 30 minutes (1,800,000 ms) old and this is not a
     * soft-version build; otherwise it fetches from the server.
     */
    public void initConfig() {
        // 标记为进行中
        configLoading.set(true);
        PositionConfig cfg = ConfigManager.getConfig();
        // 缓存在30分钟内则直接使用缓存
        if(cfg != null && !DebugConfig.isSoftVersion()){
            long localTime = ConfigManager.getConfigSaveTime();
            if(localTime > 0 && System.currentTimeMillis() - localTime < 1800000L){
                configLoading.set(false);
                // setConfig runs before the timestamp is set, and shouldUpload then measures its
                // 12-hour refetch window from this point.
                setConfig(cfg);
                lastConfigFetchTime = SystemClock.elapsedRealtime();
                AdLog.d(null,"全局配置防抖，使用缓存");
                return;
            }
        }
        configLoading.set(false);
        fetchConfig();
    }

    public void refreshStrategy() {
        boolean keyOpen = ConfigManager.isStrategyCacheEnabled();
        if(keyOpen && !DebugConfig.isSoftVersion()){
            Calendar i = Calendar.getInstance();
            int now = i.get(Calendar.HOUR_OF_DAY);
            int nowMin = i.get(Calendar.MINUTE);
            // Between 00:00 and 00:10 local time, with the midnight debounce on, the cached
            // strategy is kept.
            if(DeviceIdProvider2.isMidnightDebounceEnabled() && now == 0 && nowMin >= 0 && nowMin <= 10){
                AdLog.d(null,"全局二维表防抖，使用缓存");
                lastAdLoadTime = SystemClock.elapsedRealtime();
                return;
            }
            // 上次二维表获取的时间
            long myLastTime = MmkvProvider.getMmkv("CONFIG_AUTO_STRATEGY_CONFIG").decodeLong("CONFIG_AUTO_STRATEGY_CONFIG_LOCAL_TIME");
            // 两小时内不重复请求
            boolean debounced = myLastTime > 0 && System.currentTimeMillis() - myLastTime < 7200000L;
            if(debounced){
                AdLog.d(null,"全局二维表防抖，使用缓存");
                // Stamping now also makes refreshIfExpired wait a full 12 hours before fetching.
                lastAdLoadTime = SystemClock.elapsedRealtime();
                return;
            }
        }

        fetchAutoStrategy();
    }

    public PositionConfig.PositionAdType getStrategy(int adType) {
        if (strategiesById.containsKey(adType)) {
            return strategiesById.get(adType);
        }
        PositionConfig.PositionAdType cfg = null;
        return cfg.createDefault();
    }

    public final void setConfig(PositionConfig autoConfig) {
        // Applies every section of a config; a null config only resets the upload list and rate,
        // leaving the ratios, strategies and retry count as they were.
        if (autoConfig != null) {
            fullUploadPositions = autoConfig.fullUploadPositionList;
            uploadRate = autoConfig.uploadRate != null ? autoConfig.uploadRate : 100;
            PositionConfig.ReqFreqConfig shareConfig = autoConfig.adReqFreqConfig;
            if (shareConfig != null) {
                sharedPoolPositions = shareConfig.unusedSharePoolPositionList;
                sharedPoolEnabled = shareConfig.clientBid;
            }
            try {
                // If building bidRatio throws, cpmRatio is left unchanged too, and both keep their
                // previous values.
                bidRatio = new BigDecimal(autoConfig.wiPrice);
                cpmRatio = new BigDecimal(autoConfig.faPrice);
            } catch (Exception ignored) {
            }
            String appSourceConfig = autoConfig.appSourceConfig;
            configKey = autoConfig.projectId;
            if(!TextUtils.isEmpty(appSourceConfig)){
                // A new source config invalidates the dynamic ID cache, so sources are rebuilt and
                // bidType is re-read from the fresh GDT entry.
                ConfigManager.saveAppSourceConfig(appSourceConfig);
                DynamicIdCache.clearCache();
                try {
                    SourceManager.getInstance().initDynamicSources();
                    refreshBidType();
                }catch (Exception ignored1){
                }
            }
            if (autoConfig.positionAdTypeConfigs != null && !autoConfig.positionAdTypeConfigs.isEmpty()) {
                for (PositionConfig.PositionAdType positionAdType : autoConfig.positionAdTypeConfigs) {
                    strategiesById.put(positionAdType.adType, positionAdType);
                }
            }
            AdShowIntervalLimiter.initConfig(autoConfig);
            retryCount = autoConfig.bidCacheLimit;
        } else {
            fullUploadPositions = new ArrayList<>();
            uploadRate = 100;
        }
        // Posted even for a null config, so listeners see every apply, including a failed fetch
        // with no cache.
        RxBus.getInstance().post(new ConfigUpdateEvent(autoConfig));
    }

    public String getConfigNote() {
        PositionConfig cfg = ConfigManager.getConfig();
        if (cfg != null) {
            return cfg.ksMediaId;
        }
        return "";
    }

    public static AdConfig getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Defaults lazily to 1 when no config supplied a price, so callers that multiply by it leave
     * values unchanged.
     */
    public BigDecimal getBidRatio() {
        // 从广告配置中获取
        if (bidRatio == null){
            bidRatio = BigDecimal.valueOf(1);
        }
        return bidRatio;
    }

    public BigDecimal getCpmRatio() {
        if (cpmRatio == null){
            cpmRatio = BigDecimal.valueOf(1);
        }
        return cpmRatio;
    }

    /**
     * Reads the saved config, not the fields set by setConfig; null when nothing is saved.
     */
    public PositionConfig.RiskEcpmConfig getStrategyConfig() {
        PositionConfig cfg = ConfigManager.getConfig();
        if (cfg != null) {
            return cfg.riskShowEcpm;
        }
        return null;
    }

    /**
     * On failure it falls back to the saved config, which may be null, and marks the fetch time 0
     * for shouldUpload.
     */
    public void fetchConfig() {
        ConfigFetcher.getInstance(DebugConfig.getApp())
                .fetchConfig(new DownloadCallback<PositionConfig>() {
                    @Override
                    public void onSuccess(PositionConfig config) {
                        setConfig(config);
                        ConfigManager.saveConfig(config);
                        lastConfigFetchTime = SystemClock.elapsedRealtime();
                        PositionConfig.ReqFreqConfig adReqFreqConfig = config.adReqFreqConfig;
                        if(adReqFreqConfig != null){
                            RequestFreqLimiter.updateConfig(adReqFreqConfig.freqTime, adReqFreqConfig.freqAdIdCeil, adReqFreqConfig.fillSkipRate, adReqFreqConfig.fillAudience);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        PositionConfig cfg = ConfigManager.getConfig();
                        setConfig(cfg);
                        lastConfigFetchTime = 0;
                    }
                });
    }

    /**
     * Holder-class initialization creates the instance once, on the first getInstance call.
     */
    public static class InstanceHolder {
        public static final AdConfig INSTANCE = new AdConfig();

        public static AdConfig getInstance() {
            return INSTANCE;
        }
    }

    public boolean shouldUpload(String positionCode) {
        // Time 0 only counts as expired once the device has been up more than 12 hours, and -1
        // (never fetched) never triggers a refetch here.
        boolean isExpired = lastConfigFetchTime >= 0 && SystemClock.elapsedRealtime() - lastConfigFetchTime > CACHE_VALID_MS;
        if (isExpired) {
            fetchConfig();
        }
        // Each upload decision also gives the strategy table a chance to refresh.
        refreshIfExpired();
        if (fullUploadPositions != null && fullUploadPositions.contains(positionCode)) {
            AdLog.d(ErrorReporter.LOG_TAG,positionCode+"："+"广告配置100%上传");
            return true;
        }
        // Draws 0 to 98; with uploadRate 30, draws 0 to 29 pass (30 of 99), and any rate of 99 or
        // more always passes.
        int random = new Random().nextInt(99);
        System.out.println(random);
        AdLog.d(ErrorReporter.LOG_TAG,positionCode+"，广告命中上传几率："+uploadRate);
        if(random < uploadRate){
            AdLog.d(ErrorReporter.LOG_TAG,positionCode+"，广告命中上传几率");
            return true;
        }else{
            AdLog.d(ErrorReporter.LOG_TAG,positionCode+"，广告未命中上传几率");
            return false;
        }
    }
    public String getConfigKey(){
        return configKey;
    }

    public boolean isBiddingEnabled() {
        // Once forceBidding is called, the flag stays set for the process and overrides the
        // config.
        if (biddingForced) {
            AdLog.i(ErrorReporter.LOG_TAG,"应用中有广告位在使用 自动策略/实时Bid算法，强制全局开启Bidding填充放缓存");
            return true;
        }
        PositionConfig cfg = ConfigManager.getConfig();
        if (cfg != null && cfg.adReqFreqConfig != null) {
            return cfg.adReqFreqConfig.bidCacheStatus;
        }
        return false;
    }

    /**
     * Loaded lazily from the GDT source config; returns 1 when that source is missing or has no
     * bid type.
     */
    public int getBidType() {
        if (bidType == null){
            refreshBidType();
        }
        if (bidType == null){
            return 1;
        }
        return bidType;
    }
    public final void refreshBidType() {
        AdSourceIDConfig gdtConfig = DynamicIdCache.getInstance().getConfig("GDT");
        if (gdtConfig != null){
            bidType = gdtConfig.bidType;
        }
    }

    public void forceBidding(){
        biddingForced = true;
    }

    /**
     * Returns the saved config's ip field, or an empty string when no config is saved.
     */
    public String getConfigVersionTag(){
        PositionConfig config = ConfigManager.getConfig();
        String key = "";
        if(config != null){
            key = config.ip;
        }
        return key;
    }
}
