// Stand-in for the ad-aggregation SDK (com.yao.guang, not served): the base of every network loader, one node of a loading chain.
package com.yao.guang.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

import unnamed.AbstractCompareGroupLoader;
import unnamed.AdConfig2;
import unnamed.AdError2;
import unnamed.AdEventReporter;
import unnamed.AdExtraInfo;
import unnamed.AdListener;
import unnamed.AdListenerWrapper;
import unnamed.AdLoaderStratifyGroup;
import unnamed.AdLog;
import unnamed.AdPlacement;
import unnamed.AdPlatform;
import unnamed.AdRequestInfo;
import unnamed.AdSourceBase;
import unnamed.AdSourceInfo;
import unnamed.SourceManager;
import unnamed.AdWorker;
import unnamed.CacheAdGroup2;
import unnamed.EcpmSegments;
import unnamed.ShowChain;
import unnamed.RequestFreqLimiter;
import unnamed.ShowCountStore;
import unnamed.TieredAdLoader;

/**
 * A loader holds one ad source (a network's code id) of a position's strategy. The chain's group
 * calls load(); the network subclass requests its ad and reports through {@link #adListener}: a
 * load result goes to the parent group (onLoaderSuccess / onLoaderFinished), show events go on to
 * the listener the loader was created with. Names that only differ in form are kept together.
 */
public abstract class AdLoader {
    public static final int CACHE_NONE = 0;
    public static final int CACHE_NORMAL = 1;
    public static final int CACHE_HIGH_ECPM = 2;
    public static final int CACHE_BOTTOM = 3;

    public Context context;
    public Context appContext;
    public final AdSourceBase source;
    public final PositionConfigBean.PositionConfigItem positionItem;
    /** The request's parameters as the app's screen gave them. */
    public final AdConfig2 adConfig;
    public final AdListener outerListener;
    /** What subclasses report to: results go to the group, the rest to the outer listener. */
    public final AdListener adListener;
    public final AdListener listener;
    public final AdEventReporter adEventReporter = new AdEventReporter();
    public AdRequestInfo adInfo = new AdRequestInfo();
    public String logTag;
    public String sceneAdId;
    public String positionId;
    public String codeId;
    public String position;
    public String sourceName;

    // chain
    private AdLoader prev;
    private AdLoader next;
    private AdLoaderStratifyGroup parentGroup;
    private AdLoaderStratifyGroup nextLayer;
    private TieredAdLoader stratifyGroup;
    private ShowChain chainHolder;
    private CacheAdGroup2 cacheGroup;
    private AbstractCompareGroupLoader compareGroup;
    private AdLoader compareTarget;
    public int index;

    // request
    private AdWorker worker;
    private String requestTag;
    private AdPlacement placement;
    private PositionConfigBean positionConfig;
    private long loadTimeout;
    private int aliveTime = 30;
    private boolean preload;
    private boolean recordShowCount;

    // state
    public boolean biddingEnabled;
    public boolean loadStarted;
    public boolean finished;
    public boolean isFinished;
    public boolean loadSuccess;
    public boolean loadSucceeded;
    public boolean isFilled;
    public boolean ready;
    public boolean hasResult;
    public boolean resultHandled;
    /** Bidding loader: it has a result (success or failure). */
    public boolean hasBidResult;
    /** Bidding loader: it loaded its ad. */
    public boolean bidLoaded;
    /** Bidding loader: its fill was already requested. */
    public boolean fillRequested;
    public boolean Phk;
    /** The winning bid's ecpm, recorded on a loader that lost. */
    public Double winnerEcpm;
    private boolean loadFailed;
    private boolean requestCounted;
    private boolean timeout;
    public boolean shown;
    private boolean used;
    private boolean invalid;
    private boolean removedByRisk;
    private boolean repeated;
    private boolean reused;
    private int cacheMode = CACHE_NONE;
    private int refCount;
    private int showCount;
    private int status;
    private int errorCode;
    private int loadFailType;
    private long loadedTime;
    private double ecpm;
    private String message;

