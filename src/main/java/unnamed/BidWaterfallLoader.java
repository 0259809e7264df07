/*
 * Drives one bidding-then-waterfall round for the group loader held in params: it collects the
 * eCPM of every loader in the chain, reports the highest, then requests a waterfall config with a
 * fixed timeout. The reply arrives through the PositionConfigCallback methods, and either hands
 * the parsed config to the next GroupLoader layer or falls back to bidding or compare on params.
 * The state for this round lives partly here and partly in fields of params. The started, timedOut
 * and bidParsed fields keep a late or repeated reply from being applied twice.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 使用Bid实时算法获取瀑布流配置，并串行加载分层广告。
 */
public class BidWaterfallLoader implements LoaderController, PositionConfigCallback {
    /**
     * 日志标签
     */
    public final String logTag;

    /**
     * 所属的分组加载器，状态直接读写在其字段上
     */
    public final AbstractCompareGroupLoader params;

    /**
     * This is the same worker as params.request; it is used for winner reporting and for failure
     * reports, and a destroyed worker suppresses the failure path.
     */
    public final AdWorker bidStrategy;

    /**
     * Flipped once by compareAndSet, so only the first of timeout, all-prices or direct calls
     * sends the request.
     */
    public final AtomicBoolean started;

    /**
     * 获取瀑布流配置是否已超时
     */
    public volatile boolean timedOut;

    /**
     * 瀑布流配置是否已解析成功
     */
    public volatile boolean bidParsed;

    /**
     * 超时实现
     */
    public final Runnable timeoutTask;

    /**
     * 日志前缀
     */
    public String requestId;
    /**
     * Set just before loadPositionConfig; it is used as the start time in failure reports and to
     * compute bid duration on success.
     */
    public long requestStartTime;

    /**
     * Delay in milliseconds for timeoutTask on params.messageHandler.
     */
    public static final int TIMEOUT_MS = 5000;


    /**
     * 构造器
     */
    public BidWaterfallLoader(AbstractCompareGroupLoader params) {
        this.params = params;
        this.logTag = params.logTag;
        this.bidStrategy = params.request;
        this.started = new AtomicBoolean(false);
        this.timedOut = false;

        // Created once so that removeCallbacks in both callbacks can cancel the exact instance
        // that startBidRequest posted.
        this.timeoutTask = () -> {
            markTimedOut();
        };
    }

    /////////////////////
    //  LoaderController 实现部分
    /////////////////////

    /**
     * 是否拥有配置, 可以用来判断是否有效配置
     */
    @Override
    public boolean checkBidReady() {
        requestId = params.groupTag;
        // With no next layer the compare result is marked empty and ready, but the method still
        // continues to the config check.
        if (params.nextLayer == null) {
            markSkipped();
        }

        AdLog.info(logTag, requestId + "使用Bid实时算法策略，串行加载广告配置");
        // An empty config marks the group as skipped, then loadNextLayer runs its fallback branch,
        // because bidParsed is still false.
        if (params.isConfigEmpty()) {
            AdLog.warn(logTag, requestId + "当前Bid配置为空，尝试加载下一层");
            // 没有Bid配置时，直接尝试加载下一层
            markSkipped();
            loadNextLayer();
            return false;
        }
        return true;
    }

    /**
     * 开始加载下一层广告
     */
    @Override
    public void loadNextLayer() {
        // The waterfall can only continue when a next layer exists and a config was parsed;
        // otherwise control returns to params through bidding or compare, depending on
        // biddingFirst.
        if (params.nextLayer == null || !isBidParsed()) {
            // 下一层为空 || 解析（请求）配置没有结果
            if (!isBidParsed()) {
                AdLog.warn(logTag, requestId + "没有拿到有效的瀑布流配置");
            } else {
                AdLog.warn(logTag, requestId + "当前分层为最后分层，无下一分层");
            }
            // Clearing fromSharePool and marking the compare empty and ready must happen before
            // startBidding or startCompare reads them.
            params.fromSharePool = false;
            markSkipped();
            if (params.biddingFirst) {
                params.startBidding();
            } else {
                params.startCompare();
            }
            return;
        }
        AdLog.info(logTag, requestId + "开始执行瀑布流填充逻辑");
        // Reached only after onBidConfigReceived has given the GroupLoader its config and
        // duration.
        params.nextLayer.cancelLoading();
    }

    /**
     * 发起Bid算法策略的瀑布流配置请求，只执行一次
     */
    @Override
    public void startBidRequest() {
        if (!started.compareAndSet(false, true)) return;
        Map<String, Double> ecpmMap = collectEcpm();

        AdWorker.WorkerBridge bridge = new AdWorker.WorkerBridge(params.request);
        bridge.clearReport();

        // The timeout is posted before the request is sent, so a callback that arrives early still
        // finds it to remove.
        params.messageHandler.postDelayed(timeoutTask, TIMEOUT_MS);

        sendBidRequest(ecpmMap, this);
    }

