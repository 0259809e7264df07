/*
 * Mirrors a position-configuration JSON payload. Fastjson maps it onto this class and its nested
 * types through the JSONField names. Most nested types are plain holders for limits, request
 * frequency, pools and timing. The deprecated PositionTypeLimit keeps two fields as raw JSON
 * strings and parses each lazily on first access, caching the result in a companion field.
 * PositionAdType supplies a fallback instance through createDefault.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PositionConfig {

  /**
   * 开启状态
   */
  public static final int STATUS_ON = 1;

  /**
   * 关闭状态
   */
  public static final int STATUS_OFF = 0;

  @JSONField(name = "presetStrategyTimeout")
  public int presetStrategyTimeout;

  /**
   * 曝光限制配置
   */
  @JSONField(name = "impressionLimits")
  public List<ImpressionLimit> impressionLimits;

  @Deprecated
  public static class PositionTypeLimit {
    @JSONField(name = "positionTypeLimitStatus")
    public int positionTypeLimitStatus;
    @JSONField(name = "platformLimit")
    public String platformLimit;

    /**
     * Cache for getParsedPlatformLimit. It stays null until that getter first runs with a non-null
     * platformLimit.
     */
    public LimitValues parsedPlatformLimit;

    /**
     * Parses platformLimit once and reuses the cached object afterwards. A null string returns
     * null without touching the cache. Changing platformLimit after the first successful call does
     * not refresh the cached value.
     */
    public LimitValues getParsedPlatformLimit() {
      if (platformLimit == null){
        return null;
      }
      if (parsedPlatformLimit == null){
        parsedPlatformLimit = JSON.parseObject(platformLimit,
          LimitValues.class);
      }
      return parsedPlatformLimit;
    }

    @JSONField(name = "positionTypeLimit")
    public String positionTypeLimit;

    /**
     * Cache filled by getLimitMap from positionTypeLimit. It has the same parse-once behavior as
     * parsedPlatformLimit.
     */
    public Map<Integer,Integer> limitsByType;

    /**
     * Parses through a TypeReference so the generic key and value types survive erasure. For
     * example, {"1":3} becomes key 1 mapped to 3. Later calls return the same map object.
     */
    public Map<Integer, Integer> getLimitMap() {
      if (positionTypeLimit == null){
        return null;
      }
      if (limitsByType == null){
        limitsByType = JSON.parseObject(positionTypeLimit,new TypeReference<Map<Integer, Integer>>() {}.getType());
      }
      return limitsByType;
    }

    /**
     * Any status other than STATUS_OFF counts as limited, so 2 or -1 behave like STATUS_ON.
     */
    public boolean isLimited() {
      return positionTypeLimitStatus != STATUS_OFF;
    }

    /**
     * Target type of getParsedPlatformLimit; each field takes the JSON key of the same name.
     */
    public static class LimitValues {
      @JSONField(name = "totalLimit")
      public int totalLimit;

      @JSONField(name = "gdtLimit")
      public int gdtLimit;

      @JSONField(name = "ksLimit")
      public int ksLimit;

      @JSONField(name = "csjLimit")
      public int csjLimit;

      @JSONField(name = "bdLimit")
      public int bdLimit;
    }
  }

  @JSONField(name = "uploadMissPosition")
  public List<String> uploadMissPosition;

  @JSONField(name = "appSourceConfig")
  public String appSourceConfig;

  @JSONField(name = "adReqFreqConfigDto")
  public ReqFreqConfig adReqFreqConfig;

  /**
   * 是否上报穿山甲打标状态
   */
  @JSONField(name = "uploadMarkStatus")
  public int uploadMarkStatus;

  /**
   * 投放请求 ip
   */
  @JSONField(name = "ip")
  public String ip;

  @JSONField(name = "projectId")
  public String projectId;

  @JSONField(name = "wiPrice")
  public String wiPrice;

  @JSONField(name = "faPrice")
  public String faPrice;

  /**
   * 快手联盟媒体 id
   */
  @JSONField(name = "ksMediaId")
  public String ksMediaId;

  @JSONField(name = "riskShowEcpm")
  public RiskEcpmConfig riskShowEcpm;

  @JSONField(name = "filterEventList")
  public List<String> filterEventList;

  @JSONField(name = "waterfallParallelNum")
  public ParallelNum waterfallParallelNum;

  @JSONField(name = "closePositionList")
  public List<String> closePositionList;

  @JSONField(name = "positionAdTypeConfigs")
  public List<PositionAdType> positionAdTypeConfigs;

  /**
   * Boxed, so a payload without this key leaves null rather than 0.
   */
  @JSONField(name = "uploadRate")
  public Integer uploadRate;

  /** Positions whose events are always uploaded in full, whatever uploadRate says. */
  @JSONField(name = "fullUploadPositionList")
  public List<String> fullUploadPositionList;

  @JSONField(name = "isUserMustang")
  public boolean isUserMustang;

  @JSONField(name = "waterfallDropNum")
  public int waterfallDropNum;

  @JSONField(name = "bidCacheTime")
  public int bidCacheTime;

  /**
   * 渠道缓存数量
   */
  @JSONField(name = "bidCacheLimit")
  public int bidCacheLimit;

  @JSONField(name = "basePoolConfigList")
  public List<PoolConfig> basePoolConfigList;

  @JSONField(name = "highPoolConfigList")
  public List<PoolConfig> highPoolConfigList;

  /**
   * Has no JSONField annotations, so fastjson matches these fields by their Java names.
   */
  public static class ParallelNum {

    public int baseCount;

    public int lowCount;

    public int midCount;

    public int highCount;

    public int fixedCount;

  }

  public static class ReqFreqConfig {

    @JSONField(name = "freqAdIdCeil")
    public int freqAdIdCeil;

    @JSONField(name = "freqTime")
    public int freqTime;

    @JSONField(name = "clientBid")
    public boolean clientBid;

    @JSONField(name = "bidCacheStatus")
    public boolean bidCacheStatus;

    @JSONField(name = "highPriceBackendNotify")
    public int highPriceBackendNotify;

    @JSONField(name = "firstUnshowRecycleStatus")
    public int firstUnshowRecycleStatus;

    @JSONField(name = "highPriceUnshowRecycleStatus")
    public int highPriceUnshowRecycleStatus;

    @JSONField(name = "highPriceCacheTime")
    public int highPriceCacheTime;

    @JSONField(name = "highPriceUnShowRecycleFields")
    public List<EcpmItem> highPriceUnShowRecycleFields;

    @JSONField(name = "adReqRepeatNotShowConfigList")
    public List<BidLimit> adReqRepeatNotShowConfigList;

    @JSONField(name = "shareStatus")
    public boolean shareStatus;

    /**
     * Boxed like uploadRate, so it is null when the payload omits it.
     */
    @JSONField(name = "shareEcpm")
    public Double shareEcpm;

    @JSONField(name = "fillSkipRate")
    public int fillSkipRate;

    /**
     * 开启聚合
     */
    @JSONField(name = "mergeStatus")
    public boolean mergeStatus;

    @JSONField(name = "unusedSharePoolPositionList")
    public List<String> unusedSharePoolPositionList;

    @JSONField(name = "fillAudience")
    public ArrayList<String> fillAudience;
  }

  public static class EcpmItem {

    /**
     * ecpm
     */
    @JSONField(name = "ecpm")
    public Double ecpm;

    /**
     * positionType
     */
    @JSONField(name = "positionType")
    public int positionType;
  }

  /**
   * 限量策略
   */
  public static final class ImpressionLimit {

    @JSONField(name = "adPositionType")
    public String adPositionType;

    @JSONField(name = "platformLimits")
    public List<PlatformLimit> platformLimits;
  }

  /**
   * 广告平台的限量配置
   */
  public static final class PlatformLimit {

    @JSONField(name = "limitedPlatform")
    public String limitedPlatform;

    @JSONField(name = "limitedTime")
    public int limitedTime;

    @JSONField(name = "limitedBidding")
    public boolean limitedBidding;
  }

  public static class PositionAdType {

    @JSONField(name = "id")
    @Deprecated
    public int id;
    /**
     * 广告类型
     */
    @JSONField(name = "adType")
    public int adType;

    /**
     * 过期时间
     */
    @JSONField(name = "expireTime")
    public int expireTime;

    /**
     * 超时时间
     */
    @JSONField(name = "overTime")
    public int overTime;

    /**
     * 默认配置：过期时间 30，超时时间 5000
     */
    public static PositionAdType createDefault() {
      // Only expireTime and overTime are set here; id and adType stay 0.
      PositionAdType defaultConfig = new PositionAdType();
      defaultConfig.expireTime = 30;
      defaultConfig.overTime = 5000;
      return defaultConfig;
    }
  }

  public static class BidLimit {

    @JSONField(name = "limitBid")
    public boolean limitBid;

    @JSONField(name = "platform")
    public String platform;

    @JSONField(name = "adPositionTypeList")
    public List<Integer> adPositionTypeList;
  }

  /**
   * positionId is a list, so one pool entry can cover several positions under a single poolId and
   * adType.
   */
  public static class PoolConfig {

    /**
     * 广告位Id
     */
    @JSONField(name = "positionId")
    public List<String> positionId;

    /**
     * 广告类型
     */
    @JSONField(name = "adType")
    public int adType;

    @JSONField(name = "poolId")
    public String poolId;
  }

  public static class RiskEcpmConfig {

    @JSONField(name = "riskEcpm")
    public double riskEcpm;
  }
}
