/*
 * Decides whether an ad position is served from locally loaded configuration. A position name
 * resolves to a numeric type, first through remote position config and otherwise through names
 * listed in the local config. A type counts as enabled when a local entry carries it and the
 * test-build channel check passes. Splash positions (type 5) add a first-launch rule backed by an
 * MMKV flag that recordShown sets.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

public class LocalAdManager implements LocalAdService {

    public final static String KEY_HAS_FIRST_SPLASH_SHOW = "key_has_first_splash_show";

    public final static String LOCAL_AD_KEY = "ygsdk_AD_LOADLOCAL";

    public final static boolean DEBUG = false;
    public static LocalAdService instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static LocalAdService getInstance() {
        if (instance == null) {
            instance = new LocalAdManager();
        }
        return instance;
    }

    /**
     * Volatile, so the config that loadConfig swaps in is visible to other threads; while it is
     * null, every check reports disabled.
     */
    public volatile LocalAdConfig config;

    public final LocalAdConfigLoader configLoader = new LocalAdConfigLoader();

    public LocalAdManager() {
    }

    @NonNull
    @Override
    public LocalAdResult checkPosition(String position, boolean splashCheck) {
        LocalAdResult localAdResult = new LocalAdResult();
        localAdResult.enabled = false;
        int type = resolvePositionType(position);
        // position type 5 is the splash position
        boolean typeSplash = type == 5;
        boolean firstSplashLocal = shouldShowFirstSplash(position);
        boolean typeAllow = isEnabledType(type);
        // All three conditions must hold, so a non-splash position, or a splash after the flag is
        // set, returns the disabled default.
        if (typeSplash && firstSplashLocal && typeAllow) {
            localAdResult = getTypeConfig(type).toLocalResult(true);
        }

        return localAdResult;
    }

    public final int resolvePositionType(String position) {
        int type = 0;
        // Remote position config wins even when the local config lists the same name. The local
        // scan returns the first entry whose names match exactly, and 0 means unresolved.
        PositionConfigBean positionConfigBean = ConfigManager.getPositionConfig(position);
        if (positionConfigBean != null) {
            type = positionConfigBean.getAdPositionType();
        } else if (config != null && config.enabled) {
            for (LocalAdConfig.TypeConfig tc : config.typeConfigs) {
                if (tc.names != null) {
                    for (String name : tc.names) {
                        if (name.equals(position)) {
                            return tc.type;
                        }
                    }
                }
            }
        }
        return type;
    }

    public final boolean shouldShowFirstSplash(String position) {
        boolean hasFirstSplash = MmkvProvider.getMmkv("scenesdkother").getBoolean("key_has_first_splash_show", false);
        // Ignores position: true only on a first app open before any splash display was recorded.
        return AdGuidePrefs.firstOpenApp && !hasFirstSplash;
    }

    public final boolean isEnabledType(int type) {
        return config != null && config.enabled && isTypeEnabled(type);
    }

    public final boolean isTypeEnabled(int type) {
        // A test build on the nature channel disables every local type, whatever the config says.
        if (ChannelChecker.isTestVersion() && AttributionManager.getInstance().isNatureChannel()) {
            return false;
        }
        if (config != null && config.enabled) {
            for (LocalAdConfig.TypeConfig tc : config.typeConfigs) {
                if (type == tc.type) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isAvailable(String position) {
        int type = resolvePositionType(position);
        return isEnabledType(type);
    }

    public final LocalAdConfig.TypeConfig getTypeConfig(int type) {
        LocalAdConfig.TypeConfig target = null;
        if (config != null && config.enabled) {
            for (LocalAdConfig.TypeConfig tc : config.typeConfigs) {
                if (type == tc.type) {
                    target = tc;
                    break;
                }
            }
        }
        // Never returns null; an unknown type gets a fresh default entry.
        if (target == null) {
            target = new LocalAdConfig.TypeConfig();
        }
        return target;
    }

    @NonNull
    @Override
    public LocalAdResult getLocalResult(String positionName, int positionType) {
        // A nonzero positionType skips the name lookup, and unlike checkPosition, the splash
        // first-launch rule does not apply here.
        int type = positionType != 0 ? positionType : resolvePositionType(positionName);
        if (isTypeEnabled(type)) {
            LocalAdConfig.TypeConfig tc = getTypeConfig(type);
            return tc.toLocalResult(true);
        }
        LocalAdResult localAdResult = new LocalAdResult();
        localAdResult.enabled = false;
        return localAdResult;
    }

    @Override
    public void init(final Context context) {
        final long startTime = System.currentTimeMillis();
        // Installs an empty config right away so readers see a non-null value while the real one
        // loads on the main thread.
        this.config = new LocalAdConfig();
        ThreadUtil.runOnMainThread(() -> loadConfig(context, startTime));
    }

    @Override
    public void recordShown(String position, int type) {
        if (type == 5) {
            MmkvProvider.getMmkv("scenesdkother").putBoolean("key_has_first_splash_show", true);
        }
    }

    private void loadConfig(Context context, long startTime) {
        config = configLoader.load(context);
    }
}
