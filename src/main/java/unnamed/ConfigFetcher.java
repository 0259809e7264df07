/*
 * Requests the ad service's global PositionConfig with a POST-built JSON request and parses the
 * response body with fastjson. The caller's DownloadCallback gets either the parsed config or a
 * failure message. Only the Context from the first getInstance call is ever used, because later
 * calls return the same instance.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;

/**
 * 广告服务的全局配置（PositionConfig）请求。
 */
public class ConfigFetcher extends BaseNetController {
    private static volatile ConfigFetcher instance;
    /**
     * Shared by all instances and never reset. Once true, it stays true for the rest of the
     * process.
     */
    private static volatile boolean globalRequestSent;

    public ConfigFetcher(Context context) {
        super(context);
    }

    public static ConfigFetcher getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigFetcher.class) {
                if (instance == null) {
                    instance = new ConfigFetcher(context);
                }
            }
        }
        return instance;
    }

    /** 全局配置是否已经请求过（人群参数要在这之前设好）。 */
    public static boolean isGlobalRequestSent() {
        return globalRequestSent;
    }

    @Override
    public String getServiceName() {
        return "commerce_ad_service";
    }

    public void fetchConfig(DownloadCallback<PositionConfig> callback) {
        // The flag is set before the request goes out, so it becomes true even when the request or
        // the parse later fails.
        globalRequestSent = true;
        requestBuilder().url(buildUrl("/api/ad/globalConfig"))
                .json(UrlBuilder.createBaseParams(context))
                .success(response -> {
                    PositionConfig config;
                    try {
                        config = JSON.parseObject(response.toString(), PositionConfig.class);
                    } catch (RuntimeException e) {
                        // A body that does not parse is reported through onFail, with the parser's
                        // message appended to the fixed prefix.
                        callback.onFail("配置无法解析：" + e.getMessage());
                        return;
                    }
                    callback.onSuccess(config);
                })
                .fail(error -> callback.onFail(error != null ? error.getMessage() : "request failed"))
                .method(1)
                .build()
                .request();
    }
}