    protected AdLoader(Context context, AdSourceBase source, PositionConfigBean.PositionConfigItem item,
                       AdListener listener, AdConfig2 requestConfig, String sceneId) {
        this.context = context;
        this.appContext = context != null ? context.getApplicationContext() : null;
        this.source = source;
        this.positionItem = item;
        this.adConfig = requestConfig;
        this.outerListener = listener;
        this.adListener = new InnerListener();
        this.listener = adListener;
        this.sceneAdId = sceneId;
        this.positionId = item != null ? item.getAdId() : null;
        this.codeId = positionId;
        this.position = positionId;
        this.sourceName = source != null ? source.getAdSourceName() : null;
        this.logTag = "ygsdk_AD_LOAD_" + sceneId;
        if (item != null && item.getThirdEcpm() != null) {
            this.ecpm = item.getThirdEcpm();
        }
        adInfo.setSlotId(positionId);
        adInfo.setSceneId(sceneId);
    }

    // ------------------------------------------------------------------ loading

    /** Starts the request. Network subclasses override this or {@link #loadAd()}. */
    public void load() {
        loadStarted = true;
        int intercept = RequestFreqLimiter.check(this);
        if (intercept != 0) {
            // The frequency rules hold this request back: it ends with no ad, like a network miss.
            recordLoadFailure(intercept, "请求频控拦截");
            new android.os.Handler(android.os.Looper.getMainLooper()).post(this::onLoadFailed);
            return;
        }
        RequestFreqLimiter.onRequestStart(this);
        requestCounted = true;
        onLoadStart();
    }

    /** Issues the request; a network loader may defer it (e.g. post it) by overriding this. */
    public void onLoadStart() {
        loadAd();
    }

    public void loadAd() {
        startLoad();
    }

