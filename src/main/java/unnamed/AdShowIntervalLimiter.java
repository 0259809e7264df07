/*
 * Throttles how often ads from the same position id may be shown, using per-position timestamps
 * and a server-supplied table of minimum intervals. initConfig builds the table, keyed first by ad
 * type and then by source platform name. recordShowTime stores the monotonic clock time of each
 * show, and isIntervalLimited compares the time since then with the interval that
 * getMinIntervalSeconds resolves for the loader. Both maps are static and shared by every caller,
 * so the timing state lasts for the life of the process and initConfig replaces the whole table at
 * once.
 */
package unnamed;

import android.os.SystemClock;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告展示间隔限制器
 */
public class AdShowIntervalLimiter {
    public static final String LOG_TAG = "ygsdk_AD_LOADER_INTERCEPT";

    /**
     * Last show time per ad position id, in milliseconds from SystemClock.elapsedRealtime, so
     * changes to the wall clock do not shift intervals; each new show overwrites the previous
     * entry.
     */
    public static final Map<String, Long> lastShowTimes = new HashMap<>();

    /**
     * Minimum-interval rules: the outer key is the ad type as a decimal string, and the inner key
     * is the platform name matched against the loader's source name.
     */
    public static final Map<String, Map<String, PositionConfig.PlatformLimit>> intervalConfigs = new HashMap<>();

    /**
     * Returns true when this position was shown too recently to be shown again; a position with no
     * recorded show is never limited.
     */
    public static boolean isIntervalLimited(AdLoader adLoader) {
        String ygAdPositionId = adLoader.getAdPositionId();
        Long lastShowTime = lastShowTimes.get(ygAdPositionId);

        if (lastShowTime == null) {
            AdLog.log(LOG_TAG, "检查当前广告："
                    + adLoader.getPosition()
                    + ", 代码位："
                    + adLoader.getAdPositionId()
                    + ", 大类型："
                    + adLoader.getAdType()
                    + ", 首次展示该物理位广告, 是否触发限制：false");

            return false;
        }

        Integer limitedTime = getMinIntervalSeconds(adLoader, true);
        // Seconds become milliseconds, so a 30 second rule gives 30000 ms; with no applicable rule
        // the threshold is 0, so only a gap of 0 ms would still count as limited.
        long intervalSimplifiedMs = limitedTime != null ? limitedTime * 1000L : 0;

        long showIntervalMs = SystemClock.elapsedRealtime() - lastShowTime;

        // The bound is inclusive: with a 30000 ms threshold, a show 12000 ms ago or exactly 30000
        // ms ago is limited, while one 30001 ms ago is not.
        boolean shouldLimit = showIntervalMs <= intervalSimplifiedMs;
        AdLog.log(LOG_TAG, "检查当前广告："
                + adLoader.getPosition()
                + ", 代码位："
                + adLoader.getAdPositionId()
                + ", 大类型："
                + adLoader.getAdType()
                + ", 当前展示时间间隔："
                + showIntervalMs
                + "ms，服务器配置最小展示间隔："
                + intervalSimplifiedMs
                + "ms, 是否触发限制："
                + shouldLimit);

        return shouldLimit;
    }

    /**
     * Call when an ad is actually shown; the next isIntervalLimited for the same position id
     * measures from this moment.
     */
    public static void recordShowTime(AdLoader adLoader) {
        String ygAdPositionId = adLoader.getAdPositionId();
        lastShowTimes.put(ygAdPositionId, SystemClock.elapsedRealtime());
    }

