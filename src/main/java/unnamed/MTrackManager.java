/*
 * Collects tracking data for one ad position into a single MTrackData and reports it as M_prepare,
 * M_get and M_show events through ErrorReporter. trackMPrepare stamps the prepare time and opens a
 * new session id. trackMGet records pool, eCPM, cache state and the layer being requested, and it
 * can create the session itself through ensureSession. Showing an ad goes through updateOnAdShow
 * or updateOnAdShowFail into updateShowLevel, which reports M_show and clears the two atomic
 * flags. Those flags, sessionUsed and mGetCalled, decide when a session id is refreshed and when
 * recordFirstShow must send a missing M_get before a show. The short methods at the end are the
 * names AdWorker calls and forward to the main methods.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * M_track 数据埋点管理器。
 * 负责记录 M_prepare、M_get、M_show 的打点数据并上报。
 */
public class MTrackManager {

    public static final String TAG = "M_track";

    /** 触发类型：M_prepare */
    public static final int TRIGGER_PREPARE = 0;

    /** 触发类型：M_get */
    public static final int TRIGGER_GET = 1;

    /**
     * Written into trackData in the constructor and again by setPositionInfo, so the record always
     * carries this id.
     */
    public final String adPosId;

    /** 打点数据 */
    public final MTrackData trackData;

    /** 当前 SessionId 是否已标记使用 */
    public final AtomicBoolean sessionUsed;

    /** 是否已经触发过 M_get 事件 */
    public final AtomicBoolean mGetCalled;

    // --- 计时相关变量 ---
    /** 首次调用展示时间 */
    public Long firstShowTime;
    public MTrackManager(String adPosId) {
        this.adPosId = adPosId;
        this.trackData = new MTrackData();
        this.trackData.setAdPosId(adPosId);

        this.sessionUsed = new AtomicBoolean(false);
        this.mGetCalled = new AtomicBoolean(false);
    }

    public MTrackData getTrackData() {
        return trackData;
    }

    /**
     * 更新自动化策略 ID，与当前不同时才写入 trackData。
     */
    public void updateStrategyId(AutoStrategyBidding.BidResult bidResult) {
        // A null result or an empty id leaves the stored id unchanged, and an equal id is not
        // written again.
        String newId = bidResult != null ? bidResult.strategyId : null;
        if (TextUtils.isEmpty(newId)) return;
        String currentId = trackData.getAutoStrategyId();
        if (TextUtils.isEmpty(currentId) || !newId.equals(currentId)) {
            trackData.setAutoStrategyId(newId);
        }
    }

    public void markConfigReady() {
        // Load state 1 means the position has ad config items, and trackMGet checks for it when
        // choosing default pool values.
        trackData.setLoadState(1);
    }

    public void markConfigEmpty() {
        trackData.setLoadState(2);
    }

    /**
     * 设置广告位基础信息。
     */
    public void setPositionInfo(PositionConfigBean data, String scene) {
        // 配置基础数据
        trackData.setAdPosId(adPosId);
        // data must not be null, since each field is read from it with no check.
        trackData.setAdPosName(data.getAdPosName());
        trackData.setAdPositionType(data.getAdPositionType());
        trackData.setAdPositionTypeName(data.getAdPositionTypeName());
        trackData.setVAdPosId(data.getVAdPosId());
        trackData.setVadPosName(data.getVadPosName());
        trackData.setStgId(data.getStgId());
        trackData.setStgName(data.getStgName());
        trackData.setCrowdId(data.getCrowdId());
        trackData.setScene(scene);
        // 优先级取最后一个配置项，没有就置为0
        PositionConfigBean.PositionConfigItem lastItem =
                (data.getAdConfig() != null && data.getAdConfig().size() > 0)
                        ? data.getAdConfig().get(data.getAdConfig().size() - 1)
                        : null;

        // The priority comes from the last config item; for example, items with priorities 3 and 7
        // record 7, and an empty or null list records 0.
        int priority = 0;
        if (lastItem != null) {
            priority = lastItem.getPriorityS();
        }
        trackData.setPriority(priority);
    }

