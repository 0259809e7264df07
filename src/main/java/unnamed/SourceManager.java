/*
 * Keeps one process-wide manager that turns configured ad-platform IDs into ad source objects
 * stored by name, and records which platform IDs were set up. initInstance builds it, and the
 * constructor runs registerAllSources, which passes each platform's IDs through tryAddSource, then
 * registerSource, then createSource; a FallbackAdSource is used when the factory finds no
 * implementation. initDynamicSources later adds platforms from DynamicIdCache that are not yet
 * recorded. The static sourceClasses and configs maps are shared by the whole class, while sources
 * and initializedIds belong to each instance. initSource, initSourceAsync and initDelayedSources
 * then load or initialize registered sources, locking on the source ID string.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdSourceVersion;
import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 广告源管理器
 * <p>
 * 该类负责管理和初始化不同的广告源（如GDT、CSJ等），
 * 处理广告源的注册、初始化和配置
 */
public class SourceManager {

    /**
     * 广告源类型与对应实现类的映射
     */
    public static final Map<String, Class<? extends AdSourceBase>> sourceClasses = new HashMap<>();

    /**
     * 广告源配置信息映射
     */
    public static final Map<String, AdSourceInfo> configs = new HashMap<>();

    /**
     * 广告配置信息
     */
    public AdIdConfig config;

    /**
     * 已注册的广告源映射
     */
    public Map<String, AdSourceBase> sources;

    /**
     * 单例实例
     */
    public static SourceManager instance;

    /**
     * 需要延迟初始化的广告源ID列表
     */
    public final String[] delayedIds = {"CSJ"};

    /**
     * 延迟初始化完成标志
     */
    public boolean delayedInitDone = false;

    /**
     * 已初始化的广告源ID集合
     */
    public Set<String> initializedIds;

    /**
     * 获取SourceManager实例
     *
     * @return SourceManager实例
     */
    public static SourceManager getInstance() {
        // This never creates the manager: initInstance must run first, or the call throws instead
        // of returning null.
        if (instance == null) {
            throw new RuntimeException("SourceManager is not initialized!");
        }
        return instance;
    }

    /**
     * 注册广告源配置信息
     *
     * @param sourceInfo 广告源配置信息
     */
    public static void registerConfig(AdSourceInfo sourceInfo) {
        // sourceInfo 为空时不注册
        if (sourceInfo == null) {
            return;
        }

        // A null or empty sourceName is skipped, so configs never gets an empty key; a later info
        // with the same name replaces the earlier one.
        if (TextUtils.isEmpty(sourceInfo.sourceName)) {
            return;
        }

        configs.put(sourceInfo.sourceName, sourceInfo);
    }

    /**
     * 获取广告源配置信息
     *
     * @param sourceId 广告源ID
     * @return 广告源配置信息，如果不存在则返回空
     */
    @Nullable
    public static AdSourceInfo getConfig(String sourceId) {
        // Returns null both for an unknown ID and for any ID before registerConfig has stored it.
        return configs.get(sourceId);
    }

    /**
     * 初始化SourceManager实例
     *
     * @param config 广告配置
     * @return SourceManager实例
     */
    public static SourceManager initInstance(AdIdConfig config) {
        // Double-checked locking: the outer test avoids the lock once the instance exists, and the
        // inner test stops two threads that both saw null from building two managers. A config
        // passed after the first successful call is ignored.
        if (instance == null) {
            synchronized (SourceManager.class) {
                if (instance == null) {
                    instance = new SourceManager(config);
                }
            }
        }
        return instance;
    }

    /**
     * 构造函数
     *
     * @param config 广告配置
     */
    public SourceManager(AdIdConfig config) {
        // config must be set before registerAllSources runs, because that method reads every
        // platform ID from it; initializedIds must exist too, because tryAddSource adds to it.
        this.config = config;
        this.initializedIds = new HashSet<>();
        registerAllSources();
    }

    /**
     * 尝试添加广告源
     * 如果源可创建且SDK版本满足要求，则记录为已初始化
     *
     * @param sourceId 广告源ID
     * @param ids      广告源所需的ID参数
     * @return 是否成功添加
     */
    public final boolean tryAddSource(String sourceId, String... ids) {
        // 检查ID是否为空
        if (isAnyEmpty(ids)) {
            // For example, tryAddSource("GDT", "") stops here and leaves sources untouched; a call
            // with no ids at all is not stopped, since isAnyEmpty returns false for an empty
            // array.
            return false;
        }
        // 注册广告源，仅当源不是Fallback时返回true
        boolean result = registerSource(sourceId);
        // A fallback is still stored in sources by registerSource but is not recorded here. IDs
        // are upper-cased, so "baidu" is recorded as "BAIDU". In debug mode a too-old SDK makes
        // checkSdkVersion throw rather than return false.
        if (result && checkSdkVersion(sourceId)) {
            initializedIds.add(sourceId.toUpperCase());
        }
        return result;
    }

