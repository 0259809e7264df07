/*
 * Drives the load-and-show cycle for one physical ad position. Each load entry point clears
 * stateFlags, sets one or two mode bits and calls loadInternal, which then does one of three
 * things: takes a cached loader from the high-eCPM, shared or temporary pools, reuses a loader
 * handed over from another worker, or requests the position config with a LoadCallback bound to a
 * fresh session id. LoadCallback.onSuccess fills the event reporters, builds the loader group
 * chain through setupGroup, starts it and posts onLoadFinished after the chain's total duration.
 * Per-session counters and reporters live in positionStates, keyed by session id, and reportUnit
 * reads them to send the unit report once per session. showCache merges pooled loaders by eCPM and
 * shows the best one, or waits for the config callback when no config has arrived yet.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * One instance serves one physical position across repeated loads. Its fields are read and written
 * both from the main thread and from tasks run through ThreadUtil. Only destroyed and loadingFlag
 * are atomic and only loadFailed is volatile, so the mode bits and the current group are plain
 * shared fields.
 */
public class AdWorker {

    // 加载模式标记位，一个 AdWorker 可同时带多个
    public static final int FLAG_CACHE_PRELOAD = 128;
    /**
     * Each flag is a distinct power of two, so hasFlag can test any one bit regardless of the
     * others. This bit (64) is set by loadHighEcpm and is tested by isHighEcpm, isMissWorker and
     * isFromHighPricePool alike.
     */
    public static final int FLAG_SIMPLE = 64;
    @Deprecated
    public static final String SDK_TAG = "ygsdk";
    /**
     * Set by loadFromOther. It makes loadInternal and LoadCallback.onSuccess hand fillLoader to
     * applyLoader instead of building a group from the config.
     */
    public static final int FLAG_VIRTUAL_POS = 8;
    /**
     * Set by loadEcpm. isFlag4 and isNormal both test this same bit, and normal mode makes
     * reportUnit read ecpmConfig for its cache fields.
     */
    public static final int FLAG_NORMAL = 4;
    /**
     * Set together with FLAG_HIGH_ECPM_FILL or FLAG_BOTTOM_FILL by loadCacheAndFill and
     * loadBiddingCache, or alone by loadCacheOnly. It counts toward isPool in setupGroup.
     */
    public static final int FLAG_CACHE_ONLY = 32;
    /**
     * Set with FLAG_SPLASH by loadHighCache. Reports then carry cache type "7" and getBidType
     * returns 7, unless an earlier-tested bit is also present.
     */
    public static final int FLAG_SIMPLE2 = 2048;
    /**
     * Set by preloadPhysicalPos, preloadVirtualPos and addFlag16. loadInternal never branches on
     * it, so a preload-only worker goes straight to the config request.
     */
    public static final int FLAG_PRELOAD = 16;
    public static final int FLAG_BOTTOM_FILL = 256;
    public static final int FLAG_HIGH_ECPM_FILL = 512;
    /**
     * Among the load methods, only load() sets this bit. It enables the cache-first path and the
     * loadingFlag guard in loadInternal, the virtual-position check in onSuccess, and the
     * StatsReporter calls in the listener wrapper.
     */
    public static final int FLAG_BIDDING = 1;
    public static long cacheTimeoutMillis = 5000L;
    public static final int FLAG_SPLASH = 2;
    public static final int FLAG_FILL_BOTTOM_POOL = 1024;
    /**
     * Static, so its tags are shared by every AdWorker in the process. The static setters and
     * WorkerBridge read and write it.
     */
    public static final CustomTagManager statistics = new CustomTagManager();

    /**
     * Copied from the config bean by loadInternal and LoadCallback.onSuccess, and 0 until then.
     * Its decimal string keys the high-eCPM, shared and bottom pools, and getPositionState uses it
     * to pick a strategy.
     */
    public int adPositionType;
    /**
     * The time at which the high-eCPM config was fetched, passed in by loadHighEcpm.
     * fillHighEcpmPool stores it as the session's request time, so config cost is measured from
     * that fetch.
     */
    public long highEcpmLoadTime;
    public long lastCacheTime;
    public AdListenerWrapper workerListener;
    public long loadStartMillis;
    /**
     * Head of the loader group chain. setupGroup, reportAndShow and applyLoader replace it; null
     * means nothing has been loaded, or the config named no ads.
     */
    public AdLoaderStratifyGroup currentGroup;
    public StringBuilder logBuffer;
    public String adPositionTypeName;
    /**
     * An empty value makes getActualPosId fall back to physicalPosId. A non-empty one is checked
     * against VirtualPosManager so that two workers do not load the same virtual position.
     */
    public String vAdPosId;
    /**
     * Created on first use by getLoaderCache. The pool kind is fixed by the mode flags current at
     * that first call and is kept for later loads.
     */
    public AdCachePool loaderPool;
    public AdItemWrapper fillPoolConfig;
    public boolean hasLoaded;
    public EcpmConfig ecpmConfig;
    public AdLoader fillLoader;
    /**
     * onLoadTimeout sets this from every load and fail callback; onSuccess clears it right before
     * starting a group. showCache reads it to decide whether to fail at once or wait for the
     * config, and onLoadFinished reads it to decide whether to drop the VirtualPosManager
     * registration.
     */
    public boolean loadCallbackDone;
    public HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfig;
    public long highEcpmTime;
    /**
     * Set when the ad closes and cleared by setupGroup. Until then, the debug warning against
     * reloading an unshown ad stays quiet.
     */
    public boolean closedFlag;
    /**
     * Key of the pool that this worker's loaders are stored in and reported under. It is the
     * actual position id, the position-type string for high-eCPM and bottom modes, or the key of
     * the pool that pickLoader's winner came from.
     */
    public String cacheKey;
    /**
     * Session id of the latest loadInternal run. It is reused by show-cache lookups and the
     * empty-fill report, while each LoadCallback keeps its own id.
     */
    public String workerSessionId;
    /**
     * A one-shot listener that showCache leaves when no config has arrived yet.
     * LoadCallback.onError or onSuccess calls it once and then clears it.
     */
    public ShowCacheListener showCacheListener;
    /**
     * Copy-on-write, so addListener is safe while the wrapper is iterating these listeners during
     * a callback.
     */
    public List<AdListener> adWorkerListeners = new CopyOnWriteArrayList<>();
    public final AtomicBoolean destroyed = new AtomicBoolean();
    /**
     * Bit set of the FLAG_* values. resetFlags zeroes it at the start of every load method, so
     * modes never carry over between loads. showCache ignores calls while it is 0.
     */
    public int stateFlags = 0;
    /**
     * Per-session counters and reporters. getPositionState creates an entry on first access for
     * any session id.
     */
    public final Map<String, PositionState> positionStates = new ConcurrentHashMap<>();
    /**
     * True once showCache has picked a loader to display. getSucceedLoader then prefers the
     * show-cache choice whenever the group's top loader is missing or already shown. loadInternal
     * clears it.
     */
    public boolean showCacheReady = false;
    public AdLoader showCacheAdLoader = null;
    public Context context;
    /**
     * Bound to the main looper and used only for the overall load timeout. onLoadTimeout and
     * onSuccess clear every message on it.
     */
    public final Handler mainHandler;
    /**
     * Null when the id passed in is not a known product position. In that case the id is used
     * directly as physicalPosId.
     */
    public final String productPosId;
    public final String physicalPosId;
    public AdConfig2 adConfig;
    public AdPlacement workerConfig;
    public String logTag;
    /**
     * Set by the bidding path of loadInternal. It is cleared by onLoadTimeout, onLoadFinished, or
     * onSuccess when another worker is loading the same virtual position.
     */
    public final AtomicBoolean loadingFlag;
    /**
     * Tracks timing and statistics for this position. loadInternal resets it at the start of every
     * load that passes the initial checks.
     */
    public final MTrackManager reporter;
    /**
     * Volatile because the fail callback may set it on a different thread from the one that reads
     * it. It is reset per load and set only when the failure message says all ad sources failed.
     */
    public volatile boolean loadFailed;

    /**
     * Delegates with no AdConfig2 and no external listener. The wrapper listener is still
     * installed.
     */
    public AdWorker(Context context, @NonNull AdPlacement workerConfig) {
        this(context, workerConfig, null, null);
    }

    /**
     * Runs on the main thread through destroy(). destroyed is set first, so LoadCallback results
     * that arrive later return early. The listener is unhooked from this worker before the loader
     * is examined. context and adConfig are cleared last, so a later copyOf falls back to the
     * application context.
     */
    private void destroyInternal() {
        AdLog.i(logTag, this + " 执行了destroy");
        destroyed.set(true);
        if (workerListener != null) {
            workerListener.setWorker(null);
        }
        AdLoader succeedLoader = getSucceedLoader();
        if (succeedLoader != null) {
            if (!VirtualPosManager.getInstance().isHosting(this)) {
                AdLog.i(logTag, this + " 虚拟广告位在用，别回收广告");
            } else if (succeedLoader.isShown()) {
                AdLog.i(logTag, this + " 销毁广告 " + succeedLoader);
                releaseLoader(succeedLoader);
            }
        }
        context = null;
        adConfig = null;
    }

    /**
     * Does nothing once the worker is destroyed or when no group exists. The show is recorded for
     * reporting before the group shows, using the group's position code as the session.
     */
    private void showInternal(Activity activity, int adPositionId) {
        if (!isDestroyed()) {
            AdLoaderStratifyGroup group = currentGroup;
            if (group != null) {
                reporter.recordFirstShow(this, physicalPosId, group.getPositionCode());
                ErrorReporter.markShow(physicalPosId, currentGroup.getPositionCode());
                currentGroup.show(activity, adPositionId);
            }
        }
    }

    /**
     * Feeds a config result that was already obtained into a fresh LoadCallback instead of making
     * a network request, so bottom-pool fills go through the same reporting and group setup as a
     * normal load. A failed result is passed on as error -1 with its own message.
     */
    private void fillBottomPool() {
        AdLog.i(logTag, "startFillBottomAdPoolMode");
        if (fillPoolConfig != null && fillPoolConfig.getResult() != null) {
            String sessionId = ErrorReporter.newSessionId();
            getPositionState(sessionId).setRequestTime(SystemClock.uptimeMillis());
            if (fillPoolConfig.getResult().isSuccess()) {
                new LoadCallback(this, sessionId).onSuccess(fillPoolConfig.getResult());
            } else {
                new LoadCallback(this, sessionId).onError(-1, fillPoolConfig.getResult().errorMsg);
            }
        } else {
            if (workerListener != null) {
                workerListener.onAdFailed("填充兜底广告池配置为空");
            }
        }
    }

    /**
     * Same scheme as fillBottomPool for the high-eCPM pool, except that the session's request time
     * is the config fetch time, not now.
     */
    private void fillHighEcpmPool() {
        if (highEcpmConfig != null) {
            String sessionId = ErrorReporter.newSessionId();
            getPositionState(sessionId).setRequestTime(highEcpmLoadTime);
            if (highEcpmConfig.isSuccess()) {
                new LoadCallback(this, sessionId).onSuccess(highEcpmConfig);
            } else {
                new LoadCallback(this, sessionId).onError(-1, highEcpmConfig.errorMsg);
            }
        } else {
            if (workerListener != null) {
                workerListener.onAdFailed("填充高价值广告池配置为空");
            }
        }
    }

    /**
     * The copy shares the AdPlacement, gets a copied AdConfig2 (or null) and has no external
     * listener. Its flags, groups and session state start empty.
     */
    public static AdWorker copyOf(AdWorker worker) {
        Context context = worker.context;
        Context newContext = context == null ? DebugConfig.getApp() : context;
        AdConfig2 config = worker.adConfig;
        AdConfig2 newConfig = config != null ? config.copy() : null;
        return new AdWorker(newContext, worker.workerConfig, newConfig);
    }

    /**
     * Leaves no group when the config has neither an ad config nor a bid strategy, so the load
     * reports that it has nothing to load. Otherwise any running group is cancelled before the new
     * one replaces it.
     */
    public final void setupGroup(String sessionId, PositionConfigBean configBean) {
        if (configBean.getAdConfig() == null && !configBean.isBidStrategy()) {
            currentGroup = null;
            return;
        }
        // A group already exists, so this is a reload. The old group is cancelled so that its
        // callbacks stop before the new one takes its place.
        if (currentGroup != null) {
            // Debug builds warn when an ad was filled but neither shown nor closed, because
            // reloading here would leave that ad without callbacks.
            if (DebugConfig.isDebug()) {
                AdLoader loader = getSucceedLoader();
                if (loader != null && !loader.isShown() && !closedFlag) {
                    AdLog.w(logTag,
                            "重复调用androidx.core.support.adcore.core.AdWorker.load，须在androidx.core.support.adcore.core.IAdListener.onAdClosed中调用");
                    AdLog.w(logTag,
                            "当前AdWorker未走完一个广告展示周期，重复调用androidx.core.support.adcore.core.AdWorker.load，会导致当前展示的广告源无回调，请调整至androidx.core.support.adcore.core.IAdListener.onAdClosed中调用androidx.core.support.adcore.core.AdWorker.load");
                    ToastUtils.showShort("重复调用AdWorker.load，须在onAdClosed中调用");
                }
            }
            closedFlag = false;
            currentGroup.cancelLoading();
        }
        // Time spent between loadInternal stamping loadStartMillis and the config being answered.
        // The group factory receives it.
        long loadCost = SystemClock.uptimeMillis() - loadStartMillis;
        // Any mode bit other than bidding, virtual position, cache preload or preload marks the
        // group as a pool fill. Example: loadCacheOnly sets 32, so isPool is true; load() sets
        // only 1, so it is false.
        boolean isPool = isSplashMode() || isNormal() || isCacheOnly() || isHighEcpm() || isFillBottom();
        GroupFactory.Params params = new GroupFactory.Params();
        params.sessionId = sessionId;
        params.productPosId = productPosId;
        params.isPool = isPool;
        params.context = context;
        params.worker = this;
        params.config = configBean;
        params.placement = workerConfig;
        params.loadCost = loadCost;
        currentGroup = GroupFactory.create(params);
    }