    /**
     * 获取首次调用展示接口的时间。
     */
    public long getFirstShowTime(String scene) {
        // When no show has been recorded, this returns the current uptime without storing it, so
        // each call can return a new value.
        long showTime = firstShowTime != null ? firstShowTime : SystemClock.uptimeMillis();
        AdLog.info(TAG, "返回广告位[" + adPosId + "], SessionId[" + scene + "]获取首次调用展示的时间：" + showTime);
        return showTime;
    }

    /**
     * 设置 firstTakeTime。
     */
    public void setFirstTakeTime(long firstTakeTime) {
        trackData.setFirstTakeTime(firstTakeTime);
    }

    /**
     * 解析层级结构获取填充等级。
     */
    public int getFillLevel(AdLoaderStratifyGroup adLoaderStratifyGroup) {
        AdLog.debug(TAG, "getFillStgLevel ");
        if (adLoaderStratifyGroup == null) {
            AdLog.debug(TAG, "getFillStgLevel adLoaderStratifyGroup == null");
            // The return codes are -1 for no group, a cache hit or no fill found, and -2 when
            // unwrapping yields no group. Otherwise the result is the type of the layer that
            // filled.
            return -1;
        }
        AdLoaderStratifyGroup firstWaterfallGroup = unwrapFirstGroup(adLoaderStratifyGroup);
        if (firstWaterfallGroup == null) {
            AdLog.debug(TAG, "getFillStgLevel firstWaterfallGroup == null");
            return -2;
        }

        // 直接使用缓存的情况，不算填充
        if (firstWaterfallGroup instanceof CacheAdGroup2) {
            AdLog.debug(TAG, "直接使用缓存的情况，不算填充");
            return -1;
        }

        // Walks the layers in order. The first finished layer wins, then a layer taken from the
        // share pool. A bidding last layer counts as no fill, and running out of layers keeps -1.
        int level = -1;
        while (true) {
            AdLog.debug(TAG, "check adConfigs level : " + firstWaterfallGroup.getType());
            if (firstWaterfallGroup.isFinished()) {
                level = firstWaterfallGroup.getType();
                AdLog.debug(TAG, "getFillStgLevel timeout fill level : " + level);
                break;
            }

            boolean isLastLayer = firstWaterfallGroup.getNextLoaderGroup() == null;
            boolean readyLoad = firstWaterfallGroup.isBidding();
            if (isLastLayer && readyLoad) {
                AdLog.debug(TAG, "getFillStgLevel 搜索到最后一层自身加载失败，由缓存池捞到广告，这里算按无填充来埋点");
                level = -1;//最后一层了，由缓存池命中的广告按无填充来埋点
                break;
            }
            if (firstWaterfallGroup.isFromSharePool()) {
                level = firstWaterfallGroup.getType();
                AdLog.debug(TAG, "getFillStgLevel isLoadDone level : " + level);
                break;
            }

            firstWaterfallGroup = firstWaterfallGroup.getNextLoaderGroup();
            if (firstWaterfallGroup == null) {
                break;
            }
        }
        return level;
    }

    /**
     * 类型为 0 的嵌套分层组取其内部分层组，否则原样返回。
     */
    public final AdLoaderStratifyGroup unwrapFirstGroup(AdLoaderStratifyGroup group) {
        // Only a type 0 group of the compare loader kind is unwrapped to its next layer; any other
        // group comes back as it is.
        return group.getType() == 0 && group instanceof AbstractCompareGroupLoader
                ? ((AbstractCompareGroupLoader) group).getNextLayer()
                : group;
    }

    /**
     * 开启 MTrack 功能，M_get 触发时若还没有 SessionId 则自动调用 M_prepare。
     */
    public final void ensureSession(int triggerType, String scene) {
        AdIdConfig config = DebugConfig.getConfig();
        // When the debug config is missing or not initialized, nothing is enabled and no session
        // is created.
        if (config == null || !DebugConfig.isInitialized()) {
            return;
        }
        config.setMTrackEnabled(true);

        // For M_get, a missing session id first triggers M_prepare, which gives M_get a session to
        // report under.
        if (triggerType == TRIGGER_GET) {
            if (TextUtils.isEmpty(trackData.getSessionId())) {
                trackMPrepare(scene);
            }
        }
    }