    @Override
    public void continueLoading() {
        // When a bidding loader with the highest eCPM exists, fromSharePool becomes true and the
        // loaders are kept; otherwise they are cleared before bidding restarts.
        AdLoader bestBidding = params.findHighestEcpmBidding();
        params.fromSharePool = (bestBidding != null);
        if (!params.fromSharePool) {
            params.clearAdLoaders(true);
        }
        params.startBidding();
    }

    /**
     * 处理超时逻辑
     */
    @Override
    public Runnable getTimeoutHandler() {
        // Each call returns a new Runnable, so it cannot be removed with timeoutTask.
        return () -> handleTimeout();
    }

    /////////////////////
    // 内部工具部分
    /////////////////////

    /**
     * 超时
     */
    private void handleTimeout() {
        params.biddingTimeout = true;
        AdLog.warn(logTag, requestId + "当前Bid层触发【超时】，尝试串行加载下一层");
        // Does nothing if the request has already started, because of the started guard.
        startBidRequest();
    }

    /**
     * 收集参与BID的广告配置价格
     */
    public final Map<String, Double> collectEcpm() {
        Map<String, Double> ecpmMap = new HashMap<>();
        // The winner starts at 0.0 with the id "EMPTY", and only a strictly larger eCPM replaces
        // it; if every loader has -1, the report is 0.0 with "EMPTY".
        double maxEcpmValue = 0.0;
        String maxEcpmIdCode = "EMPTY";
        AdLoader loader = params.headAdLoader;
        while (loader != null) {
            // Walks the chain from headAdLoader and only counts bidding loaders or loaders with an
            // available eCPM; loaders without a load result count as -1.
            if (loader.isBiddingLoader() || loader.isEcpmAvailable()) {
                String adIdCode = loader.getAdInfo().getAdIdCode();
                double ecpmValue = -1;
                if (loader.isLoadSuccess() || loader.hasResult) {
                    ecpmValue = loader.getEcpm();
                }

                // 每个广告位只记录最大的ecpm值
                if (!ecpmMap.containsKey(adIdCode)) {
                    ecpmMap.put(adIdCode, ecpmValue);
                } else {
                    // Repeated ad ids keep their maximum. For example, A at -1 then A at 1.5 plus
                    // B at 3.0 gives {A:1.5, B:3.0}, and B wins with 3.0.
                    double old = ecpmMap.get(adIdCode) != null ? ecpmMap.get(adIdCode) : -1;
                    if (ecpmValue > old) {
                        ecpmMap.put(adIdCode, ecpmValue);
                    }
                }

                // 获取最大ecpm-posId
                if (ecpmValue > maxEcpmValue) {
                    maxEcpmValue = ecpmValue;
                    maxEcpmIdCode = adIdCode;
                }
            }
            loader = loader.getNextLoader();
        }
        // 上报最高ecpm
        reportWinner(maxEcpmValue, maxEcpmIdCode, params.positionCode);
        // The map goes out as the ecpmMap of the config request.
        return ecpmMap;
    }

    /**
     * 发送Bid实时算法的瀑布流配置请求
     */
    public void sendBidRequest(Map<String, Double> ecpmMap, PositionConfigCallback callback) {
        if (DebugConfig.isDebug()) {
            AdLog.info(logTag, requestId + "开始请求Bid实时算法 瀑布流配置，ecpm参数：" + toJsonString(ecpmMap));
        }

        // A single request (requestCount 1) carries this map together with the worker's own eCPM
        // value and bid type.
        PositionConfigRequest request = PositionConfigRequest.builder().scene(params.scene).adType(params.adType).positionCode(params.positionCode)
                .loadType(params.getLoadType())
                .ecpmValue(params.request.getEcpmValue())
                .bidType(params.request.getBidType())
                .requestCount(1)
                .ecpmMap(ecpmMap)
                .callback(callback)
                .build();

        // 开始请求广告配置
        requestStartTime = SystemClock.uptimeMillis();
        AdController.getInstance(params.context).loadPositionConfig(request);
    }

    /**
     * 超时回调
     */
    private void markTimedOut() {
        // The failure is reported while timedOut is still false, so the report and the fallback
        // run once; only afterwards does a late config reply get ignored.
        onBidFailed(500, "BID算法策略获取瀑布流超时");
        timedOut = true;
    }

    public final void markSkipped() {
        // These two flags tell params that this group yields no compare result and that it is
        // ready.
        params.compareEmpty = true;
        params.compareResultReady = true;
    }

    /**
     * 是否已解析结果，用于判断是否请求成功
     */
    public final boolean isBidParsed() {
        return bidParsed;
    }

