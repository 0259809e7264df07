/*
 * Builds and sends the ad-configuration requests of one backend service and hands the results to
 * Volley listeners. Every fetch method picks a group-mode or default endpoint from
 * DebugConfig.getConfig().isGroupMode(), turns the path into a full URL through buildUrl, and
 * sends a POST. Most send a JSON body through JsonNetRequest; fetchRuleListWithProto sends a
 * protobuf AdConfigRequest through ProtoRequest instead. Both rule-list calls read the stored
 * preStgId from ConfigManager, and the protobuf call also reads and marks first-request records in
 * PositionRecord, so one call can change what the next one sends. Protobuf responses pass through
 * convertResponse, which turns them into a PositionConfigBean before the listener sees them.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.pb.AdConfigProto;
import com.yao.guang.adcore.ad.loader.AdSdkRegistry;

import org.json.JSONObject;

/**
 * 广告配置API控制器
 * 负责处理与广告配置相关的网络请求，包括获取广告规则、位置列表、预加载列表和比率池配置
 */
public class AdConfigApi extends BaseNetController {

    public static final String TAG = "AdNetController";

    /**
     * 构造函数，初始化广告配置API控制器
     * @param context Android上下文
     */
    public AdConfigApi(Context context) {
        super(context);
    }

    /**
     * 获取当前控制器对应的服务名称
     * 用于构建API请求URL
     * @return 服务名称
     */
    @Override
    public String getServiceName() {
        // This segment is passed to UrlBuilder.build for every endpoint in this class, so changing
        // it moves all of them at once.
        return "commerce_adp_service";
    }

    /**
     * 构建完整的API请求URL
     * @param path 接口路径
     * @return 构建完成的完整URL
     */
    @Override
    public String buildUrl(String path) {
        // The base URL is fetched from UrlBuilder.getBaseUrl on each call rather than held in a
        // field, so every request uses whatever base is current at that moment.
        return UrlBuilder.build(UrlBuilder.getBaseUrl(), getServiceName(), path);
    }

    /**
     * 获取广告规则列表
     * 此方法会根据集团模式选择不同的API端点，获取广告位对应的广告规则列表
     *
     * @param posId 广告位ID
     * @param sessionId 会话ID，用于标识用户会话
     * @param listener 成功回调，返回广告规则列表
     * @param errorListener 错误回调
     */
    public void fetchRuleList(String posId, String sessionId, final Response.Listener<JSONObject> listener,
                              final Response.ErrorListener errorListener) {
        // 根据模式构建请求URL
        String url = DebugConfig.getConfig().isGroupMode() ?
            buildUrl("/api/ad/group/config/ruleList") :
            buildUrl("/api/ad/config/v2/ruleList");

        // JSONObject.put declares JSONException, and the builder or execute may also throw. Any
        // Exception here is wrapped in a VolleyError and passed to errorListener, so the caller
        // gets an error callback instead of a thrown exception.
        try {
            JSONObject params = new JSONObject();
            params.put("position", posId);
            params.put("sessionId", sessionId);
            params.put("networkType", DeviceIdProvider2.getNetworkType(DebugConfig.getApp()));
            params.put("operationCount", LaunchCounter.getInstance().getOperationCount());

            // 添加preStgId参数：如果preStgIds集合里有值就使用，否则不填
            if (ConfigManager.hasPreStgId(posId)) {
                // The preStgId is sent only when ConfigManager holds one for this exact position.
                // Otherwise the key is left out entirely rather than sent empty, and the log
                // records it as that position's first request.
                params.put("preStgId", ConfigManager.getPreStgId(posId));
            } else {
                AdLog.logInfo("ygsdk_AD_LOAD_" + posId, "该广告位["+posId+"]第一次请求，不使用preStgId，强制拉取最新的广告位配置");
            }

            // 添加bidSupport参数：当版本不小于220时为true，否则不填
            AdSdkRegistry.SdkInfo sdkInfo = AdSdkRegistry.getSdkInfo("GDT");
            // bidSupport is added only when an SDK is registered under that name with version 220
            // or higher; with version 219 or no registration the key is absent, never false.
            if (sdkInfo != null && sdkInfo.version >= 220) {
                params.put("bidSupport", true);
            }

            // 发送请求（POST请求，参数在请求体JSON中）
            JsonNetRequest request = JsonNetRequest.newBuilder(DebugConfig.getApp())
                    .url(url)
                    .params(params)
                    .listener(listener)
                    .errorListener(errorListener)
                    .method(Request.Method.POST)
                    .retryPolicy(new RetryPolicy(15000, 3, 1f))
                    .build();

            // 执行请求
            request.execute();
        } catch (Exception e) {
            errorListener.onErrorResponse(new VolleyError(e));
        }
    }