    /**
     * 记录首次调用 show 的时间。
     */
    public void recordFirstShow(AdWorker adWorker, String scene, String sessionId) {
        // 未开启MTrack功能则不记录
        if (!DebugConfig.getConfig().isMTrackEnabled()) {
            return;
        }
        // A missing M_get is sent before the show time is stored, so the session flags are settled
        // first.
        ensureMGetSent(adWorker);
        // 记录首次调用展示的时间
        if (firstShowTime == null) {
            firstShowTime = SystemClock.uptimeMillis();
            AdLog.info(TAG, "记录广告位[" + scene + "], SessionId[" + sessionId + "]首次调用展示的时间：" + firstShowTime);
        } else {
            // 多次调用展示时，首次调用时间保持不变
            AdLog.info(TAG, "广告位[" + scene + "], SessionId[" + sessionId + "]多次调用展示，当前时间为："
                + SystemClock.uptimeMillis() + "，首次调用时间为：" + firstShowTime);
        }
    }

    /**
     * 应用广告位配置，触发类型记为 TRIGGER_PREPARE。
     */
    public void applyConfig(PositionConfigBean positionConfigBean) {
        // Trigger type, strategy id, strategy type and load state are all overwritten. Load state
        // 1 is used when config items exist and 2 when the list is null or empty.
        trackData.setTriggerType(TRIGGER_PREPARE);
        trackData.setAutoStrategyId(positionConfigBean.getAutoStrategyId());
        trackData.setAutoStrategyType(positionConfigBean.getAutoStrategyType());
        boolean hasConfig = positionConfigBean.getAdConfig() != null
                && positionConfigBean.getAdConfig().size() > 0;
        if (hasConfig) {
            markConfigReady();
        } else {
            markConfigEmpty();
        }
    }

    /**
     * 应用广告位配置，触发类型记为 TRIGGER_GET。
     */
    public void applyConfigOnShow(PositionConfigBean positionConfigBean) {
        trackData.setTriggerType(TRIGGER_GET);
        trackData.setAutoStrategyId(positionConfigBean.getAutoStrategyId());
        trackData.setAutoStrategyType(positionConfigBean.getAutoStrategyType());
        boolean hasConfig = positionConfigBean.getAdConfig() != null
                && positionConfigBean.getAdConfig().size() > 0;
        if (hasConfig) {
            markConfigReady();
        } else {
            markConfigEmpty();
        }
    }

    public final void trackMShow(AdLoaderStratifyGroup stratifyGroup) {
        // The fill level is computed from the group passed in at the moment of reporting, not from
        // a stored value.
        int showSgyPlanGear = getFillLevel(stratifyGroup);

        // 记录展示时的填充等级
        trackData.setShowLevel(showSgyPlanGear);
        AdLog.info(TAG, "上报M_show");

        ErrorReporter.reportMShow(trackData);
    }

    /**
     * 从外部手动调用 M_prepare：开启 MTrack 功能。
     */
    public void manualPrepare(String scene) {
        ensureSession(TRIGGER_PREPARE, scene);
        AdLog.info(TAG, "手动调用M_prepare，设置MTrack功能为开");
    }

    /**
     * 发送 M_prepare 事件，并刷新 SessionId。
     */
    public void trackMPrepare(String scene) {
        // The scene is stored even when tracking is disabled, but the time, the session and the
        // report only happen when it is enabled.
        if (!TextUtils.isEmpty(scene)) {
            trackData.setPrepareScene(scene);
        }
        if (!DebugConfig.getConfig().isMTrackEnabled()) {
            AdLog.info(TAG, "M_get/M_show 功能未启用，不调用M_prepare");
            return;
        }
        trackData.setPrepareTime(SystemClock.uptimeMillis());
        AdLog.info(TAG, "自动调用M_prepare");
        // The session is refreshed before the report, so M_prepare carries the new id and
        // sessionUsed becomes true.
        refreshSessionId();
        ErrorReporter.reportMPrepare(trackData);
    }

