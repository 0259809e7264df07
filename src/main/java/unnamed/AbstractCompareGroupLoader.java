/*
 * Runs one layer of bidding ad loaders and picks whether its best price or the waterfall group's
 * top loader goes to the listener. cancelLoading starts each loader. Results come back through
 * onLoaderSuccess, onLoaderFinished or onBidSuccess and go to checkStatusB2 when cacheEnabled is
 * set, else to checkStatus2. These call startBidding or startCompare, whose compare methods move
 * the winner to the chain's head, may request a real S2S fill under a timeout, and then post the
 * listener callback. Waterfall results arrive as CompareEvent objects through update.
 * waitingCallback is set once a callback is posted or a fill is pending, and it makes later
 * compare runs return early.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public abstract class AbstractCompareGroupLoader extends AdLoaderStratifyGroup implements Observer {

    /**
     * Initial value of minEcpm, meaning no upper-layer price has arrived. The early-win tests
     * require minEcpm >= 0, so this value never lets the bidding group win early.
     */
    public static final int NO_VALUE = -1;

    /**
     * Bound on how many loaders allAdLoaderLoadErrorConsiderS2SB, findHighestEcpmBidding and
     * isAllAdHasResult examine. Loaders past the bound are not looked at, and when the counter
     * hits zero an error with a stack trace is logged if debug logging is on.
     */
    public static final int MAX_LOOP_COUNT = 25;

    public static final int STATE_YES = 1;

    /**
     * Top loader of the waterfall group, taken in setCompareGroup. It is null when the waterfall
     * group is null or had no top loader, which is also when compareEmpty is set.
     */
    public AdLoader compareAdLoader;
    /**
     * When set, compareEcpmAndLoad and compareBiddingEcpm stop waiting for the bidding chain, and
     * both status checks end in their timeout branch. checkStatusB2 also pools filled bidding
     * results that arrive late.
     */
    public boolean biddingTimeout;
    /**
     * Set by the S2S timeout tasks. It lets compareEcpmAndLoad run without checkLinkValid, and it
     * makes checkStatus2 only park a late S2S result instead of calling back.
     */
    public boolean s2sTimedOut;
    /**
     * True when the waterfall returned no group, or a group without a top loader.
     * onAllGroupsFailed then falls back to the pools through fillOrFailAll instead of using
     * compareAdLoader.
     */
    public boolean compareEmpty;
    /**
     * Set only in setCompareGroup. Until it is set, the compare methods finish only on an early
     * win, and checkStatus2 does not call onTimeout.
     */
    public boolean compareResultReady;
    public TieredAdLoader compareGroup;
    /**
     * Waterfall layer whose getExtraInfo feeds the early-win test in compareEcpmAndLoad.
     * uploadAdUnitRequestEvent treats a null value as a finished waterfall, and destroy destroys
     * this layer too.
     */
    public AdLoaderStratifyGroup nextLayer;
    /**
     * Set when a listener callback has been posted or an S2S fill is in flight. compareEcpmAndLoad
     * and compareBiddingEcpm return early while it is set, and onS2SWinNoAdForceCompare clears it
     * so a new compare can run.
     */
    public boolean waitingCallback;
    /**
     * Set when the chosen winner is a server-side bidding loader that still needs its fill.
     * reportFill then holds the unit report until the callback has gone out or the fill has
     * failed, and discardLoaders clears it.
     */
    public boolean needFill;
    /**
     * Set by onS2SWinNoAdForceCompare. compareEcpmAndLoad then skips findHighestEcpmLoader, so
     * only the waterfall side or the failure path is left, and reportFill no longer waits on
     * needFill.
     */
    public boolean s2sFillFailed;
    /**
     * The S2S winner whose real fill compareEcpmAndLoad requested, or the one picked in
     * compareBiddingEcpm. checkStatus2 matches each result against it by identity, and
     * onS2STimeoutNoParam reads it when the timeout fires.
     */
    public AdLoader s2sLoader;
    /**
     * High-ecpm loser that met the limit and had its fill requested. checkStatus2 pools it once
     * bidLoaded is set, and clears this field at that point.
     */
    public AdLoader highBiddingLoader;
    /**
     * Must be set through setLoaderController before cancelLoading, checkStatusB2 or
     * releaseLoaders run, since they call it without a null check.
     */
    public LoaderController loaderController;
    /**
     * Makes notifyLayerCallback act at most once. It is set only after a winner was found.
     */
    public boolean layerNotified = false;

    /**
     * Carries the S2S fill timeouts and the controller's timeout task. Many paths call
     * removeCallbacksAndMessages(null) on it, which cancels every pending task at once, not only
     * the one for the current loader.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Delivers per-loader fill timeouts as what-1 messages with the loader as obj. This lets
     * checkStatusB2 cancel one loader's timeout with removeMessages(1, loader) while the others
     * stay armed.
     */
    public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // S2S fill did not answer in time
            if (msg.what == 1) {
                AdLoader loader = (AdLoader) msg.obj;
                // Marks the fill as timed out rather than removing the entry. If this loader still
                // reports later with bidLoaded set, checkStatusB2 sends it to the pool instead of
                // letting it compete.
                pendingLoaders.put(loader, Boolean.TRUE);
                AdLog.info(logTag, groupTag + "S2S\u7ade\u80dc" + loader.getSource().getAdSourceName()
                    + "\u5e7f\u544a\u4f4d " + loader.getPositionId()
                    + "\uff0c\u83b7\u53d6\u5e7f\u544a\u6e90\u52a0\u8f7d\u5931\u8d25\uff0c\u5931\u8d25\u539f\u56e0\uff1a\u8d85\u65f6",
                    debugLog);
            }
        }
    };
    /**
     * Fill state per S2S loader in checkStatusB2: FALSE once its fill was requested, TRUE after
     * that fill's timeout fired, and absent otherwise. isAllAdHasResult counts a TRUE entry as an
     * answer, and a later result removes the entry.
     */
    public final Map<AdLoader, Boolean> pendingLoaders = new HashMap<>();
    /**
     * Lowest ecpm of the upper waterfall layer, stored by onPreviousLayerMinEcpm.
     * compareBiddingEcpm lets a filled bidding loader win early when its price is at least this
     * value.
     */
    public double minEcpm = NO_VALUE;
    public boolean finished = false;

    /** 日志附带的调试信息开关。 */
    public boolean debugLog;
    /** 由自动策略控制器调度。 */
    public boolean biddingMode;
    /** 已发起过实时请求。 */
    public boolean realtimeRequested;
    /** 先比竞价再看瀑布流。 */
    public boolean biddingFirst;
    public String logPrefix = "";
    /** 请求这组广告的 AdWorker，它的加载模式决定这组的缓存方式。 */
    public final AdWorker modeConfig;

    /**
     * modeConfig copies the inherited request field after super(config) has run, so it holds
     * whatever the superclass assigned there. debugLog is fixed here from DebugConfig.
     */
    public AbstractCompareGroupLoader(AdConfig2 config) {
        super(config);
        this.modeConfig = request;
        this.debugLog = DebugConfig.isDebug();
    }

    /** 这组没有任何加载器。 */
    public boolean isConfigEmpty() {
        return headAdLoader == null;
    }

    /** 从缓存池取这组可用的广告；check 为 true 时只查看。 */
    public AdLoader loadFromCache(boolean check) {
        return getLoaderFromPool(check, check);
    }

    @Override
    public AdLoader findLoader(boolean returnLoaderIfNoReady) {
        // Asks the head for a ready loader. If none is ready, returnLoaderIfNoReady set to true
        // returns the head itself and false returns null. An empty chain returns null either way.
        AdLoader ready = headAdLoader != null ? headAdLoader.getReadyLoader() : null;
        return ready != null || !returnLoaderIfNoReady ? ready : headAdLoader;
    }

    /**
     * 当无任何填充时回调 触发监听
     */
    private void notifyAllGroupsFailed() {
        AdWorker request = this.request;
        if (request != null) {
            request.appendLog("\u7011\u5e03\u6d41\u6240\u6709\u5e7f\u544a\u7ec4\u52a0\u8f7d\u5931\u8d25");
        }
        AdLog.info(logTag, groupTag + "\u56de\u8c03\u65e0\u586b\u5145\uff0c\u89e6\u53d1\u76d1\u542c", debugLog);
        if (listener != null) {
            listener.onAdFailed("\u7011\u5e03\u6d41\u6240\u6709\u5e7f\u544a\u7ec4\u52a0\u8f7d\u5931\u8d25");
        }
    }

    /**
     * Load success notification (with fill) Trigger listener
     */
    private void notifyLoadSuccess() {
        AdLoader loader = getTopLoader();
        AdWorker request = this.request;
        if (request != null && loader != null) {
            request.appendLog("\u5e7f\u544a\u6e90\uff1a" + loader.getSource().getAdSourceName());
            request.appendLog("\u7b56\u7565\u4e2d\u7684\u4f18\u5148\u7ea7\uff1a" + loader.getPriority());
            request.appendLog("\u4f18\u5148\u7ea7\u4e2d\u7684\u6743\u91cd\uff1a" + loader.getWeight());
            request.appendLog("\u662f\u5426\u4ece\u7f13\u5b58\u83b7\u53d6\uff1a" + request.hasLoadedFlag());
            request.appendLog("\u5e7f\u544a\u6e90ID\uff1a" + loader.getPositionId());
        }

        String id = "";
        if (loader != null) {
            id = loader.getPositionId();
        }
        AdLog.info(logTag, groupTag + "\u56de\u8c03\u6709\u586b\u5145[" + id + "]\uff0c\u89e6\u53d1\u76d1\u542c", debugLog);
        checkAndFinish(loader);
        if (listener != null) {
            // Call back success
            listener.onAdLoaded();
        }
    }

    /**
     * Posted by checkStatus2 after an S2S fill arrives in time. Unlike notifyLoadSuccess it does
     * not run checkAndFinish, and it writes its log line only when a listener is set.
     */
    private void notifyAdLoadedDelayed() {
        if (request != null) {
            AdLoader loader = getTopLoader();
            if (loader != null) {
                request.appendLog("\u5e7f\u544a\u6e90\uff1a" + loader.getSource().getAdSourceName());
                request.appendLog("\u7b56\u7565\u4e2d\u7684\u4f18\u5148\u7ea7\uff1a" + loader.getPriority());
                request.appendLog("\u4f18\u5148\u7ea7\u4e2d\u7684\u6743\u91cd\uff1a" + loader.getWeight());
                request.appendLog("\u662f\u5426\u4ece\u7f13\u5b58\u83b7\u53d6\uff1a" + request.hasLoadedFlag());
                request.appendLog("\u5e7f\u544a\u6e90ID\uff1a" + loader.getPositionId());
            }
        }
        if (listener != null) {
            AdLoader loader = getTopLoader();
            String id = "";
            if (loader != null) {
                id = loader.getPositionId();
            }
            AdLog.info(logTag, groupTag + "\u56de\u8c03\u6709\u586b\u5145[" + id + "]\uff0c\u89e6\u53d1\u76d1\u542c", debugLog);
            listener.onAdLoaded();
        }
    }

    /**
     * S2S超时
     */
    private void onS2STimeout(AdLoader loader) {
        s2sTimedOut = true;
        AdLog.info(logTag, groupTag
            + "S2S\u7ade\u80dc\u5e7f\u544a\u4f4d\uff0c\u83b7\u53d6\u5e7f\u544a\u6e90\u52a0\u8f7d\u5931\u8d25\uff0c\u5931\u8d25\u539f\u56e0\uff1a\u8d85\u65f6",
            debugLog);
        onS2SWinNoAdForceCompare(loader);
    }

    /**
     * Posted for the S2S winner's fill. It reads s2sLoader when it fires, not when it was posted,
     * so the loader released is whatever s2sLoader holds at that moment.
     */
    private void onS2STimeoutNoParam() {
        s2sTimedOut = true;
        AdLog.info(logTag, groupTag
            + "S2S\u7ade\u80dc\u5e7f\u544a\u4f4d\uff0c\u83b7\u53d6\u5e7f\u544a\u6e90\u52a0\u8f7d\u5931\u8d25\uff0c\u5931\u8d25\u539f\u56e0\uff1a\u8d85\u65f6",
            debugLog);
        onS2SWinNoAdForceCompare(s2sLoader);
    }

    /**
     * Posted by compareEcpmAndLoad as its final callback. It logs the top loader's details and
     * calls onAdLoaded without checkAndFinish.
     */
    private void notifyCompareLoaded() {
        AdLoader loader = getTopLoader();
        AdWorker request = this.request;
        if (request != null && loader != null) {
            request.appendLog("\u5e7f\u544a\u6e90\uff1a" + loader.getSource().getAdSourceName());
            request.appendLog("\u7b56\u7565\u4e2d\u7684\u4f18\u5148\u7ea7\uff1a" + loader.getPriority());
            request.appendLog("\u4f18\u5148\u7ea7\u4e2d\u7684\u6743\u91cd\uff1a" + loader.getWeight());
            request.appendLog("\u662f\u5426\u4ece\u7f13\u5b58\u83b7\u53d6\uff1a" + request.hasLoadedFlag());
            request.appendLog("\u5e7f\u544a\u6e90ID\uff1a" + loader.getPositionId());
        }
        String id = "";
        if (loader != null) {
            id = loader.getPositionId();
        }
        AdLog.info(logTag, groupTag + "\u56de\u8c03\u6709\u586b\u5145[" + id + "]\uff0c\u89e6\u53d1\u76d1\u542c", debugLog);
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Compares the bidding group with the waterfall and calls back the winner
     */
    private void compareEcpmAndLoad() {
        // After a callback has gone out, a repeat run only hands compareAdLoader back to its
        // parent group's pool and refreshes that worker's cache report. It skips even that when
        // compareAdLoader is already this layer's top loader.
        if (waitingCallback) {
            if (compareAdLoader != null) {
                AdLoader top = getTopLoader();
                if (top != null && top == compareAdLoader) {
                    return;
                }
                if (compareAdLoader.getParentGroup() != null) {
                    compareAdLoader.getParentGroup().putLoaderToPool(poolKey, compareAdLoader);
                    if (compareAdLoader.getAdWorker() != null) {
                        compareAdLoader.getAdWorker().reportCache(poolKey);
                    }
                }
            }
            return;
        }

        // The compare waits for the bidding group unless the bidding or S2S timeout has already
        // fired, or checkLinkValid() reports the chain ready.
        if (!biddingTimeout && !s2sTimedOut && !checkLinkValid()) {
            AdLog.info(logTag, groupTag + "\u7ade\u4ef7\u5e7f\u544a\u7ec4\u6240\u6709\u6e90\u8fd8\u672a\u5168\u90e8\u52a0\u8f7d",
                debugLog);
            return;
        }
        AdLog.debug(logTag, groupTag + "\u5f00\u59cb\u83b7\u53d6\u5f53\u524d\u5206\u5c42\u6700\u9ad8\u7684ecpm\u4ee3\u7801\u4f4d");
        // After an S2S fill has failed, the bidding side is ignored. loader is then null, and once
        // the waterfall result is in, the flow goes to onAllGroupsFailed.
        AdLoader loader = s2sFillFailed ? null : findHighestEcpmLoader();
        if (loader == null) {
            AdLog.debug(logTag, groupTag + "\u5f53\u524d\u5206\u5c42ecpm\u6700\u9ad8\u4ee3\u7801\u4f4d\u4e3a null");
        } else {
            AdLog.debug(logTag, groupTag + "\u5f53\u524d\u5206\u5c42ecpm\u6700\u9ad8\u7684\u4ee3\u7801\u4f4d "
                + loader.getPositionId() + "\uff0cecpm " + loader.getEcpm());
        }
        // isWin records an early win before the waterfall finished. comapreLoader is the waterfall
        // source the winner beat, and it is linked later through setCompareTarget.
        boolean isWin = false;
        AdLoader comapreLoader = null;
        // 瀑布流还未出结果时，看竞价组能否提前竞胜
        if (!compareResultReady) {
            AdLog.info(logTag, groupTag
                + "\u7011\u5e03\u6d41\u8fd8\u672a\u6709\u6240\u6709\u4ee3\u7801\u4f4d\u586b\u5145\u5b8c\u56de\u8c03",
                debugLog);
            // Early win needs both a bidding candidate and a next layer. The candidate is first
            // compared with the highest source the waterfall has already loaded. If it loses and
            // that source lacks bidLoaded, it is compared with the waterfall's next source. Example:
            // bidding 5.0, loaded 6.0 without bidLoaded, next 4.0 wins with comapreLoader set to the
            // next source. With no next source it wins with comapreLoader null.
            if (loader != null && nextLayer != null) {
                // LayerResult gives the waterfall's highest source that has already loaded, and
                // its next pending source. Either may be null.
                LayerResult selfResult = nextLayer.getExtraInfo();
                AdLoader selfAdLoader = selfResult.highestLoader;
                AdLoader nextLoader = selfResult.nextLoader;
                double ecpm = loader.getEcpm();
                if (selfAdLoader != null) {
                    double selfEcpm = selfAdLoader.getEcpm();
                    AdLog.debug(logTag, groupTag + "\u5f53\u524d\u7011\u5e03\u6d41\u5df2\u5b8c\u6210\u52a0\u8f7d\u6700\u9ad8\u6e90 "
                        + selfAdLoader.getPositionId() + "\uff0cecpm " + selfEcpm);
                    // Ties go to the bidding side. Bidding 6.0 against a loaded 6.0 wins, with
                    // comapreLoader set to the loaded source.
                    if (ecpm >= selfEcpm) {
                        AdLog.debug(logTag, groupTag
                            + " \u7ade\u4ef7\u7ec4\u5e7f\u544a\u6e90ECPM\u4ef7\u503c \u5927\u4e8e\u6216\u7b49\u4e8e \u7011\u5e03\u6d41\u5df2\u5b8c\u6210\u52a0\u8f7d\u6700\u9ad8\u6e90ecpm");
                        isWin = true;
                        comapreLoader = selfAdLoader;
                    } else if (!selfAdLoader.bidLoaded) {
                        if (nextLoader == null) {
                            AdLog.debug(logTag, groupTag
                                + " \u7011\u5e03\u6d41\u5df2\u5b8c\u6210\u52a0\u8f7d\u6700\u9ad8\u6e90ecpm\u65e0\u4e0b\u4e2a\u6e90ecpm");
                            isWin = true;
                        } else {
                            double childEcpm = nextLoader.getEcpm();
                            AdLog.debug(logTag, groupTag
                                + "\u7011\u5e03\u6d41\u5df2\u5b8c\u6210\u52a0\u8f7d\u6700\u9ad8\u6e90ecpm\u4e0b\u4e2a\u6e90ecpm "
                                + nextLoader.getPositionId() + "\uff0cecpm " + childEcpm);
                            if (ecpm >= childEcpm) {
                                AdLog.debug(logTag, groupTag
                                    + "\u7ade\u4ef7\u7ec4\u5e7f\u544a\u6e90ECPM\u4ef7\u503c \u5927\u4e8e\u6216\u7b49\u4e8e \u7011\u5e03\u6d41\u5df2\u52a0\u8f7d\u6700\u9ad8\u6e90ecpm\u4e0b\u4e2a\u6e90ecpm");
                                isWin = true;
                                comapreLoader = nextLoader;
                            }
                        }
                    }
                } else if (nextLoader != null) {
                    double childEcpm = nextLoader.getEcpm();
                    AdLog.debug(logTag, groupTag + "\u7011\u5e03\u6d41\u9996\u4e2a\u6e90ecpm "
                        + nextLoader.getPositionId() + "\uff0cecpm " + childEcpm);
                    if (ecpm >= childEcpm) {
                        AdLog.debug(logTag, groupTag
                            + "\u7ade\u4ef7\u7ec4\u5e7f\u544a\u6e90ECPM\u4ef7\u503c \u5927\u4e8e\u6216\u7b49\u4e8e \u7011\u5e03\u6d41\u9996\u4e2a\u6e90ecpm");
                        isWin = true;
                        comapreLoader = nextLoader;
                    }
                }
            }
            // Without an early win the method stops here. setCompareGroup or a later status check
            // runs it again once the waterfall result is in.
            if (!isWin) {
                return;
            }
        }

        // Reaching here with compareResultReady clear means isWin is set, because the early-win
        // block returns otherwise.
        if (loader != null) {
            AdLog.info(logTag, groupTag + "\u7ade\u4ef7\u5e7f\u544a\u7ec4\u52a0\u8f7d\u6210\u529f", debugLog);
            // In high-ecpm mode compareAllowed starts false and only turns true when the candidate
            // meets the limit or no limit is set. Example: limit 10.0 with getEcpm() 8.0 discards the
            // candidate, while a null limit allows the compare.
            boolean compareAllowed = !request.isHighEcpm();
            boolean highEcpm = request.isHighEcpm();
            Double limit = request.getHighEcpmLimit();
            if (highEcpm) {
                // A bidding price under the limit discards the bidding layer. discardLoaders walks
                // from this loader, clears the chain and puts compareAdLoader first.
                // onAllGroupsFailed then either ends the run through fillOrFailAll when
                // compareEmpty is set, or heads the chain with compareAdLoader. In the second case
                // the flow goes on to notifyLayerCallback, since compareAllowed stays false.
                if (limit != null && loader.getEcpm() < limit) {
                    AdLog.warn(logTag, groupTag + "\u7ade\u4ef7\u5e7f\u544a\u7ec4-\u9ad8\u4ef7\u6c60bidding " + loader.Phk
                        + " ecpm \u6bd4\u9608\u503c " + request.getHighEcpmLimit()
                        + " \u4f4e\uff0c\u5f53\u4f5c\u5931\u8d25\u5e76\u4e22\u5f03");
                    discardLoaders(loader, loader, false);
                    if (onAllGroupsFailed()) {
                        return;
                    }
                } else {
                    AdLog.info(logTag, groupTag
                        + "\u7ade\u4ef7\u5e7f\u544a\u7ec4-\u9ad8\u4ef7\u6c60bidding ECPM\u4ef7\u503c\u5927\u4e8e\u9608\u503c\uff1a"
                        + request.getHighEcpmLimit(), debugLog);
                    compareAllowed = true;
                }
            }

            if (compareAllowed) {
                // An early exit already happened when there was neither a win nor a result, so
                // !isWin here implies compareResultReady, and the test reduces to !isWin &&
                // !compareEmpty. An early win or an empty waterfall takes the else branch and
                // makes the bidding loader the winner directly.
                if (!isWin && (!compareResultReady || !compareEmpty)) {
                    AdLog.info(logTag, groupTag
                        + "\u5f00\u59cb\u5bf9\u6bd4ECPM -> \u7ade\u4ef7\u7ec4\u5e7f\u544a\u6e90ECPM\uff1a"
                        + loader.getEcpm() + ",\u7011\u5e03\u6d41\u5e7f\u544a\u6e90ECPM\uff1a" + compareAdLoader.getEcpm(), debugLog);
                    if (loader.getEcpm() >= compareAdLoader.getEcpm()) {
                        AdLog.info(logTag, groupTag
                            + "\u7ade\u4ef7\u7ec4\u5e7f\u544a\u6e90ECPM\u4ef7\u503c\u5927\u4e8e\u6216\u7b49\u4e8e\u7011\u5e03\u6d41\u5e7f\u544a\u6e90",
                            debugLog);
                        // The bidding winner is linked to otherLoader only when that other loader
                        // is priced strictly above compareAdLoader. Example: with the waterfall at
                        // 5.0, another loader at 6.0 is linked; if that loader is at 5.0 or null,
                        // compareAdLoader is linked.
                        AdLoader otherLoader = findHighestOtherLoader(loader);
                        // 关联瀑布流广告源
                        loader.setCompareTarget(otherLoader == null || !(otherLoader.getEcpm() > compareAdLoader.getEcpm())
                            ? compareAdLoader : otherLoader);
                        // Marks that a server-side bidding winner still needs its real fill before
                        // the callback can go out.
                        if (loader.isBidding() && loader.isServerBidding()) {
                            needFill = true;
                        }
                        insertFirstAdLoader(loader);
                    } else {
                        AdLog.info(logTag, groupTag
                            + "\u7ade\u4ef7\u7ec4\u5e7f\u544a\u6e90ECPM\u4ef7\u503c\u5c0f\u4e8e\u7011\u5e03\u6d41\u5e7f\u544a\u6e90",
                            debugLog);
                        // fromSharePool lets getFirstFillableLoader and getLoader return the
                        // head's ready loader, which is compareAdLoader after the insert below.
                        fromSharePool = true;
                        // Even after losing, a high-ecpm candidate at or above the limit is kept.
                        // An isServerBidding() loader without bidLoaded gets its fill requested under a timeout, and a
                        // loader with bidLoaded goes straight to the pool.
                        if (request.isHighEcpm() && request.getHighEcpmLimit() != null
                            && loader.getEcpm() >= request.getHighEcpmLimit()) {
                            AdLog.info(logTag, groupTag
                                + "\u7ade\u4ef7\u7ec4\u5e7f\u544a\u6e90ECPM\u4ef7\u503c\u5927\u4e8e\u9608\u503c\uff1a"
                                + request.getHighEcpmLimit(), debugLog);
                            super.logBuffer.append("call deleteAdLoader in compareCompareGroupECPM() 2; ");
                            deleteAdLoader(loader, false);
                            loader.setCompareTarget(null);
                            if (loader.isServerBidding()) {
                                if (!loader.bidLoaded) {
                                    waitingCallback = true;
                                    highBiddingLoader = loader;
                                    // The timeout is posted before the request starts, so a slow
                                    // fill re-runs the compare without this loader.
                                    // waitingCallback is set here, but the waterfall loader is
                                    // still made the winner below in the same run.
                                    mainHandler.postDelayed(() -> onS2STimeout(loader), duration);
                                    // Initiate a request
                                    ((S2SAdLoader) loader).startRequest();
                                }
                            } else if (loader.bidLoaded) {
                                AdLog.info(logTag, groupTag
                                    + "C2S\u7ade\u80dc\u5e7f\u544a\u4f4d\uff0c\u76f4\u63a5\u6dfb\u52a0\u5230\u7f13\u5b58\u6c60",
                                    debugLog);
                                putLoaderToPool(poolKey, loader);
                                removePoolLoader(loader);
                            }
                        }

                        // The waterfall loader is removed from its own group before it is inserted
                        // at this layer's head.
                        if (compareAdLoader != null) {
                            AdLoaderStratifyGroup group = compareAdLoader.getParentGroup();
                            if (group != null) {
                                super.logBuffer.append("call deleteAdLoader in compareCompareGroupECPM() 3; ");
                                group.deleteAdLoader(compareAdLoader, false);
                            }
                        }
                        insertFirstAdLoader(compareAdLoader);
                    }
                } else {
                    if (isWin) {
                        AdLog.info(logTag, groupTag + "\u7ade\u4ef7\u5e7f\u544a\u7ec4\u6bd4\u4ef7\u6210\u529f", debugLog);
                    }
                    if (compareResultReady && compareEmpty) {
                        AdLog.info(logTag, groupTag + "\u5bf9\u6bd4\u5e7f\u544a\u7ec4\u52a0\u8f7d\u5931\u8d25", debugLog);
                    }
                    // Covers an early win and an empty waterfall: the bidding loader wins without
                    // a price check against compareAdLoader.
                    AdLoader otherLoader = findHighestOtherLoader(loader);
                    // && binds tighter than ||. comapreLoader is linked only when it is non-null,
                    // has hasBidResult and bidLoaded set, and otherLoader is null or priced strictly below it;
                    // otherwise otherLoader is linked, even if null. Example: both at 7.0 links
                    // otherLoader.
                    loader.setCompareTarget(comapreLoader == null || !comapreLoader.hasBidResult || !comapreLoader.bidLoaded
                        || otherLoader != null && !(comapreLoader.getEcpm() > otherLoader.getEcpm()) ? otherLoader : comapreLoader);
                    if (loader.isBidding() && loader.isServerBidding()) {
                        needFill = true;
                    }
                    insertFirstAdLoader(loader);
                }
            }
        } else if (onAllGroupsFailed()) {
            return;
        }
        // notifyLayerCallback acts only when fromSharePool is set, because getFirstFillableLoader
        // returns null otherwise. In that case layerNotified stays clear for a later run.
        notifyLayerCallback();
        if (needFill) {
            AdLog.info(logTag, groupTag
                + "S2S\u7ade\u80dc\u5e7f\u544a\u4f4d\uff0c\u5f00\u59cb\u68c0\u67e5\u62c9\u586b\u5145", debugLog);
            // With fromSharePool set, this is the head's ready loader. A null result means no fill
            // is requested, and the flow continues to the callback below.
            AdLoader fillLoader = getFirstFillableLoader();
            if (fillLoader == null) {
                if (!fromSharePool) {
                    AdLog.warn(logTag, groupTag
                        + "S2S\u7ade\u80dc\u5e7f\u544a\u4f4d\uff0c\u8d85\u65f6\u4e0d\u53bb\u8bf7\u6c42\u586b\u5145");
                }
            } else {
                fillLoader.markUsed();
            }
            // An S2S winner without bidLoaded still needs its real fill, so the listener is deferred to
            // checkStatus2. onS2STimeoutNoParam re-compares if the fill takes longer than
            // duration.
            if (fillLoader instanceof S2SAdLoader
                && fillLoader.isBidding() && fillLoader.isServerBidding() && !fillLoader.bidLoaded) {
                AdLog.info(logTag, groupTag
                    + "S2S\u7ade\u80dc\u5e7f\u544a\u4f4d\uff0c\u5f00\u59cb\u771f\u6b63\u62c9\u586b\u5145", debugLog);
                s2sLoader = fillLoader;
                waitingCallback = true;
                mainHandler.postDelayed(this::onS2STimeoutNoParam, duration);
                // Initiate a request
                ((S2SAdLoader) s2sLoader).startRequest();
                s2sLoader.adEventReporter.setStartTime(SystemClock.uptimeMillis());
                return;
            }
        }
        // Final callback path. If the top loader is a bidding or multi-level one, it is reported
        // through onLoaderFilled with compareAdLoader as its opponent. The top loader is marked
        // used in every case.
        AdLoader topLoader = getTopLoader();
        if (topLoader != null) {
            if (topLoader.isBidding() || topLoader.isMultiLevelBidding()) {
                onLoaderFilled(topLoader, compareAdLoader);
            }
            topLoader.markUsed();
        }
        reportFill();
        String extra = "";
        if (topLoader != null) {
            extra = "\u5e7f\u544a[" + topLoader.getPlatform() + ", " + topLoader.getPositionId() + ", " + topLoader.getEcpm() + "]";
        }
        AdLog.info(logTag, groupTag + "\u5b9e\u65f6\u8bf7\u6c42\u7adf\u80dc" + extra, debugLog);
        AdLog.info(logTag, groupTag
            + "\u5f00\u59cb\u68c0\u67e5\u7f13\u5b58\u6c60\u662f\u5426\u6709\u66f4\u9ad8\u4ef7\u7684\u7f13\u5b58", debugLog);
        // Check out the cache pool
        checkFromShareAdPool(topLoader);

        AdLoader filledLoader = getTopLoader();
        extra = "";
        if (filledLoader != null) {
            extra = "\u5e7f\u544a[" + filledLoader.getPlatform() + ", " + filledLoader.getPositionId() + ", " + filledLoader.getEcpm() + "]";
        }
        AdLog.info(logTag, groupTag + "\u56de\u8c03\u6709\u586b\u5145, " + extra, debugLog);
        // The callback is posted and waitingCallback is set at once. Any compare or status check
        // that runs before the posted callback therefore already sees the result as sent.
        ThreadUtil.post(this::notifyCompareLoaded);
        waitingCallback = true;
        AdWorker request = this.request;
        if (request != null) {
            request.reportCache(poolKey);
        }
    }

    /**
     * Compare used when cacheEnabled is set. Besides the final price check it has two early
     * outcomes. A filled bidding loader wins once its price reaches the upper layer's minEcpm, and
     * the waterfall wins once its price beats the layer's best completed loader. It never requests
     * a fill itself; fillAndNotify posts the callback.
     */
    private void compareBiddingEcpm() {
        if (waitingCallback) {
            AdLog.debug(logTag, groupTag
                + "\u4e4b\u524d\u5df2\u56de\u8c03\u51fa\u53bb\u8fc7\u4e86\uff0c\u8fd9\u91cc\u76f4\u63a5\u8fd4\u56de\u5e76\u5237\u65b0\u4e34\u65f6\u6c60");
            if (getRequest() != null) {
                getRequest().reportCache(poolKey);
            }
            return;
        }

        // Unlike in compareEcpmAndLoad, s2sTimedOut does not end this wait.
        if (!biddingTimeout && !checkLinkValid()) {
            AdLog.info(logTag, groupTag
                + "\u7ade\u4ef7\u5e7f\u544a\u7ec4\u6240\u6709\u6e90\u8fd8\u672a\u5168\u90e8\u62ff\u5230\u4ef7\u683c\uff0c\u7b49\u5f85\u7adf\u4ef7\u7ec4\u7ee7\u7eed\u6267\u884c",
                debugLog);
            return;
        }
        AdLog.debug(logTag, groupTag + "\u5f00\u59cb\u83b7\u53d6\u5f53\u524d\u5206\u5c42\u6700\u9ad8\u7684ecpm\u4ee3\u7801\u4f4d");
        // loader also counts S2S loaders that have a price but no fill, while biddingLoader counts
        // only loaders with bidLoaded set. The waterfall test uses the first, and picking the
        // winner uses the second.
        AdLoader loader = findHighestEcpmLoader();
        AdLoader biddingLoader = findHighestEcpmBidding();
        if (biddingLoader == null) {
            AdLog.debug(logTag, groupTag + "\u5f53\u524d\u5206\u5c42ecpm\u6700\u9ad8\u4ee3\u7801\u4f4d\u4e3a null");
        } else {
            AdLog.debug(logTag, groupTag + "\u5f53\u524d\u5206\u5c42ecpm\u6700\u9ad8\u7684\u4ee3\u7801\u4f4d "
                + biddingLoader.getPositionId() + "\uff0cecpm " + biddingLoader.getEcpm());
        }
        // isWin: Bidding组提前竞胜; isWinSelf: 瀑布流提前竞胜
        boolean isWin = false;
        boolean isWinSelf = false;
        if (!compareResultReady) {
            AdLog.verbose(logTag, groupTag
                + "\u7011\u5e03\u6d41\u8fd8\u6ca1\u6709\u7ed3\u679c\uff0c\u5f00\u59cb\u68c0\u67e5Bidding\u7ec4\u662f\u5426\u53ef\u4ee5\u63d0\u524d\u7adf\u80dc");
            // Example: minEcpm 3.0 and a filled bidding price of 3.0 win early. While minEcpm is
            // still NO_VALUE, no early win happens.
            if (minEcpm >= 0 && biddingLoader != null) {
                double biddingEcpm = biddingLoader.getEcpm();
                if (biddingEcpm >= minEcpm) {
                    AdLog.debug(logTag, groupTag + "Bidding\u5e7f\u544aEcpm[" + biddingEcpm
                        + "] \u5927\u4e8e\u4e0a\u4e00\u5c42\u7011\u5e03\u6d41\u7684\u6700\u4f4eEcpm[" + minEcpm
                        + "]\uff0cBidding\u63d0\u524d\u7adf\u80dc");
                    isWin = true;
                }
            }
            if (!isWin) {
                AdLog.verbose(logTag, groupTag
                    + " \u7011\u5e03\u6d41\u8fd8\u6ca1\u6709\u7ed3\u679c\uff0cBidding\u7ec4\u4e5f\u4e0d\u80fd\u63d0\u524d\u7adf\u80dc\uff0c\u90a3\u4e48\u9700\u8981\u7ee7\u7eed\u7b49\u5f85\u7011\u5e03\u6d41\u51fa\u7ed3\u679c");
                return;
            }
        } else {
            // Example: waterfall 6.0 against a layer best of 5.0 wins early. At 5.0 each, the
            // bidding side goes on to the full compare below.
            boolean hasLoader = loader != null;
            if (hasLoader && !compareEmpty && compareAdLoader.getEcpm() > loader.getEcpm()) {
                isWinSelf = true;
                AdLog.info(logTag, groupTag + "\u7011\u5e03\u6d41\u4ef7\u683c[" + compareAdLoader.getEcpm()
                    + "]\u5927\u4e8eBidding\u6574\u7ec4\u7684\u4ef7\u683c[" + loader.getEcpm()
                    + "]\uff0c\u76f4\u63a5\u63d0\u524d\u7adf\u80dc", debugLog);
            } else if (!hasLoader) {
                AdLog.verbose(logTag, groupTag
                    + " Bidding\u7ec4\u8fd8\u6ca1\u6709\u62ff\u5b8c\u4ef7\u683c\uff0c\u7011\u5e03\u6d41\u4e0d\u80fd\u63d0\u524d\u7adf\u80dc\uff0c\u9700\u8981\u7ee7\u7eed\u7b49\u5f85Bidding\u7ec4\u51fa\u7ed3\u679c");
            }
        }

        if (isWinSelf) {
            AdLog.info(logTag, groupTag + "\u7011\u5e03\u6d41\u4ef7\u683c[" + compareAdLoader.getEcpm()
                + "]\u5927\u4e8eBidding\u6574\u7ec4\u7684\u4ef7\u683c[" + loader.getEcpm()
                + "]\uff0c\u76f4\u63a5\u63d0\u524d\u7adf\u80dc", debugLog);
            fromSharePool = true;
            AdLoaderStratifyGroup group = compareAdLoader.getParentGroup();
            if (group != null) {
                super.logBuffer.append("call deleteAdLoader in compareCompareGroupECPM_B() 1; ");
                group.deleteAdLoader(compareAdLoader, false);
            }
            insertFirstAdLoader(compareAdLoader);
        } else if (isWin) {
            if (biddingLoader.isBidding() && biddingLoader.isServerBidding()) {
                needFill = true;
            }
            insertFirstAdLoader(biddingLoader);
        } else {
            // Without either early outcome, the full compare still waits until every loader has
            // answered or the bidding timeout has fired.
            if (!isAllAdHasResult() && !biddingTimeout) {
                AdLog.info(logTag, groupTag
                    + "\u7ade\u4ef7\u5e7f\u544a\u7ec4\u6240\u6709\u6e90\u8fd8\u672a\u5168\u90e8\u62ff\u5230\u4ef7\u683c\uff0c\u7b49\u5f85\u7adf\u4ef7\u7ec4\u7ee7\u7eed\u6267\u884c",
                    debugLog);
                return;
            }
            if (biddingLoader != null) {
                AdLog.info(logTag, groupTag + "\u7ade\u4ef7\u5e7f\u544a\u7ec4\u52a0\u8f7d\u6210\u529f", debugLog);
                // An empty waterfall leaves the filled bidding loader as the winner without a
                // price check.
                if (compareResultReady && compareEmpty) {
                    AdLog.info(logTag, groupTag + "\u5bf9\u6bd4\u5e7f\u544a\u7ec4\u52a0\u8f7d\u5931\u8d25", debugLog);
                    if (biddingLoader.isBidding() && biddingLoader.isServerBidding()) {
                        needFill = true;
                    }
                    insertFirstAdLoader(biddingLoader);
                } else {
                    AdLog.info(logTag, groupTag
                        + "\u5f00\u59cb\u5bf9\u6bd4ECPM -> \u7ade\u4ef7\u7ec4\u5e7f\u544a\u6e90ECPM\uff1a"
                        + biddingLoader.getEcpm() + ",\u7011\u5e03\u6d41\u5e7f\u544a\u6e90ECPM\uff1a"
                        + compareAdLoader.getEcpm(), debugLog);
                    // Ties go to the bidding loader. Example: with both at 4.0, the bidding loader
                    // wins.
                    if (biddingLoader.getEcpm() >= compareAdLoader.getEcpm()) {
                        AdLog.info(logTag, groupTag
                            + "\u7ade\u4ef7\u7ec4\u5e7f\u544a\u6e90ECPM\u4ef7\u503c\u5927\u4e8e\u6216\u7b49\u4e8e\u7011\u5e03\u6d41\u5e7f\u544a\u6e90",
                            debugLog);
                        if (biddingLoader.isBidding() && biddingLoader.isServerBidding()) {
                            needFill = true;
                        }
                        insertFirstAdLoader(biddingLoader);
                    } else {
                        AdLog.info(logTag, groupTag
                            + "\u7ade\u4ef7\u7ec4\u5e7f\u544a\u6e90ECPM\u4ef7\u503c\u5c0f\u4e8e\u7011\u5e03\u6d41\u5e7f\u544a\u6e90",
                            debugLog);
                        fromSharePool = true;
                        if (compareAdLoader != null) {
                            AdLoaderStratifyGroup group =
                                compareAdLoader.getParentGroup();
                            if (group != null) {
                                super.logBuffer.append("call deleteAdLoader in compareCompareGroupECPM_B() 2; ");
                                group.deleteAdLoader(compareAdLoader, false);
                            }
                        }
                        insertFirstAdLoader(compareAdLoader);
                    }
                }
            } else if (onAllGroupsFailed()) {
                return;
            }
        }

        // fromSharePool is reset to whether any filled bidding loader exists, and an S2S winner at
        // the head is kept in s2sLoader. No fill request is started here.
        if (needFill) {
            fromSharePool = findHighestEcpmBidding() != null;
            AdLoader fillLoader = getFirstFillableLoader();
            if (fillLoader instanceof S2SAdLoader
                && fillLoader.isBidding() && fillLoader.isServerBidding()) {
                s2sLoader = fillLoader;
            }
        }
        // fillAndNotify posts the callback for whatever loader is now at the head.
        fillAndNotify();
    }

    /**
     * Processing callback
     */
    private void notifyFilled(final AdLoader firstLoader) {
        AdLog.info(logTag, groupTag + "\u56de\u8c03\u6709\u586b\u5145["
            + firstLoader.getPositionId() + "]\uff0c\u89e6\u53d1\u76d1\u542c", debugLog);
        AdListener l = listener;
        if (l != null) {
            l.onAdLoaded();
        }
    }

    /**
     * True when every loader, up to MAX_LOOP_COUNT, has hasBidResult set and bidLoaded clear. An empty chain
     * also gives true.
     */
    public final boolean allAdLoaderLoadErrorConsiderS2SB() {
        AdLoader loader = headAdLoader;
        int j = MAX_LOOP_COUNT;
        while (loader != null && j > 0) {
            if (loader.hasBidResult) {
                if (loader.bidLoaded) {
                    return false;
                }
            } else {
                return false;
            }
            j--;
            loader = loader.getNext();
        }
        // j is 0 once MAX_LOOP_COUNT loaders have been examined. The method still returns true
        // then, judging only those loaders.
        if (j == 0) {
            if (AdLog.isDebugEnabled()) {
                AdLog.error(logTag, groupTag + "allAdLoaderLoadErrorConsiderS2SB \u51fa\u73b0\u6b7b\u5faa\u73af\uff1a",
                    new Throwable());
            }
        }
        return true;
    }

    /**
     * Clears the temporary loaders list even when the controller is inactive. Otherwise it walks
     * the whole chain, calling load() and increaseShowCount per loader, then arms the controller's
     * timeout after duration.
     */
    @Override
    public void cancelLoading() {
        // Late S2S results parked by checkStatus2 are kept in loaders, which is emptied on every
        // call.
        loaders.clear();
        if (!loaderController.isActive()) {
            return;
        }
        AdLoader loader = headAdLoader;

        AdLog.debug(logTag, groupTag + "\u6240\u6709\u7adf\u4ef7\u7ec4\u5e7f\u544a\uff0c\u5168\u90e8\u62c9\u586b\u5145\u529f\u80fd "
            + (cacheEnabled ? "[\u5f00\u542f]" : "[\u672a\u542f\u7528]"));
        while (loader != null) {
            String type = "\u672a\u77e5";
            if (loader.isMultiLevelBidding()) {
                type = "\u591a\u9636";
            } else if (loader.isServerBidding()) {
                type = "S2S";
            } else if (loader.isBidding()) {
                type = "C2S";
            }
            AdLog.info(logTag, groupTag + "\u5b50\u4f4d\u7f6e[" + loader.getSubPosition() + "]\uff0c" + loader.getPositionId()
                + "\uff0c" + loader.getSource().getAdSourceName() + "\uff0c\u7adf\u4ef7\u7c7b\u578b\uff1a\u3010" + type
                + "\u3011 \u5f00\u59cb\u52a0\u8f7d", debugLog);
            // Each started loader also raises the request's show count for positionCode.
            loader.load();
            getRequest().increaseShowCount(positionCode);
            loader = loader.getNext();
        }

        // The controller's timeout task is armed only after every loader has been started, so
        // duration counts from the end of the loop.
        mainHandler.postDelayed(loaderController.getTimeoutTask(), duration);
        new AdWorker.WorkerBridge(request).flushReport();
    }

    @Override
    public void destroy() {
        // The next layer is destroyed along with this one. Both handlers drop every pending
        // timeout and fill message, so none fires on a destroyed group.
        super.destroy();
        if (nextLayer != null) {
            nextLayer.destroy();
        }
        mainHandler.removeCallbacksAndMessages(null);
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Appends the waterfall group's log to this layer's logBuffer between marker lines. A null
     * group or a null log adds nothing.
     */
    public final void mergeCallStack(TieredAdLoader Group) {
        StringBuffer groupLog = null;
        if (Group != null) {
            groupLog = Group.getLog();
        }
        if (groupLog != null) {
            super.logBuffer.append("=====\u5408\u5e76\u7011\u5e03\u6d41\u8c03\u7528\u6808=======").append(groupLog)
                .append("=====\u5408\u5e76\u7011\u5e03\u6d41\u8c03\u7528\u6808===\u5b8c\u6210====");
        }
    }

    /**
     * 没有填充
     */
    public void fillOrFailAll() {
        reportFill();
        checkFromShareAdPool(null);
        AdLoader loader = getTopLoader();
        if (loader != null) {
            realtimeRequested = true;
            AdLog.info(logTag, groupTag
                + "\u5b9e\u65f6\u52a0\u8f7d\u65e0\u5e7f\u544a\u8fd4\u56de\uff0c\u4ece\u5171\u4eab\u6c60/\u515c\u5e95\u6c60\u8865\u5145\u4e86\u4e00\u4e2a",
                debugLog);
            ThreadUtil.post(() -> notifyFilled(loader));
        } else {
            AdLog.info(logTag, groupTag + "\u7011\u5e03\u6d41\u6240\u6709\u5e7f\u544a\u7ec4\u52a0\u8f7d\u5931\u8d25 PositionID:"
                + adType, debugLog);
            AdLog.info(logTag, groupTag + "\u6240\u6709\u5206\u5c42\u52a0\u8f7d\u5931\u8d25\uff0c\u56de\u8c03\u65e0\u586b\u5145",
                debugLog);
            ThreadUtil.post(this::notifyAllGroupsFailed);
        }
        waitingCallback = true;
        AdWorker request = this.request;
        if (request != null) {
            request.reportCache(poolKey);
        }
    }

    /**
     * minEcpm is stored before any early return. A later compareBiddingEcpm therefore still sees
     * the upper layer's price, even when this call does nothing more.
     */
    public final void onPreviousLayerMinEcpm(double minEcpm) {
        this.minEcpm = minEcpm;
        if (waitingCallback) {
            AdLog.verbose(logTag, groupTag + "\u7011\u5e03\u6d41\u4e0a\u4e00\u5c42\u52a0\u8f7d\u5b8c\uff0c\u6700\u4f4eEcpm[" + minEcpm
                + "]\uff0c\u4e4b\u524d\u5df2\u56de\u8c03\u51fa\u53bb\u4e86\uff0c\u4e0d\u9700\u8981\u518d\u5173\u5fc3\u7adf\u4ef7");
            return;
        }
        if (biddingTimeout) {
            AdLog.verbose(logTag, groupTag + "\u7011\u5e03\u6d41\u4e0a\u4e00\u5c42\u52a0\u8f7d\u5b8c\uff0c\u6700\u4f4eEcpm[" + minEcpm
                + "]\uff0c\u4f46Bidding\u7ec4\u5df2\u8d85\u65f6\uff0c\u7ee7\u7eed\u7b49\u5f85\u7011\u5e03\u6d41\u51fa\u7ed3\u679c");
            return;
        }

        if (!isAllAdHasResult()) {
            AdLog.verbose(logTag, groupTag + "\u7011\u5e03\u6d41\u4e0a\u4e00\u5c42\u52a0\u8f7d\u5b8c\uff0c\u6700\u4f4eEcpm[" + minEcpm
                + "]\uff0c\u4f46Bidding\u7ec4\u8fd8\u6ca1\u586b\u5145\u5b8c\uff0c\u7ee7\u7eed\u7b49\u5f85Bidding\u7ec4\u51fa\u7ed3\u679c");
            return;
        }
        AdLoader biddingLoader = findHighestEcpmBidding();
        if (biddingLoader != null) {
            // Example: minEcpm 2.0 and a best filled bidding price of 2.5 make the bidding loader
            // the winner and post the callback. While minEcpm is still NO_VALUE, the second test
            // fails and the layer keeps waiting.
            if (biddingLoader.getEcpm() >= minEcpm && minEcpm >= 0) {
                AdLog.verbose(logTag, groupTag + "\u7011\u5e03\u6d41\u4e0a\u4e00\u5c42\u52a0\u8f7d\u5b8c\uff0c\u6700\u4f4eEcpm[" + minEcpm
                    + "]\uff0cBidding\u7ec4\u5df2\u586b\u5145\u7684\u6700\u9ad8Ecpm[" + biddingLoader.getEcpm()
                    + "]\uff0cBidding\u7ec4\u63d0\u524d\u7adf\u80dc");
                // sort first
                insertFirstAdLoader(biddingLoader);
                fillAndNotify();
            } else {
                AdLog.verbose(logTag, groupTag + "\u7011\u5e03\u6d41\u4e0a\u4e00\u5c42\u52a0\u8f7d\u5b8c\uff0c\u6700\u4f4eEcpm[" + minEcpm
                    + "]\uff0cBidding\u7ec4\u5df2\u586b\u5145\u7684\u6700\u9ad8Ecpm[" + biddingLoader.getEcpm()
                    + "]\uff0cBidding\u7ec4[\u65e0\u6cd5]\u63d0\u524d\u7adf\u80dc\uff0c\u7ee7\u7eed\u7b49\u5f85\u7011\u5e03\u6d41");
            }
        } else {
            AdLog.verbose(logTag, groupTag + "\u7011\u5e03\u6d41\u4e0a\u4e00\u5c42\u52a0\u8f7d\u5b8c\uff0c\u6700\u4f4eEcpm[" + minEcpm
                + "]\uff0cBidding\u7ec4[\u65e0]\u5df2\u586b\u5145\u7684\u5e7f\u544a\uff0cBidding\u7ec4[\u65e0\u6cd5]\u63d0\u524d\u7adf\u80dc\uff0c\u7ee7\u7eed\u7b49\u5f85\u7011\u5e03\u6d41");
        }
    }

    @Override
    public void onLoaderFinished(AdLoader loader) {
        AdLog.info(logTag, groupTag + "\u5b50\u4f4d\u7f6e[" + loader.getSubPosition() + "]\uff0c" + loader.getPositionId()
            + " \u52a0\u8f7d\u5931\u8d25", debugLog);
        super.logBuffer.append("Bidding.onAdFailed([").append(loader.getPositionId()).append(", ").append(loader.getWeight()).append("]); ");
        if (cacheEnabled) {
            checkStatusB2(loader);
        } else {
            checkStatus2(loader);
        }
        // After the bidding timeout, the unit report waits for the waterfall result. Before the
        // timeout, reportFill applies its own checks.
        if (!biddingTimeout || compareResultReady) {
            reportFill();
        }
    }

    /**
     * True only when no S2S bidding loader is still waiting for a price and every loader has a
     * result without bidLoaded. An empty chain gives true. checkStatus2 uses this to clear and
     * release the layer.
     */
    public final boolean isAllFailed() {
        for (AdLoader loader = headAdLoader; loader != null; loader = loader.getNext()) {
            if (loader.isBidding() && loader.isServerBidding() && loader.isWaitingForPrice()) {
                return false;
            }
            if (!loader.hasBidResult) {
                return false;
            }
            if (loader.bidLoaded) {
                return false;
            }
        }
        return true;
    }

    /**
     * Processing callback
     */
    public final void fillAndNotify() {
        // Reports the winner through onLoaderFilled if it is a bidding or multi-level loader. The
        // pool may then replace it with a higher-priced cached ad before the callback is posted.
        AdLoader loader = getTopLoader();
        if (loader != null) {
            if (loader.isBidding() || loader.isMultiLevelBidding()) {
                onLoaderFilled(loader, compareAdLoader);
            }
            loader.markUsed();
        }

        String loaderLog = "";
        if (loader != null) {
            loaderLog = "\u5e7f\u544a[" + loader.getPlatform() + ", " + loader.getPositionId() + ", " + loader.getEcpm() + "]";
        }
        AdLog.info(logTag, groupTag + "\u5b9e\u65f6\u8bf7\u6c42\u7adf\u80dc" + loaderLog, debugLog);
        AdLog.info(logTag, groupTag
            + "\u5f00\u59cb\u68c0\u67e5\u7f13\u5b58\u6c60\u662f\u5426\u6709\u66f4\u9ad8\u4ef7\u7684\u7f13\u5b58", debugLog);
        reportFill();
        checkFromShareAdPool(loader);

        loader = getTopLoader();
        loaderLog = "";
        if (loader != null) {
            loaderLog = "\u5e7f\u544a[" + loader.getPlatform() + ", " + loader.getPositionId() + ", " + loader.getEcpm() + "]";
        }
        AdLog.info(logTag, groupTag + "\u56de\u8c03\u6709\u586b\u5145, " + loaderLog, debugLog);
        ThreadUtil.post(this::notifyLoadSuccess);
        // waitingCallback is set right after the post and before the callback runs, so later
        // compare runs return early.
        waitingCallback = true;
        AdWorker request = this.request;
        if (request != null) {
            request.reportCache(poolKey);
        }

        loader = getTopLoader();
        String id = "";
        if (loader != null) {
            id = loader.getPositionId();
        }
        AdLog.info(logTag, groupTag + "\u56de\u8c03\u6709\u586b\u5145[" + id + "]\uff0c\u89e6\u53d1\u76d1\u542c", debugLog);
    }

    /**
     * Marks the S2S fill of the loader as timed out after the delay
     */
    public final void sendLoadTimeout(AdLoader loader) {
        // Message.obtain ties the message to messageHandler with what 1 and the loader as obj.
        // These are the values the handler's branch and removeMessages(1, loader) match on.
        Message message = Message.obtain(messageHandler, 1, loader);
        messageHandler.sendMessageDelayed(message, duration);
    }

    public void setLoaderController(LoaderController loaderController) {
        // biddingMode is derived from the controller's type and is true only for a
        // BiddingController or a BidWaterfallLoader.
        this.loaderController = loaderController;
        biddingMode = loaderController instanceof BiddingController
            || loaderController instanceof BidWaterfallLoader;
    }

    /**
     * Sends the unit report once both sides are done. Bidding is done after its timeout or when
     * every loader has answered. The waterfall is done when there is no next layer, when its
     * result came with no group, or when the group reports ready or has reportEnabled set.
     * Example: with nextLayer null and every bidding loader answered, the report goes out at once.
     */
    public final void uploadAdUnitRequestEvent() {
        AdLog.verbose(logTag, groupTag + "uploadAdUnitRequestEventB");
        boolean biddingDone = biddingTimeout || isAllAdHasResult();
        boolean b2 = nextLayer == null;
        boolean c2 = compareResultReady && compareGroup == null;
        boolean c3 = compareGroup != null && (compareGroup.checkLinkValid() || compareGroup.reportEnabled);
        boolean waterfallDone = b2 || c2 || c3;
        AdLog.verbose(logTag, groupTag
            + "\u68c0\u67e5\u662f\u5426\u53ef\u4ee5\u4e0a\u62a5Unit\uff0cBidding\u7ec4\u662f\u5426\u5df2\u5b8c\u6210\uff1a"
            + biddingDone + ", \u7011\u5e03\u6d41\u662f\u5426\u5df2\u5b8c\u6210\uff1a" + waterfallDone);
        if (biddingDone && waterfallDone) {
            // Send Unit Report
            getRequest().reportSuccess(positionCode);
            AdLog.verbose(logTag, groupTag + "\u4e0a\u62a5Unit\u57cb\u70b9\u5b8c\u6210");
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onLoaderSuccess(AdLoader loader) {
        AdLog.info(logTag,
            String.format("%s\u5b50\u4f4d\u7f6e[%d]\uff0cecpm\uff1a%s\uff0cid\uff1a%s\uff0ctype\uff1a%s \u52a0\u8f7d\u6210\u529f",
                groupTag, loader.getSubPosition(), loader.winnerEcpm, loader.getPositionId(),
                loader.getSource().getAdSourceName()), debugLog);
        super.logBuffer.append("Bidding.onAdLoaded([").append(loader.getPositionId()).append(", ").append(loader.getWeight()).append("]); ");
        if (cacheEnabled) {
            checkStatusB2(loader);
        } else {
            checkStatus2(loader);
        }
        if (!biddingTimeout || compareResultReady) {
            reportFill();
        }
        updateLoaderFinished(loader);
    }

    /**
     * Drops the loader whose S2S fill failed or timed out. It clears waitingCallback and
     * fromSharePool so a new compare can run, and sets s2sFillFailed so compareEcpmAndLoad ignores
     * the bidding side.
     */
    public final void onS2SWinNoAdForceCompare(AdLoader loader) {
        if (loader != null) {
            super.logBuffer.append("call deleteAdLoader in biddingAdLoaderS2SSuccessNoADForceCompare(); ");
            deleteAndRelease(loader);
        }
        waitingCallback = false;
        fromSharePool = false;
        s2sFillFailed = true;
        // 进行一次比价
        if (cacheEnabled) {
            startBidding();
        } else {
            startCompare();
        }
    }

    /**
     * After the bidding timeout, updateEcpm(0D) runs before the status check and setStatus(2) after it.
     */
    public void onBidSuccess(AdLoader loader) {
        if (biddingTimeout) {
            loader.updateEcpm(0D);
        }
        loader.onLoadFailed();
        updateLoaderFinished(loader);
        if (cacheEnabled) {
            checkStatusB2(loader);
        } else {
            checkStatus2(loader);
        }
        if (biddingTimeout) {
            loader.setStatus(2);
        }
    }

    /**
     * 竞价组全部失败时，使用瀑布流源；返回 true 表示已回调
     */
    public final boolean onAllGroupsFailed() {
        AdLog.info(logTag, groupTag + "\u7ade\u4ef7\u7ec4\u6240\u6709\u5e7f\u544a\u7ec4\u52a0\u8f7d\u5931\u8d25", debugLog);
        if (compareEmpty) {
            fillOrFailAll();
            return true;
        }
        AdLog.info(logTag, groupTag + "\u4f7f\u7528\u7011\u5e03\u6d41\u6e90 PositionID:" + adType, debugLog);
        fromSharePool = true;
        if (compareAdLoader != null) {
            AdLoaderStratifyGroup group = compareAdLoader.getParentGroup();
            if (group != null) {
                super.logBuffer.append("call deleteAdLoader in compareCompareGroupECPM_B() 3; ");
                group.deleteAdLoader(compareAdLoader, false);
            }
        }
        insertFirstAdLoader(compareAdLoader);
        return false;
    }

    /**
     * 状态检查
     */
    public void checkStatus2(AdLoader loader) {
        if (isEmpty()) {
            return;
        }
        // After the S2S timeout, a late filled result is only kept in loaders, neither pooled nor
        // called back. Results without both isBidding() and isServerBidding() set fall through to the general checks
        // below.
        if (s2sLoader != null && loader == s2sLoader) {
            if (s2sTimedOut) {
                AdLog.info(logTag, groupTag
                    + "\u5206\u5c42S2S\u62c9\u53d6\u586b\u5145\u8d85\u65f6\uff0c\u4e34\u65f6\u4fdd\u5b58\u4e00\u4e0b\uff0c\u4e0d\u653e\u7f13\u5b58\u6c60",
                    debugLog);
                if (loader.isBidding() && loader.isServerBidding() && loader.bidLoaded) {
                    loaders.add(loader);
                }
                return;
            }
            if (loader.isBidding() && loader.isServerBidding()) {
                // A result in time cancels the pending S2S timeout. With bidLoaded the winner is called
                // back; without it the layer re-compares without the bidding side.
                mainHandler.removeCallbacksAndMessages(null);
                if (loader.bidLoaded) {
                    removePoolLoader(loader);
                    onLoaderFilled(loader, compareAdLoader);
                    String loaderLog = "";
                    AdLoader topLoader = getTopLoader();
                    if (topLoader != null) {
                        loaderLog = "\u5e7f\u544a[" + topLoader.getPlatform() + ", " + topLoader.getPositionId() + ", " + topLoader.getEcpm() + "]";
                    }
                    AdLog.info(logTag, groupTag + "\u5b9e\u65f6\u8bf7\u6c42\u7adf\u80dc" + loaderLog, debugLog);
                    AdLog.info(logTag, groupTag
                        + "\u5f00\u59cb\u68c0\u67e5\u7f13\u5b58\u6c60\u662f\u5426\u6709\u66f4\u9ad8\u4ef7\u7684\u7f13\u5b58",
                        debugLog);
                    checkFromShareAdPool(topLoader);
                    AdLoader filledLoader = getTopLoader();
                    loaderLog = "";
                    if (filledLoader != null) {
                        loaderLog = "\u5e7f\u544a[" + filledLoader.getPlatform() + ", " + filledLoader.getPositionId() + ", " + filledLoader.getEcpm() + "]";
                    }
                    AdLog.info(logTag, groupTag + "\u56de\u8c03\u6709\u586b\u5145 " + loaderLog, debugLog);
                    ThreadUtil.post(this::notifyAdLoadedDelayed);
                    waitingCallback = true;
                    AdWorker request = this.request;
                    if (request != null) {
                        request.reportCache(poolKey);
                    }
                    return;
                }
                AdLog.debug(logTag, groupTag
                    + "S2S\u7ade\u80dc\u5e7f\u544a\u4f4d\uff0c\u83b7\u53d6\u5e7f\u544a\u6e90\u52a0\u8f7d\u5931\u8d25\uff0cpositionId\uff1a"
                    + s2sLoader.getPositionId());
                AdLog.info(logTag, groupTag + "positionId\uff1a" + s2sLoader.getPositionId(), debugLog);
                onS2SWinNoAdForceCompare(s2sLoader);
                return;
            }
        }
        // A high-ecpm loader that lost the compare but met the limit goes to the pool if it has
        // bidLoaded. In either case the general checks are skipped.
        AdLoader highBidding = this.highBiddingLoader;
        if (highBidding != null && loader == highBidding) {
            if (loader.bidLoaded) {
                mainHandler.removeCallbacksAndMessages(null);
                putLoaderToPool(poolKey, loader);
                highBiddingLoader = null;
                AdLog.info(logTag, groupTag
                    + "\u9ad8\u4ef7\u6c60Bidding \u7adf\u4ef7\u5931\u8d25\uff0c\u4f46\u9ad8\u4e8e\u9608\u503c\uff0c\u5f3a\u5236\u62c9\u586b\u5145\u6210\u529f",
                    debugLog);
            } else {
                mainHandler.removeCallbacksAndMessages(null);
                AdLog.info(logTag, groupTag
                    + "\u9ad8\u4ef7\u6c60Bidding \u7adf\u4ef7\u5931\u8d25\uff0c\u4f46\u9ad8\u4e8e\u9608\u503c\uff0c\u5f3a\u5236\u62c9\u586b\u5145\u3010\u5931\u8d25\u3011",
                    debugLog);
            }
            return;
        }

        // The start and end times get the same now value, and the report carries code 500.
        // onTimeout runs only once the waterfall result is in.
        if (biddingTimeout) {
            // 已经超时了。就不用继续监控了
            if (loader.isServerBidding() && loader.isWaitingForPrice() && !loader.hasBidResult) {
                long now = SystemClock.uptimeMillis();
                loader.getStatistics().setStartTime(now);
                if (loader.isServerBidding()) {
                    loader.getStatistics().setEndTime(now);
                }
                AdLog.info(logTag, groupTag + "S2S\u83b7\u53d6\u4ef7\u683c\u6210\u529f\u4f46\u8d85\u65f6\uff0c\u4e0d\u5904\u7406",
                    debugLog);
                ErrorReporter.report(loader.getStatistics(), 500, "S2S\u83b7\u53d6\u4ef7\u683c\u8d85\u65f6");
            } else {
                AdLog.info(logTag, groupTag + "\u5206\u5c42\u8d85\u65f6\uff0c\u4e0d\u5904\u7406", debugLog);
            }
            if (compareResultReady) {
                onTimeout();
            }
            return;
        }
        // A completed result moves the best completed loader to the head. The compare starts only
        // once checkLinkValid() reports the chain ready, and every pending mainHandler task is
        // cancelled first.
        if (isCompleted(loader)) {
            if (loader.bidLoaded) {
                removePoolLoader(loader);
            }
            AdLoader highestLoader = findHighestEcpmLoader();
            if (highestLoader != null) {
                AdLog.info(logTag, groupTag
                    + "\u5f53\u524d\u5df2\u52a0\u8f7d\u5b8c\u7684 \u4ee3\u7801\u4f4d \u4e2d\u6311\u9009\u51faecpm\u6700\u9ad8\u7684 \u4ee3\u7801\u4f4d",
                    debugLog);
                super.logBuffer.append("call deleteAdLoader in checkStatus(); ");
                deleteAdLoader(highestLoader, false);
                insertFirstAdLoader(highestLoader);
            }

            if (checkLinkValid()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (highestLoader != null) {
                    fromSharePool = true;
                    AdLog.info(logTag, groupTag + highestLoader.getPositionId() + "\uff0c"
                        + highestLoader.getSource()
                        .getAdSourceName(), debugLog);
                }
                // Comparing Prices
                startCompare();
            } else {
                AdLog.info(logTag, groupTag
                    + "\u5206\u5c42\u5f53\u4e2d\u6240\u6709\u4ef7\u503cecpm\u5e7f\u544a\u8fd8\u672a\u52a0\u8f7d\u6210\u529f",
                    debugLog);
            }
            return;
        }
        // A result that is not completed can still start the compare, when the chain is ready and
        // some loader is completed.
        if (checkLinkValid() && hasCompareLoader()) {
            mainHandler.removeCallbacksAndMessages(null);
            fromSharePool = true;
            // Comparing Prices
            startCompare();
            return;
        }
        // When every loader has failed, the chain is cleared and the controller is released. No
        // callback is sent from here.
        if (isAllFailed()) {
            mainHandler.removeCallbacksAndMessages(null);
            AdLog.info(logTag, groupTag + "\u5168\u90e8\u52a0\u8f7d\u5931\u8d25", debugLog);
            clearAdLoaders(true);
            releaseLoaders();
        }
    }

    /**
     * Status check used when cacheEnabled is set. Late results go to the pool, and the bidding
     * timeout hands off to onTimeout. Bids under the high-ecpm limit are failed, and priced S2S
     * loaders get their fill requested under a per-loader timeout. Once every loader has answered,
     * the bidding compare starts through startBidding.
     */
    public void checkStatusB2(AdLoader loader) {
        if (isEmpty()) {
            return;
        }
        // A loader with bidLoaded that arrives after its own fill timed out is removed and pooled
        // instead of competing. The same applies to a isBidding() or isMultiLevelBidding() loader that arrives after the
        // bidding timeout. If the callback already went out, the cache report is refreshed.
        Boolean aBoolean = pendingLoaders.get(loader);
        if (loader.bidLoaded) {
            boolean result = false;
            if (loader.isServerBidding() && Boolean.TRUE.equals(aBoolean)) {
                pendingLoaders.remove(loader);
                result = true;
            } else if ((loader.isBidding() || loader.isMultiLevelBidding()) && biddingTimeout) {
                result = true;
            }
            if (result) {
                AdLog.warn(logTag, logTag + "\uff0c\u5355\u4e2a\u5e7f\u544a\u52a0\u8f7d\u8d85\u65f6\uff1a" + loader.getPositionId());
                super.logBuffer.append("call deleteAdLoader in checkStatusB() 1; ");
                deleteAdLoader(loader, false);
                // 放缓存池
                putLoaderToPool(poolKey, loader);
                if (waitingCallback) {
                    AdWorker request = this.request;
                    if (request != null) {
                        request.reportCache(poolKey);
                    }
                }
                return;
            }
        }
        // Unlike in checkStatus2, onTimeout runs here whether or not the waterfall result is in.
        if (biddingTimeout) {
            // 已经超时了。就不用继续监控了
            if (loader.isServerBidding() && loader.isWaitingForPrice() && !pendingLoaders.containsKey(loader)) {
                long now = SystemClock.uptimeMillis();
                loader.getStatistics().setStartTime(now);
                if (loader.isServerBidding()) {
                    loader.getStatistics().setEndTime(now);
                }
                AdLog.info(logTag, groupTag + "S2S\u83b7\u53d6\u4ef7\u683c\u6210\u529f\u4f46\u8d85\u65f6\uff0c\u4e0d\u5904\u7406",
                    debugLog);
                ErrorReporter.report(loader.getStatistics(), 500, "S2S\u83b7\u53d6\u4ef7\u683c\u8d85\u65f6");
            } else {
                AdLog.info(logTag, groupTag + "\u5206\u5c42\u8d85\u65f6\uff0c\u4e0d\u5904\u7406", debugLog);
            }
            onTimeout();
            return;
        }

        if (request.isHighEcpm() && loader.isBidding()) {
            Double highEcpmLimit = request.getHighEcpmLimit();
            double ecpm = loader.getEcpm();
            if (highEcpmLimit != null && ecpm < highEcpmLimit) {
                // Setting hasBidResult with bidLoaded cleared makes isAllAdHasResult count this loader as
                // answered. fillRequested keeps isCompleted false for it and blocks the S2S fill request
                // below. Example: limit 10.0 and ecpm 8.0 take this path; ecpm 10.0 does not.
                loader.hasBidResult = true;
                loader.bidLoaded = false;
                loader.fillRequested = true;
                AdLog.warn(logTag, "\u9ad8\u4ef7\u6c60[" + getAdType() + "]Bidding\u4ee3\u7801\u4f4d[" + loader.getPositionId()
                    + "],ecpm\uff1a" + ecpm + ", \u5c0f\u4e8e\u670d\u52a1\u5668\u9608\u503c\uff1a"
                    + highEcpmLimit + ", \u76f4\u63a5\u4e22\u5f03\uff0c\u4e0d\u8bf7\u6c42\u586b\u5145");
                loader.failLoad(515, "bid\u7adf\u80dc\u4f46\u4f4e\u4e8e\u95e8\u69db\u503c");
            }
        }

        // Once the chain is ready, every result calls notifyReady on the controller, after every
        // pending mainHandler task is cancelled.
        if (checkLinkValid()) {
            mainHandler.removeCallbacksAndMessages(null);
            loaderController.notifyReady();
        }
        // S2S 拿到价格但还没请求过填充时，发起填充
        if (!pendingLoaders.containsKey(loader) && loader instanceof S2SAdLoader
            && loader.isBidding() && loader.isServerBidding() && !loader.bidLoaded && !loader.fillRequested) {
            // FALSE marks the fill as requested, and the per-loader timeout may later turn it
            // TRUE. The return leaves the rest of the check for the fill's own result.
            pendingLoaders.put(loader, Boolean.FALSE);
            sendLoadTimeout(loader);
            AdLog.verbose(logTag, groupTag + " \u7adf\u4ef7\u7ec4\u5e7f\u544a\uff1a" + loader.getPlatform()
                + ", \u4ee3\u7801\u4f4d\uff1a" + loader.getPositionId() + "\u5f00\u59cb\u62c9\u586b\u5145");
            // Request Full Load
            ((S2SAdLoader) loader).startRequest();
            loader.adEventReporter.setStartTime(SystemClock.uptimeMillis());
            return;
        }
        AdLog.verbose(logTag, groupTag + " \u7adf\u4ef7\u7ec4\u5e7f\u544a\uff1a" + loader.getPlatform() + ", \u4ee3\u7801\u4f4d\uff1a"
            + loader.getPositionId() + " \u586b\u5145\u6709\u7ed3\u679c(\u6210\u529f\u3001\u5931\u8d25\u6216\u8d85\u65f6)");
        // A fill result, success or failure, cancels this loader's timeout message and drops its
        // pending entry. Other loaders' timeouts stay armed.
        messageHandler.removeMessages(1, loader);
        pendingLoaders.remove(loader);

        // A completed loader with bidLoaded is deleted from the chain, put to the pool under poolKey,
        // then added back to the chain.
        if (isCompleted(loader)) {
            if (loader.bidLoaded) {
                removePoolLoader(loader);
                super.logBuffer.append("call deleteAdLoader in checkStatusB() 2; ");
                deleteAdLoader(loader, false);
                putLoaderToPool(poolKey, loader);
                super.logBuffer.append("call addAdLoader in checkStatusB() 1; ");
                addAdLoader(loader);
            }

            // The best filled loader is attached to this group and moved to the head. If a
            // callback has already gone out, the head is left as it was.
            AdLoader biddingLoader = findHighestEcpmBidding();
            if (biddingLoader != null) {
                biddingLoader.attachCompareGroup(this);
                AdLog.info(logTag, groupTag
                    + "\u5f53\u524d\u5df2\u52a0\u8f7d\u5b8c\u7684 \u4ee3\u7801\u4f4d \u4e2d\u6311\u9009\u51faecpm\u6700\u9ad8\u7684 \u4ee3\u7801\u4f4d "
                    + biddingLoader.getPositionId() + ", ecpm : " + biddingLoader.getEcpm(), debugLog);
                if (!waitingCallback) {
                    super.logBuffer.append("call deleteAdLoader in checkStatusB() 3; ");
                    deleteAdLoader(biddingLoader, false);
                    insertFirstAdLoader(biddingLoader);
                }
            }

            // The compare starts only once every loader has answered, with timed-out fills counted
            // as answers.
            if (isAllAdHasResult()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (biddingLoader != null) {
                    fromSharePool = true;
                    AdLog.info(logTag, groupTag + biddingLoader.getPositionId() + "\uff0c"
                        + biddingLoader.getSource()
                        .getAdSourceName() + " \u7adf\u4ef7\u7ec4\u5185\u90e8\u80dc\u5229\uff0c\u5f00\u59cb\u6bd4\u4ef7\uff0cparentGroup = "
                        + biddingLoader.getParentGroup(), debugLog);
                }
                // Comparing Prices
                startBidding();
            } else {
                AdLog.info(logTag, groupTag
                    + "\u5206\u5c42\u5f53\u4e2d\u6240\u6709\u4ef7\u503cecpm\u5e7f\u544a\u8fd8\u672a\u52a0\u8f7d\u6210\u529f",
                    debugLog);
            }
            return;
        }
        // A result that is not completed can start the compare when every loader has answered and
        // at least one is filled.
        if (isAllAdHasResult() && findHighestEcpmBidding() != null) {
            mainHandler.removeCallbacksAndMessages(null);
            fromSharePool = true;
            // Comparing Prices
            startBidding();
            return;
        }
        // When every loader has answered without a fill, the controller is told that all loaders
        // failed.
        if (allAdLoaderLoadErrorConsiderS2SB()) {
            mainHandler.removeCallbacksAndMessages(null);
            AdLog.info(logTag, groupTag + "\u5168\u90e8\u52a0\u8f7d\u5931\u8d25", debugLog);
            loaderController.onAllLoadersFailed();
        }
    }

    @Override
    public void reportFill() {
        if (cacheEnabled) {
            uploadAdUnitRequestEvent();
            return;
        }
        TieredAdLoader group = compareGroup;
        if (group != null) {
            if (!compareResultReady) {
                AdLog.verbose(logTag, groupTag
                    + "\u5bf9\u6bd4\u5e7f\u544a\u7ec4\u8fd8\u672a\u6709\u7ed3\u679c\uff0c\u5148\u4e0d\u4e0a\u62a5Unit");
                return;
            }
            if (!group.reportEnabled && !group.checkLinkValid()) {
                AdLog.verbose(logTag, groupTag
                    + "\u5bf9\u6bd4\u5e7f\u544a\u7ec4\u8fd8\u672a\u5168\u90e8\u52a0\u8f7d\u5b8c\uff0c\u5148\u4e0d\u4e0a\u62a5Unit");
                return;
            }
        } else if (!compareResultReady && !biddingTimeout) {
            AdLog.verbose(logTag, groupTag
                + "\u5bf9\u6bd4\u7ec4\u4e3a\u7a7a\u4e14\u8fd8\u6ca1\u52a0\u8f7d\u5b8c\uff0c\u4e0d\u4e0a\u62a5Unit");
            return;
        }
        // Example: with needFill set, a posted callback and a top loader present, the report goes
        // out at once. With needFill set, the fill still pending and s2sFillFailed clear, the
        // method returns without reporting.
        if (needFill) {
            if (waitingCallback && getTopLoader() != null) {
                AdLog.verbose(logTag, groupTag + "\u56de\u8c03\u51fa\u53bb\u540e\uff0c\u4e0a\u62a5Unit");
                getRequest().reportSuccess(positionCode);
                return;
            }
            if (!s2sFillFailed) {
                AdLog.verbose(logTag, groupTag
                    + "s2s\u7ade\u4ef7\u6210\u529f\uff0c\u8fd8\u5728\u83b7\u53d6\u586b\u5145\u4e2d\uff0c\u4e0d\u4e0a\u62a5Unit");
                return;
            }
        }
        if (!biddingTimeout && !checkLinkValid()) {
            AdLog.verbose(logTag, groupTag
                + "Bidding \u8fd8\u6709\u4ef7\u683c\u6b63\u5728\u83b7\u53d6\u4e2d\uff0c\u4e0d\u4e0a\u62a5Unit");
            return;
        }
        AdLog.verbose(logTag, groupTag + "\u4fdd\u5e95\u903b\u8f91\uff0c\u4e0a\u62a5Unit");
        getRequest().reportSuccess(positionCode);
    }

    /**
     * Called once the waterfall has a result. The compare starts right away if the bidding chain
     * is ready or timed out; otherwise the status checks start it later.
     */
    public final void setCompareGroup(TieredAdLoader group) {
        compareGroup = group;
        compareResultReady = true;
        if (group == null) {
            compareEmpty = true;
        } else {
            compareAdLoader = group.getTopLoader();
            compareEmpty = compareAdLoader == null;
        }
        if (!checkLinkValid() && !biddingTimeout) {
            AdLog.info(logTag, groupTag
                + "\u7ade\u4ef7\u5e7f\u544a\u7ec4\u6240\u6709\u6e90\u8fd8\u672a\u5168\u90e8\u62ff\u5230\u4ef7\u683c", debugLog);
        } else if (cacheEnabled) {
            startBidding();
        } else {
            startCompare();
        }
    }

    /**
     * 是否完成:1.S2S拿到价格  2.加载成功
     */
    public boolean isCompleted(AdLoader loader) {
        if (loader.isBidding() && loader.isServerBidding() && loader.isWaitingForPrice()) {
            if (!loader.fillRequested) {
                return true;
            }
        }
        return loader.hasBidResult && loader.bidLoaded;
    }

    @Override
    public AdLoader getLoader(boolean force) {
        if (fromSharePool) {
            if (headAdLoader != null) {
                return headAdLoader.getReadyLoader();
            }
            if (!force) {
                return null;
            }
            // Get it again from the buffer pool
            AdLoader loader = loadFromCache(false);
            if (loader != null) {
                AdLog.info(logTag, groupTag + "\u91cd\u65b0\u4ece\u7f13\u5b58\u83b7\u53d6\u6210\u529f\uff0c" + loader.getPositionId(), debugLog);
                insertFirstAdLoader(loader);
                return getTopLoader();
            }
        }
        return null;
    }

    /**
     * Notifies the other sources of the layer about the winner once
     */
    public final void notifyLayerCallback() {
        if (layerNotified) {
            return;
        }
        AdLog.debug(logTag, groupTag + "\u5206\u5c42\u5f00\u59cb\u901a\u77e5\u6e90\u6267\u884c\u56de\u8c03\u5a92\u4f53");
        if (headAdLoader == null) {
            return;
        }
        AdLoader winner = getFirstFillableLoader();
        if (winner == null) {
            return;
        }
        // Each other source with isBidding() set, and either isServerBidding() set or both hasBidResult and bidLoaded set, is passed
        // the winner through recordWinner. The chain is then cleared so it holds only the winner.
        for (AdLoader loader = headAdLoader; loader != null; loader = loader.getNext()) {
            if (loader != winner && loader.isBidding()) {
                if (loader.isServerBidding()) {
                    loader.recordWinner(winner);
                } else if (loader.hasBidResult && loader.bidLoaded) {
                    loader.recordWinner(winner);
                }
            }
        }
        clearAdLoaders(false);
        insertFirstAdLoader(winner);
        AdLog.debug(logTag, groupTag + "\u5206\u5c42\u901a\u77e5\u6e90\u6267\u884c\u56de\u8c03\u5a92\u4f53\u7ed3\u675f");
        layerNotified = true;
    }

    /**
     * Used when the bidding side is discarded. The walk starts at the given loader, and each
     * qualifying bidding loader records the winner. The chain is then cleared, fromSharePool is
     * set to fromPool, needFill is cleared, and compareAdLoader is moved here as the head.
     */
    public final void discardLoaders(AdLoader loader, AdLoader winner, boolean fromPool) {
        while (loader != null) {
            if (loader.isBidding()) {
                if (loader.isServerBidding()) {
                    loader.recordWinner(winner);
                } else if (loader.hasBidResult && loader.bidLoaded) {
                    loader.recordWinner(winner);
                }
            }
            loader = loader.getNext();
        }
        clearAdLoaders(false);
        fromSharePool = fromPool;
        needFill = false;
        if (compareAdLoader != null) {
            AdLoaderStratifyGroup group = compareAdLoader.getParentGroup();
            if (group != null) {
                super.logBuffer.append("call deleteAdLoader in compareCompareGroupECPM() 1; ");
                group.deleteAdLoader(compareAdLoader, false);
            }
            insertFirstAdLoader(compareAdLoader);
        }
    }

    /**
     * Entries with a null winnerEcpm are skipped. On equal winnerEcpm the earlier loader is kept, since the test
     * is strict.
     */
    public final AdLoader findHighestEcpmLoader() {
        if (headAdLoader == null) {
            return null;
        } else {
            AdLoader resultLoader = null;
            AdLoader loader = headAdLoader;
            while (loader != null) {
                if (isCompleted(loader)) {
                    if (resultLoader == null && loader.winnerEcpm != null) {
                        resultLoader = loader;
                    } else if (loader.winnerEcpm != null && loader.winnerEcpm > resultLoader.winnerEcpm) {
                        resultLoader = loader;
                    }
                }
                loader = loader.getNext();
            }
            return resultLoader;
        }
    }

    /**
     * Highest priced loader of the layer other than the given one
     */
    public final AdLoader findHighestOtherLoader(AdLoader lowerLoader) {
        if (headAdLoader == null) {
            return null;
        }
        AdLoader resultLoader = null;
        for (AdLoader loader = headAdLoader; loader != null; loader = loader.getNext()) {
            if (loader == lowerLoader) {
                continue;
            }
            if (loader.isBidding() && loader.isServerBidding()) {
                if (resultLoader == null && loader.winnerEcpm != null) {
                    resultLoader = loader;
                    continue;
                }
                if (loader.winnerEcpm != null && loader.winnerEcpm > resultLoader.winnerEcpm) {
                    resultLoader = loader;
                    continue;
                }
            }
            if (loader.hasBidResult && loader.bidLoaded) {
                if (resultLoader == null && loader.winnerEcpm != null) {
                    resultLoader = loader;
                } else if (loader.winnerEcpm != null && loader.winnerEcpm > resultLoader.winnerEcpm) {
                    resultLoader = loader;
                }
            }
        }
        return resultLoader;
    }

    /**
     * Same ranking as findHighestEcpmLoader, further limited to loaders with hasBidResult and bidLoaded set,
     * and bounded by MAX_LOOP_COUNT.
     */
    public AdLoader findHighestEcpmBidding() {
        AdLoader resultLoader = null;
        AdLoader loader = headAdLoader;
        if (loader == null) {
            return null;
        }
        int j = MAX_LOOP_COUNT;
        while (loader != null && j > 0) {
            if (isCompleted(loader) && loader.hasBidResult && loader.bidLoaded) {
                if (resultLoader == null && loader.winnerEcpm != null) {
                    resultLoader = loader;
                } else if (loader.winnerEcpm != null && loader.winnerEcpm > resultLoader.winnerEcpm) {
                    resultLoader = loader;
                }
            }
            j--;
            loader = loader.getNext();
        }
        if (j == 0) {
            if (AdLog.isDebugEnabled()) {
                AdLog.error(logTag, groupTag + "findHighestEcpmAdLoaderB \u51fa\u73b0\u6b7b\u5faa\u73af\uff1a",
                    new Throwable());
            }
        }
        return resultLoader;
    }

    /**
     * Returns the head's ready loader only when fromSharePool is set. Otherwise it returns null,
     * which callers treat as nothing to fill or notify.
     */
    public AdLoader getFirstFillableLoader() {
        if (fromSharePool) {
            if (headAdLoader != null) {
                return headAdLoader.getReadyLoader();
            }
        }
        return null;
    }

    /**
     * A loader counts as answered when hasBidResult is set, or when isServerBidding() is set and its fill timed out
     * (TRUE in pendingLoaders). An empty chain gives true.
     */
    public boolean isAllAdHasResult() {
        AdLoader loader = headAdLoader;
        int j = MAX_LOOP_COUNT;
        while (loader != null && j > 0) {
            Boolean value = pendingLoaders.get(loader);
            boolean result = loader.isServerBidding() && Boolean.TRUE.equals(value);
            if (!loader.hasBidResult && !result) {
                return false;
            }
            j--;
            loader = loader.getNext();
        }
        if (j == 0) {
            if (AdLog.isDebugEnabled()) {
                AdLog.error(logTag, groupTag + "isAllAdHasResult \u51fa\u73b0\u6b7b\u5faa\u73af\uff1a",
                    new Throwable());
            }
        }
        return true;
    }

    @Override
    public void update(Observable o, Object data) {
        if (!(data instanceof CompareEvent)) {
            return;
        }
        CompareEvent event = (CompareEvent) data;
        String eventType = event.eventType;
        if ("UPLOAD_AD_UNIT_REQUEST_EVENT_TYPE".equals(eventType)) {
            AdLog.verbose(logTag, groupTag + "\u6536\u5230\u7011\u5e03\u6d41\u53d1\u8fc7\u6765\u7684Unit\u4e0a\u62a5\u4e8b\u4ef6");
            if (cacheEnabled) {
                startBidding();
            } else {
                startCompare();
            }
            reportFill();
        } else if ("COMPARE_BIDDING_GROUP_ECPM_TYPE".equals(eventType)) {
            mergeCallStack(event.group);
            // mergeCallStack runs first, so the waterfall's log is in this layer's buffer before
            // setCompareGroup can start the compare.
            setCompareGroup(event.group);
        } else if ("COMPARE_GROUP_LOAD_NEXT".equals(eventType)) {
            // 瀑布流开始加载下一层，通知过来最低ecpm
            AdLog.verbose(logTag, groupTag
                + "\u6536\u5230\u7011\u5e03\u6d41\u5f00\u59cb\u52a0\u8f7d\u4e0b\u4e00\u5c42\u7684\u4e8b\u4ef6\uff0c\u5f53\u524d\u6700\u4f4eEcpm\u4e3a\uff1a"
                + event.minEcpm);
            // Handled later, on the thread ThreadUtil posts to, through onPreviousLayerMinEcpm.
            ThreadUtil.post(() -> onUpperLayerLowestEcpm(event));
        } else if ("COMPARE_GROUP_COMPARE_ECPM".equals(eventType)) {
            AdLog.verbose(logTag, groupTag + "\u6536\u5230\u7011\u5e03\u6d41\u53d1\u8fc7\u6765\u7684\u6bd4\u4ef7\u8bf7\u6c42");
            if (cacheEnabled) {
                startBidding();
            } else {
                startCompare();
            }
        }
    }

    private void onUpperLayerLowestEcpm(CompareEvent event) {
        onPreviousLayerMinEcpm(event.minEcpm);
    }

    @Override
    public void releaseLoaders() {
        loaderController.release();
    }

    public void setNextLayer(AdLoaderStratifyGroup nextLayer) {
        this.nextLayer = nextLayer;
    }

    /**
     * Hook called with the winning loader and compareAdLoader when a bidding or multi-level loader
     * wins. checkStatus2 also calls it when an S2S fill arrives in time.
     */
    public abstract void onLoaderFilled(AdLoader loader, AdLoader compareLoader);

    public void startCompare() {
        // Runs compareEcpmAndLoad through ThreadUtil.postOrRun; startBidding does the same for
        // compareBiddingEcpm.
        ThreadUtil.postOrRun(this::compareEcpmAndLoad, false);
    }

    public void startBidding() {
        ThreadUtil.postOrRun(this::compareBiddingEcpm, false);
    }

    public boolean hasCompareLoader() {
        // True when at least one loader in the chain passes isCompleted and has a winnerEcpm.
        return findHighestEcpmLoader() != null;
    }

    /**
     * Setting fillRequested changes isCompleted for S2S loaders still waiting for a price: they no
     * longer count as complete without a fill.
     */
    public final void updateLoaderFinished(AdLoader loader) {
        loader.setFillRequested(true);
    }

    public AdLoaderStratifyGroup getNextLayer() {
        return nextLayer;
    }

}