    /**
     * Returns the two highest-eCPM candidates among ShowCacheHelper's two loaders and this
     * worker's own waterfall (type 0) and bidding (type 1) entries for the current session.
     * Example: helper [5.0, 3.0], waterfall 4.0 and bidding 6.0 give [5.0, 4.0] after the
     * waterfall pass and [6.0, 5.0] after the bidding pass.
     */
    public final AdLoader[] showCacheLoaders() {
        AdLoader waterfallLoader = null;
        AdLoader[] cachedLoaders = ShowCacheHelper.getCacheLoaders(physicalPosId, this, null, true, false);
        if (cachedLoaders != null && cachedLoaders[0] != null) {
            AdLog.d("ygsdk_AD_LOAD",
                    "showCache缓存池-0: adPosId=" + cachedLoaders[0].getAdPosId() + ", adPositionId=" + cachedLoaders[0].getAdPositionId()
                    + ", vPosId=" + cachedLoaders[0].getVPosId() + ", isCache=" + cachedLoaders[0].isCache() + ", ecpm=" + cachedLoaders[0].getEcpm()
                    + ", isBid=" + cachedLoaders[0].isBid() + ", sessionId=" + cachedLoaders[0].getSessionId() + ", workerSessionId=" + workerSessionId);
        }
        if (cachedLoaders != null && cachedLoaders[1] != null) {
            AdLog.d("ygsdk_AD_LOAD",
                    "showCache缓存池-2: adPosId=" + cachedLoaders[1].getAdPosId() + ", adPositionId=" + cachedLoaders[1].getAdPositionId()
                    + ", vPosId=" + cachedLoaders[1].getVPosId() + ", isCache=" + cachedLoaders[1].isCache() + ", ecpm=" + cachedLoaders[1].getEcpm()
                    + ", isBid=" + cachedLoaders[1].isBid() + ", sessionId=" + cachedLoaders[1].getSessionId() + ", workerSessionId=" + workerSessionId);
        }
        String key = getCacheKey();
        AdLoader biddingLoader;
        // Without a cache key the worker has no pool of its own yet, so only ShowCacheHelper's
        // pair is considered.
        if (key != null) {
            waterfallLoader = getLoaderFromPool(key, workerSessionId, 0);
            if (waterfallLoader != null) {
                AdLog.d("ygsdk_AD_LOAD",
                        "showCache临时池瀑布流: adPosId=" + waterfallLoader.getAdPosId() + ", adPositionId="
                        + waterfallLoader.getAdPositionId() + ", vPosId=" + waterfallLoader.getVPosId() + ", isCache=" + waterfallLoader.isCache()
                        + ", ecpm=" + waterfallLoader.getEcpm() + ", isBid=" + waterfallLoader.isBid() + ", sessionId=" + waterfallLoader.getSessionId()
                        + ", workerSessionId=" + workerSessionId);
            }
            biddingLoader = getLoaderFromPool(key, workerSessionId, 1);
            if (biddingLoader != null) {
                AdLog.d("ygsdk_AD_LOAD",
                        "showCache临时池Bidding: adPosId=" + biddingLoader.getAdPosId() + ", adPositionId=" + biddingLoader.getAdPositionId()
                        + ", vPosId=" + biddingLoader.getVPosId() + ", isCache=" + biddingLoader.isCache() + ", ecpm=" + biddingLoader.getEcpm()
                        + ", isBid=" + biddingLoader.isBid() + ", sessionId=" + biddingLoader.getSessionId() + ", workerSessionId=" + workerSessionId);
            }
        } else {
            biddingLoader = null;
        }
        // 按 ecpm 取最高的两个
        AdLoader[] result = {cachedLoaders[0], cachedLoaders[1]};
        // Comparisons use >=, so on equal eCPM the loader from this worker's pool moves ahead of
        // the helper's. An entry that is pushed down replaces slot 1, and whatever slot 1 held
        // before is dropped.
        if (result[0] != null) {
            if (waterfallLoader != null) {
                if (waterfallLoader.getEcpm() >= result[0].getEcpm()) {
                    result[1] = result[0];
                    result[0] = waterfallLoader;
                } else if (result[1] == null || waterfallLoader.getEcpm() >= result[1].getEcpm()) {
                    result[1] = waterfallLoader;
                }
            }
        } else {
            result[0] = waterfallLoader;
        }
        if (result[0] != null) {
            if (biddingLoader != null) {
                if (biddingLoader.getEcpm() >= result[0].getEcpm()) {
                    result[1] = result[0];
                    result[0] = biddingLoader;
                } else if (result[1] == null || biddingLoader.getEcpm() >= result[1].getEcpm()) {
                    result[1] = biddingLoader;
                }
            }
        } else {
            result[0] = biddingLoader;
        }
        return result;
    }

    /**
     * Null unless loadHighEcpm supplied a config. Otherwise it returns that config's bid floor
     * unchanged.
     */
    public Double getHighEcpmLimit() {
        if (highEcpmConfig == null) {
            return null;
        } else {
            return highEcpmConfig.bidLimitEcpm;
        }
    }

    /**
     * Creates the buffer on first call, so an empty string is returned when nothing has been
     * logged yet.
     */
    public String getLogText() {
        if (logBuffer == null) {
            logBuffer = new StringBuilder("");
        }
        return logBuffer.toString();
    }

    public AdRequestInfo getAdInfo() {
        final AdLoader loader = getSucceedLoader();
        return loader != null ? loader.getRequestInfo() : null;
    }

    /**
     * Clears every other mode, so this load runs as pure bidding: the cache-first path guarded by
     * loadingFlag.
     */
    public void load() {
        AdLog.i(logTag, this + "执行了load");
        this.resetFlags();
        this.addFlag(AdWorker.FLAG_BIDDING);
        this.loadInternal();
    }

    /**
     * The target pool depends on the mode flags current when getLoaderCache first ran, not on the
     * current ones.
     */
    public void cacheLoader(String key, AdLoader loader) {
        getLoaderCache().putLoader(key, loader);
    }

    /**
     * The group's top loader is the normal answer. When showCache has run and that loader is
     * missing or already shown, the answer comes from a fresh showCacheLoaders lookup, which can
     * differ from the showCacheAdLoader field.
     */
    public AdLoader getSucceedLoader() {
        final AdLoaderStratifyGroup tmpGroup = this.currentGroup;
        AdLoader loader = tmpGroup != null ? tmpGroup.getTopLoader() : null;
        if (loader != null) {
            AdLog.d("ygsdk_AD_LOAD", "succeedLoader: adPosId=" + loader.getAdPosId() + ", adPositionId=" + loader.getAdPositionId() + ", vPosId=" + loader.getVPosId() + ", isCache=" + loader.isCache() + ", ecpm=" + loader.getEcpm() + ", isBid=" + loader.isBid() + ", sessionId=" + loader.getSessionId() + ", workerSessionId=" + currentGroup.getPositionCode());
        }
        return showCacheReady && (loader == null || loader.isShown()) ? getShowCacheLoader() : loader;
    }

    /**
     * Each run first checks SDK initialisation, destruction and the server close list. After that,
     * the first matching branch wins: high-eCPM fill, bottom fill, bidding cache hit, virtual
     * position, cache-preload hit, and otherwise a config request with a LoadCallback.
     */
    public final void loadInternal() {
        // Fails through the listener, which also runs onLoadTimeout, before anything about this
        // load has been reset.
        if (!DebugConfig.isInitialized()) {
            if (workerListener != null) {
                workerListener.onAdFailed("pleases init sdk first");
            }
            return;
        }
        if (isDestroyed()) {
            AdLog.w(logTag, "AdWorker 已经执行destroy() 了");
            return;
        }
        // Per-load outcome flags are reset only after the destroyed check, so a destroyed worker
        // keeps its last state.
        loadFailed = false;
        showCacheReady = false;
        PositionConfig globalConfig = ConfigManager.getConfig();
        // A null global config or a null list counts as not closed. Only an exact match on
        // physicalPosId stops the load.
        List<String> closePositionList = globalConfig != null ? globalConfig.closePositionList : null;
        if (closePositionList != null && closePositionList.size() > 0
                && closePositionList.contains(physicalPosId)) {
            AdLog.e(logTag, "=========================该广告位服务器已配置为[关闭]，不再发起广告请求===========================");
            if (workerListener != null) {
                workerListener.onAdFailed("该广告位服务器已配置为[关闭]，不再发起广告请求");
            }
            return;
        }
        reporter.reset();
        // Both pool-fill modes leave this thread at once and run on the main thread, using the
        // config they were handed instead of ConfigManager's.
        if (isHighEcpm()) {
            AdLog.i(logTag, "AdWorker 开始填充高价池广告位：" + physicalPosId);
            ThreadUtil.execute(this::postFillHighEcpmPool);
            return;
        }
        if (isFillBottom()) {
            AdLog.i(logTag, "AdWorker 开始填充兜底池广告位：" + physicalPosId);
            ThreadUtil.execute(this::postFillBottomPool);
            return;
        }
        loadStartMillis = SystemClock.uptimeMillis();
        PositionConfigBean configBean = ConfigManager.getPositionConfig(physicalPosId);
        // 0 is used when no position config is cached yet; it picks the mode name for the log and
        // the request strategy.
        int bidType = configBean != null ? configBean.getBidStrategyType() : 0;
        AdLog.i(logTag, "当前代码位[" + getPhysicalPosIdCode() + "]请求模式为：" + ConfigRequest.getModeName(bidType));
        // A new session per load keeps counters and reporters from mixing between consecutive
        // loads of the same worker.
        String sessionId = ErrorReporter.newSessionId();
        this.workerSessionId = sessionId;
        if (isBidding()) {
            AdEventReporter eventReporter = new AdEventReporter();
            eventReporter.setPhysicalPosId(physicalPosId);
            eventReporter.setSessionId(sessionId);
            ErrorReporter.reportLoadStart(eventReporter);
            // Copies the position fields before the virtual check, so getActualPosId and the cache
            // key already reflect a virtual id when there is one.
            if (configBean != null) {
                vAdPosId = configBean.getVAdPosId();
                adPositionType = configBean.getAdPositionType();
                adPositionTypeName = configBean.getAdPositionTypeName();
                reporter.applyConfig(configBean, sessionId);
                cacheKey = getActualPosId();
                if (!TextUtils.isEmpty(vAdPosId)) {
                    // Returns before loadingFlag is touched, so a worker that defers to another
                    // host is not left marked as loading.
                    if (VirtualPosManager.getInstance().isLoadingFor(vAdPosId, this)) {
                        AdLog.v(logTag, physicalPosId + " " + vAdPosId + " 该广告有相同虚拟位在加载");
                        return;
                    }
                    AdLog.v(logTag, physicalPosId + " " + vAdPosId + " 该广告作为虚拟位宿主在加载");
                }
            }
            // This compare-and-set is the only guard against overlapping loads in bidding mode. It
            // is released by onLoadTimeout or onLoadFinished, so every path that starts a group
            // must end in one of those. A config answer whose virtual position another worker is
            // loading starts none and releases it itself.
            if (!loadingFlag.compareAndSet(false, true)) {
                AdLog.w(logTag, "当前 AdWorker 正在加载中，拦截load重复加载");
                return;
            }
            // While any group in the chain is still loading, an already-filled, unshown loader
            // that clears the eCPM floor is reported as loaded instead of starting over.
            if (!isAllLoadersReady()) {
                AdLoader loader = getSucceedLoader();
                if (loader != null && !loader.isShown()
                        && !isBelowEcpmLimit(configBean, loader)
                        && !CacheRules.isUnshown(loader)) {
                    AdLog.w(logTag, "当前 AdWorker 有广告填充但未展示，拦截load重复加载");
                    if (workerListener != null) {
                        workerListener.onAdLoaded();
                    }
                    return;
                }
            }
            String loadTarget = getAdConfig() != null ? getAdConfig().getEntrance() : null;
            reporter.setLoadTarget(loadTarget);
            if (configBean != null) {
                vAdPosId = configBean.getVAdPosId();
                adPositionType = configBean.getAdPositionType();
                adPositionTypeName = configBean.getAdPositionTypeName();
                // checkOnly is false, so the chosen loader is taken out of its pool before being
                // wrapped in a cached group.
                AdLoader loader = pickLoader(configBean, false);
                if (loader != null && !isBelowEcpmLimit(configBean, loader)) {
                    reportAndShow(configBean, loader, sessionId);
                    // The config is still refreshed in the background, but the request carries no
                    // callback, so no LoadCallback runs for this session.
                    if (!ConfigRequest.isSkipped(bidType)) {
                        ConfigRequest request = ConfigRequest.builder()
                                .setProductPosId(productPosId)
                                .setPhysicalPosId(physicalPosId)
                                .setAdPositionType(adPositionType)
                                .setSessionId(sessionId)
                                .setEcpm(getEcpmValue())
                                .setWorkerType(getBidType())
                                .setStrategyType(bidType)
                                .build();
                        AdController.getInstance(context).loadPositionConfig(request);
                    }
                    return;
                }
            }
        }

        // A virtual-position load never requests config here. Without a fillLoader it just returns
        // with no callback.
        if (isVirtualPos() && configBean != null) {
            vAdPosId = configBean.getVAdPosId();
            adPositionType = configBean.getAdPositionType();
            adPositionTypeName = configBean.getAdPositionTypeName();
            cacheKey = getActualPosId();
            if (fillLoader != null) {
                applyLoader(configBean, fillLoader);
                AdLog.v(logTag, physicalPosId + " " + vAdPosId + " 该广告从其他物理位加载虚拟位中获取广告源");
            }
            return;
        }

        // A cache-preload check only peeks (checkOnly true), so the cached loader stays in its
        // pool for a later show.
        if (isFlag128() && configBean != null) {
            vAdPosId = configBean.getVAdPosId();
            AdLoader loader = pickLoader(configBean, true);
            if (loader != null && !isBelowEcpmLimit(configBean, loader)) {
                AdLog.i(logTag, physicalPosId + " " + vAdPosId + " 该广告已经有缓存了，不填充了");
                reporter.trackMPrepare(configBean);
                if (workerListener != null) {
                    workerListener.onAdLoaded();
                }
                return;
            }
        }

        AdLog.v(logTag, "物理位：" + physicalPosId + "，开始请求广告配置数据");
        // Stamped before the request so that LoadCallback can compute the config cost and report
        // the start time.
        getPositionState(sessionId).setRequestTime(SystemClock.uptimeMillis());
        adPositionType = configBean != null ? configBean.getAdPositionType() : 0;
        // Sent when no earlier branch returned. The preload bit comes from AdConfig2, not from
        // FLAG_PRELOAD.
        ConfigRequest request = ConfigRequest.builder()
                .setProductPosId(productPosId)
                .setPhysicalPosId(physicalPosId)
                .setAdPositionType(adPositionType)
                .setSessionId(sessionId)
                .setEcpm(getEcpmValue())
                .setWorkerType(getBidType())
                .setStrategyType(bidType)
                .setCallback(new LoadCallback(this, sessionId))
                .setPreload(adConfig != null && adConfig.isPreload())
                .build();
        AdController.getInstance(context).loadPositionConfig(request);
    }