    /**
     * 发送 M_get 事件。
     */
    public void trackMGet(AdWorker worker) {
        AdLoader adLoader = worker.getSucceedLoader();
        AdConfig2 config = worker.getWorkerConfig();

        String positionCode = "";
        if (worker.getCurrentGroupObj() != null) {
            positionCode = worker.getCurrentGroupObj().getPositionCode();
        }
        // The config's session id is passed as the scene, and with no session yet this can run
        // M_prepare first.
        ensureSession(TRIGGER_GET, extractSessionId(config));
        // 未开启MTrack功能则不上报
        if (trackData.getSessionId() == null) {
            AdLog.info(TAG, "MGet功能未启用，不需要上报M_get");
            AdLog.info(TAG, "手动调用M_get，设置MTrack功能为开");
            return;
        }
        // 如果没有有效的广告位code，说明没有调用load，则不打点
        if (TextUtils.isEmpty(positionCode)) {
            AdLog.info(TAG, "先调用AdWorker.load()，再调用trackMGet()");
            return;
        }
        // 标记该 session 的 M_get 已发送
        mGetCalled.set(true);

        // 记录本次调用 M_get 的时间
        long currentShowTime = SystemClock.uptimeMillis();
        trackData.setMGetTime(currentShowTime);

        // 只记录第一次调用 M_get 的时间
        if (trackData.getFirstMGetTime() == null) {
            // The first M_get time is kept until resetState clears it, while the M_get time
            // changes on every call.
            trackData.setFirstMGetTime(currentShowTime);
        }
        AdLog.info(TAG, "本次调用MGet的preTake耗时：" + (trackData.getMGetTime() - trackData.getPrepareTime()) + "，真实按第一次调用的preTake：" + trackData.getFirstPreTake());

        AdEventReporter stateTrackEvent = worker.getPositionState(positionCode).getTrackEvent();

        // Pool values are copied only when the position state has a pool id. Otherwise loaded
        // config (state 1) gives pool eCPM -1 with an empty id and name, and any other state gives
        // pool eCPM 0.
        if (stateTrackEvent != null && !TextUtils.isEmpty(stateTrackEvent.getPoolId())) {
            trackData.setEcpm(stateTrackEvent.getEcpm());
            trackData.setPrice(stateTrackEvent.getPrice());

            trackData.setPoolEcpm(stateTrackEvent.getPoolEcpm());
            trackData.setPoolId(stateTrackEvent.getPoolId());
            trackData.setPoolName(stateTrackEvent.getPoolName());
        } else {
            int loadState = trackData.getLoadState();
            if (loadState == 1) {
                trackData.setPoolEcpm(-1.0);

                trackData.setPoolId("");
                trackData.setPoolName("");
            } else {
                trackData.setPoolEcpm(0.0);
            }
        }

        // showCache 默认false，命中缓存时设置为true
        trackData.setShowCache(false);

        // On a cache show, a succeeded loader sets state 4 and showCache true, and no loader sets
        // state 3. Either way the requesting level is -2.
        boolean cache = new AdWorker.WorkerBridge(worker).isCacheShowing();
        // 记录当前的请求等级
        if (cache) {
            if (adLoader != null) {
                trackData.setShowCache(true);
                trackData.setLoadState(4);
            } else {
                trackData.setLoadState(3);
            }
            trackData.setRequestingLevel(-2);
        } else {
            long nowTime = System.currentTimeMillis();
            int requestingSgyPlanGear = getRequestingStgLevel(worker.getCurrentGroupObj());
            trackData.setRequestingLevel(requestingSgyPlanGear);
            long timeConsumed = System.currentTimeMillis() - nowTime;
            AdLog.info(TAG, "setMGetRequestingLevel：" + trackData.getRequestingLevel() + "，调用耗时：" + timeConsumed + "ms");
        }
        if (trackData.getFirstRequestingLevel() == null) {
            // This is set only once per reset, from the data's current requesting level.
            trackData.setFirstRequestingLevel(trackData.getCurrentRequestingLevel());
        }

        // 当前 SessionId 未标记使用时，刷新 SessionId
        if (sessionUsed.compareAndSet(false, true)) {
            AdLog.info(TAG, "上一次sessionId，已有展示，刷新sessionId");
            refreshSessionId();
        }
        AdLog.info(TAG, "上报M_get");
        ErrorReporter.reportMGet(trackData);
    }