    /**
     * 对map数据转换成String，方便日志查看
     */
    public final String toJsonString(Map<?, ?> originMap) {
        String result = "";

        // 数据不为空 && 打印日志
        if (originMap != null && AdLog.isEnabled()) {
            // Serialization is skipped when logging is disabled, and the method then returns an
            // empty string.
            result = JSON.toJSONString(originMap);
        }
        return result;
    }

    /**
     * 上报最高ecpm
     */
    public final void reportWinner(double winEcpm, String winId, String posId) {
        // A new bridge wraps bidStrategy for each report.
        AdWorker.WorkerBridge bridge = new AdWorker.WorkerBridge(bidStrategy);
        bridge.reportWinner(winEcpm, winId, posId);
    }

    /////////////////////
    //  PositionConfigCallback 回调实现部分
    /////////////////////

    /**
     * Bid算法策略广告配置，加载失败的回调
     */
    @Override
    public void onBidFailed(int errorCode, String errorMsg) {
        AdLog.info(logTag, requestId + "获取瀑布流配置，失败：" + errorCode + "-" + errorMsg);

        // Cancels the pending timeout no matter whether this failure is reported.
        params.messageHandler.removeCallbacks(timeoutTask);
        // 未超时且广告未销毁时，上报失败并加载下一层
        if (!timedOut && bidStrategy != null && !bidStrategy.isDestroyed()) {
            long endTime = SystemClock.uptimeMillis();
            AdEventReporter reporter = new AdEventReporter();
            reporter.setAdWorkerHash(bidStrategy.hashCode());
            reporter.setPositionId(params.positionCode);
            reporter.setPhysicalPositionId(bidStrategy.getPhysicalPosIdCode());
            reporter.setStartTime(requestStartTime);
            reporter.setEndTime(endTime);
            reporter.setResultType("1");
            reporter.setErrorCode(errorCode);
            reporter.setErrorMessage(errorMsg);
            reporter.setRequestDesc("算法实时bid二次请求");
            reporter.setStateBinary(bidStrategy.getStateBinary());
            // The result type "1" and load mode 4 are fixed values for this second config request;
            // the error code comes from the caller, for example 500 on timeout or -500 for an
            // empty or unusable config.
            reporter.setLoadMode(4);
            ErrorReporter.report(reporter);
            // Here bidParsed is false, so loadNextLayer takes the fallback branch.
            loadNextLayer();
        }
    }

    /**
     * 算法策略广告配置加载成功回调
     *
     * @param bean
     */
    @Override
    public void onBidConfigReceived(PositionConfigBean bean) {
        AdLog.info(logTag, requestId + "获取瀑布流配置，收到返回信息");

        params.messageHandler.removeCallbacks(timeoutTask);
        // 已超时则忽略返回的配置
        if (timedOut) {
            // The timeout has already reported a failure and started the fallback, so this reply
            // is dropped.
            AdLog.info(logTag, requestId + "获取瀑布流配置成功，但已超时，跳过");
            return;
        }

        // 无效状况：bean为空||解析出的列表为空
        if (bean == null || bean.getAdConfig() == null || bean.getAdConfig().size() == 0) {
            AdLog.info(logTag, requestId + "获取瀑布流配置成功，但没有返回瀑布流配置信息，当作失败来处理");
            onBidFailed(-500, "BID算法策略没有下发瀑布流配置");
            return;
        }

        // 无效状况：下一层不是配置加载对象
        if (!(params.nextLayer instanceof GroupLoader)) {
            // The config can only be applied to a GroupLoader; any other next layer is treated as
            // a failure.
            AdLog.info(logTag, requestId + "获取瀑布流配置成功，但构建异常，没有使用实时Bid算法策略组");
            onBidFailed(-500, "BID算法策略不能使用普通瀑布流组");
            return;
        }
        AdLog.info(logTag, requestId + "获取瀑布流配置，解析成功");

        bidParsed = true;

        long lastRequestTime = SystemClock.uptimeMillis();
        // Elapsed time measured with uptimeMillis from the request send to this reply, for example
        // 1200 ms when sent at 10000 and received at 11200.
        long duration = lastRequestTime - requestStartTime;

        GroupLoader loader = (GroupLoader) params.nextLayer;
        loader.setBidDuration(duration);
        loader.setBidConfig(bean);

        // With bidParsed now true and a next layer present, this takes the waterfall branch.
        loadNextLayer();
    }

    /**
     * 全部Bidding拿到价格后触发，只执行一次
     */
    @Override
    public void onAllBidPriceReceived() {
        // params.finished serves as a once-only guard shared with the group loader.
        if (!params.finished) {
            params.finished = true;
            AdLog.info(logTag, requestId + "全部Bidding拿到价格，开始瀑布流的串行请求");
            startBidRequest();
        }
    }
}