    /**
     * 获取 PB 格式的广告规则列表
     *
     * @param request PB 请求对象，包含各种参数
     * @param listener 成功回调，返回广告规则列表
     * @param errorListener 错误回调
     */
    public void fetchRuleListWithProto(ConfigRequest request,
                                       final Response.Listener<PositionConfigBean> listener,
                                       final Response.ErrorListener errorListener) {
        // 根据模式构建请求URL - 使用 PB 格式的 URL
        String url = DebugConfig.getConfig().isGroupMode() ?
                buildUrl("/api/pb/groupRuleList") :
                buildUrl("/api/pb/ruleList");

        // 构建 PB 请求对象
        AdConfigProto.AdConfigRequest.Builder requestPbBuilder = AdConfigProto.AdConfigRequest.newBuilder()
            .setPosition(ParamEncoder.encode(request.getPosition()))
            .setSessionId(ParamEncoder.encode(request.getSessionId()))
            .setRealtimeBid(true)
            .setNetworkType(ParamEncoder.encode(DeviceIdProvider2.getNetworkType(DebugConfig.getApp())))
            .setOperationCount((int) LaunchCounter.getInstance().getOperationCount())
            .setRealTimeBidType(request.getRealTimeBidType());

        // preStgId
        if (ConfigManager.hasPreStgId(request.getPosition())) {
            // Same presence rule as the JSON path, but the value goes through ParamEncoder.encode
            // like the other string fields.
            requestPbBuilder.setPreStgId(ParamEncoder.encode(ConfigManager.getPreStgId(request.getPosition())));
        } else {
            AdLog.logInfo("ygsdk_AD_LOAD_" + request.getPosition(), "该广告位["+request.getPosition()+"]第一次请求，不使用preStgId，强制拉取最新的广告位配置");
        }

        // bidSupport
        AdSdkRegistry.SdkInfo sdkInfo = AdSdkRegistry.getSdkInfo("GDT");
        // Same threshold as fetchRuleList: the field is set to true only for version 220 or higher
        // and otherwise keeps its protobuf default.
        if (sdkInfo != null && sdkInfo.version >= 220) {
            requestPbBuilder.setBidSupport(true);
        }

        // stgType
        if (request.getStgType() > 0) {
            // Only positive values are copied; a stgType of 0 or less leaves the field at its
            // protobuf default.
            requestPbBuilder.setStgType(request.getStgType());
        }

        // cachePrice
        if (request.getCachePrice() != null) {
            // A null cachePrice is never handed to the builder; the field simply stays unset.
            requestPbBuilder.setCachePrice(request.getCachePrice());
        }

        // maxBidEcpmMap
        if (request.getMaxBidEcpmMap() != null) {
            // putAll adds every entry of the given map to the request map; a null map is skipped
            // rather than passed in.
            requestPbBuilder.putAllMaxBidEcpmMap(request.getMaxBidEcpmMap());
        }

        // customTagMap
        if (((AdWorker.WorkerBridge) null).isStatisticsEnabled()) {
            requestPbBuilder.putAllCustomTagMap(((AdWorker.WorkerBridge) null).getStatisticsMap());
        }

        // firstAdPositionType
        if (request.getFirstAdPositionType() > 0) {
            // The value is 1 only when PositionRecord.hasRecorded is false for this type, and the
            // type is marked right after. With the record kept, type 2 sends 1 on its first
            // request and 0 on the next. Types of 0 or below skip both steps.
            requestPbBuilder.setFirstAdPositionType(!PositionRecord.hasRecorded(request.getFirstAdPositionType()) ? 1 : 0);
            PositionRecord.markRecorded(request.getFirstAdPositionType());
        }

        // firstSessionId
        requestPbBuilder.setFirstSessionId(ParamEncoder.encode(ConfigManager.getFirstSessionId()));

        // firstAdPosId
        int isFirstForPos = !PositionRecord.isFirstForPos(request.getPosition()) ? 1 : 0;
        // The flag is 1 when PositionRecord.isFirstForPos returns false for the position, and only
        // then is markFirstForPos called. The field is set on every request, so it carries 0 as
        // well as 1.
        if (isFirstForPos == 1) {
            PositionRecord.markFirstForPos(request.getPosition());
        }
        requestPbBuilder.setFirstAdPosId(isFirstForPos);

        // 本地配置可用时使用自定义超时且不重试，否则不设置重试策略
        boolean enableAutoRetry = LocalAdManager.getInstance().isAvailable(request.getPosition());
        // retryTimes stays 0 on every path, so the custom policy built below makes no retries.
        int retryTimes = 0;
        // 5000 is used only when the policy is built and no positive presetStrategyTimeout is
        // configured.
        int timeout = 5000; // 默认5秒超时

        // The custom policy exists only when LocalAdManager reports this position as available.
        // Otherwise null is handed to retryPolicy and the ProtoRequest builder's own handling
        // applies.
        if (enableAutoRetry) {
            // 使用 ConfigManager 中的超时配置
            PositionConfig mainPositionConfig = ConfigManager.getPositionConfig();
            // A null config or a presetStrategyTimeout of 0 or less keeps 5000; a value such as
            // 3000 replaces it.
            if (mainPositionConfig != null && mainPositionConfig.presetStrategyTimeout > 0) {
                timeout = mainPositionConfig.presetStrategyTimeout;
            }
        }

        // 创建自定义重试策略
        LoggingRetryPolicy adRetryPolicy = enableAutoRetry ?
            new LoggingRetryPolicy(timeout, retryTimes, 1f) : null;

        // 使用 ProtoRequest 发送请求
        ProtoRequest protoRequest = (ProtoRequest) ProtoRequest.newBuilder(
                                DebugConfig.getApp(),
                                AdConfigProto.AdConfigResp.getDefaultInstance()
                        )
                        .setBody(requestPbBuilder.build())
                        .url(url)
                        .method(Request.Method.POST)
                        .retryPolicy(adRetryPolicy)
                        .listener(resp -> convertResponse(listener, resp))
                        .errorListener(errorListener)
                        .build();

        // 执行请求
        protoRequest.execute();
    }


