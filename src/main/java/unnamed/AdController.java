/*
 * Loads the ad configuration for one ad position and hands it to the request's listener. A preset
 * local strategy is used when LocalAdManager enables one; otherwise AdConfigApi fetches it
 * remotely. applyLoadedConfig may swap in the previously cached config. dispatchConfig then stamps
 * position, product and strategy fields onto every ad and bid item. isCacheable decides whether a
 * result is stored as the cached config or only as the current one. Request failures fall back to
 * the cached config, then to the preset strategy. The class also fetches product-to-position
 * mappings, high-eCPM pool configs and preload lists, parsing JSON with fastjson into
 * DownloadCallbacks.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.PreLoadBean;
import com.yao.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.yao.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdController {
    public static final String TAG = "AdController";
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance.
     */
    public static volatile AdController instance;
    /**
     * The application context is kept, so the singleton holds no Activity.
     */
    public final Context context;
    public final AdConfigApi remoteDataSource;
    public final PoolConfigLoader localStrategyCache;

    public AdController(Context context) {
        this.context = context.getApplicationContext();
        this.remoteDataSource = new AdConfigApi(this.context);
        this.localStrategyCache = new PoolConfigLoader();
    }

    /**
     * Only the first call's context is used; later calls ignore the argument and return the same
     * instance.
     */
    public static AdController getInstance(Context context) {
        if (instance == null) {
            synchronized (AdController.class) {
                if (instance == null) {
                    instance = new AdController(context);
                }
            }
        }
        return instance;
    }

    /**
     * Both listeners are built before the preset check, so a preset config goes through exactly
     * the same success path as a remote response, synchronously and without a network call.
     */
    public void loadPositionConfig(ConfigRequest adRequest) {
        Response.Listener<PositionConfigBean> successListener = config -> applyLoadedConfig(adRequest, config);
        Response.ErrorListener errorListener = error -> handleRequestError(adRequest, error);
        AdLog.debug("ygsdk_AD_LOAD", "检查加载时是否使用预置策略");
        LocalAdResult checkResult = LocalAdManager.getInstance().checkPosition(adRequest.getPositionId(), adRequest.getLoadScene());
        if (checkResult.enabled) {
            PositionConfigBean presetConfig = checkResult.getConfig();
            // If the position is enabled but has no preset config, control falls through to the
            // remote fetch.
            if (presetConfig != null) {
                AdLog.debug("ygsdk_AD_LOAD", "物理位：" + adRequest.getPositionId() + " 首次开屏,优先使用预置策略");
                presetConfig.setUseLocalStgReason("业务指定用预置策略");
                // Marking the config as preset makes isCacheable return false, so a preset never
                // overwrites the cached remote config.
                presetConfig.setUsePresetCache(true);
                successListener.onResponse(presetConfig);
                return;
            }
        }
        remoteDataSource.fetchRuleListWithProto(adRequest, successListener, errorListener);
    }

    private void applyLoadedConfig(ConfigRequest adRequest, PositionConfigBean config) {
        ConfigManager.onConfigReceived(adRequest.getPositionId());
        // Only positive position types are recorded; zero or negative means the response carried
        // none.
        if (config.getAdPositionType() > 0) {
            AdPositionTypes.record(config.getAdPositionType());
        }
        PositionConfigBean cachedConfig = null;
        // Reset because handleRequestError sets this flag to true for fallback configs, and a
        // freshly loaded config is not one.
        config.setLocalCacheConfig(false);
        // When the server sets isUsePreStg it has not resent the strategy, so the previously
        // cached config is used instead. If nothing is cached, the server response itself is
        // dispatched.
        boolean needLoadFromCache = config.isUsePreStg();
        if (needLoadFromCache) {
            AdLog.debug("ygsdk_AD_LOAD", "使用上一次广告缓存配置 " + adRequest.getPositionId());
            PositionConfigBean previousCache = ConfigManager.getCachedConfig(adRequest.getPositionId());
            if (previousCache != null) {
                if (DebugConfig.isDebug()) {
                    AdLog.debug("ygsdk_AD_LOAD", "上一次广告缓存配置 " + JSON.toJSONString(previousCache));
                }
                previousCache.setUseLocalStgReason("stg策略相同，服务端不重复下发");
                cachedConfig = previousCache;
            }
        }
        final PositionConfigBean finalCachedConfig = cachedConfig;
        dispatchConfig(adRequest, new PositionConfigListener() {
            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (adRequest.getConfigListener() != null) {
                    adRequest.getConfigListener().onFail(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess(PositionConfigBean responseConfig) {
                if (responseConfig != null) {
                    // A cacheable result becomes the cached config that later isUsePreStg
                    // responses and request failures fall back to. Any other result is only saved
                    // as the current config.
                    if (isCacheable(adRequest, responseConfig)) {
                        AdLog.debug("ygsdk_AD_LOAD", "缓存广告位[" + adRequest.getPositionId() + "]配置");
                        ConfigManager.saveCachedConfig(adRequest.getPositionId(), responseConfig);
                    } else {
                        ConfigManager.saveConfig(adRequest.getPositionId(), responseConfig);
                    }
                }
                if (adRequest.getConfigListener() != null) {
                    adRequest.getConfigListener().onSuccess(responseConfig);
                }
            }
        }, finalCachedConfig != null ? finalCachedConfig : config);
    }

    /**
     * The alg-strategy predict request runs before the listener check, so it happens even with no
     * listener. A null or empty config fails with -1. An empty IP is filled with the config
     * version tag. Both the ad and bid item lists are stamped before onSuccess.
     */
    public final void dispatchConfig(ConfigRequest adRequest, PositionConfigListener configListener, PositionConfigBean positionConfig) {
        if (positionConfig != null && positionConfig.isAlgStrategy()) {
            LaunchCounter.getInstance().requestPredict();
        }
        if (configListener == null) {
            return;
        }
        if (positionConfig == null || positionConfig.isEmpty()) {
            configListener.onFail(-1, "没有广告规则配置");
            return;
        }
        if (TextUtils.isEmpty(positionConfig.getIp())) {
            positionConfig.setIp(AdConfig.getInstance().getConfigVersionTag());
        }
        copyConfigItems(adRequest.getProductId(), adRequest.getPositionId(), positionConfig, positionConfig.getAdConfig());
        copyConfigItems(adRequest.getProductId(), adRequest.getPositionId(), positionConfig, positionConfig.getBidConfigs());
        configListener.onSuccess(positionConfig);
    }

    /**
     * Returns true only when none of these hold: the server asked to reuse the previous strategy,
     * the config is a preset, or it is a bid strategy with no bid results yet. For example,
     * isBidStrategy true with an empty bid result list gives false, so the config is saved but not
     * cached.
     */
    public final boolean isCacheable(ConfigRequest adRequest, PositionConfigBean responseConfig) {
        boolean isBidStrategyNoResponse = false;
        if (responseConfig.isBidStrategy()) {
            if (adRequest.getBidResults() == null || adRequest.getBidResults().size() == 0) {
                isBidStrategyNoResponse = true;
            }
        }
        boolean isUsePreStg = responseConfig.isUsePreStg();
        boolean isUsePresetCache = responseConfig.isUsePresetCache();
        boolean result = !isUsePreStg && !isBidStrategyNoResponse && !isUsePresetCache;
        // Logging only; the preset-cache case produces no log line.
        if (AdLog.isEnabled() && !result) {
            if (isUsePreStg) {
                AdLog.debug("ygsdk_AD_LOAD", "广告位[" + adRequest.getPositionId() + "]返回isUsePreStg:true，使用上一次的缓存配置");
            } else if (isBidStrategyNoResponse) {
                AdLog.debug("ygsdk_AD_LOAD", "广告位[" + adRequest.getPositionId() + "]实时Bid算法策略，第一段返回的Bid配置不需要缓存");
            }
        }
        return result;
    }

    /**
     * Copies position-level identity, strategy, limit and flag fields onto each item, so an item
     * carries everything it needs on its own. The position's show limit becomes the item's
     * maxShowCount. A null list is a no-op.
     */
    public final void copyConfigItems(String adProductID,
                                      String adPositionID,
                                      PositionConfigBean config,
                                      ArrayList<PositionConfigBean.PositionConfigItem> items) {
        if (items == null) {
            return;
        }
        for (PositionConfigBean.PositionConfigItem item : items) {
            item.setVAdPosId(config.getVAdPosId());
            item.setVadPosName(config.getVadPosName());
            item.setAdProductID(adProductID);
            item.setAdPositionID(adPositionID);
            item.setStgId(config.getStgId());
            item.setStgName(config.getStgName());
            item.setCrowdId(config.getCrowdId());
            item.setModuleId(config.getModuleId());
            item.setModuleName(config.getModuleName());
            item.setCpAdPosId(config.getCpAdPosId());
            item.setAdPosName(config.getAdPosName());
            item.setAdPositionType(config.getAdPositionType());
            item.setAdPositionTypeName(config.getAdPositionTypeName());
            item.setMaxShowCount(config.getShowLimit());
            item.setEcpmLimit(config.getEcpmLimit());
            item.setMuted(config.getMuted());
            item.setIp(config.getIp());
            item.setAutoStrategyId(config.getAutoStrategyId());
            item.setAutoStrategyType(config.getAutoStrategyType());
            item.setBidStrategyType(config.getBidStrategyType());
            item.setUsePresetCache(config.isUsePresetCache());
            item.setUseLocalStgReason(config.getUseLocalStgReason());
        }
    }

    /**
     * Any request error reaches the callback as onFail(null), with no message.
     */
    public void fetchProdIdConfigs(DownloadCallback<List<AdProdID2PosAdIDBean>> callback) {
        remoteDataSource.fetchPosList(
                response -> parseProdIdConfigs(callback, response),
                error -> failSilently(callback, error)
        );
    }

    public void fetchHighEcpmConfig(DownloadCallback<HighEcpmPositionConfigBean> callback) {
        remoteDataSource.fetchRatePoolConfig(
                response -> onHighEcpmConfigParsed(callback, response),
                error -> notifyFailure(callback, error)
        );
    }

    public void fetchPreLoad(DownloadCallback<PreLoadBean> callback) {
        remoteDataSource.fetchPreLoadList(
                response -> parsePreLoadResponse(callback, response),
                error -> notifyErrorMessage(callback, error)
        );
    }

    /**
     * A response that fastjson parses to null is reported as a fixed network-error message rather
     * than a null success.
     */
    public static void parsePreLoadResponse(DownloadCallback<PreLoadBean> callback, JSONObject response) {
        PreLoadBean preLoadBean = JSON.parseObject(response.toString(), PreLoadBean.class);
        if (preLoadBean != null) {
            callback.onSuccess(preLoadBean);
        } else {
            callback.onFail("网络异常");
        }
    }

    public static void notifyErrorMessage(DownloadCallback<PreLoadBean> callback, VolleyError error) {
        callback.onFail(error.getMessage());
    }

    /**
     * A response without a "configs" array fails with a null message; otherwise the array is
     * parsed into mapping beans.
     */
    public static void parseProdIdConfigs(DownloadCallback<List<AdProdID2PosAdIDBean>> callback, JSONObject response) {
        JSONArray configs = response.optJSONArray("configs");
        if (configs == null) {
            callback.onFail(null);
        } else {
            List<AdProdID2PosAdIDBean> result = JSON.parseArray(configs.toString(), AdProdID2PosAdIDBean.class);
            callback.onSuccess(result);
        }
    }

    public static void notifyFailure(DownloadCallback<HighEcpmPositionConfigBean> callback, VolleyError error) {
        callback.onFail(error.getMessage());
    }

    /**
     * Each of the four pool lists is prepared before delivery. The callback gets onSuccess even
     * when parsing yields null.
     */
    private void onHighEcpmConfigParsed(DownloadCallback<HighEcpmPositionConfigBean> callback, JSONObject response) {
        HighEcpmPositionConfigBean highEcpmPositionConfigBean = JSON.parseObject(response.toString(), HighEcpmPositionConfigBean.class);
        if (highEcpmPositionConfigBean != null) {
            fillPoolConfigs(highEcpmPositionConfigBean.poolConfigs);
            fillPoolConfigs(highEcpmPositionConfigBean.errorPoolConfigs);
            fillPoolConfigs(highEcpmPositionConfigBean.bottomAdPoolConfigs);
            fillPoolConfigs(highEcpmPositionConfigBean.errorBottomAdPoolConfigs);
        }
        callback.onSuccess(highEcpmPositionConfigBean);
    }

    /**
     * The pool id stands in for the cp and virtual position ids and the pool name for the position
     * name. These setters run before copyConfigItems because it reads them from the config. Items
     * get a null product id and the pool id as their position id.
     */
    public final void fillPoolConfigs(List<? extends PositionConfigBean> poolConfigs) {
        if (poolConfigs != null) {
            for (PositionConfigBean config : poolConfigs) {
                config.setCpAdPosId(config.getAdPoolId());
                config.setVAdPosId(config.getAdPoolId());
                config.setAdPosName(config.getAdPoolName());
                copyConfigItems(null, config.getAdPoolId(), config, config.getAdConfig());
                copyConfigItems(null, config.getAdPoolId(), config, config.getBidConfigs());
            }
        }
    }

    public static void failSilently(DownloadCallback<List<AdProdID2PosAdIDBean>> callback, VolleyError error) {
        callback.onFail(null);
    }

    /**
     * With no connection, or in the bid second stage, no fallback is tried and the listener fails
     * directly. Otherwise the cached config is tried first, then the preset strategy for load
     * scene 0.
     */
    private void handleRequestError(ConfigRequest adRequest, VolleyError error) {
        PositionConfigBean cachedConfig = null;
        if (!(error instanceof NoConnectionError)) {
            if (!adRequest.isBidSecondStage()) {
                cachedConfig = ConfigManager.getCachedConfig(adRequest.getPositionId());
                if (cachedConfig == null) {
                    AdLog.debug("ygsdk_NET_REQUEST", "网络请求失败，尝试使用本地预置策略 " + error.getClass().getSimpleName());
                    cachedConfig = LocalAdManager.getInstance().getLocalResult(adRequest.getPositionId(), 0).getConfig();
                    if (cachedConfig == null) {
                        AdLog.debug("ygsdk_NET_REQUEST", "没有找到适合[" + adRequest.getPositionId() + "]的本地预置策略");
                    }
                } else {
                    AdLog.debug("ygsdk_NET_REQUEST", "网络请求失败，使用缓存策略");
                }
            } else {
                AdLog.error("ygsdk_AD_LOAD", "广告接口请求失败，Bid实时算法第二段，不使用缓存配置" + ", error:" + error);
            }
        }
        // The code/message pair serves both branches: on fallback it becomes the reason string,
        // for example "500-接口请求超时" after a timeout.
        Pair<Integer, String> errorPair = buildErrorPair(error);
        if (cachedConfig != null) {
            cachedConfig.setLocalCacheConfig(true);
            cachedConfig.setUseLocalStgReason(errorPair.first + "-" + errorPair.second);
            // The fallback is saved with saveConfig, not saveCachedConfig, so it never replaces
            // the cached remote config.
            dispatchConfig(adRequest, adRequest.getConfigListener(), cachedConfig);
            ConfigManager.saveConfig(adRequest.getPositionId(), cachedConfig);
        } else {
            if (adRequest.getConfigListener() != null) {
                adRequest.getConfigListener().onFail(errorPair.first, errorPair.second);
            }
        }
    }

    /**
     * Maps the error type to a code and message. YGServerError keeps the server's code with a
     * server-error prefix. ParseError gets -500 with its stack frames appended, each after ";".
     * TimeoutError gets 500, NoConnectionError keeps the -500 default, and any other type gets -1.
     */
    public final Pair<Integer, String> buildErrorPair(VolleyError error) {
        String errorMessage = error.getClass().getSimpleName() + ":" + error.getMessage();
        int errorCode = -500;
        if (error instanceof YGServerError) {
            errorCode = ((YGServerError) error).getErrorCode();
            errorMessage = "服务器异常:" + errorMessage;
        } else if (error instanceof ParseError) {
            StringBuilder errorTraceInfo = new StringBuilder("解析失败：");
            for (StackTraceElement element : error.getStackTrace()) {
                errorTraceInfo.append(";");
                errorTraceInfo.append(element.toString());
            }
            errorMessage = errorMessage + errorTraceInfo.toString();
            errorCode = -500;
        } else if (error instanceof TimeoutError) {
            errorMessage = "接口请求超时";
            errorCode = 500;
        } else if (error instanceof NoConnectionError) {
            errorMessage = "无网络";
        } else {
            errorCode = -1;
        }
        return new Pair<>(errorCode, errorMessage);
    }
}
