/*
 * Holds one bid-driven waterfall layer. setBidConfig must come before cancelLoading, which turns
 * each item of that config into a loader through AdLoaderFactory2 and adds it to the group before
 * the base class runs. Subclasses change behaviour through hooks. isCacheEnabled makes the layer a
 * pool filler that neither shows nor reports itself ready, and shouldSkip keeps chosen loaders
 * out. The bid duration and bid config are only stored here for others to read.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 实时 Bid 算法的瀑布流层：本身不带广告源，收到 Bid 下发的瀑布流配置后才按配置建加载器并开始加载；
 * 子类可以改为只往缓存池填充。
 */
public class GroupLoader extends CompareAdLoaderGroup {
    public final String groupName;
    public final int layer;
    public final String cacheKey;
    public final StringBuffer debugInfo;
    public final PositionConfigBean positionConfig;
    public String logPrefix = "";
    public boolean logExtra;
    private PositionConfigBean bidConfig;
    private long bidDuration;

    public GroupLoader(AdConfig2 config, PositionConfigBean positionConfig) {
        super(config);
        this.positionConfig = positionConfig;
        // These finals are read from the base group once, at construction, so later reassignment
        // of those base fields is not seen here.
        this.groupName = adType;
        this.layer = type;
        this.cacheKey = poolKey;
        this.debugInfo = logBuffer;
        this.logExtra = paused;
        this.logPrefix = "Bid算法策略-" + groupTag;
    }

    public void setBidDuration(long bidDuration) {
        this.bidDuration = bidDuration;
    }

    public long getBidDuration() {
        return bidDuration;
    }

    public void setBidConfig(PositionConfigBean bidConfig) {
        this.bidConfig = bidConfig;
    }

    public PositionConfigBean getBidConfig() {
        return bidConfig;
    }

    /** 开始本层：先按收到的 Bid 配置建加载器，没有配置时本层为空，直接交给下一层。 */
    @Override
    public void cancelLoading() {
        // Building only while the group is empty stops a repeated call from adding the same
        // loaders twice. With no bid config, the base class runs on an empty layer.
        if (bidConfig != null && isEmpty()) {
            buildLoaders(bidConfig);
        }
        super.cancelLoading();
    }

    private void buildLoaders(PositionConfigBean bean) {
        // A config with no items, or a group without a request, builds nothing and leaves the
        // layer empty.
        if (bean.getAdConfig() == null || request == null) {
            return;
        }
        AdLoaderFactory2.LoadParams params = new AdLoaderFactory2.LoadParams();
        params.requestTag = positionCode;
        params.preload = isCacheEnabled();
        params.context = context;
        params.positionConfig = bean;
        params.adRequest = request;
        params.reportInfo = config != null ? config.getAdPlacement() : null;
        // Without a config the timeout is 0.
        params.loadTimeout = config != null ? config.getLoadTimeout() : 0;
        PositionConfig.PositionAdType posType = AdConfig.getInstance().getStrategy(bean.getAdPositionType());
        for (PositionConfigBean.PositionConfigItem item : bean.getAdConfig()) {
            AdLoader loader = AdLoaderFactory2.prepareLoader(params, item, posType, null).loader;
            // Items the factory cannot turn into a loader are dropped quietly.
            if (loader != null && !shouldSkip(loader)) {
                addAdLoader(loader);
            }
        }
    }

    /** 只填充缓存池的层为 true：这层的广告不直接展示。 */
    public boolean isCacheEnabled() {
        return false;
    }

    public boolean isAutoRefresh() {
        return true;
    }

    /** 为 true 的加载器不进入本层。 */
    public boolean shouldSkip(AdLoader loader) {
        return false;
    }

    public void onActivityEvent(Activity activity, int state) {
    }

    public void cacheIfSupported(AdLoader loader) {
        autoPutCache(loader);
    }

    /** 记下本层 ecpm 最高的加载器。 */
    public void autoPutCache(AdLoader loader) {
        // The first loader always becomes current. After that, a loader replaces it only when
        // isHigherEcpm says so.
        if (currentLoader == null || isHigherEcpm(currentLoader, loader)) {
            currentLoader = loader;
        }
    }

    public void putCache(String key, AdLoader loader) {
        putLoaderToPool(key, loader);
    }

    public void recordCachedLoader(AdLoader loader) {
        loaders.add(loader);
    }

    @Override
    public void show(Activity activity, int verticalMediaType) {
        // A pool-filling layer ignores show, and canShowNow below also answers false for it.
        if (!isCacheEnabled()) {
            super.show(activity, verticalMediaType);
        }
    }

    @Override
    public boolean canShowNow() {
        return !isCacheEnabled() && super.canShowNow();
    }
}
