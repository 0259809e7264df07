/*
 * Holds settings and per-request bookkeeping for an ad request. Callers read and write the public
 * fields directly. Whether the slot is enabled is resolved by isEnabled, and StatusCodes collects
 * the request status values.
 */
package unnamed;

import java.util.List;

/**
 * 广告请求配置
 */
public class AdRequestConfig {

  /**
   * 广告位启用开关
   */
  public boolean defaultEnabled = true;

  /**
   * 广告位启用开关
   */
  public Boolean enabledOverride;

  /**
   * 批量请求广告数量
   */
  public int batchSize = 1;

  /**
   * 广告位重试配置
   */
  public RetryPolicy retryPolicy;

  /**
   * 广告位配置脏值
   */
  public boolean dirty = false;

  /**
   * 标签数据源key
   */
  public List<String> tags;

  public String requestId;
  public String label;

  public int retryCount;

  public int maxRetries;

  public long timestamp;

  public boolean skipped;

  public boolean isEnabled() {
    // A non-null override always wins. For example, enabledOverride false with defaultEnabled true
    // gives false.
    return enabledOverride != null ? enabledOverride : defaultEnabled;
  }

  public interface StatusCodes {
    int CODE_NOT_SET = -2;
    int CODE_UNKNOWN = -1;
    int CODE_OK = 200;
    // status code 5**
    int CODE_SERVER_ERROR = 500;

  }
}