    /**
     * Read back by reportUnit into the unit report for this session.
     */
    public void increaseConcurrency(String sessionId) {
        PositionState state = getPositionState(sessionId);
        state.setConcurrency(state.getConcurrency() + 1);
    }

    /**
     * Wraps one cached loader in a single-loader group and starts it. The worker that originally
     * filled the loader is marked as loaded and tagged by mode: cache type "0" or "1" for
     * non-normal, non-high-eCPM workers, and this config's module and position names for high-eCPM
     * ones.
     */
    public final void reportAndShow(PositionConfigBean configBean, AdLoader loader, String sessionId) {
        CacheGroupParams params = new CacheGroupParams();
        params.setWorker(this);
        params.setPhysicalPosId(physicalPosId);
        params.setListener(workerListener);
        params.setContext(context);
        params.setAdConfig(adConfig);
        params.setStgId(configBean.getStgId());
        params.setAdPositionType(configBean.getAdPositionType());
        params.setSessionId(sessionId);
        // Priority 0 maps to type 0 and any other priority to 1.
        params.setPriorityType(loader.getPriority() == 0 ? 0 : 1);
        AdWorker targetWorker = loader.getTargetWorker();
        if (targetWorker != null) {
            targetWorker.hasLoaded = true;
            if (!targetWorker.isNormal() && !targetWorker.isHighEcpm()) {
                if (configBean.isLocalCacheConfig()) {
                    loader.getEventReporter().setCacheType("0");
                } else {
                    loader.getEventReporter().setCacheType("1");
                }
            } else if (targetWorker.isHighEcpm()) {
                loader.getEventReporter().setModuleId(configBean.getModuleId());
                loader.getEventReporter().setModuleName(configBean.getModuleName());
                loader.getEventReporter().setAdPosName(configBean.getAdPosName());
                loader.getEventReporter().setAdPositionType(configBean.getAdPositionType());
                loader.getEventReporter().setAdPositionTypeName(configBean.getAdPositionTypeName());
            }
        }
        currentGroup = CachedGroupFactory.create(params, loader);
        // Set on this worker as well as on the originating one, so hasLoadedFlag reports the cache
        // hit here too.
        hasLoaded = true;
        appendLog("广告源：" + loader.getAdSource().getAdSourceName());
        appendLog("策略中的优先级：" + loader.getPriority());
        appendLog("优先级中的权重：" + loader.getWeight());
        appendLog("是否从缓存获取：true");
        appendLog("广告源ID：" + loader.getAdPositionId());
        reporter.trackMPrepare(configBean);
        currentGroup.startLoad();
    }

    /**
     * Bottom-pool fill: loadInternal skips all cache checks and posts fillBottomPool with this
     * config.
     */
    public void loadBottomPool(AdItemWrapper config) {
        this.resetFlags();
        this.fillPoolConfig = config;
        this.addFlag(AdWorker.FLAG_FILL_BOTTOM_POOL);
        this.loadInternal();
    }

    /**
     * Normal mode. The eCPM config is kept for the request's ecpm field and for the cache fields
     * written in reportUnit.
     */
    public void loadEcpm(EcpmConfig configBean) {
        this.resetFlags();
        this.addFlag(AdWorker.FLAG_NORMAL);
        this.ecpmConfig = configBean;
        this.loadInternal();
    }

    /**
     * The config and its two timestamps are stored before loadInternal, because fillHighEcpmPool
     * and LoadCallback read them from the worker.
     */
    public void loadHighEcpm(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config, long configGetTime, long loadStartTime) {
        this.resetFlags();
        this.addFlag(AdWorker.FLAG_SIMPLE);
        this.highEcpmConfig = config;
        this.highEcpmLoadTime = configGetTime;
        this.highEcpmTime = loadStartTime;
        this.loadInternal();
    }

    public void loadCacheOnly() {
        this.resetFlags();
        this.addFlag(AdWorker.FLAG_CACHE_ONLY);
        this.loadInternal();
    }

    /**
     * Bits 512 and 32 give stateFlags 544. getBidType then returns 5 and reports carry cache type
     * "5".
     */
    public void loadCacheAndFill() {
        this.resetFlags();
        this.addFlag(AdWorker.FLAG_HIGH_ECPM_FILL);
        this.addFlag(AdWorker.FLAG_CACHE_ONLY);
        this.loadInternal();
    }

    /**
     * Bits 256 and 32 give getBidType 4 and cache type "4".
     */
    public void loadBiddingCache() {
        this.resetFlags();
        this.addFlag(AdWorker.FLAG_BOTTOM_FILL);
        this.addFlag(AdWorker.FLAG_CACHE_ONLY);
        this.loadInternal();
    }

    /**
     * Checks run in a fixed order and the first set bit wins. Example: loadFillPoolCache sets 256
     * and 2, so the result is 4. A worker loaded by load() or loadFromOther matches nothing and
     * gets -1.
     */
    public int getBidType() {
        if (isFlag4()) {
            return 2;
        }
        if (isNormal()) {
            return 3;
        }
        if (isFlag256()) {
            return 4;
        }
        if (isFlag512()) {
            return 5;
        }
        if (isFillBottom()) {
            return 6;
        }
        if (isFlag2048()) {
            return 7;
        }
        return -1;
    }

    public void loadBidding() {
        this.resetFlags();
        this.addFlag(AdWorker.FLAG_SPLASH);
        this.loadInternal();
    }

    public void loadBiddingFill() {
        this.resetFlags();
        this.addFlag(AdWorker.FLAG_HIGH_ECPM_FILL);
        this.addFlag(AdWorker.FLAG_SPLASH);
        this.loadInternal();
    }

    /**
     * True when no group exists. Otherwise it walks the whole chain and returns false at the first
     * group still loading.
     */
    public boolean isAllLoadersReady() {
        AdLoaderStratifyGroup group = currentGroup;
        if (group == null) {
            return true;
        }
        for (; group != null; group = group.getNextLoaderGroup()) {
            if (!group.isLoadFinished()) {
                return false;
            }
        }
        return true;
    }

    public void increaseRequestCount(String sessionId) {
        PositionState state = getPositionState(sessionId);
        state.setRequestCount(state.getRequestCount() + 1);
    }

    /**
     * Bits 2048 and 2: getBidType 7, cache type "7" and worker mode 2.
     */
    public void loadHighCache() {
        this.resetFlags();
        this.addFlag(AdWorker.FLAG_SIMPLE2);
        this.addFlag(AdWorker.FLAG_SPLASH);
        this.loadInternal();
    }

    public void loadFillPoolCache() {
        this.resetFlags();
        this.addFlag(AdWorker.FLAG_BOTTOM_FILL);
        this.addFlag(AdWorker.FLAG_SPLASH);
        this.loadInternal();
    }

    /**
     * FLAG_CACHE_PRELOAD makes loadInternal return with a loaded callback when a pooled loader
     * already clears the floor.
     */
    public void loadSerialCache() {
        this.resetFlags();
        this.addFlag(AdWorker.FLAG_SPLASH);
        this.addFlag(AdWorker.FLAG_CACHE_PRELOAD);
        this.loadInternal();
    }

    /**
     * Unlike reportAndShow, this keeps the loader's own session id and records an MGet event, not
     * an MPrepare.
     */
    public final void applyLoader(PositionConfigBean configBean, AdLoader loader) {
        CacheGroupParams params = new CacheGroupParams();
        params.setWorker(this);
        params.setPhysicalPosId(physicalPosId);
        params.setListener(workerListener);
        params.setContext(context);
        params.setAdConfig(adConfig);
        params.setStgId(configBean.getStgId());
        params.setAdPositionType(configBean.getAdPositionType());
        params.setPriorityType(loader.getPriority() == 0 ? 0 : 1);
        params.setSessionId(loader.getSessionId());
        currentGroup = CachedGroupFactory.create(params, loader);
        appendLog("广告源：" + loader.getAdSource().getAdSourceName());
        appendLog("策略中的优先级：" + loader.getPriority());
        appendLog("优先级中的权重：" + loader.getWeight());
        appendLog("是否从缓存获取：false");
        appendLog("广告源ID：" + loader.getAdPositionId());
        reporter.trackMGet(configBean);
        currentGroup.startLoad();
    }

    /**
     * The loader handed over here is what loadInternal and onSuccess give to applyLoader.
     */
    public void loadFromOther(AdLoader loader) {
        this.resetFlags();
        this.addFlag(AdWorker.FLAG_VIRTUAL_POS);
        this.fillLoader = loader;
        this.loadInternal();
    }

    /**
     * showCacheLoaders passes type 0 for the waterfall entry and 1 for the bidding entry.
     */
    public AdLoader getLoaderFromPool(String key, String sessionId, int type) {
        return getLoaderCache().getLoader(key, sessionId, type);
    }

    public AdSourceBase getAdSource() {
        AdLoader loader = getSucceedLoader();
        return loader != null ? loader.getAdSource() : null;
    }

    /**
     * Posted by onSuccess after the chain's total duration. If no load or fail callback has
     * arrived by then, the worker also gives up its VirtualPosManager registration.
     */
    public final void onLoadFinished() {
        loadingFlag.compareAndSet(true, false);
        if (!loadCallbackDone) {
            VirtualPosManager.getInstance().removeWorker(this);
        }
    }

    /**
     * Counts the groups reached through getNextLoaderGroup, starting below a compare group's head
     * when there is one. Example: a plain chain of three groups gives 3; no group, or a compare
     * head with nothing below it, gives 1, so the timeout is never zero groups long.
     */
    public int getChainLength() {
        AdLoaderStratifyGroup group = currentGroup;
        if (group instanceof AbstractCompareGroupLoader) {
            group = ((AbstractCompareGroupLoader) group).getNextLayer();
        }
        int step = 0;
        if (group == null) {
            step = 1;
        }
        while (group != null) {
            group = group.getNextLoaderGroup();
            step++;
        }
        return step;
    }