    /**
     * Runs ConfigConverter.convert only when a listener exists, so a null listener drops the
     * response without converting it. The raw Listener parameter accepts the
     * Listener<PositionConfigBean> passed in by fetchRuleListWithProto.
     */
    public static void convertResponse(Response.Listener listener, AdConfigProto.AdConfigResp resp) {
        if (listener != null) {
            // 转换为 PositionConfigBean
            PositionConfigBean positionConfig = ConfigConverter.convert(resp);
            listener.onResponse(positionConfig);
        }
    }

    /**
     * 获取广告位列表
     * 此方法会根据集团模式选择不同的API端点，获取所有可用的广告位列表
     *
     * @param listener 成功回调，返回广告位列表
     * @param errorListener 错误回调
     */
    public void fetchPosList(final Response.Listener<JSONObject> listener,
                             final Response.ErrorListener errorListener) {
        // 根据模式构建请求URL
        String url = DebugConfig.getConfig().isGroupMode() ?
            buildUrl("/api/ad/group/config/posList") :
            buildUrl("/api/ad/config/v2/posList");

        // 不需要额外参数，使用空对象
        JSONObject params = new JSONObject();

        // 发送请求
        JsonNetRequest request = JsonNetRequest.newBuilder(DebugConfig.getApp())
                .url(url)
                .params(params)
                .listener(listener)
                .errorListener(errorListener)
                .method(Request.Method.POST)
                .retryPolicy(new RetryPolicy(15000, 3, 1f))
                .build();

        // 执行请求
        request.execute();
    }

    /**
     * 获取预加载广告位列表
     * 此方法会获取需要预加载的广告位列表
     *
     * @param listener 成功回调，返回预加载列表
     * @param errorListener 错误回调
     */
    public void fetchPreLoadList(final Response.Listener<JSONObject> listener,
                                 final Response.ErrorListener errorListener) {
        // 根据模式构建请求URL
        String url = DebugConfig.getConfig().isGroupMode() ?
            buildUrl("/api/ad/group/config/preLoad") :
            buildUrl("/api/ad/config/v2/preLoadList");

        // 不需要额外参数，使用空对象
        JSONObject params = new JSONObject();

        // 发送请求
        JsonNetRequest request = JsonNetRequest.newBuilder(DebugConfig.getApp())
                .url(url)
                .params(params)
                .listener(listener)
                .errorListener(errorListener)
                .method(Request.Method.POST)
                .retryPolicy(new RetryPolicy(15000, 3, 1f))
                .build();

        // 执行请求
        request.execute();
    }

    /**
     * 获取比率池配置
     * 此方法会获取广告比率池的配置信息
     *
     * @param listener 成功回调，返回比率池配置
     * @param errorListener 错误回调
     */
    public void fetchRatePoolConfig(final Response.Listener<JSONObject> listener,
                                    final Response.ErrorListener errorListener) {
        // 根据模式构建请求URL
        String url = DebugConfig.getConfig().isGroupMode() ?
            buildUrl("/api/ad/group/config/ratePoolConfig") :
            buildUrl("/api/ad/config/v2/ratePoolConfig");

        // 创建请求参数
        JSONObject params = new JSONObject();

        AdWorker.WorkerBridge bridge = null;
        if (bridge.isStatisticsEnabled()){
            bridge.sendStatistics(params);
        }

        // Exceptions from the put, the builder or execute reach errorListener as a VolleyError, as
        // in fetchRuleList.
        try {
            // 添加operationCount参数
            params.put("operationCount", LaunchCounter.getInstance().getOperationCount());

            // 发送请求（POST请求，参数在请求体JSON中）
            JsonNetRequest request = JsonNetRequest.newBuilder(DebugConfig.getApp())
                    .url(url)
                    .params(params)
                    .listener(listener)
                    .errorListener(errorListener)
                    .method(Request.Method.POST)
                    .retryPolicy(new RetryPolicy(15000, 3, 1f))
                    .build();

            // 执行请求
            request.execute();
        } catch (Exception e) {
            errorListener.onErrorResponse(new VolleyError(e));
        }
    }
}