    /**
     * Rebuilds the rule table from the server config after clearing it; a null config or null
     * impressionLimits leaves the table empty, which disables all limits.
     */
    public static void initConfig(PositionConfig appPositionOverride) {
        AdLog.log(LOG_TAG, "初始化广告展示时间限制-全局配置");
        intervalConfigs.clear();
        if (appPositionOverride != null && appPositionOverride.impressionLimits != null) {
            List<PositionConfig.ImpressionLimit> impressionLimitList = appPositionOverride.impressionLimits;
            for (PositionConfig.ImpressionLimit impressionLimit : impressionLimitList) {
                Map<String, PositionConfig.PlatformLimit> platformLimitMap = new HashMap<>();
                // A platform repeated within one entry, or an ad type repeated across entries,
                // keeps only the last one read, since put overwrites.
                for (PositionConfig.PlatformLimit platformLimit : impressionLimit.platformLimits) {
                    platformLimitMap.put(platformLimit.limitedPlatform, platformLimit);
                }
                AdLog.log(LOG_TAG, "解析广告展示时间限制，大类型：" + impressionLimit.adPositionType);
                intervalConfigs.put(impressionLimit.adPositionType, platformLimitMap);
            }
        }
    }

    /**
     * Resolves the interval in seconds by checking ad type, then platform, then the bidding
     * exemption; any miss returns null, meaning no limit. logSwitch only controls the diagnostic
     * logging.
     */
    public static Integer getMinIntervalSeconds(AdLoader adLoader, boolean logSwitch) {
        if (isConfigEmpty()) {
            if (logSwitch) {
                AdLog.log(LOG_TAG, "服务器[未]配置任何展示间隔限制，当前广告位："
                        + adLoader.getPosition()
                        + ", 代码位："
                        + adLoader.getAdPositionId());
            }

            return null;
        }

        // The int ad type is turned into a string to match the config keys, so a key must be the
        // plain decimal form of the type.
        String adPositionType = String.valueOf(adLoader.getAdType());
        String originPlat = adLoader.getSource()
                .getAdSourceName();
        // Client-side and server-side bidding both count as bidding for the exemption below.
        boolean isBiddingAd = adLoader.isBiddingAd() || adLoader.isServerBidding();
        Map<String, PositionConfig.PlatformLimit> platformMap = intervalConfigs.get(adPositionType);
        if (platformMap == null || platformMap.size() == 0) {
            if (logSwitch) {
                AdLog.log(LOG_TAG, "服务器[未]配置大类型："
                        + adPositionType
                        + "，的相关展示间隔限制，当前广告位："
                        + adLoader.getPosition()
                        + ", 代码位："
                        + adLoader.getAdPositionId());
            }

            return null;
        }

        PositionConfig.PlatformLimit platformLimit = platformMap.get(originPlat);
        if (platformLimit == null) {
            if (logSwitch) {
                AdLog.log(LOG_TAG, "服务器[未]配置类型："
                        + adPositionType
                        + ", 平台："
                        + originPlat
                        + "，的相关展示间隔限制，当前广告位："
                        + adLoader.getPosition()
                        + ", 代码位："
                        + adLoader.getAdPositionId());
            }

            return null;
        }

        // Bidding ads skip the rule unless the platform entry sets limitedBidding; non-bidding ads
        // always get the rule.
        if (!platformLimit.limitedBidding && isBiddingAd) {
            if (logSwitch) {
                AdLog.log(LOG_TAG, "服务器配置类型："
                        + adPositionType
                        + ", 平台："
                        + originPlat
                        + "，为不限制Bidding, 当前广告位："
                        + adLoader.getPosition()
                        + ", 代码位："
                        + adLoader.getAdPositionId());
            }

            return null;
        }

        if (logSwitch) {
            AdLog.log(LOG_TAG, "服务器配置类型："
                    + adPositionType
                    + ", 平台："
                    + originPlat
                    + "，的展示间隔限制为["
                    + platformLimit.limitedTime
                    + "]秒，当前广告位："
                    + adLoader.getPosition());
        }

        return platformLimit.limitedTime;
    }

    public static boolean isConfigEmpty() {
        return intervalConfigs.size() == 0;
    }

    /**
     * Same lookup as getMinIntervalSeconds without logging; true when a rule would apply to this
     * loader.
     */
    public static boolean hasIntervalConfig(AdLoader adLoader) {
        return getMinIntervalSeconds(adLoader, false) != null;
    }
}