    /**
     * Collects two to four candidates: high-eCPM when asked, shared, temporary, and bottom when
     * that pool is enabled for this position. It sorts them with EcpmComparator and returns the
     * first. Entries may be null when a pool has nothing.
     */
    public AdLoader pickBestLoader(boolean withHighEcpm, boolean isPublic) {
        String workerKey = getActualPosId();
        String placementType = getAdPositionTypeString();
        String adType = getAdPositionTypeStr();
        String poolKey = getAdPositionTypeKey();
        List<AdLoader> candidates = new ArrayList<>();
        if (withHighEcpm) {
            candidates.add(AdCacheManager.getHighEcpmFactory().getCachedLoader(placementType, isPublic));
        }
        candidates.add(AdCacheManager.getPublicFactory().getLoaderByPlacement(adType, getPhysicalPosIdCode(), getVAdPosId(), isPublic));
        candidates.add(AdCacheManager.getTempFactory().getLoaderByKey(workerKey, isPublic));
        PositionConfigBean config = ConfigManager.getPositionConfig(physicalPosId);
        if (BottomAdPoolManager.getInstance().isPoolEnabledForPosition(physicalPosId, config)) {
            candidates.add(AdCacheManager.getBottomFactory().getLoaderByPosition(poolKey));
        }
        Collections.sort(candidates, new EcpmComparator());
        return candidates.get(0);
    }

    /**
     * The pool is created on first call from the mode flags and cacheKey current at that moment;
     * later calls return the same instance.
     */
    public AdCachePool getLoaderCache() {
        if (loaderPool != null) {
            return loaderPool;
        }
        if (isHighEcpm()) {
            loaderPool = AdCacheManager.createHighEcpmPool(cacheKey);
        } else if (isFillBottom()) {
            loaderPool = AdCacheManager.createBottomPool(cacheKey);
        } else {
            loaderPool = AdCacheManager.createTempPool(cacheKey);
        }
        return loaderPool;
    }

    public String getLoadType(String sessionId) {
        return getPositionState(sessionId).getLoadType();
    }

    /**
     * Registers this worker's pool under key in the factory matching the mode, which is what lets
     * pickLoader and pickBestLoader find these loaders later.
     */
    public void reportCache(String key) {
        AdCachePool adLoaderCache = getLoaderCache();
        if (isHighEcpm()) {
            AdCacheManager.getHighEcpmFactory().setCache(key, adLoaderCache);
        } else if (isFillBottom()) {
            AdCacheManager.getBottomFactory().setCache(key, adLoaderCache);
        } else {
            AdCacheManager.getTempFactory().setCache(key, adLoaderCache);
        }
    }

    public boolean isReported(String sessionId) {
        return getPositionState(sessionId).isReported();
    }

    /**
     * 计算当前加载链的串/并行关系
     */
    public final void reloadAdWorkerOrEcpm(String sessionId) {
        AdLoaderStratifyGroup tmpGroup = currentGroup;
        boolean isCompareGroup = tmpGroup instanceof AbstractCompareGroupLoader;
        boolean hasParallel = false;
        boolean hasSerial = false;
        // A group with fewer than two loaders counts as serial and any larger group as parallel.
        // The walk stops once both kinds have been seen.
        while (tmpGroup != null) {
            if (tmpGroup.getLoaderCount() < 2) {
                if (!hasSerial) {
                    hasSerial = true;
                }
            } else {
                if (!hasParallel) {
                    hasParallel = true;
                }
            }
            if (hasSerial && hasParallel) {
                break;
            }
            tmpGroup = tmpGroup.getNextLoaderGroup();
        }
        String loadType;
        // The compare-group head only picks between the two labels. Example: group sizes [1, 3]
        // without a compare head give "串并行"; all single-loader groups with a compare head give
        // "并行".
        if (hasParallel) {
            loadType = isCompareGroup ? "混合串并行" : "串并行";
        } else {
            loadType = isCompareGroup ? "并行" : "串行";
        }
        getPositionState(sessionId).setLoadType(loadType);
    }

    /**
     * bid 广告的 ecpm 是否低于配置的门槛
     */
    public boolean isBelowEcpmLimit(PositionConfigBean configBean, AdLoader loader) {
        // Only bid loaders have a floor. Without a config the threshold is -1, so any non-negative
        // eCPM passes. Example: floor 10.0 with eCPM 8.5 returns true.
        if (loader != null && loader.isBid()) {
            if (configBean == null) {
                configBean = ConfigManager.getPositionConfig(physicalPosId);
            }
            double threshold = -1;
            if (configBean != null) {
                threshold = configBean.getBidEcpmLimit();
            }
            AdLog.d("ygsdk_AD_LOAD", "广告位：" + physicalPosId + "，代码位：" + loader.getAdPositionId() + ", ecpm:" + loader.getEcpm() + ", bid门槛：" + threshold);
            return loader.getEcpm() < threshold;
        }
        return false;
    }

    /**
     * The strategy is fixed when the entry is created, using adPositionType at that moment.
     * Entries created before a config arrives therefore use type 0.
     */
    public PositionState getPositionState(String sessionId) {
        PositionState state;
        if (positionStates.containsKey(sessionId)) {
            state = positionStates.get(sessionId);
        } else {
            state = new PositionState();
            state.setStrategy(AdConfig.getInstance().getStrategy(adPositionType));
            positionStates.put(sessionId, state);
        }
        return state;
    }

    /**
     * Outside debug builds nothing is stored and a fixed placeholder string is returned.
     */
    public String appendLog(String log) {
        if (!DebugConfig.isDebug()) {
            return "非测试环境不输出";
        }
        if (logBuffer == null) {
            logBuffer = new StringBuilder("");
        }
        logBuffer.append(log);
        logBuffer.append("\n");
        return logBuffer.toString();
    }

    /**
     * Links the shown cached loader to the live group as its next layer, then calls releaseLoader
     * on it with its origin worker's cache key. Both the loader and the group must exist, or only
     * a log line is written.
     */
    public final void reloadShowCache(PositionConfigBean configBean) {
        if (showCacheAdLoader != null && currentGroup != null) {
            showCacheAdLoader.setNextLayer(currentGroup);
            if (showCacheAdLoader.getTargetWorker() != null) {
                showCacheAdLoader.releaseLoader(showCacheAdLoader.getTargetWorker().getCacheKey());
            } else {
                AdLog.d("ygsdk_AD_LOAD", "ShowCache检查展示后预加载失败，showCacheAdLoader.getTargetWorker()为空");
            }
        } else {
            AdLog.d("ygsdk_AD_LOAD", "ShowCache检查展示后预加载失败，showCacheAdLoader=" + showCacheAdLoader + ", group=" + currentGroup);
        }
    }

    /**
     * The close callback fires before the loader is released, and a loader that has not been shown
     * is kept.
     */
    public void closeAd() {
        if (workerListener != null) {
            workerListener.onAdClosed();
        }
        AdLoader loader = getSucceedLoader();
        if (loader != null && loader.isShown()) {
            releaseLoader(loader);
        }
    }

    /**
     * Also called from every load and fail callback, not only on timeout. It cancels the pending
     * onLoadFinished post, frees loadingFlag and marks the load callback as delivered.
     */
    public final void onLoadTimeout() {
        mainHandler.removeCallbacksAndMessages(null);
        loadingFlag.compareAndSet(true, false);
        loadCallbackDone = true;
    }

    public int getRequestCount(String sessionId) {
        return getPositionState(sessionId).getRequestCount();
    }

    /**
     * A null adConfig keeps the current one. The show itself always runs on the main thread.
     */
    public void show(Activity activity, int adPositionId, AdConfig2 adConfig) {
        if (adConfig != null) {
            this.adConfig = adConfig;
        }
        ThreadUtil.runOnMainThread(() -> showInternal(activity, adPositionId));
    }