    /**
     * 计算当前正在请求的策略等级
     */
    public final int getRequestingStgLevel(AdLoaderStratifyGroup adLoaderStratifyGroup) {
        AdLog.debug(TAG, "getRequestingStgLevel ");
        if (adLoaderStratifyGroup == null) {
            AdLog.debug(TAG, "getRequestingStgLevel adLoaderStratifyGroup == null");
            return -1;
        }
        AdLoaderStratifyGroup firstStratifyGroup = unwrapFirstGroup(adLoaderStratifyGroup);
        if (firstStratifyGroup == null) {
            AdLog.debug(TAG, "getRequestingStgLevel firstWaterfallGroup == null");
            return -2;
        }
        // Starts at -2, which is the result when the walk ends without choosing a level, including
        // when the walk stops at a share-pool layer.
        int level = -2;
        AdLoaderStratifyGroup currentGroup = firstStratifyGroup;
        while (true) {
            AdLog.debug(TAG, "check adConfigs level : " + currentGroup.getType());
            boolean loadDone = currentGroup.isFromSharePool();
            boolean alreadyReportTimeout = currentGroup.isReportEnabled();
            if (loadDone) {
                AdLog.debug(TAG, "getRequestingStgLevel isLoadDone level : " + currentGroup.getType());
                break;
            }
            // A layer that reports timeout hands over to the next one. When no next layer is left,
            // currentGroup becomes null and the check below ends the walk with -2.
            if (alreadyReportTimeout) {
                // 当前这层超时了就往下一层，最后一层也超时了才结束
                if (currentGroup.getNextLoaderGroup() == null) {
                    AdLog.info(TAG, "timeout and no next group, finish!");
                    level = -2;
                }
                currentGroup = currentGroup.getNextLoaderGroup();
            } else {
                // The flag is true when checkLinkValid() returns false, and only then is a level
                // taken from this layer.
                boolean linkValid = !currentGroup.checkLinkValid();
                // An empty layer gives 0 when the outer group is ready or the layer is a
                // GroupLoader.
                if (currentGroup.isEmpty() && (adLoaderStratifyGroup.isReady() || currentGroup instanceof GroupLoader)) {
                    level = 0;
                    AdLog.debug(TAG, "getRequestingStgLevel channel mode : " + level);
                    break;
                }

                if (linkValid) {
                    if (!currentGroup.isReady()) {
                        //当前层级加载中
                        level = currentGroup.getType();
                        AdLog.debug(TAG, "getRequestingStgLevel isLoading level : " + level);
                        break;
                    }
                    AdLoader firstUnloadLoader = currentGroup.firstUnfinishedLoader();
                    // For a ready layer the level is the ecpm index of the first unfinished
                    // loader. With none, the -2 held so far is kept.
                    level = firstUnloadLoader != null ? firstUnloadLoader.getEcpmIndex() : level;
                    AdLog.debug(TAG, "getRequestingStgLevel loading ecpmIndex : " + level);
                    break;
                }
                if (currentGroup.getNextLoaderGroup() == null) {
                    AdLog.info(TAG, "No next group, finish!");
                    break;
                }
                currentGroup = currentGroup.getNextLoaderGroup();
            }

            if (currentGroup == null) {
                break;
            }
        }
        return level;
    }

    /**
     * 生成新的 SessionId，强制切换到新的 session
     */
    public final void refreshSessionId() {
        // 生成新id
        String sessionId = ErrorReporter.newSessionId();
        // 重置当前的sessionid
        trackData.setSessionId(sessionId);

        AdLog.info(TAG, "设置新的SessionId " + trackData.getSessionId());

        // A freshly created session counts as used, so the next trackMGet will not refresh it
        // again.
        sessionUsed.set(true);
    }

    /**
     * 获取当前 SessionId。
     */
    public String getSessionId() {
        return trackData.getSessionId();
    }

    public final String extractSessionId(AdConfig2 config) {
        return config != null ? config.getSessionId() : null;
    }

