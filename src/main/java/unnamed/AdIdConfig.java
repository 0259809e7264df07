/*
 * A plain settings holder that the integrating app fills before the SDK starts. Public fields take
 * values directly and getters read them back, while per-platform app ids and keys live in the
 * appIds map. Each platform getter looks up a fixed platform name in that map and reads a fixed
 * position of its list: position 0 holds the app id and position 1 the key. It returns null when
 * the list is absent or too short. The three setters are the only methods that write, and they
 * only assign.
 */
package unnamed;

import com.yao.guang.base.log.LogConfigE;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java.util.Collections;

/**
 * 广告 SDK 的接入配置：产品、渠道、各广告平台的应用 ID 和开关。
 */
public class AdIdConfig {
    /**
     * Defaults to -1 rather than 0, so a timeout the integrator never set can be told apart from a
     * zero value.
     */
    public int adLoadTimeout = -1;
    public String appId;
    public String appKey;
    public String appName;
    public AttributionListeners attributionListeners;
    public int cacheMode;
    public String channel;
    public String channelName;
    public ConfigRefresher configRefresher;
    public String extraConfig;
    /**
     * The getter hands back this same array, not a copy, so changes made through it are seen here.
     */
    public LogConfigE[] logConfigs;
    /**
     * mode starts at 1 and standardMode at true. Every other numeric or boolean field starts at 0
     * or false.
     */
    public int mode = 1;
    public String prdId;
    public boolean activityStatsEnabled;
    public boolean debug;
    public boolean groupMode;
    public boolean mTrackEnabled;
    public boolean needInitOaid;
    public boolean needRequestImei;
    public boolean preJudgeDisabled;
    public boolean standardMode = true;
    public boolean productMappingEnabled;
    public boolean deferProductMapping;
    public String activityChannel;
    /** 主渠道和次渠道（渠道规则用）。 */
    public String primaryChannel;
    /** 接入方的用户 ID（可为空）。 */
    public String userId;
    public String secondaryChannel;
    /** 各广告平台的应用 ID（和 key），按平台名存放，例如 "CSJ"、"GDT"。 */
    public final Map<String, List<String>> appIds = new HashMap<>();

    public int getAdLoadTimeout() {
        return adLoadTimeout;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public AttributionListeners getAttributionListeners() {
        return attributionListeners;
    }

    public int getCacheMode() {
        return cacheMode;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelName() {
        return channelName;
    }

    public ConfigRefresher getConfigRefresher() {
        return configRefresher;
    }

    public String getExtraConfig() {
        return extraConfig;
    }

    public LogConfigE[] getLogConfigs() {
        return logConfigs;
    }

    public int getMode() {
        return mode;
    }

    public String getPrdId() {
        return prdId;
    }

    public boolean isActivityStatsEnabled() {
        return activityStatsEnabled;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isGroupMode() {
        return groupMode;
    }

    public boolean isMTrackEnabled() {
        return mTrackEnabled;
    }

    public boolean isNeedInitOaid() {
        return needInitOaid;
    }

    public boolean isNeedRequestImei() {
        return needRequestImei;
    }

    public boolean isPreJudgeDisabled() {
        return preJudgeDisabled;
    }

    public boolean isStandardMode() {
        return standardMode;
    }

    public boolean isProductMappingEnabled() {
        return productMappingEnabled;
    }

    public boolean isDeferProductMapping() {
        return deferProductMapping;
    }

    /**
     * The setters only assign the field. They neither refresh anything nor call configRefresher.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
    }

    public void setMTrackEnabled(boolean enabled) {
        this.mTrackEnabled = enabled;
    }

    /** 平台的应用 ID 和 key，没有时为空列表。 */
    public List<String> getAppIds(String platform) {
        // When the platform has no entry, this falls back to a shared immutable empty list, so
        // callers never get null but cannot add to it. When an entry exists, the stored list
        // itself is returned.
        List<String> ids = appIds.get(platform);
        return ids != null ? ids : Collections.<String>emptyList();
    }

    /**
     * Example: a platform stored as ["123"] gives "123" for index 0 and null for index 1, because
     * size 1 is not greater than 1. A null element stored in the list is returned as null.
     */
    private String appId(String platform, int index) {
        List<String> ids = getAppIds(platform);
        return ids.size() > index ? ids.get(index) : null;
    }

    public String getUserId() {
        return userId;
    }

    public String getPrimaryChannel() {
        return primaryChannel;
    }

    public String getSecondaryChannel() {
        return secondaryChannel;
    }

    /** 快手的应用 ID。 */
    public String getKsAppId() {
        // Reads the same slot as getKuaiShouAppId, so the two always agree.
        return appId("KuaiShou", 0);
    }

    /** 快手网页接入用的 key。 */
    public String getAppWebKey() {
        // Reads position 1 of that same list, the slot the other platforms use for their key.
        return appId("KuaiShou", 1);
    }

    public String getBaiduAppId() {
        return appId("baidu", 0);
    }

    public String getBeiZiAppId() {
        return appId("BeiZi", 0);
    }

    public String getBingomobiAppId() {
        return appId("bingomobi", 0);
    }

    public String getCsjAppId() {
        return appId("CSJ", 0);
    }

    public String getCsjMediationAppId() {
        return appId("CSJMediation", 0);
    }

    public String getGdtAppId() {
        return appId("GDT", 0);
    }

    public String getIqiyiAppId() {
        return appId("IQIYI", 0);
    }

    public String getKuaiShouAppId() {
        return appId("KuaiShou", 0);
    }

    public String getMeteorAppId() {
        return appId("meteor", 0);
    }

    public String getMobvistaAppId() {
        return appId("mobvista", 0);
    }

    public String getMustangAppId() {
        return appId("Mustang", 0);
    }

    public String getOppoAppId() {
        return appId("OPPO", 0);
    }

    public String getSigmobAppId() {
        return appId("Sigmob", 0);
    }

    public String getTanxAppId() {
        return appId("tanx", 0);
    }

    public String getUmengAppId() {
        return appId("Umeng", 0);
    }

    public String getVivoAppId() {
        return appId("VIVO", 0);
    }

    public String getZhongJianAppId() {
        return appId("ZhongJian", 0);
    }

    /**
     * The key getters read position 1, so a platform list that holds only an app id yields null
     * here.
     */
    public String getMobvistaAppKey() {
        return appId("mobvista", 1);
    }

    public String getSigmobAppKey() {
        return appId("Sigmob", 1);
    }

    public String getTanxAppKey() {
        return appId("tanx", 1);
    }

    public String getUmengAppKey() {
        return appId("Umeng", 1);
    }

    /** 刷新接入配置。 */
    public interface ConfigRefresher {
        void refresh();
    }
}