    /**
     * 设置所有广告源的个性化开关
     *
     * @param open 是否开启
     */
    public void applyDebugSetting(boolean open) {
        // sources为空说明尚未初始化，此时设置不生效
        if (sources == null) {
            // Nothing changes while the sources map has not been created.
            AdLog.logWarn(null, "未初始化, 设置不生效");
            return;
        }
        // 设置所有广告源
        for (AdSourceBase source : sources.values()) {
            // Every stored entry gets the same flag, including fallback placeholders.
            source.setPersonalization(open);
        }
    }

    /**
     * 检查数组中是否有任何空字符串或null
     *
     * @param array 要检查的字符串数组
     * @return 如果有任何一个元素为空则返回true，否则返回false
     */
    public final boolean isAnyEmpty(String... array) {
        // A null or zero-length array counts as having no empty element.
        if (array == null || array.length == 0) {
            return false;
        }

        for (String s : array) {
            if (TextUtils.isEmpty(s)) return true;
        }
        return false;
    }

    /**
     * 检查SDK版本是否满足要求
     *
     * @param sourceId 广告源ID
     * @return 是否满足版本要求
     */
    public final boolean checkSdkVersion(String sourceId) {
        // 仅在调试模式下检查SDK版本
        if (!DebugConfig.isDebug()) {
            // Outside debug mode the version check is skipped and every source passes.
            return true;
        }
        AdSourceVersion.VersionInfo adSourceSupportedVersion = AdSourceVersion.getCurrentVersion(sourceId);
        AdSourceVersion.VersionInfo localAdSourceVersion = AdSourceVersion.getRequiredVersion(sourceId);
        // If there is no current version info for this source, there is nothing to compare, so the
        // source passes.
        if (adSourceSupportedVersion == null) {
            return true;
        }

        // Example: a current code of 3500 against a required 3600 fails and throws with the
        // required version name, while equal codes pass. This method returns only true; a failure
        // shows up only as the exception.
        boolean checkSuccess = adSourceSupportedVersion.getVersionCode() >= localAdSourceVersion.getVersionCode();

        if (!checkSuccess) {
            throw new RuntimeException("请升级" + sourceId + "广告sdk版本至" + localAdSourceVersion.getVersionName());
        }
        return true;
    }

    /**
     * 创建广告源实例
     *
     * @param sourceId 广告源ID
     * @return 广告源实例
     */
    public AdSourceBase createSource(String sourceId) {
        // When the lookup fails, a FallbackAdSource carrying the ID is returned instead of null,
        // so callers can store the result; registerSource tells the two apart by type.
        AdSourceBase source = AdLoaderFactory.findAdSource(sourceId);

        if (source != null) {
            AdLog.logDebug("ygsdk_AD_LOAD", "add source: " + sourceId);
        } else {
            AdLog.logError("ygsdk_AD_LOAD", "配置了" + sourceId + "广告ID,但" + sourceId + "广告相关SDK依赖 不存在====" + sourceId + "广告初始化失败");
            source = new FallbackAdSource(sourceId);
        }
        return source;
    }

    /**
     * 初始化动态广告源
     */
    public void initDynamicSources() {
        // This local configs hides the static field of the same name; it holds the cached dynamic
        // IDs, not registered AdSourceInfo.
        Map<String, AdSourceIDConfig> configs = DynamicIdCache.getInstance().getConfigs();
        for (String adSource : configs.keySet()) {
            AdSourceIDConfig config = configs.get(adSource);
            // The skip check uses the map key upper-cased, but registration below uses
            // config.platform, so the two must match for later runs to see the platform as done.
            // Null configs are skipped as well.
            if (initializedIds.contains(adSource.toUpperCase()) || config == null) {
                // 已初始化过则跳过
                AdLog.logInfo("ygsdk_AD_SOURCE", "adSource : " + adSource + ", " + "已初始化过，不覆盖 ");
                continue;
            }
            // 收集各平台ID
            List<String> ids = new ArrayList<>();
            // IDs are kept in the order appId, appKey, appSecret with empty values dropped; for
            // example appId "a", an empty key and secret "s" give ["a", "s"].
            if (!TextUtils.isEmpty(config.appId)) ids.add(config.appId);
            if (!TextUtils.isEmpty(config.appKey)) ids.add(config.appKey);
            if (!TextUtils.isEmpty(config.appSecret)) ids.add(config.appSecret);
            String[] idArray = ids.toArray(new String[0]);
            // 打印日志 配置
            if (DebugConfig.isDebug()) {
                AdLog.logInfo("ygsdk_AD_SOURCE", "开始动态初始化 adSource : " + adSource + " " + config.toString());
                AdLog.logInfo("ygsdk_AD_SOURCE", "开始动态初始化 adSource : " + adSource + " " + Arrays.toString(idArray));
            }
            // 判断是否是组件化
            if (sourceClasses.containsKey(adSource)) {
                AdLog.logInfo("ygsdk_AD_SOURCE", "非组件化广告源");
                addSource(config.platform, idArray);
            } else {
                AdLog.logInfo("ygsdk_AD_SOURCE", "组件化的广告源");
                tryAddSource(config.platform, idArray);
            }
        }
    }