    /**
     * 确保 M_get 事件已发送，若未发送则补发一次 M_get。
     */
    public final void ensureMGetSent(AdWorker worker) {
        // Both true means this session already has its M_get. Otherwise one is sent first, and the
        // id is refreshed only when sessionUsed was cleared by an earlier M_show.
        boolean currentUsed = sessionUsed.get();
        boolean mGetSent = mGetCalled.get();

        if (currentUsed && mGetSent) {
            // 已经发送过了（避免重复上报）
            return;
        }

        if (!currentUsed) {
            AdLog.info(TAG, "触发M_show时，当前sessionId，已被使用过，补充一个M_get，并刷新sessionId");
            // Refreshing sets sessionUsed, so the trackMGet below keeps this new id and does not
            // make another.
            refreshSessionId();
        } else {
            AdLog.info(TAG, "触发M_show时，没有配套调用mGet，补一个M_get 事件");
        }

        // 触发打点 M_get 事件
        trackMGetInner(worker);
    }

    /**
     * 内部方法：触发打点 M_get 事件。
     */
    public final void trackMGetInner(AdWorker worker) {
        AdLog.info(TAG, "调用 trackMGetInner");
        trackMGet(worker);
    }

    /**
     * 广告展示失败时上报 M_show 事件。
     */
    public void updateOnAdShowFail(AdWorker worker, AdLoader succeedLoader, AdError2 adError2) {
        // Errors with code 701 never reach M_show, and nothing in the tracking data is changed for
        // them.
        if (adError2 != null && adError2.getCode() == 701) {
            return;
        }
        if (trackData.getSessionId() == null || !DebugConfig.getConfig().isMTrackEnabled()) {
            AdLog.info(TAG, "M_get/M_show 功能未启用，不上报trackMShow fail");
            return;
        }

        // eCPM and price come from the loader that succeeded, replacing the pool-side values
        // written by trackMGet.
        if (succeedLoader != null) {
            trackData.setEcpm(succeedLoader.getTrackEvent().getEcpm());
            trackData.setPrice(succeedLoader.getTrackEvent().getPrice());
        }

        trackData.setShowSuccess(false);
        if (adError2 != null) {
            trackData.setShowFailCode(adError2.getCode());
            trackData.setShowMessage(adError2.getMessage());
        }

        AdLog.info(TAG, "updateOnAdShowFail");
        updateShowLevel(worker);
    }

    /**
     * 广告展示成功时上报 M_show 事件。
     */
    public void updateOnAdShow(AdWorker worker, AdLoader succeedLoader) {
        if (trackData.getSessionId() == null || !DebugConfig.getConfig().isMTrackEnabled()) {
            AdLog.info(TAG, "M_get/M_show 功能未启用，不上报trackMShow");
            return;
        }

        if (succeedLoader != null) {
            trackData.setEcpm(succeedLoader.getTrackEvent().getEcpm());
            trackData.setPrice(succeedLoader.getTrackEvent().getPrice());
        }

        // A success always stores error type 0, result code 200 and an empty message before the
        // common show step.
        trackData.setShowSuccess(true);
        trackData.setShowErrorType(0);
        trackData.setShowResultCode(200);
        trackData.setShowMessage("");

        AdLog.info(TAG, "updateOnAdShow");
        updateShowLevel(worker);
    }

    /**
     * 公共逻辑：上报 M_show 前的通用数据填充。
     * <p>
     * 包括：超时状态判断、等级计算、上报分发。
     */
    public final void updateShowLevel(AdWorker worker) {
        // 判断是不是广告超时的状态
        boolean isNormalState = trackData.getShowStatusCode() == 500;
        // With show status 500, the first call for a position code marks the report pending and
        // holds it. A later call that finds it pending reports at once. Any other status reports
        // immediately.
        boolean isReportFlag = true;
        if (isNormalState) {
            String scene = trackData.getPositionCode();
            if (!TextUtils.isEmpty(scene)) {
                PositionLoadState sceneLoaderState = worker.getPositionState(scene);
                isReportFlag = sceneLoaderState.isShowReportPending();
                if (!isReportFlag) {
                    sceneLoaderState.setShowReportPending(true);
                    isReportFlag = false;
                }
            }
        }
        // 记录展示时的请求等级
        trackData.setShowRequestingLevel(getRequestingStgLevel(worker.getCurrentGroupObj()));

        // 非超时延时的情况立即上报M_show
        if (isReportFlag) {
            // 重置 sessionUsed / mGetCalled，新的 session 周期开始
            mGetCalled.set(false);
            // Clearing both flags means the next M_get refreshes the session and the next show
            // must first send an M_get.
            sessionUsed.set(false);

            trackMShow(worker.getCurrentGroupObj());
        } else {
            AdLog.info(TAG, "超时失败的情况，MShow延时上报");
        }
    }