    /**
     * Ignored until some load method has set a mode bit. Without a cached config, the show waits
     * for the next config result through showCacheListener. If the load already finished, it fails
     * at once with code 701.
     */
    public void showCache(Activity activity, int adPositionId) {
        if (!isDestroyed() && stateFlags != 0) {
            PositionConfigBean configBean = ConfigManager.getPositionConfig(physicalPosId);
            if (configBean == null) {
                // 配置未返回时，等配置回调后再走展示逻辑
                showCacheListener = new ShowCacheListener() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        if (workerListener != null) {
                            AdError2 error = new AdError2();
                            error.setCode(errCode);
                            error.setMessage(errMsg);
                            workerListener.onAdShowFailed(error);
                        }
                    }

                    @Override
                    public void onSuccess(PositionConfigBean bean) {
                        showCacheWithBean(activity, adPositionId, bean);
                    }
                };
                if (loadCallbackDone) {
                    AdLog.i(logTag, "showCache无配置，已回调但配置为空，物理位" + physicalPosId);
                    showCacheListener.onError(701, "没有广告填充");
                    showCacheListener = null;
                } else {
                    AdLog.i(logTag, "showCache无配置，等待配置信息返回，物理位" + physicalPosId);
                }
            } else {
                AdLog.i(logTag, "showCache有配置，进入showCache逻辑，物理位" + physicalPosId);
                showCacheWithBean(activity, adPositionId, configBean);
            }
        }
    }

    /**
     * If the load already delivered and a loader exists, that loader is shown directly. Otherwise
     * the best pooled candidate is shown when it is unshown and clears the floor; a candidate
     * marked as cached is reloaded against this worker first. Anything else reports an empty fill
     * and a 701 show failure.
     */
    public final void showCacheWithBean(Activity activity, int adPositionId, PositionConfigBean configBean) {
        AdLog.d("ygsdk_AD_LOAD", "ShowCache开始物理位" + physicalPosId + "：isStartLoad=" + (currentGroup != null) + ", isLoadCallback=" + loadCallbackDone + ", adWorker=" + this);
        if (!isDestroyed() && stateFlags != 0 && configBean != null) {
            AdLoader adLoader = getSucceedLoader();
            if (loadCallbackDone && adLoader != null) {
                showCacheReady = true;
                showCacheAdLoader = adLoader;
                show(activity, adPositionId);
                return;
            }
            vAdPosId = configBean.getVAdPosId();
            adPositionType = configBean.getAdPositionType();
            adPositionTypeName = configBean.getAdPositionTypeName();
            AdLoader[] loaders = showCacheLoaders();
            AdLoader tmpAdLoader = loaders[0];
            AdLog.d("ygsdk_AD_LOAD", "ShowCache是否有可用的AdLoader=" + tmpAdLoader);
            if (tmpAdLoader != null && !tmpAdLoader.isShown() && !isBelowEcpmLimit(configBean, tmpAdLoader)) {
                AdLog.d("ygsdk_AD_LOAD", "ShowCache可展示的AdLoader: adPosId=" + tmpAdLoader.getAdPosId() + ", adPositionId=" + tmpAdLoader.getAdPositionId() + ", vPosId=" + tmpAdLoader.getVPosId() + ", isCache=" + tmpAdLoader.isCache() + ", ecpm=" + tmpAdLoader.getEcpm() + ", isBid=" + tmpAdLoader.isBid() + ", sessionId=" + tmpAdLoader.getSessionId() + ", workerSessionId=" + workerSessionId);
                if (tmpAdLoader.isCache()) {
                    // The reloaded loader takes the place of the pooled one and is chained in
                    // front of the live group, so that group's results follow it.
                    tmpAdLoader = tmpAdLoader.reloadLoader(activity, this, adConfig, workerSessionId, workerListener);
                    if (tmpAdLoader != null && currentGroup != null) {
                        tmpAdLoader.setNextLayer(currentGroup);
                    }
                }
                if (tmpAdLoader != null) {
                    reporter.recordFirstShow(this, physicalPosId, workerSessionId);
                    showCacheReady = true;
                    showCacheAdLoader = tmpAdLoader;
                    // Falls back to the worker's session when no group has started, so the show
                    // and the later state lookup use the same key.
                    String sessionId = currentGroup != null ? currentGroup.getPositionCode() : getWorkerSessionId();
                    ErrorReporter.markShow(physicalPosId, sessionId);
                    if (tmpAdLoader.getAdSource() != null && "meteor".equals(tmpAdLoader.getAdSource().getAdSourceName())) {
                        AdChainHolder.prepareMeteor(tmpAdLoader, tmpAdLoader, loaders[1]);
                    }
                    tmpAdLoader.show(activity, adPositionId, true);
                    PositionState state = getPositionState(sessionId);
                    // When the session's unit report has already gone out, the follow-up preload
                    // is triggered here, because reportUnit will not call reloadShowCache again.
                    if (state != null && state.isReported()) {
                        reloadShowCache(configBean);
                    }
                    return;
                }
            }
            reportEmptyFill(configBean, adPositionId);
            if (workerListener != null) {
                AdError2 error = new AdError2();
                error.setCode(701);
                error.setMessage("没有广告填充");
                workerListener.onAdShowFailed(error);
            }
        }
    }

    /**
     * Null is ignored. The loader is detached before it is destroyed.
     */
    public final void releaseLoader(AdLoader loader) {
        if (loader == null) {
            return;
        }
        loader.detach();
        loader.destroy();
    }

    /**
     * Without AdConfig2 the entrance fields stay unset; without any position config only those
     * adConfig fields are reported.
     */
    public final void reportEmptyFill(PositionConfigBean mPosConfig, int showIndex) {
        AdEventReporter reportWrapper = new AdEventReporter();
        if (adConfig != null) {
            reportWrapper.setEntrance(adConfig.getEntrance());
            reportWrapper.setPhysicalPosId(physicalPosId);
            reportWrapper.setSourceEntrance(adConfig.getEntrance());
            reportWrapper.setExtra(adConfig.getExtra());
        }
        if (mPosConfig == null) {
            mPosConfig = ConfigManager.getPositionConfig(physicalPosId);
        }
        if (mPosConfig != null) {
            reportWrapper.setCpAdPosId(mPosConfig.getCpAdPosId());
            reportWrapper.setVAdPosId(mPosConfig.getVAdPosId());
            reportWrapper.setVadPosName(mPosConfig.getVadPosName());
            reportWrapper.setAdPosName(mPosConfig.getAdPosName());
            reportWrapper.setAdPositionType(mPosConfig.getAdPositionType());
            reportWrapper.setAdPositionTypeName(mPosConfig.getAdPositionTypeName());
            reportWrapper.setSdkName("Mustang");
            reportWrapper.setShowIndex(String.valueOf(showIndex));
            reportWrapper.setCacheType("0");
            reportWrapper.setStgId(mPosConfig.getStgId());
            reportWrapper.setStgName(mPosConfig.getStgName());
            reportWrapper.setCrowdId(mPosConfig.getCrowdId());
            reportWrapper.setModuleId(mPosConfig.getModuleId());
            reportWrapper.setModuleName(mPosConfig.getModuleName());
            reportWrapper.setEcpmLimit(mPosConfig.getEcpmLimit());
            reportWrapper.setSessionId(workerSessionId);
        }
        ErrorReporter.reportNoFill(reportWrapper, getStatisticAll(), 701, "没有广告填充");
    }

    /**
     * A cached ad shown while the load is still in progress is reported as a show failure with
     * code 500.
     */
    public final void onCacheShow(AdLoader loader) {
        reporter.setFirstShowTime(this);
        if (loadingFlag.get()) {
            postShowFailed(new AdError2(500, "填充超时"));
        }
    }

    /**
     * Requires a group whose own readiness check passes and a current loader that is not under the
     * bid floor.
     */
    public boolean isReady() {
        AdLoaderStratifyGroup group = currentGroup;
        if (group != null && group.isReady()) {
            return !isBelowEcpmLimit(null, getSucceedLoader());
        }
        return false;
    }

    @Deprecated
    public void requestMGet() {
        if (DebugConfig.isDebug()) {
            Toast.makeText(context,
                    "如需使用MGet功能，请在SDK初始时设置builder.enableMTrack(true)",
                    Toast.LENGTH_SHORT).show();
        }
        AdConfig2 config = adConfig;
        reporter.mGet(config != null ? config.getEntrance() : null);
    }

    /**
     * Overwrites the session's fill count, which reportUnit copies into the unit report.
     */
    public void setFillCount(String sessionId, int count) {
        getPositionState(sessionId).setFillCount(count);
    }

    public boolean isInGroup(AdLoader loader) {
        AdLoaderStratifyGroup group = currentGroup;
        if (group != null) {
            return group.contains(loader);
        }
        return false;
    }

    /**
     * Copies the auction outcome into the session reporter. A null result or a session without a
     * reporter, which onSuccess creates, leaves everything unchanged.
     */
    public void applyBidResult(String sessionId, BidReport.Result result) {
        if (result == null) {
            return;
        }
        AdEventReporter eventReporter = getPositionState(sessionId).getReporter();
        if (eventReporter != null) {
            eventReporter.setBidSourceId(result.bidSourceId);
            eventReporter.setWinSourceId(result.winSourceId);
            eventReporter.setBidPrice(result.bidPrice);
            eventReporter.setWinPrice(result.winPrice);
            eventReporter.setBidExtra(result.extra);
            eventReporter.setBidState(2);
            if (eventReporter.getBidState() > 0) {
                eventReporter.setBidState(eventReporter.getBidState());
            } else {
                eventReporter.setBidState(2);
            }
            BidLoss.Info lossInfo = result.lossInfo;
            if (lossInfo != null) {
                eventReporter.setBidLossReason(lossInfo.getReason());
                eventReporter.setBidLossDetail(result.lossInfo.getCode(), result.lossInfo.getMessage());
            }
        }
    }

    /**
     * Dereferences the loader's reporter directly, so the loader must have one. The session side
     * is skipped until onSuccess has stored a reporter.
     */
    public void copyLoaderStats(String sessionId, AdLoader loader) {
        PositionState state = getPositionState(sessionId);
        AdEventReporter source = loader.getEventReporter();
        AdEventReporter target = state.getReporter();
        if (target != null) {
            target.setSourceId(source.getSourceId());
            target.setSourceAppId(source.getSourceAppId());
            target.setSourceName(source.getSourceName());
            target.setAdPositionId(source.getAdPositionId());
            target.setEcpm(source.getEcpm());
            target.setAdStyle(source.getAdStyle());
            target.setSdkVersion(source.getSdkVersion());
        }
    }

    public Double getEcpmValue() {
        if (ecpmConfig == null) {
            return null;
        }
        return ecpmConfig.getEcpm();
    }

    /**
     * The session reporter is dereferenced directly, so this needs onSuccess to have stored one
     * for sessionId.
     */
    public void setShowFlag(String sessionId, boolean showFlag) {
        getPositionState(sessionId).getReporter().setShowFlag(showFlag);
    }

    /**
     * Normal maps to 3 and high-eCPM to 4. A worker with neither splash nor cache-only maps to 0.
     * For the rest, bit 256 maps to 1, bit 512 or 2048 to 2, and otherwise 0. Example:
     * loadFillPoolCache (256 and 2) gives 1.
     */
    public final void fillWorkerMode(AdEventReporter eventReporter, StatisticsHolder holder) {
        eventReporter.setStatisticsTypes(holder.getTypes());
        if (isNormal()) {
            eventReporter.setWorkerMode(3);
        } else if (isHighEcpm()) {
            eventReporter.setWorkerMode(4);
        } else if (!isSplashMode() && !isCacheOnly()) {
            eventReporter.setWorkerMode(0);
        } else if (isFlag256()) {
            eventReporter.setWorkerMode(1);
        } else if (isFlag512()) {
            eventReporter.setWorkerMode(2);
        } else if (isFlag2048()) {
            eventReporter.setWorkerMode(2);
        } else {
            eventReporter.setWorkerMode(0);
        }
    }

    /**
     * 从高价池、共享池、普通池中取 ecpm 最高的缓存广告
     */
    public final AdLoader pickLoader(PositionConfigBean configBean, boolean checkOnly) {
        String workerKey = getActualPosId();
        String placementType = getAdPositionTypeString();
        String adType = getAdPositionTypeStr();
        boolean skipHighEcpm = getAdConfig() != null && getAdConfig().isSkipHighEcpmPool();
        AdLoader highLoader;
        // The high-eCPM pool is consulted only when AdConfig2 does not opt out and the request
        // manager allows it for this position. An empty pool triggers a fill request for the
        // position type.
        if (!skipHighEcpm && ConfigRequestManager.getInstance().shouldUseHighEcpmPool(physicalPosId, configBean)) {
            AdLog.d(logTag, "支持从高价广告池获取广告");
            highLoader = AdCacheManager.getHighEcpmFactory().getCachedLoader(placementType, false);
            if (highLoader != null) {
                AdLog.d(logTag, "高价广告池中查询广告 " + highLoader.getAdPositionId());
                AdLog.d(logTag, "高价广告池中查询广告ECPM " + highLoader.getEcpm());
            } else {
                AdLog.d(logTag, "高价广告池无缓存广告");
                ConfigRequestManager.getInstance().requestFillForPosition(placementType, physicalPosId);
            }
        } else {
            if (skipHighEcpm) {
                AdLog.d(logTag, "本次加载，AdWorker 参数指定 不从高价广告池查询广告");
            } else {
                AdLog.d(logTag, "不支持从高价广告池查询广告");
            }
            highLoader = null;
        }
        AdLoader publicLoader = AdCacheManager.getPublicFactory().getLoaderByPlacement(adType, getPhysicalPosIdCode(), getVAdPosId(), false);
        // Checked separately from the lookup because the decision below depends on whether the
        // shared pool holds anything for this worker's key.
        boolean publicHasCache = AdCacheManager.getPublicFactory().hasCache(workerKey, adType);
        if (publicLoader != null) {
            AdLog.d(logTag, "共享广告池中查询广告 " + publicLoader.getAdPositionId());
            AdLog.d(logTag, "共享广告池中查询广告ECPM " + publicLoader.getEcpm());
        } else {
            AdLog.d(logTag, "共享广告池无缓存广告");
        }
        AdLoader normalLoader;
        // The temporary pool is read only when the position config enables caching.
        if (configBean.isEnableCache()) {
            AdLog.d(logTag, "广告池配置支持缓存");
            normalLoader = AdCacheManager.getTempFactory().getLoader(workerKey);
            if (normalLoader != null) {
                AdLog.d(logTag, "普通广告池中查询广告 " + normalLoader.getAdPositionId());
                AdLog.d(logTag, "普通广告池中查询广告ECPM " + normalLoader.getEcpm());
            } else {
                AdLog.d(logTag, "普通广告池无缓存广告");
            }
        } else {
            AdLog.d(logTag, "广告池配置不支持缓存，不从普通缓存池获取广告");
            normalLoader = null;
        }
        // maxEcpm keeps its first argument on ties, so normal beats high-eCPM and high-eCPM beats
        // shared at equal eCPM. Example: high 12, shared 12 and normal 10 gives the high loader.
        AdLoader bestLoader = maxEcpm(normalLoader, maxEcpm(highLoader, publicLoader));
        // A shared loader alone is not enough: if the shared pool has no entry under this worker's
        // key and both other pools are empty, the load continues to a live request.
        if (highLoader == null && normalLoader == null && !publicHasCache) {
            AdLog.i(logTag, "普通缓存为空 且 共享池没有该物理位或虚拟位的缓存，继续走实时请求");
            bestLoader = null;
        }
        if (bestLoader != null) {
            // When the high-eCPM candidate loses, its reporter records its own eCPM and the
            // winner's, for pool comparison statistics.
            if (highLoader != null && bestLoader != highLoader) {
                highLoader.getEventReporter().setPoolEcpm(highLoader.getEcpm());
                double ecpm = bestLoader.getEcpm();
                highLoader.getEventReporter().setFinalEcpm(ecpm);
            }
            AdLog.d(logTag, "最终加载的缓存广告位 " + bestLoader.getAdPositionId());
            if (!checkOnly) {
                bestLoader.takeFromPool();
            }
            // cacheKey follows the pool that supplied the winner, so later caching and reporting
            // use that pool's key.
            cacheKey = workerKey;
            if (bestLoader.isHighEcpmPool()) {
                cacheKey = placementType;
            }
            if (bestLoader.isSharedPool()) {
                cacheKey = adType;
            }
            return bestLoader;
        }
        return null;
    }

    /**
     * Synchronized so that concurrent finish paths cannot both pass the reported check for the
     * same session. The unit report goes out at most once per session, but the pool is
     * re-registered under cacheKey on every call.
     */
    public synchronized void reportUnit(String sessionId) {
        PositionState state = getPositionState(sessionId);
        boolean reported = state.isReported();
        int concurrency = state.getConcurrency();
        int fillCount = state.getFillCount();
        int requestCount = state.getRequestCount();
        String loadType = state.getLoadType();
        AdEventReporter eventReporter = state.getReporter();
        int fillTargetNum = eventReporter.getFillTargetNum();
        boolean configFromCache = eventReporter.isConfigFromCache();
        String useLocalStgReason = eventReporter.getUseLocalStgReason();
        eventReporter.setStatisticsTypes(reporter.getStatisticsTypes());
        boolean didReport;
        if (!reported) {
            AdLoader loader = getSucceedLoader();
            long loadStartTime = eventReporter.getLoadStartTime();
            long uptimeMillis = SystemClock.uptimeMillis();
            AdLoader showLoader = showCacheAdLoader;
            // A show-cache loader from this same session is reported instead when it has a higher
            // eCPM than the group's loader, or when there is no group loader at all.
            if (showLoader != null && showLoader.getSessionId().equals(sessionId) && (loader == null || loader.getEcpm() < showCacheAdLoader.getEcpm())) {
                loader = showCacheAdLoader;
                AdLog.i("ygsdk_AD_STATIST_" + physicalPosId,
                        "showCache已展示了实时加载的AdLoader代码位" + loader.getAdPositionId());
            }
            if (loader != null) {
                AdEventReporter unitReporter;
                // A shared-pool loader filled under another session keeps its own reporter, so
                // this session's reporter is reported instead, with the loader's data copied into
                // its cache fields in normal mode.
                if (loader.isSharedPool() && !loader.getSessionId().equals(sessionId)) {
                    AdLog.d("ygsdk_AD_STATIST_" + physicalPosId,
                            "如果是从共享缓存池里拿出来的广告，那么它的ad_unit 埋点，需要用原来广告自己的，不能用共享池里的广告的");
                    if (isNormal()) {
                        eventReporter.setCacheAdPositionId(eventReporter.getAdPositionId());
                        eventReporter.setCacheSourceName(eventReporter.getSourceName());
                        eventReporter.setCacheEcpm(eventReporter.getEcpm());
                        eventReporter.setCacheSourceType(eventReporter.getSourceType());
                        // Cache age is measured from the eCPM config's start time; the loader
                        // branch below uses the loader's load time against the same start.
                        eventReporter.setCacheAge(SystemClock.elapsedRealtime() - ecpmConfig.getStartTime());
                    }
                    unitReporter = eventReporter;
                } else {
                    unitReporter = loader.getEventReporter();
                    unitReporter.setAdPositionId(loader.getAdPositionId());
                    if (isNormal()) {
                        unitReporter.setCacheAdPositionId(loader.getAdPositionId());
                        unitReporter.setCacheSourceName(loader.getAdSource().getAdSourceName());
                        unitReporter.setCacheEcpm(loader.getEcpm());
                        unitReporter.setCacheSourceType(loader.getEventReporter().getSourceType());
                        unitReporter.setCacheAge(loader.getLoadedTime() - ecpmConfig.getStartTime());
                    }
                }
                AdLog.i("ygsdk_AD_STATIST_" + physicalPosId,
                        "当前Unit所使用的代码位：" + unitReporter.getAdPositionId()
                        + ",来自物理位：" + unitReporter.getPhysicalPosId() + ", ecpm : " + unitReporter.getEcpm());
                fillWorkerMode(unitReporter, getStatisticAll());
                if (isNormal()) {
                    unitReporter.setCacheType("2");
                    unitReporter.setEcpmRequestType(ecpmConfig.getRequestType());
                    unitReporter.setEcpmRequestSource(ecpmConfig.getRequestSource());
                    unitReporter.setEcpmConfigValue(ecpmConfig.getEcpm());
                    unitReporter.setEcpmRequestId(ecpmConfig.getRequestId());
                } else if (isHighEcpm()) {
                    unitReporter.setCacheType("3");
                } else if (isFillBottom()) {
                    unitReporter.setCacheType("6");
                } else if (isFlag256()) {
                    unitReporter.setCacheType("4");
                } else if (isFlag512()) {
                    unitReporter.setCacheType("5");
                } else if (isFlag2048()) {
                    unitReporter.setCacheType("7");
                }
                if (loader.getTargetWorker() != null) {
                    unitReporter.setTargetWorkerHash(loader.getTargetWorker().hashCode());
                }
                unitReporter.setShowFlag(eventReporter.isShowFlag());
                unitReporter.setConcurrency(concurrency);
                unitReporter.setFillCount(fillCount);
                unitReporter.setRequestCount(requestCount);
                unitReporter.setLoadType(loadType);
                unitReporter.setFillTargetNum(fillTargetNum);
                unitReporter.setConfigFromCache(configFromCache);
                unitReporter.setUseLocalStgReason(useLocalStgReason);
                // Measured from the session's load start, which onSuccess stamps. A non-positive
                // difference is recomputed against the current clock.
                long loaderStartTime = state.getLoadStartTime();
                long take = uptimeMillis - loaderStartTime;
                if (take <= 0L) {
                    take = SystemClock.uptimeMillis() - loaderStartTime;
                }
                reporter.setUnitTake(take);
                AdLog.i("ygsdk_AD_LOAD", "=================================================");
                AdLog.i("ygsdk_AD_LOAD", "开始上报Unit " + unitReporter.getAdPositionId() + ", take : " + take);
                AdLog.i("ygsdk_AD_LOAD", "=================================================");
                ErrorReporter.reportUnit(unitReporter, loaderStartTime, uptimeMillis, take);
                state.setReported(true);
                // A group report that was waiting for the unit report is sent right after the unit
                // report, and only once.
                if (state.isPendingGroupReport()) {
                    state.setPendingGroupReport(false);
                    reporter.reportGroup(currentGroup);
                }
                AdEventReporter loaderReporter = loader.getEventReporter();
                ShowRecorder.getInstance()
                        .record(true, loaderReporter.getUnitKey(), loader.getAdStyle(), loaderReporter.getPhysicalPosId(), loader.getAdPositionId(), loader.getSourceKey(), loaderReporter.getAdStyle(), loaderReporter.getSourceName(), false,
                        System.currentTimeMillis());
            } else {
                // With no loader, the session reporter's own timing is used and the worker hash
                // stands in for the target worker hash.
                fillWorkerMode(eventReporter, getStatisticAll());
                if (isNormal()) {
                    eventReporter.setCacheType("2");
                } else if (isHighEcpm()) {
                    eventReporter.setCacheType("3");
                } else if (isFillBottom()) {
                    eventReporter.setCacheType("6");
                } else if (isFlag256()) {
                    eventReporter.setCacheType("4");
                } else if (isFlag512()) {
                    eventReporter.setCacheType("5");
                } else if (isFlag2048()) {
                    eventReporter.setCacheType("7");
                }
                eventReporter.setTargetWorkerHash(hashCode());
                eventReporter.setConcurrency(concurrency);
                eventReporter.setFillCount(fillCount);
                eventReporter.setRequestCount(requestCount);
                eventReporter.setLoadType(loadType);
                eventReporter.setRequestEndTime(SystemClock.uptimeMillis());
                ErrorReporter.reportUnit(eventReporter, loadStartTime, uptimeMillis, eventReporter.getTake());
                AdLog.i("ygsdk_AD_LOAD", "=================================================");
                AdLog.i("ygsdk_AD_LOAD", "开始上报Unit " + physicalPosId + " , take : " + eventReporter.getTake());
                AdLog.i("ygsdk_AD_LOAD", "=================================================");
                reporter.setUnitTake(eventReporter.getTake());
                state.setReported(true);
                if (state.isPendingGroupReport()) {
                    state.setPendingGroupReport(false);
                    reporter.reportGroup(currentGroup);
                }
            }
            didReport = true;
        } else {
            AdLog.i("ygsdk_AD_LOAD_" + physicalPosId, "已上报过Unit，不重复上报");
            didReport = false;
        }
        reportCache(cacheKey);
        if (didReport) {
            // The show-cache follow-up runs only on the call that actually sent the report.
            reloadShowCache(null);
        }
    }

    /**
     * An empty or null virtual id falls back to the physical id. This is the key for the normal
     * pool and for VirtualPosManager checks.
     */
    public String getActualPosId() {
        if (TextUtils.isEmpty(vAdPosId)) {
            return physicalPosId;
        }
        return vAdPosId;
    }

    public AdWorker(Context context, @NonNull AdPlacement workerConfig, AdConfig2 adConfig) {
        this(context, workerConfig, adConfig, null);
    }

    /**
     * A posId that AdConfig knows as a product position is mapped to its physical position. Any
     * other posId is used as the physical id with no product id. The log tag and the tracker are
     * both keyed by the resolved physical id.
     */
    public AdWorker(Context context, @NonNull AdPlacement workerConfig, AdConfig2 adConfig, AdListener listener) {
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
        if (AdConfig.getInstance().containsProductPosition(workerConfig.getPosId())) {
            this.productPosId = workerConfig.getPosId();
            this.physicalPosId = AdConfig.getInstance().getPositionId(this.productPosId);
        } else {
            this.productPosId = null;
            this.physicalPosId = workerConfig.getPosId();
        }
        this.adConfig = adConfig;
        initListener(listener);
        this.workerConfig = workerConfig;
        this.logTag = "ygsdk_AD_LOAD_" + physicalPosId;
        this.loadingFlag = new AtomicBoolean(false);
        this.reporter = new MTrackManager(physicalPosId);
        this.loadFailed = false;
    }

    private void notifyShowFailed(AdError2 error) {
        reporter.onShowFailed(this, getSucceedLoader(), error);
    }

    public static CustomTagManager getStatistics() {
        return statistics;
    }

    public static void setStatistic(String key, int value) {
        statistics.putIntTag(key, value);
    }

    public static void setStatisticText(String key, String value) {
        statistics.putStringTag(key, value);
    }

    public static void setStatisticFlag(String key, boolean flag) {
        statistics.putBoolTag(key, flag);
    }

    public static void removeStatistic(String key) {
        statistics.removeTag(key);
    }

    /**
     * Recomputed on every call from the pools, not read from showCacheAdLoader.
     */
    public final AdLoader getShowCacheLoader() {
        return showCacheLoaders()[0];
    }

    /**
     * Same value as getAdPositionTypeKey and getAdPositionTypeStr; each pool uses its own accessor
     * for the key.
     */
    public String getAdPositionTypeString() {
        return String.valueOf(adPositionType);
    }

    public AdLoaderStratifyGroup getCurrentGroup() {
        return currentGroup;
    }

    public int getAdPositionTypeInt() {
        return adPositionType;
    }

    public IAdWorkerListener getAdWorkerListener() {
        return workerListener;
    }

    public String getAdPositionTypeKey() {
        return String.valueOf(adPositionType);
    }

    public String getLogTag() {
        return logTag;
    }

    public AdConfig2 getAdConfig() {
        return adConfig;
    }

    public String getWorkerSessionId() {
        return workerSessionId;
    }

    public AdLoader getShowCacheAdLoader() {
        return showCacheAdLoader;
    }

    /**
     * Example: loadCacheAndFill leaves 544, which prints as "1000100000"; reports carry this
     * string as the worker state.
     */
    public String getStateBinary() {
        return Integer.toBinaryString(stateFlags);
    }

    /**
     * Always posts to the main thread, so callers on any thread get the failure report there.
     */
    public final void postShowFailed(AdError2 error) {
        ThreadUtil.runOnMainThread(() -> notifyShowFailed(error));
    }

    public String getCacheKey() {
        return cacheKey;
    }

    /**
     * Teardown is posted to the main thread, so isDestroyed may still be false right after this
     * returns.
     */
    public void destroy() {
        ThreadUtil.postToMain(this::destroyInternal, false);
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    /**
     * Every bit of the mask must be set, so a composite mask needs all of its parts.
     */
    public final boolean hasFlag(int flag) {
        return (stateFlags & flag) == flag;
    }

    public final void clearFlag(int flag) {
        stateFlags = ~flag & stateFlags;
    }

    public final void resetFlags() {
        stateFlags = 0;
    }

    /**
     * The wrapper hooks worker bookkeeping into each callback before passing it on. Load and fail
     * callbacks release loadingFlag through onLoadTimeout, so every finished load frees the worker
     * for the next one.
     */
    public void initListener(AdListener listener) {
        workerListener = new AdListenerWrapper(listener, adWorkerListeners) {
            @Override
            public void onAdShowed() {
                StatsReporter.reportShow(AdWorker.this.physicalPosId);
                ThreadUtil.runOnMainThread(this::updateShowState);
                super.onAdShowed();
            }

            @Override
            public void onAdClosed() {
                AdWorker.this.closedFlag = true;
                super.onAdClosed();
            }

            @Override
            public void onAdFailed(String message) {
                AdLog.i(AdWorker.this.logTag, AdWorker.this + "，执行了 onAdFailed");
                if (AdWorker.this.isBidding()) {
                    StatsReporter.reportFail(AdWorker.this.physicalPosId, message);
                }
                AdWorker.this.onLoadTimeout();
                // Only this exact message marks the load as a no-fill, which hasNoFill reports.
                if ("所有广告源加载失败".equals(message)) {
                    AdWorker.this.loadFailed = true;
                }
                super.onAdFailed(message);
            }

            @Override
            public void onAdLoaded() {
                AdLoader loader = AdWorker.this.getSucceedLoader();
                WorkerCallbackHelper.notifyLoaded(AdWorker.this, loader);
                AdLog.i(AdWorker.this.logTag, AdWorker.this + "，执行了 onAdLoaded 引用计数： " + (loader != null ? loader.getRefCount() : -1));
                // A bid winner under the floor is turned into a failure, so listeners never see a
                // load with a loader below the threshold.
                if (AdWorker.this.isBelowEcpmLimit(null, loader)) {
                    onAdFailed("bid竞胜但低于门槛值");
                    return;
                }
                if (AdWorker.this.isBidding()) {
                    StatsReporter.reportLoaded(AdWorker.this.physicalPosId, AdWorker.this.getSucceedLoader());
                }
                AdWorker.this.onLoadTimeout();
                super.onAdLoaded();
                // 已销毁的 AdWorker 把未展示的广告放回缓存池
                if (AdWorker.this.isDestroyed() && loader != null && !loader.isShown() && !loader.isCache() && loader.getPriority() != 0) {
                    if (AdWorker.this.isHighEcpm()) {
                        AdCacheManager.getHighEcpmFactory().putLoader(AdWorker.this.cacheKey, loader);
                    } else {
                        AdCacheManager.getTempFactory().putLoader(AdWorker.this.cacheKey, loader);
                    }
                }
            }

            @Override
            public void onAdShowFailed(AdError2 error) {
                StatsReporter.reportError(AdWorker.this.physicalPosId, error);
                AdWorker.this.postShowFailed(error);
                super.onAdShowFailed(error);
            }

            private void updateShowState() {
                AdWorker.this.reporter.updateOnAdShow(AdWorker.this, AdWorker.this.getSucceedLoader());
            }
        };
    }

    public long getLoadTime(String sessionId) {
        return reporter.getTime(sessionId);
    }

    public boolean isFlag4() {
        return hasFlag(FLAG_NORMAL);
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    public boolean hasLoadedFlag() {
        return hasLoaded;
    }

    public final void addFlag(int flag) {
        stateFlags = flag | stateFlags;
    }

    public boolean isDestroyed() {
        return destroyed.get();
    }

    /**
     * Adds to the current mode without resetting, unlike the load methods.
     */
    public void addFlag16() {
        addFlag(FLAG_PRELOAD);
    }

    public boolean isFillBottom() {
        return hasFlag(FLAG_FILL_BOTTOM_POOL);
    }

    public void show(Activity activity) {
        show(activity, -1, null);
    }

    public boolean isNormal() {
        return hasFlag(FLAG_NORMAL);
    }

    public void show(Activity activity, int adPositionId) {
        show(activity, adPositionId, null);
    }

    public boolean isHighEcpm() {
        return hasFlag(FLAG_SIMPLE);
    }

    public boolean isCacheOnly() {
        return hasFlag(FLAG_CACHE_ONLY);
    }

    public void show(Activity activity, AdConfig2 adConfig) {
        show(activity, -1, adConfig);
    }

    public boolean isPreload() {
        return hasFlag(FLAG_PRELOAD);
    }

    public boolean isBidding() {
        return hasFlag(FLAG_BIDDING);
    }

    public boolean isCompleted(String sessionId) {
        return getPositionState(sessionId).isCompleted();
    }

    public final void postFillBottomPool() {
        ThreadUtil.runOnMainThread(this::fillBottomPool);
    }

    public boolean isFlag512() {
        return hasFlag(FLAG_HIGH_ECPM_FILL);
    }

    public final void postFillHighEcpmPool() {
        ThreadUtil.runOnMainThread(this::fillHighEcpmPool);
    }

    public String getPhysicalPosIdCode() {
        return physicalPosId;
    }

    public boolean isFlag2048() {
        return hasFlag(FLAG_SIMPLE2);
    }

    public boolean isSplashMode() {
        return hasFlag(FLAG_SPLASH);
    }

    public void handleShow() {
        onCacheShow(getSucceedLoader());
    }

    public StatisticsHolder getStatisticAll() {
        return reporter.getStatistics();
    }

    public boolean isFlag128() {
        return hasFlag(FLAG_CACHE_PRELOAD);
    }

    public boolean isFlag256() {
        return hasFlag(FLAG_BOTTOM_FILL);
    }

    public String getAdPositionTypeStr() {
        return String.valueOf(adPositionType);
    }

    public void addListener(AdListener listener) {
        adWorkerListeners.add(listener);
    }

    /**
     * Checks the loader's isLoaded. getSucceedLoader runs twice, and each run may recompute the
     * show-cache choice.
     */
    public boolean isLoaderShowing() {
        return getSucceedLoader() != null && getSucceedLoader().isLoaded();
    }

    public boolean isVirtualPos() {
        return hasFlag(FLAG_VIRTUAL_POS);
    }

    /**
     * On equal eCPM the first argument wins; either argument may be null. Example: (8.0, 8.0)
     * returns the first, and (null, 3.0) returns the second.
     */
    public final AdLoader maxEcpm(AdLoader first, AdLoader second) {
        if (second != null) {
            if (first != null && first.getEcpm() >= second.getEcpm()) {
                return first;
            }
            return second;
        }
        return first;
    }

    // 页面和加载链路用这些名字调用上面的方法。

    public void loadFillPool(AdItemWrapper config) {
        loadBottomPool(config);
    }

    public boolean isFromHighPricePool() {
        return isHighEcpm();
    }

    public boolean isFromFallbackPool() {
        return isFillBottom();
    }

    public boolean isStartupPreload() {
        return hasFlag(FLAG_PRELOAD);
    }

    public AdConfig2 getCacheConfig() {
        return getWorkerConfig();
    }

    public String getNormalPoolKey() {
        return getActualPosId();
    }

    public String getHighPricePoolKey() {
        return getAdPositionTypeString();
    }

    public String getSharedPoolKey() {
        return getAdPositionTypeStr();
    }

    public String getSharedPoolType() {
        return getPhysicalPosIdCode();
    }

    public String getSharedPoolSource() {
        return getVAdPosId();
    }

    public String getFallbackPoolKey() {
        return getAdPositionTypeKey();
    }

    public void showWithActivity(Activity activity) {
        show(activity);
    }

    public void onCacheShow() {
        onCacheShow(getSucceedLoader());
    }

    public void postDestroy() {
        destroy();
    }

    public void requestAdIfNeeded() {
        load();
    }

    public void prepare() {
        load();
    }

    public void onMaterialAd() {
        load();
    }

    /**
     * With only the preload bit set, loadInternal skips every cache branch and requests config.
     */
    public void preloadPhysicalPos() {
        this.resetFlags();
        this.addFlag(AdWorker.FLAG_PRELOAD);
        this.loadInternal();
    }

    /**
     * The added cache-preload bit makes loadInternal return early when a pooled loader already
     * clears the floor.
     */
    public void preloadVirtualPos() {
        this.resetFlags();
        this.addFlag(AdWorker.FLAG_PRELOAD);
        this.addFlag(AdWorker.FLAG_CACHE_PRELOAD);
        this.loadInternal();
    }

    public static AdWorker copyWorker(AdWorker worker) {
        return copyOf(worker);
    }

    public AdLoaderStratifyGroup getCurrentGroupObj() {
        return getCurrentGroup();
    }

    public AdConfig2 getWorkerConfig() {
        return getAdConfig();
    }

    public String getLogTagString() {
        return getLogTag();
    }

    public String getVAdPosIdValue() {
        return getVAdPosId();
    }

    public String getGroupKey() {
        return getAdPositionTypeKey();
    }

    public void increaseShowCount(String sessionId) {
        increaseRequestCount(sessionId);
    }

    public boolean isBelowBidFloor(PositionConfigBean configBean, AdLoader loader) {
        return isBelowEcpmLimit(configBean, loader);
    }

    public boolean isBelowFloor(PositionConfigBean configBean, AdLoader loader) {
        return isBelowEcpmLimit(configBean, loader);
    }

    public void putLoader(String key, AdLoader loader) {
        cacheLoader(key, loader);
    }

    public void removeLoader(String sessionId, AdLoader loader) {
        getLoaderCache().removeFromCache(getCacheKey(), loader);
    }

    public void notifyPoolChanged(String key) {
        reportCache(key);
    }

    public void addCacheKey(String key) {
        reportCache(key);
    }

    public void reportSuccess(String sessionId) {
        reportUnit(sessionId);
    }

    public void applyReport(String sessionId, BidReport.Result result) {
        applyBidResult(sessionId, result);
    }

    /** 这次加载以没有填充结束。 */
    public boolean hasNoFill(String sessionId) {
        // The flag belongs to the whole worker, so sessionId does not select anything here.
        return loadFailed;
    }

    /** 这次加载的结果已上报。 */
    public boolean isPositionLoaded(String sessionId) {
        return getPositionState(sessionId).isReported();
    }

    public boolean isUsing(AdLoader loader) {
        return loader != null && loader == getSucceedLoader();
    }

    public boolean isNormalWorker() {
        return isNormal();
    }

    public boolean isMissWorker() {
        // Tests the same bit as isHighEcpm.
        return hasFlag(FLAG_SIMPLE);
    }

    public boolean isHighEcpmWorker() {
        return isHighEcpm();
    }

    public boolean isFillBottomWorker() {
        return isFillBottom();
    }

    public boolean isPreloadWorker() {
        return isPreload();
    }

    // 竞价组按这些名字读取加载模式。

    public boolean isPureCacheMode() {
        return isCacheOnly();
    }

    public boolean isCacheEcpmCompareMode() {
        return isNormal();
    }

    public boolean isSharedVirtualPureCacheMode() {
        return isVirtualPos();
    }

    public boolean isHighValuePoolMode() {
        return isHighEcpm();
    }

    public Double getCacheEcpmThreshold() {
        return getEcpmValue();
    }

    public Double getHighValueEcpmThreshold() {
        return getHighEcpmLimit();
    }

    /**
     * Lets bidding code reach per-session reporters, the shared statistics tags and the worker's
     * tracker through one holder.
     */
    public static final class WorkerBridge {
        public final AdWorker worker;

        public WorkerBridge(AdWorker worker) {
            this.worker = worker;
        }

        /**
         * The winning price and source are written as both bid and win values on the session
         * reporter, if one exists.
         */
        public void applyPrice(double ecpm, String sourceId, String sessionId) {
            AdEventReporter eventReporter = worker.getPositionState(sessionId).getReporter();
            if (eventReporter != null) {
                eventReporter.setWinPrice(ecpm);
                eventReporter.setBidPrice(ecpm);
                eventReporter.setWinSourceId(sourceId);
                eventReporter.setBidSourceId(sourceId);
            }
        }

        public static Map<String, String> getStatisticsMap() {
            return AdWorker.getStatistics().getTags();
        }

        public static void sendStatistics(JSONObject object) {
            AdWorker.getStatistics().applyTags(object);
        }

        public static boolean isStatisticsEnabled() {
            return AdWorker.getStatistics().hasTags();
        }

        public void applyReportData(BidReport.Result result) {
            worker.reporter.applyReportData(result);
        }

        public void flushReport() {
            worker.reporter.reportFlush();
        }

        public void clearReport() {
            worker.reporter.clearReport();
        }

        public boolean isLoadCallbackDone() {
            return worker.loadCallbackDone;
        }

        public void reportWinner(double ecpm, String sourceId, String sessionId) {
            applyPrice(ecpm, sourceId, sessionId);
        }

        public boolean isCacheShowing() {
            return worker.showCacheReady;
        }
    }

    /**
     * Bound to one session id, so a late answer to an earlier load writes to that load's
     * PositionState, not the current one.
     */
    public static class LoadCallback implements ShowCacheListener {
        public final String sessionId;
        public final AdWorker worker;

        public LoadCallback(AdWorker worker, String sessionId) {
            this.sessionId = sessionId;
            this.worker = worker;
        }

        private void notifyEmptyStrategy(PositionConfigBean configBean) {
            worker.appendLog(configBean.getAdPosName());
            if (worker.workerListener != null) {
                worker.workerListener.onAdFailed(configBean.getAdPosName() + " 广告位策略为空");
            }
        }

        /**
         * Normal mode still sends its unit report before failing, so the comparison against the
         * cached eCPM is recorded.
         */
        private void notifyLoaderNull() {
            if (worker.isNormal()) {
                AdLog.d(worker.logTag, "未加载广告源无大于缓存广告源ecpm");
                worker.reportUnit(sessionId);
            }
            if (worker.workerListener != null) {
                worker.workerListener.onAdFailed("产品位ID：" + worker.productPosId
                        + "，物理位ID：" + worker.physicalPosId + "，广告配置解析获取loader为空");
            }
        }

        private void notifyFailure(String errMsg) {
            worker.appendLog(errMsg);
            if (worker.workerListener != null) {
                worker.workerListener.onAdFailed(errMsg);
            }
        }

        /**
         * A pending showCache waiter is failed first. The error is then reported with the mode's
         * cache type, and the listener failure is posted to the main thread, which also releases
         * loadingFlag.
         */
        @Override
        public void onError(int errCode, String errMsg) {
            if (worker == null || worker.isDestroyed()) {
                return;
            }
            if (worker.showCacheListener != null) {
                worker.showCacheListener.onError(errCode, errMsg);
                worker.showCacheListener = null;
            }
            long requestTime = worker.getPositionState(sessionId).getRequestTime();
            // -2 gets a prominent banner asking to check the SDK keys; other codes get one log
            // line.
            if (errCode == -2) {
                AdLog.w(null, "===================================================================");
                AdLog.w(null, "========         " + worker.physicalPosId + " 错误码: " + errCode + " " + errMsg + "        =========");
                AdLog.w(null, "==                                                               ==");
                AdLog.w(null, "===========请检查Mustang Appkey、SecurityKey 是否配置正确============");
                AdLog.w(null, "==                                                               ==");
                AdLog.w(null, "===================================================================");
            } else {
                AdLog.w(null, worker.physicalPosId + " 错误码: " + errCode + " " + errMsg);
            }
            long costTime = SystemClock.uptimeMillis() - requestTime;
            AdLog.d(null, "请求广告" + worker.physicalPosId + "配置耗时： " + costTime);
            AdEventReporter eventReporter = new AdEventReporter();
            eventReporter.setTargetWorkerHash(worker.hashCode());
            eventReporter.setSessionId(sessionId);
            eventReporter.setPhysicalPosId(worker.physicalPosId);
            eventReporter.setRequestStartTime(requestTime);
            // High-eCPM fills use the stored highEcpmTime as the end time because the config was
            // fetched before this worker ran.
            if (worker.isHighEcpm()) {
                eventReporter.setRequestEndTime(worker.highEcpmTime);
            } else {
                eventReporter.setRequestEndTime(SystemClock.uptimeMillis());
            }
            if (worker.isNormal()) {
                eventReporter.setCacheType("2");
            } else if (worker.isHighEcpm()) {
                eventReporter.setCacheType("3");
            } else if (worker.isFillBottom()) {
                eventReporter.setCacheType("6");
            } else if (worker.isFlag256()) {
                eventReporter.setCacheType("4");
            } else if (worker.isFlag512()) {
                eventReporter.setCacheType("5");
            } else if (worker.isFlag2048()) {
                eventReporter.setCacheType("7");
            } else {
                eventReporter.setCacheType("1");
            }
            eventReporter.setErrorCode(errCode);
            eventReporter.setErrorMessage(errMsg);
            eventReporter.setWorkerState(worker.getStateBinary());
            if (worker.adConfig != null) {
                eventReporter.setExtra(worker.adConfig.getExtra());
            }
            ErrorReporter.reportConfig(eventReporter);
            AdRequestStats.getInstance(worker.context).reportRequest(3, worker.physicalPosId, "", "", errMsg);
            ThreadUtil.runOnMainThread(() -> notifyFailure(errMsg));
        }

        /**
         * Runs the same branch order as loadInternal against the fresh config: bidding cache hit,
         * virtual hand-over, cache-preload hit. If none applies, it reports and either fails on an
         * empty strategy or builds, starts and times out the group chain.
         */
        @Override
        public void onSuccess(PositionConfigBean configBean) {
            if (worker == null || worker.isDestroyed()) {
                return;
            }
            if (worker.showCacheListener != null) {
                worker.showCacheListener.onSuccess(configBean);
                worker.showCacheListener = null;
            }
            worker.vAdPosId = configBean.getVAdPosId();
            worker.adPositionType = configBean.getAdPositionType();
            worker.adPositionTypeName = configBean.getAdPositionTypeName();
            worker.reporter.applyConfig(configBean, sessionId);
            // High-eCPM and bottom pools are keyed by position type; every other mode uses the
            // actual position id.
            if (!worker.isHighEcpm() && !worker.isFillBottom()) {
                worker.cacheKey = worker.getActualPosId();
            } else {
                worker.cacheKey = String.valueOf(configBean.getAdPositionType());
            }
            // Automatic and bid strategies switch on bidding fills globally through AdConfig, not
            // just for this worker.
            if (configBean.isAutoStrategy() || configBean.isBidStrategy()) {
                AdLog.d(ErrorReporter.STRATEGY_TAG, worker.getPhysicalPosIdCode() + "使用自动策略，设置全局开启Bidding填充放缓存");
                AdConfig.getInstance().forceBidding();
            }
            if (worker.isBidding()) {
                if (!TextUtils.isEmpty(worker.vAdPosId)) {
                    if (VirtualPosManager.getInstance().isLoadingFor(worker.vAdPosId, worker)) {
                        AdLog.v(worker.logTag, "物理位：" + worker.physicalPosId + ",虚拟位：" + worker.vAdPosId + " 该广告有相同虚拟位在加载");
                        // The flag was set by loadInternal's bidding path, so deferring to another
                        // host must release it here.
                        worker.loadingFlag.compareAndSet(true, false);
                        return;
                    }
                    AdLog.v(worker.logTag, "物理位：" + worker.physicalPosId + ",虚拟位：" + worker.vAdPosId + " 该广告作为虚拟位宿主在加载");
                }
                // This pickLoader runs against the fresh config and takes the winner from its
                // pool.
                AdLoader loader = worker.pickLoader(configBean, false);
                if (loader != null) {
                    worker.reportAndShow(configBean, loader, sessionId);
                    return;
                }
            }

            if (worker.isVirtualPos() && worker.fillLoader != null) {
                worker.applyLoader(configBean, worker.fillLoader);
                AdLog.v(worker.logTag, worker.physicalPosId + " " + worker.vAdPosId + " 该广告从其他物理位加载虚拟位中获取广告源");
                return;
            }

            // Peeks only, so the cached loader stays in its pool.
            if (worker.isFlag128() && worker.pickLoader(configBean, true) != null) {
                AdLog.i(worker.logTag, worker.physicalPosId + " " + worker.vAdPosId + " 该广告已经有缓存了，不填充了");
                worker.reporter.trackMPrepare(configBean);
                if (worker.workerListener != null) {
                    worker.workerListener.onAdLoaded();
                }
                return;
            }

            worker.reporter.trackMGet(configBean);

            int adType = configBean.getAdPositionType();
            int strategy = AdConfig.getInstance().getStrategy(adType).id;
            PositionState state = worker.getPositionState(sessionId);
            long requestTime = state.getRequestTime();
            // A strategy id with no ads counts as an empty strategy: it is reported as a
            // successful config with error code 0, and then the listener is failed.
            if (configBean.isEmpty() && !TextUtils.isEmpty(configBean.getStgId())) {
                AdEventReporter eventReporter = AdEventReporter.fromBean(configBean);
                eventReporter.setTargetWorkerHash(worker.hashCode());
                ErrorReporter.reportBidInfo(eventReporter, configBean);
                eventReporter.setSessionId(sessionId);
                eventReporter.setPhysicalPosId(worker.physicalPosId);
                eventReporter.setRequestStartTime(SystemClock.uptimeMillis());
                if (worker.isNormal()) {
                    eventReporter.setCacheType("2");
                } else if (worker.isHighEcpm()) {
                    eventReporter.setCacheType("3");
                } else if (worker.isFillBottom()) {
                    eventReporter.setCacheType("6");
                } else if (worker.isFlag256()) {
                    eventReporter.setCacheType("4");
                } else if (worker.isFlag512()) {
                    eventReporter.setCacheType("5");
                } else if (worker.isFlag2048()) {
                    eventReporter.setCacheType("7");
                } else {
                    eventReporter.setCacheType(configBean.isConfigFromCache() ? "0" : "1");
                }
                eventReporter.setConfigFromCache(configBean.isConfigFromCache());
                if (worker.isHighEcpm()) {
                    eventReporter.setRequestEndTime(worker.highEcpmTime);
                } else {
                    eventReporter.setRequestEndTime(SystemClock.uptimeMillis());
                }
                eventReporter.setErrorCode(0);
                eventReporter.setStrategy(strategy);
                eventReporter.setWorkerState(worker.getStateBinary());
                if (worker.adConfig != null) {
                    eventReporter.setExtra(worker.adConfig.getExtra());
                }
                ErrorReporter.reportConfig(eventReporter);
                AdLog.v(worker.logTag, worker.physicalPosId + " " + worker.vAdPosId + " 广告位策略为空");
                ThreadUtil.runOnMainThread(() -> notifyEmptyStrategy(configBean));
                return;
            }

            // The session reporter carries the group-load start, which reportUnit later reads for
            // its take time.
            long uptimeMillis = SystemClock.uptimeMillis();
            state.setLoadStartTime(uptimeMillis);
            AdEventReporter eventReporter = AdEventReporter.fromBean(configBean);
            eventReporter.setSessionId(sessionId);
            eventReporter.setPhysicalPosId(worker.physicalPosId);
            eventReporter.setFillTargetNum(configBean.getFillAdTargetNum());
            eventReporter.setRequestStartTime(uptimeMillis);
            if (worker.isNormal()) {
                eventReporter.setCacheType("2");
            } else if (worker.isHighEcpm()) {
                eventReporter.setCacheType("3");
            } else if (worker.isFillBottom()) {
                eventReporter.setCacheType("6");
            } else if (worker.isFlag256()) {
                eventReporter.setCacheType("4");
            } else if (worker.isFlag512()) {
                eventReporter.setCacheType("5");
            } else if (worker.isFlag2048()) {
                eventReporter.setCacheType("7");
            } else {
                eventReporter.setCacheType(configBean.isConfigFromCache() ? "0" : "1");
            }
            long strategyValue = strategy;
            eventReporter.setStrategy(strategyValue);
            eventReporter.setConfigFromCache(configBean.isConfigFromCache());
            eventReporter.setUsePresetCache(configBean.isUsePresetCache());
            eventReporter.setUseLocalStgReason(configBean.getUseLocalStgReason());
            eventReporter.setWorkerState(worker.getStateBinary());
            if (worker.adConfig != null) {
                eventReporter.setExtra(worker.adConfig.getExtra());
            }
            eventReporter.setExternalEcpm(worker.getEcpmValue());
            ErrorReporter.reportBidInfo(eventReporter, configBean);
            state.setReporter(eventReporter);

            // A second reporter records the config request itself, from the stamped request time
            // to now.
            AdEventReporter configReporter = AdEventReporter.fromBean(configBean);
            ErrorReporter.reportBidInfo(configReporter, configBean);
            configReporter.setSessionId(sessionId);
            configReporter.setTargetWorkerHash(worker.hashCode());
            configReporter.setPhysicalPosId(worker.physicalPosId);
            configReporter.setRequestStartTime(requestTime);
            if (worker.isNormal()) {
                configReporter.setCacheType("2");
            } else if (worker.isHighEcpm()) {
                configReporter.setCacheType("3");
            } else if (worker.isFillBottom()) {
                configReporter.setCacheType("6");
            } else if (worker.isFlag256()) {
                configReporter.setCacheType("4");
            } else if (worker.isFlag512()) {
                configReporter.setCacheType("5");
            } else if (worker.isFlag2048()) {
                configReporter.setCacheType("7");
            } else {
                configReporter.setCacheType(configBean.isConfigFromCache() ? "0" : "1");
            }
            configReporter.setConfigFromCache(configBean.isConfigFromCache());
            configReporter.setUseLocalStgReason(configBean.getUseLocalStgReason());
            if (worker.isHighEcpm()) {
                configReporter.setRequestEndTime(worker.highEcpmTime);
            } else {
                configReporter.setRequestEndTime(SystemClock.uptimeMillis());
            }
            configReporter.setErrorCode(0);
            configReporter.setStrategy(strategyValue);
            configReporter.setWorkerState(worker.getStateBinary());
            if (worker.adConfig != null) {
                configReporter.setExtra(worker.adConfig.getExtra());
            }
            ErrorReporter.reportConfig(configReporter);

            worker.appendLog("产品位ID：" + worker.productPosId);
            worker.appendLog("物理位ID：" + worker.physicalPosId);
            worker.appendLog("全局物理位ID：" + configBean.getCpAdPosId());
            worker.appendLog("虚拟广告位ID：" + configBean.getVAdPosId());
            worker.appendLog("广告位名称：" + configBean.getAdPosName());
            worker.appendLog("策略ID：" + configBean.getStgId());
            AdLog.i(worker.logTag, "产品位ID：" + worker.productPosId + "，物理位ID：" + worker.physicalPosId + "，广告配置请求成功");
            AdLog.i(worker.logTag, "产品位ID：" + worker.productPosId + "，物理位ID：" + worker.physicalPosId + "，虚拟位：" + configBean.getVAdPosId());
            // setupGroup cancels any running group before replacing it, so results from an older
            // chain stop here.
            worker.setupGroup(sessionId, configBean);
            // setupGroup leaves no group when the config names no ads, so a null here means this
            // load has nothing to load.
            if (worker.currentGroup == null) {
                AdLog.w(worker.logTag, "产品位ID：" + worker.productPosId + "，物理位ID：" + worker.physicalPosId + "，广告配置解析获取loader为空");
                ThreadUtil.runOnMainThread(this::notifyLoaderNull);
                return;
            }
            // Must run after setupGroup, because it classifies the new chain for this session's
            // load type.
            worker.reloadAdWorkerOrEcpm(sessionId);
            AdLog.i(worker.logTag, "开始第一个广告分层组加载 物理位ID:" + worker.physicalPosId);
            // Cleared before starting, so a showCache call that arrives during loading waits for
            // this load's callbacks.
            worker.loadCallbackDone = false;
            worker.currentGroup.startLoad();
            // 按加载链长度设置整体超时
            int chainLen = worker.getChainLength();
            // Earlier timeouts are cleared first. Example: group duration 3000 ms with a chain of
            // 2 posts onLoadFinished after 6000 ms.
            worker.mainHandler.removeCallbacksAndMessages(null);
            Handler handler = worker.mainHandler;
            AdWorker target = worker;
            handler.postDelayed(target::onLoadFinished, worker.currentGroup.getDuration() * chainLen);
        }
    }
}