    /**
     * 检查是否需要延迟初始化
     *
     * @return 是否需要延迟初始化
     */
    public final boolean needsDelayedInit() {
        // Delayed init requires a global config and is skipped when AttributionManager reports the
        // nature channel.
        AdIdConfig config = DebugConfig.getConfig();
        if (config == null) return false;
        return !AttributionManager.getInstance().isNatureChannel();
    }

    /**
     * 添加广告源
     *
     * @param sourceId 广告源ID
     * @param ids      广告源所需的ID参数
     */
    public final void addSource(String sourceId, String... ids) {
        // Unlike tryAddSource, an unknown ID here is an error rather than a fallback.
        Class<? extends AdSourceBase> sourceClass = sourceClasses.get(sourceId);
        if (sourceClass == null) {
            throw new IllegalArgumentException("sourceClass not found");
        }
        if (isAnyEmpty(ids)) {
            AdLog.logWarn(null, "check source: " + sourceClass.getSimpleName() + " ids empty");
            return;
        }
        AdSourceBase baseSource = null;
        // 直接用反射生成实例
        try {
            // newInstance needs an accessible no-argument constructor; on failure the exception is
            // logged and nothing is stored.
            baseSource = sourceClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            AdLog.logWarn(null, sourceClass.getSimpleName() + ".newInstance() failed");
        }

        if (baseSource != null) {
            // The entry is keyed by the instance's own getAdSourceName(), which may differ from
            // sourceId, while initializedIds gets sourceId upper-cased.
            sources.put(baseSource.getAdSourceName(), baseSource);
            initializedIds.add(sourceId.toUpperCase());
            AdLog.logDebug(null, "add source: " + baseSource.getClass().getSimpleName());
        }
    }


    /**
     * 初始化所有广告源
     */
    public final void registerAllSources() {
        // Clearing the reused map rebuilds sources from config. initializedIds is not cleared, so
        // IDs from earlier runs stay recorded.
        if (sources == null) {
            sources = new HashMap<>();
        } else {
            sources.clear();
        }

        tryAddSource("GDT", config.getGdtAppId());

        tryAddSource("CSJ", config.getCsjAppId());
        tryAddSource("CSJMediation", config.getCsjMediationAppId());

        tryAddSource("mobvista", config.getMobvistaAppId(), config.getMobvistaAppKey());

        tryAddSource("KuaiShou", config.getKuaiShouAppId());

        tryAddSource("Sigmob", config.getSigmobAppId(), config.getSigmobAppKey());

        tryAddSource("baidu", config.getBaiduAppId());

        tryAddSource("Mustang", config.getMustangAppId());

        tryAddSource("bingomobi", config.getBingomobiAppId());

        tryAddSource("Umeng", config.getUmengAppId(), config.getUmengAppKey());

        tryAddSource("OPPO", config.getOppoAppId());
        tryAddSource("VIVO", config.getVivoAppId());

        // HUAWEI gets a fixed non-empty string, so it passes the empty-ID check whatever the
        // config holds.
        tryAddSource("HUAWEI", "Huawei");


        tryAddSource("BeiZi", config.getBeiZiAppId());


        tryAddSource("ZhongJian", config.getZhongJianAppId());

        tryAddSource("tanx", config.getTanxAppId(), config.getTanxAppKey());

        tryAddSource("IQIYI", config.getIqiyiAppId());

        tryAddSource("meteor", config.getMeteorAppId());

        // This runs after every tryAddSource call so that getSource can find the "CSJ" entry.
        if (needsDelayedInit()) {
            initDelayedSources();
        }
    }