    /** Without a network behind it the request ends with no ad, on a later main-thread turn. */
    public void startLoad() {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> setError("no loader for this ad type"));
    }

    public void cancelLoading() {
        cancelTimeout();
    }

    public void cancelTimeout() {
    }

    /** The ad arrived. */
    protected void onLoaded() {
        if (finished) {
            return;
        }
        finished = true;
        isFinished = true;
        hasResult = true;
        loadSuccess = true;
        loadSucceeded = true;
        isFilled = true;
        ready = true;
        hasBidResult = true;
        bidLoaded = true;
        loadedTime = SystemClock.uptimeMillis();
        endRequest(0, null);
        if (parentGroup != null) {
            parentGroup.onLoaderSuccess(this);
        }
    }

    /** The request ended without an ad. */
    public void onLoadFailed() {
        if (finished) {
            return;
        }
        finished = true;
        isFinished = true;
        hasResult = true;
        loadFailed = true;
        hasBidResult = true;
        AdLog.w(logTag, sourceName + " " + positionId + " load failed: " + message);
        endRequest(errorCode, message);
        if (parentGroup != null) {
            parentGroup.onLoaderFinished(this);
        }
    }

    private void endRequest(int code, String msg) {
        if (requestCounted) {
            requestCounted = false;
            RequestFreqLimiter.onRequestEnd(this, code, msg);
        }
    }

    public void recordLoadFailure(int code, String msg) {
        this.errorCode = code;
        this.message = code + "-" + msg;
    }

    /** Records the failure message and ends the request. */
    public void setError(String message) {
        this.message = message;
        onLoadFailed();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void finishLoad() {
        loadStarted = false;
    }

    public void finish() {
        finishLoad();
    }

    public void markTimeout() {
        timeout = true;
        setError("timeout");
    }

    public boolean isTimeout() {
        return timeout;
    }

    public void updateEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public boolean shouldReadEcpm() {
        return isBidding();
    }

    public double toEcpm(String ecpmLevel) {
        try {
            return Double.parseDouble(ecpmLevel);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ showing

    public void show(Activity activity, int adPositionId) {
        show(activity, adPositionId, false);
    }

    public void show(Activity activity, int adPositionId, boolean fromCache) {
        shown = true;
        showCount++;
        show(activity);
    }

    public void show(Activity activity) {
        showAd(activity);
    }

    public void showAd(Activity activity) {
        notifyShowFailed(-1, "show not supported");
    }

    public void notifyShowFailed(int code, String msg) {
        adListener.onAdShowFailed(new AdError2(code, msg));
    }

    public void onShowFailed(AdWorker worker, String msg) {
        notifyShowFailed(-500, msg);
    }

    public void reportShowFailed(AdWorker worker, String msg) {
        onShowFailed(worker, msg);
    }

    public void reportFail(AdWorker worker, String msg) {
        onShowFailed(worker, msg);
    }

    public AdLoader prepareShow(Context context, AdWorker worker, Object tracker, String positionCode, AdExtraInfo listener) {
        setAdWorker(worker, positionCode);
        return this;
    }

    public AdLoader reloadLoader(Activity activity, AdWorker worker, AdConfig2 config, String sessionId, AdListenerWrapper listener) {
        setAdWorker(worker, sessionId);
        return this;
    }

    public AdLoader copy(Context context, AdWorker worker, Object tracker, String positionCode, AdExtraInfo listener) {
        return prepareShow(context, worker, tracker, positionCode, listener);
    }

    public AdLoader createChildLoader(Context context, AdWorker worker, Object tracker, String positionCode, AdExtraInfo listener) {
        return prepareShow(context, worker, tracker, positionCode, listener);
    }

    public void markUsed() {
        used = true;
    }

    public boolean isUsed() {
        return used;
    }

    public boolean isShown() {
        return shown;
    }

    public int getShowCount() {
        return showCount;
    }

    // ------------------------------------------------------------------ release

    public void destroy() {
        release();
    }

    public void release() {
        cancelTimeout();
        destroyAd();
    }

    public void destroyAd() {
    }

    public void destroyChain() {
        for (AdLoader loader = this; loader != null; loader = loader.next) {
            loader.destroy();
        }
    }

    public void detach() {
        prev = null;
        next = null;
        parentGroup = null;
    }

    public void releaseLoader(String cacheKey) {
        decreaseReference();
        if (refCount <= 0) {
            destroy();
        }
    }

    public void takeFromPool() {
        refCount++;
        reused = true;
    }

    public void decreaseReference() {
        if (refCount > 0) {
            refCount--;
        }
    }

    public void decrementRef() {
        decreaseReference();
    }

    public int getRefCount() {
        return refCount;
    }

    public boolean hasRefCount() {
        return refCount > 0;
    }

    public boolean isReferenced() {
        return refCount > 0;
    }

    public boolean isReused() {
        return reused;
    }

    // ------------------------------------------------------------------ chain

    public AdLoader getNext() {
        return next;
    }

    public AdLoader getNextLoader() {
        return next;
    }

    public void setNext(AdLoader next) {
        this.next = next;
    }

    public AdLoader getPrev() {
        return prev;
    }

    public void setPrev(AdLoader prev) {
        this.prev = prev;
    }

    public AdLoaderStratifyGroup getParentGroup() {
        return parentGroup;
    }

    public void setParentGroup(AdLoaderStratifyGroup parentGroup) {
        this.parentGroup = parentGroup;
    }

    public void setNextLayer(AdLoaderStratifyGroup nextLayer) {
        this.nextLayer = nextLayer;
    }

    public void setStratifyGroup(TieredAdLoader stratifyGroup) {
        this.stratifyGroup = stratifyGroup;
        this.parentGroup = stratifyGroup;
    }

    public void setChainHolder(ShowChain chainHolder) {
        this.chainHolder = chainHolder;
    }

    public void setGroup(CacheAdGroup2 group) {
        this.cacheGroup = group;
        this.parentGroup = group;
    }

    public CacheAdGroup2 getGroup() {
        return cacheGroup;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setGroupIndex(int index) {
        this.index = index;
    }

    public int getSubPosition() {
        return index;
    }

    /** The first loader from here on that has its ad. */
    public AdLoader getReadyLoader() {
        for (AdLoader loader = this; loader != null; loader = loader.next) {
            if (loader.isReady()) {
                return loader;
            }
        }
        return null;
    }

    public AdLoader getRealLoader() {
        return this;
    }

    public AdLoader unwrap() {
        return this;
    }

    // ------------------------------------------------------------------ request

    public void setAdWorker(AdWorker worker, String requestTag) {
        this.worker = worker;
        this.requestTag = requestTag;
    }

    public AdWorker getAdWorker() {
        return worker;
    }

    public AdWorker getWorker() {
        return worker;
    }

    public AdWorker getTargetWorker() {
        return worker;
    }

    public AdWorker getFillWorker() {
        return isFillPool() ? worker : null;
    }

    public AdWorker getAdRequest() {
        return worker;
    }

    public Object getPreloadTask() {
        return preload ? worker : null;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public String getSessionId() {
        return requestTag;
    }

    public String getPositionCode() {
        return requestTag;
    }

    public void setAdPlacement(AdPlacement placement) {
        this.placement = placement;
    }

    public void setPositionConfig(PositionConfigBean positionConfig) {
        this.positionConfig = positionConfig;
    }

    public PositionConfigBean getPositionConfig() {
        return positionConfig;
    }

    public void setLoadTimeout(long loadTimeout) {
        this.loadTimeout = loadTimeout;
    }

    public void setAliveTime(int aliveTime) {
        this.aliveTime = aliveTime;
    }

    public AdConfig2 getAdConfig() {
        return adConfig;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public boolean isPreload() {
        return preload;
    }

    public void setRecordShowCount(boolean recordShowCount) {
        this.recordShowCount = recordShowCount;
    }

    // ------------------------------------------------------------------ identity

    public AdSourceBase getSource() {
        return source;
    }

    public AdSourceBase getAdSource() {
        return source;
    }

    public String getSourceId() {
        return positionId;
    }

    public String getSourceKey() {
        return sourceName + "_" + positionId;
    }

    public String getUniqueKey() {
        return sourceName + "_" + positionId + "_" + requestTag;
    }

    public String getCacheKey() {
        return worker != null ? worker.getCacheKey() : null;
    }

    public AdSourceInfo getSourceInfo() {
        return SourceManager.getConfig(sourceName);
    }

    public AdPlatform getAdPlatform() {
        return () -> sourceName;
    }

    public String getPlatform() {
        return sourceName;
    }

    public String getAdId() {
        return positionId;
    }

    public String getCodeId() {
        return positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getAdPositionId() {
        return positionId;
    }

    public String getCodePosition() {
        return positionId;
    }

    public String getCodePositionId() {
        return positionId;
    }

    /** The physical position this loader serves. */
    public String getAdPosId() {
        return positionItem != null ? positionItem.getAdPositionID() : null;
    }

    public String getPosId() {
        return getAdPosId();
    }

    public String getPosition() {
        return getAdPosId();
    }

    public String getVPosId() {
        return positionItem != null ? positionItem.getVAdPosId() : null;
    }

    public String getVaPosId() {
        return getVPosId();
    }

    public String getSceneId() {
        return sceneAdId;
    }

    /** The position's ad type (1 feed, 4 full-screen video, 5 splash, 6 reward video, ...). */
    public int getAdType() {
        return positionItem != null ? positionItem.getAdPositionType() : 0;
    }

    public int getAdStyle() {
        return getAdType();
    }

    public int getPriority() {
        return positionItem != null ? positionItem.getPriorityS() : 0;
    }

    public int getWeight() {
        return (int) ecpm;
    }

    public int getEcpmIndex() {
        return index;
    }

    public String getDescription() {
        return "[" + sourceName + ", " + positionId + ", " + ecpm + "]";
    }

    public String getLogInfo() {
        return getDescription();
    }

    public AdRequestInfo getAdInfo() {
        return adInfo;
    }

    public AdRequestInfo getRequestInfo() {
        return adInfo;
    }

    public AdRequestInfo getLoadInfo() {
        return adInfo;
    }

    public AdSourceType getAdSourceType() {
        return getSourceType();
    }

    public AdSourceType getSourceType() {
        return null;
    }

    public Object getAd() {
        return getAdObject();
    }

    public Object getAdObject() {
        return null;
    }

    public Object getNativeAd() throws Throwable {
        return getAd();
    }

    // ------------------------------------------------------------------ price and bidding

    public double getEcpm() {
        return ecpm;
    }

    public double getEcpmValue() {
        return ecpm;
    }

    public double getRealEcpm() {
        return ecpm;
    }

    public boolean isEcpmAvailable() {
        return ecpm > 0;
    }

    public void applySegment(EcpmSegments.Segment segment, Object unused) {
        if (segment != null) {
            ecpm = segment.avgEcpm;
        }
    }

    public boolean supportsBidding() {
        return false;
    }

    public boolean supportsCache() {
        return true;
    }

    public boolean isSupportPreload() {
        return supportsCache();
    }

    public boolean isSupportCache() {
        return supportsCache();
    }

    public boolean isCacheable() {
        return supportsCache();
    }

    public int getBidType() {
        return supportsBidding() ? 1 : 0;
    }

    public int getBiddingType() {
        return getBidType();
    }

    public boolean isBid() {
        return supportsBidding();
    }

    public boolean isBidType() {
        return supportsBidding();
    }

    public boolean isBiddingType() {
        return supportsBidding();
    }

    public boolean isBidding() {
        return supportsBidding();
    }

    public boolean isBiddingAd() {
        return supportsBidding();
    }

    public boolean isBiddingLoader() {
        return supportsBidding();
    }

    public boolean isServerBidding() {
        return false;
    }

    public String getBiddingToken() {
        return getBiddingToken2();
    }

    public String getBiddingToken2() {
        return getBiddingToken3();
    }

    public String getBiddingToken3() {
        return getBiddingToken4();
    }

    public String getBiddingToken4() {
        return null;
    }

    public JSONObject getAdInfoJson() throws Throwable {
        return getExtraJson();
    }

    public JSONObject getExtraJson() throws Throwable {
        return buildBiddingJson();
    }

    public JSONObject buildBiddingJson() throws Throwable {
        return buildBidExtras();
    }

    public JSONObject buildBidExtras() throws Throwable {
        return getExtraInfo();
    }

    public JSONObject getExtraInfo() throws Throwable {
        return null;
    }

    /** The extra info, or null when there is none or building it fails. */
    public JSONObject getExtraInfoOrNull() {
        try {
            return getExtraInfo();
        } catch (Throwable e) {
            return null;
        }
    }

    public boolean supportsWinReport() {
        return false;
    }

    public boolean supportsLossReport() {
        return false;
    }

    /** Tells the network its bid lost to another network's price. */
    public void reportBidLoss(String winner, int winEcpm) {
    }

    /** Tells the network its bid won. */
    public void reportBidWin() {
    }

    /** The ad was shown and needs no more handling. */
    public boolean isAdFinished() {
        return shown;
    }

    // ------------------------------------------------------------------ state

    public boolean isLoadStarted() {
        return loadStarted;
    }

    public boolean isLoading() {
        return loadStarted && !finished;
    }

    public boolean isResultReceived() {
        return hasResult;
    }

    public boolean isLoadSuccess() {
        return loadSucceeded;
    }

    public boolean isLoaded() {
        return loadSucceeded;
    }

    public boolean isFilled() {
        return isFilled;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    public boolean isFillFailed() {
        return loadFailed;
    }

    public boolean isReady() {
        return ready && !isExpired() && !invalid;
    }

    public boolean isValid() {
        return !invalid && !removedByRisk;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    public boolean isNoShow() {
        return invalid;
    }

    public void setRemovedByRisk(boolean removedByRisk) {
        this.removedByRisk = removedByRisk;
    }

    public void setRepeated(boolean repeated) {
        this.repeated = repeated;
    }

    /** Blocked: removed by risk control or its material repeats one already shown. */
    public boolean isInBlackList() {
        return removedByRisk || repeated;
    }

    /** A loaded ad lives for the alive time (minutes) of its position type. */
    public boolean isExpired() {
        return loadSucceeded && SystemClock.uptimeMillis() - loadedTime > aliveTime * 60_000L;
    }

    public boolean isRequestExpired() {
        return isExpired();
    }

    public long getLoadedTime() {
        return loadedTime;
    }

    public int getLoadState() {
        return loadSucceeded ? 1 : loadFailed ? 2 : 0;
    }

    public int getLoadType() {
        return preload ? 1 : 0;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean hasFlag(int flag) {
        return (status & flag) == flag;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasErrorCode(int code) {
        return errorCode == code;
    }

    public void setLoadFailType(int loadFailType) {
        this.loadFailType = loadFailType;
    }

    public int getTryCount() {
        return showCount;
    }

    // ------------------------------------------------------------------ cache

    public void markNormalCache() {
        cacheMode = CACHE_NORMAL;
    }

    public void markHighEcpmCache() {
        cacheMode = CACHE_HIGH_ECPM;
    }

    public void markFillBottom() {
        cacheMode = CACHE_BOTTOM;
    }

    public boolean isCache() {
        return cacheMode != CACHE_NONE;
    }

    public boolean isCached() {
        return isCache();
    }

    public boolean isCacheMode() {
        return isCache();
    }

    public boolean isFromCache() {
        return isCache();
    }

    public boolean isFromPool() {
        return isCache();
    }

    public boolean isSharedPool() {
        return cacheMode == CACHE_NORMAL;
    }

    public boolean isHighEcpmPool() {
        return cacheMode == CACHE_HIGH_ECPM;
    }

    public boolean isFillPool() {
        return cacheMode == CACHE_BOTTOM;
    }

    // ------------------------------------------------------------------ statistics

    public AdEventReporter getStatistics() {
        return adEventReporter;
    }

    public AdEventReporter getStatInfo() {
        return adEventReporter;
    }

    public AdEventReporter getEventReporter() {
        return adEventReporter;
    }

    public AdEventReporter getTrackEvent() {
        return adEventReporter;
    }

    public AdEventReporter getTracker() {
        return adEventReporter;
    }

    // ------------------------------------------------------------------ names AbstractCompareGroupLoader calls

    /** Multi-level bidding. */
    public boolean isMultiLevelBidding() { return false; }
    /** Still waiting for its price. */
    public boolean isWaitingForPrice() { return !hasBidResult; }
    public void failLoad(int code, String msg) { recordLoadFailure(code, msg); onLoadFailed(); }
    public void setFillRequested(boolean fill) { fillRequested = fill; }
    public void attachCompareGroup(AbstractCompareGroupLoader group) { compareGroup = group; parentGroup = group; }
    public void setCompareTarget(AdLoader target) { compareTarget = target; }
    public void recordWinner(AdLoader winner) { winnerEcpm = winner != null ? winner.getEcpm() : null; }

    /**
     * Load results go to the group. Show events go to the listener the loader was made with, under
     * each of the names the app's screens implement for them.
     */
    private final class InnerListener implements AdExtraInfo {
        @Override public void onAdLoaded() { onLoaded(); }
        @Override public void onAdFailed(String msg) { setError(msg); }
        @Override public void onFailed() { onLoadFailed(); }
        @Override public void onAdShow() { shown(); }
        @Override public void onAdShowed() { shown(); }
        @Override public void onShow() { shown(); }
        @Override public void onAdShown() { shown(); }
        @Override public void onShowed() { shown(); }
        @Override public void onReset() { if (outerListener != null) outerListener.onReset(); }
        @Override public void onAdShowFailed(AdError2 error) { showFailed(error); }
        @Override public void onError(AdError2 error) { showFailed(error); }
        @Override public void onAdClicked() { if (outerListener != null) outerListener.onAdClicked(); }
        @Override public void onClose() { if (outerListener != null) outerListener.onAdCloseStart(); }
        @Override public void onAdCountdownEnd() { if (outerListener != null) outerListener.onAdCountdownEnd(); }
        @Override public void onAdClosed() {
            if (outerListener != null) {
                outerListener.onAdClosed();
                outerListener.onAdDismissed();
            }
        }
        @Override public void onSkippedVideo() { if (outerListener != null) outerListener.onSkippedVideo(); }
        @Override public void onVideoComplete() {
            if (outerListener != null) {
                outerListener.onVideoComplete();
                outerListener.onVideoCompleted();
                outerListener.onVideoFinish();
                outerListener.onVideoFinished();
            }
        }
        @Override public void onReward() {
            if (outerListener != null) {
                outerListener.onReward();
                outerListener.onRewardEarned();
                outerListener.onRewardFinish();
            }
        }
        @Override public void onRewardFailed(AdError2 error) { if (outerListener != null) outerListener.onRewardFailed(error); }

        private void shown() {
            shown = true;
            if (recordShowCount && positionItem != null) {
                ShowCountStore.getInstance().increment(positionItem.getRecordShowCountKey());
            }
            if (outerListener != null) {
                outerListener.onAdShow();
                outerListener.onAdShown();
                outerListener.onAdShowed();
                outerListener.onShowed();
            }
        }

        private void showFailed(AdError2 error) {
            if (outerListener != null) {
                outerListener.onAdShowFailed(error);
                outerListener.onAdShowFailed();
                outerListener.onShowFailed();
            }
        }
    }
}