    /**
     * 延迟上报的 MShow，用于超时延迟逻辑。
     */
    public void trackMShowDelayed(AdLoaderStratifyGroup adLoaderStratifyGroup) {
        // Reports with the group passed in and does not touch the session flags.
        AdLog.info(TAG, "超时失败延迟上报的情况，开始上报MShow");
        trackMShow(adLoaderStratifyGroup);
    }

    /**
     * 重置状态。
     */
    public void resetState() {
        trackData.setFirstTakeTime(0L);
        // 首次调用
        firstShowTime = null;

        // Trigger type 2 is neither TRIGGER_PREPARE nor TRIGGER_GET. The session id, prepare time
        // and flags are not touched here.
        trackData.setTriggerType(2);
        trackData.setFirstRequestingLevel(null);
        trackData.setFirstMGetTime(null);
        trackData.setShowRequestingLevel(-1);

        trackData.setEcpm(0);
        trackData.setPrice(0);
        // Pool eCPM returns to -1 and load state to 0, which is neither of the values
        // markConfigReady or markConfigEmpty write.
        trackData.setPoolEcpm(-1);
        trackData.setPoolName("");
        trackData.setPoolId("");
        trackData.setLoadState(0);
    }

    // AdWorker 以这些名字调用上面的记录方法。

    public final StatisticsHolder statistics = new StatisticsHolder();

    public void reset() {
        resetState();
    }

    public void applyConfig(PositionConfigBean positionConfigBean, String sessionId) {
        // sessionId is not used; the bid strategy type is added to the statistics before the
        // config is applied.
        statistics.addType(String.valueOf(positionConfigBean.getBidStrategyType()));
        applyConfig(positionConfigBean);
    }

    public void trackMPrepare(PositionConfigBean positionConfigBean) {
        // The position name is used as the scene here.
        setPositionInfo(positionConfigBean, positionConfigBean.getAdPosName());
        trackMPrepare(positionConfigBean.getAdPosName());
    }

    public void trackMGet(PositionConfigBean positionConfigBean) {
        // Only applies the config, which sets the trigger type to TRIGGER_PREPARE. No M_get is
        // reported.
        applyConfig(positionConfigBean);
    }

    public void setLoadTarget(String scene) {
        trackData.setScene(scene);
    }

    public void mGet(String scene) {
        ensureSession(TRIGGER_GET, scene);
    }

    public void setFirstShowTime(AdWorker worker) {
        // Stores the time only once, without the enabled check or the M_get step that
        // recordFirstShow does.
        if (firstShowTime == null) {
            firstShowTime = SystemClock.uptimeMillis();
        }
    }

    public long getTime(String sessionId) {
        return getFirstShowTime(sessionId);
    }

    public void setUnitTake(long take) {
        setFirstTakeTime(take);
    }

    public void reportGroup(AdLoaderStratifyGroup group) {
        // Reports the fill level of the group given, without changing the session flags.
        trackMShow(group);
    }

    public void onShowFailed(AdWorker worker, AdLoader loader, AdError2 error) {
        updateOnAdShowFail(worker, loader, error);
    }

    public void applyReportData(BidReport.Result result) {
        if (result instanceof AutoStrategyBidding.BidResult) {
            updateStrategyId((AutoStrategyBidding.BidResult) result);
        }
    }

    public void reportFlush() {
        // Reports the data exactly as it stands, with no level computed and no checks.
        ErrorReporter.reportMShow(trackData);
    }

    public void clearReport() {
        resetState();
    }

    public StatisticsHolder getStatistics() {
        return statistics;
    }

    public String getStatisticsTypes() {
        return statistics.getTypes();
    }
}