    /**
     * 直接注册广告源类并创建其实例
     *
     * @param adSourceId    广告源ID
     * @param adSourceClass 广告源类
     */
    public final void registerSourceClass(String adSourceId, Class<? extends AdSourceBase> adSourceClass) {
        AdSourceBase baseSource;
        try {
            // Works like addSource but skips the ids check and the sourceClasses lookup; if
            // creation fails, sources is left unchanged.
            baseSource = adSourceClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            baseSource = null;
        }
        if (baseSource != null) {
            sources.put(baseSource.getAdSourceName(), baseSource);
            initializedIds.add(adSourceId.toUpperCase());
        }
    }

    /**
     * 初始化延迟加载的广告源
     */
    public void initDelayedSources() {
        // The flag makes this run once per manager, and it is set even when every delayed source
        // was skipped.
        if (delayedInitDone) {
            return;
        }

        for (String sourceId : delayedIds) {
            AdSourceBase source = getSource(sourceId);
            // This ad source can not been initialized, ignore this source
            if (source == null || source.isPausedState()) {
                continue;
            }

            // The lock is the String object itself, so callers share it only when they pass the
            // same instance; string literals such as those in delayedIds are interned.
            synchronized (sourceId) {
                if (!source.isPausedState()) {
                    // Only sources whose supportsPersonalization() returns false are loaded here.
                    if (!source.supportsPersonalization()) {
                        source.loadAd(DebugConfig.getApp(), DebugConfig.getConfig());
                    }
                }
            }
        }
        delayedInitDone = true;
    }

    /**
     * 初始化广告源
     *
     * @param sourceId 广告源ID
     */
    public void initSource(String sourceId) {
        AdSourceBase source = getSource(sourceId);
        if (source == null || source.isPausedState()) {
            return;
        }
        // Paused state is tested again inside the lock, because another thread may have changed it
        // between the first test and taking the lock.
        synchronized (sourceId) {
            // recheck after synchronized
            if (source.isPausedState()) {
                return;
            }
            source.loadAd(DebugConfig.getApp(), DebugConfig.getConfig());
        }
    }

    /**
     * 尝试注册广告源
     *
     * @param sourceId 广告源ID
     * @return 是否成功注册
     */
    public final boolean registerSource(String sourceId) {
        AdSourceBase source = createSource(sourceId);
        // Fallbacks are stored too, so getSource returns a non-null placeholder for a platform
        // whose SDK is absent.
        sources.put(sourceId, source);
        return !(source instanceof FallbackAdSource);
    }

    /**
     * 获取广告源实例
     *
     * @return 广告源实例列表
     */
    public List<AdSourceBase> getSources() {
        // A copy is returned, so changes to it do not reach sources.
        return new ArrayList<>(sources.values());
    }

    /**
     * 获取已初始化的广告源ID集合
     *
     * @return 已初始化的广告源ID集合，只读集合
     */
    public Set<String> getInitializedIds() {
        // A read-only view: sources recorded later still appear in it.
        return Collections.unmodifiableSet(initializedIds);
    }

    public AdSourceBase getSource(String sourceId) {
        // The lookup is case-exact against the registered names, unlike the upper-cased
        // initializedIds.
        return sources.get(sourceId);
    }

    /**
     * 异步初始化广告源
     *
     * @param sourceId 广告源ID
     * @param callback 初始化结果回调
     */
    public void initSourceAsync(String sourceId, AdLoadCallback2 callback) {
        // A missing source reports failure. A paused source reports success with an empty message
        // and is not initialized. Otherwise the result comes from initialize's callback, whenever
        // the source calls it.
        AdSourceBase source = getSource(sourceId);
        if (source == null) {
            notifyResult(callback, false, "no ad sdk import");
            return;
        }

        if (source.isPausedState()) {
            notifyResult(callback, true, "");
            return;
        }
        synchronized (sourceId) {
            if (!source.isPausedState()) {
                source.initialize(DebugConfig.getApp(), DebugConfig.getConfig(), new AdSourceBase.InitCallback() {
                    @Override
                    public void onComplete(boolean success, String errorMsg) {
                        notifyResult(callback, success, errorMsg);
                    }
                });
            } else {
                notifyResult(callback, true, "");
            }
        }
    }

    public final void notifyResult(final AdLoadCallback2 callback, final boolean success, final String errorMsg) {
        // A null callback is allowed; the result is then dropped.
        if (callback == null) {
            return;
        }
        callback.onResult(success, errorMsg);
    }
}
