/*
 * Coordinates one waterfall of ad loaders, deciding which slots to request next and when the group
 * has a winner. Loader results come in through addLoader, onLoaderFinished or a scheduled timeout.
 * They pass through a main-looper Handler as MSG_FILL_RESULT and then MSG_CHECK, and each check
 * runs runPrefetchCheck on a background thread. That check finds the first filled slot, derives an
 * index range and marks unrequested items in it as requested with a timeout. tryEarlyWin scans
 * items in list order and, on a filled slot not preceded by an unresolved layer, sets decided and
 * deletes unstarted loaders from the host's chain. The checking and pendingRecheck flags keep one
 * check running at a time and replay one missed trigger.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class WaterfallManager implements WaterfallCallback{
    /**
     * Marks "no filled slot"; findTopFilledIndex returns it and the handler substitutes it for the
     * index of non-forced fill results.
     */
    public static final int NO_INDEX = -1;
    public static final int MSG_FILL_RESULT = 2;
    public static final int FLAG_FORCED = 2;
    public static final int MSG_CHECK = 3;
    public static final int FLAG_NORMAL = 1;
    public static final int MSG_TIMEOUT = 4;
    //下探检查进行中的标记
    public final AtomicBoolean checking;
    //检查期间的补发事件，防止事件丢失
    public final AtomicBoolean pendingRecheck = new AtomicBoolean(false);
    //已产生组内竞胜结果
    public final AtomicBoolean decided;
    /**
     * Unique keys of loaders already passed to addLoader, so a loader is routed to a channel and
     * reported once.
     */
    public final Set<String> loadedKeys;
    /**
     * Waterfall entries in list order; several entries may share one index (a layer). Null until
     * setItems and again after destroy.
     */
    public List<WaterfallItem> items;
    public final TieredAdLoader host;
    public final Handler handler;
    public final ChannelManager channelManager;
    public String prefix;
    public String debugTag;
    public String tag;
    public String waterfallName;

    public WaterfallManager(TieredAdLoader host) {
        this.host = host;
        checking = new AtomicBoolean(false);
        decided = new AtomicBoolean(false);
        loadedKeys = new HashSet<>();
        // Every message is handled on the main thread; a fill result takes two hops,
        // MSG_FILL_RESULT then MSG_CHECK, before a background check starts.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == MSG_FILL_RESULT) {
                    // Only forced adds carry the loader's index; normal adds, including those from
                    // onLoaderTimeout, become NO_INDEX. The index only picks log wording later,
                    // since the range is recomputed from item state.
                    boolean isAccept = msg.arg1 == FLAG_FORCED;
                    int index = isAccept ? msg.arg2 : NO_INDEX;
                    String positionCode = (String) msg.obj;
                    // Once decided, no further check is queued; reportLastLayer lets the host
                    // report fill if this is its last layer.
                    if (decided.get()) {
                        String title = "\u4ee3\u7801\u4f4d[" + positionCode + "]" + (isAccept ? "\u586b\u5145\u6210\u529f" : "\u586b\u5145\u5931\u8d25");
                        AdLog.i(tag, prefix + title + "\uff0c\u4f46\u7011\u5e03\u6d41\u5df2\u4ea7\u751f\u7ec4\u5185\u7adf\u80dc\u7ed3\u679c\uff0c\u4e0d\u9700\u8981\u518d\u4e0a/\u4e0b\u63a2");
                        reportLastLayer();
                    } else {
                        this.obtainMessage(MSG_CHECK, index, 0, positionCode).sendToTarget();
                    }
                } else if (msg.what == MSG_CHECK) {
                    String positionCode = msg.obj == null? null:(String) msg.obj;
                    int index = msg.arg1;
                    // Checks queued for a destroyed host are dropped instead of touching its
                    // loaders.
                    if (!host.destroyed) {
                        WaterfallManager.this.onFillResult(positionCode, index);
                    }
                } else if (msg.what == MSG_TIMEOUT) {
                    AdLoader loader = (AdLoader) msg.obj;
                    onLoaderTimeout(loader);
                }
            }

        };
        channelManager = new ChannelManager();
    }

    @Override
    public void init(String tag, String prefix, String debugTag) {
        this.tag = tag;
        this.prefix = prefix;
        this.debugTag = debugTag;
    }

    /**
     * 代码位有填充结果或需要重新检查时，触发一轮上/下探检查；检查进行中时只记录一次补发
     */
    public void onFillResult(String code, int index) {
        // The CAS admits one check at a time; the flag is released in runPrefetchCheck's finally
        // block, including on its early returns.
        if (checking.compareAndSet(false, true)) {
            if (AdLog.isLoggable() && !TextUtils.isEmpty(code)) {
                String title = index > 0 ? "\u4e0b\u6807[" + index + "]\u586b\u5145\u6210\u529f\uff0c\u68c0\u67e5\u662f\u5426\u6709\u66f4\u9ad8Ecpm\u4ee3\u7801\u4f4d\u9700\u8981\u586b\u5145" : "\u586b\u5145\u5931\u8d25\uff0c\u5e76\u89e6\u53d1\u65b0\u4e00\u8f6e[\u4e0b\u63a2]\u68c0\u67e5";
                AdLog.i(tag, prefix + "\u4ee3\u7801\u4f4d[" + code + "]" + title);
            }
            // Runs off the main thread; runPrefetchCheck is synchronized on this, the same monitor
            // destroy holds while clearing items.
            ThreadUtil.runOnBackground(()->runPrefetchCheck(code, index));
        } else {
            // Any number of triggers arriving during a running check collapse into the single
            // pendingRecheck flag.
            if (AdLog.isLoggable() && !TextUtils.isEmpty(code)) {
                String title = index > 0 ? "\u4e0b\u6807[" + index + "]\u586b\u5145\u6210\u529f\uff0c\u4f46\u4e0d\u91cd\u590d\u68c0\u67e5\u4e0b\u63a2" : "\u586b\u5145\u5931\u8d25\u6216\u901a\u9053\u8d85\u65f6\uff0c\u4f46\u4e0d\u91cd\u590d\u68c0\u67e5\u4e0b\u63a2";
                AdLog.i(tag, prefix + "\u4e0a\u4e00\u8f6e\u4e0b\u63a2\u6b63\u5728\u68c0\u67e5\u4e2d\uff0c\u4ee3\u7801\u4f4d[" + code + "]" + title);
            }
            // 检查进行中，记录一次待补发的下探事件，防止事件丢失
            pendingRecheck.set(true);
        }
    }

    /**
     * 获取 AdLoader 的加载状态
     */
    @Override
    public String getLoaderStatus(AdLoader loader) {
        // Builds log text only: an optional timeout marker, then a state chosen from isFinished,
        // isFilled, isFillFailed and isLoadStarted.
        StringBuilder status = new StringBuilder();
        if (loader.isTimeout()) {
            status.append("\u901a\u9053\u5df2\u8d85\u65f6,");
        }
        if (loader.isFinished) {
            status.append(loader.isFilled ? "\u5df2\u586b\u5145\u6210\u529f" : loader.isFillFailed() ? "\u5df2\u586b\u5145\u5931\u8d25" : "\u52a0\u8f7d\u4e2d");
        } else {
            status.append(loader.isLoadStarted() ? "\u52a0\u8f7d\u4e2d" : "\u7b49\u5f85\u6267\u884c");
        }
        return status.toString();
    }

    private synchronized void runPrefetchCheck(String code, int index) {
        try {
            // Items are null before setItems and after destroy; returning here still releases
            // checking through finally.
            if (items == null) {
                return;
            }
            if (isDecided()) {
                if (AdLog.isLoggable()) {
                    String title = "\u4ee3\u7801\u4f4d[" + code + "]" + (index > 0 ? "\u586b\u5145\u6210\u529f" : "\u586b\u5145\u5931\u8d25");
                    AdLog.i(tag, prefix + title + "\uff0c\u7011\u5e03\u6d41\u5df2\u4ea7\u751f\u7ec4\u5185\u7adf\u80dc\u7ed3\u679c\uff0c\u4e0d\u9700\u8981\u518d\u4e0a/\u4e0b\u63a2");
                }
                return;
            }
            // 计算下探区间
            int[] interval = computePrefetchRange();
            if (interval == null) {
                return;
            }
            // 批量拉取
            requestInRange(interval[0], interval[1]);
            AdLog.i(tag, prefix + "\u4ee3\u7801\u4f4d[" + code + "]\u89e6\u53d1\u7684\u68c0\u67e5\u5b8c\u6210");
        } finally {
            // 释放检查锁
            checking.compareAndSet(true, false);
        }
        // 补发一次下探事件，但如果已经竞胜则无需补发
        if (pendingRecheck.compareAndSet(true, false) && !isDecided()) {
            // Reached only when the try block ran to its end, because the returns inside it skip
            // this code and leave pendingRecheck set for a later check. The CAS consumes the flag
            // once, and the replay posts MSG_CHECK directly with index -1 and no code, skipping
            // the fill-result hop.
            AdLog.i(tag, prefix + "\u8865\u53d1\u4e00\u6b21\u4e0b\u63a2\u4e8b\u4ef6\uff0c\u9632\u6b62\u4e8b\u4ef6\u4e22\u5931");
            handler.obtainMessage(MSG_CHECK, -1, 0, null).sendToTarget();
        }
    }

    @Override
    public void setItems(List<WaterfallItem> items) {
        this.items = items;
    }

    /**
     * 计算下探区间
     * @return 搜索区间（[min, max]），无需再填充时返回 null
     */
    @WorkerThread
    public int[] computePrefetchRange() {
        // Returns an inclusive [min, max] of item indices to request, built from the first filled
        // slot and the first unresolved candidate.
        int[] range = new int[2];
        int topIndex = findTopFilledIndex();
        WaterfallItem candidate = findNextCandidate(topIndex);
        // Null means findNextCandidate found every item requested and finished, or passed the
        // filled index, so nothing is left to request.
        if (candidate == null) {
            if (AdLog.isLoggable()) {
                int maxIndex;
                if (NO_INDEX == topIndex) {
                    WaterfallItem lastItem = items.get(items.size() - 1);
                    maxIndex = lastItem.index;
                } else {
                    maxIndex = topIndex;
                }
                String scope = topIndex > 0 ? "\u7011\u5e03\u6d41\u533a\u95f4[1," + maxIndex + "]" : "\u7011\u5e03\u6d41\u5217\u8868";
                AdLog.w(tag, prefix + scope + "\u5df2\u5168\u90e8\u6709\u7ed3\u679c\uff0c\u4e0d\u9700\u8981\u518d\u586b\u5145");
            }
            return null;
        }
        // 如果已有填充结果：只检查其之前的代码位
        if (topIndex > 0) {
            //搜索区间，有填充成功，取候选下标到已填充的下标[top]
            range[0] = candidate.index;
            // Some slot is filled, so only slots from the candidate up to that fill are requested;
            // for example, candidate index 2 and top fill 4 give [2, 4]. A fill at index 0 is
            // treated like no fill here.
            range[1] = topIndex;
            return range;
        }
        int priority = candidate.index;
        PositionConfig config = ConfigManager.getPositionConfig();
        // A null config falls back to a drop count of 3.
        int dropNum = config != null ? config.waterfallDropNum : 3; // 默认值3
        // Without a fill, the range reaches dropNum layers past the candidate, capped at the last
        // item's index; for example, candidate 2 and dropNum 3 give [2, 5], or [2, 4] if the last
        // index is 4.
        int dropIndex = priority + dropNum;
        WaterfallItem lastItem = items.get(items.size() - 1);
        // 下探：基于候选位下探，不超过最后一个下标
        int maxIndex = Math.min(lastItem.index, dropIndex);
        if (AdLog.isLoggable()) {
            AdLog.d(tag, prefix + "\u641c\u7d22\u5230\u5f53\u524d\u8bf7\u6c42\u4e2d\u7684\u6700\u9ad8Ecpm\u4ee3\u7801\u4f4d[" + candidate.loader.getPositionId() + "], ecpm[" + candidate.loader.getEcpm() + "], \u4e0b\u6807[" + priority + "], \u4e0b\u63a2\u6570[" + dropNum + "]\uff0c\u4e0b\u63a2\u533a\u95f4[" + priority + "," + maxIndex + "]");
        }
        range[0] = priority;
        range[1] = maxIndex;
        return range;
    }

    /**
     * 在指定范围内批量拉取
     *
     * @param min 最小下标
     * @param max 最大下标
     */
    public void requestInRange(int min, int max) {
        // Scans the whole list and filters by index, so every entry of a layer inside the range is
        // considered.
        for (WaterfallItem item : items) {
            int index = item.index;
            if (index < min || index > max) {
                continue;
            }
            // 判断是否已经被请求加载过
            if (item.requested.get()) {
                // Already-requested items are skipped whatever their state, so repeated checks
                // never request a slot twice.
                if (AdLog.isLoggable()) {
                    String status = getLoaderStatus(item.loader);
                    AdLog.d(debugTag, prefix + "\u4ee3\u7801\u4f4d[" + item.loader.getPositionId() + "]\uff0c\u4e0b\u6807[" + item.index + "] " + status + "\uff0c\u5ffd\u7565");
                }
                continue;
            }
            Channel channel = getChannel(item.loader);
            // The channel applies its parallel limits; a refused item stays unrequested, so a
            // later check can pick it again.
            if (channel.canRequest(item.loader)) {
                host.getRequest().increaseShowCount(host.positionCode);
                // Marked before the timeout is scheduled; the timeout later feeds the loader back
                // through addLoader as a non-forced result.
                item.requested.set(true);
                scheduleTimeout(item.loader);
                AdLog.i(tag, prefix + "\u4ee3\u7801\u4f4d[" + item.loader.getPositionId() + "]\uff0c\u4e0b\u6807[" + item.index + "]\uff0c\u901a\u9053[" + channel.getChannelName() + "] \u5f00\u59cb\u8bf7\u6c42\u5e7f\u544a");
            } else {
                AdLog.d(tag, prefix + "\u4ee3\u7801\u4f4d[" + item.loader.getPositionId() + "]\uff0c\u4e0b\u6807[" + item.index + "]\uff0c\u901a\u9053[" + channel.getChannelName() + "] \u4e0d\u6ee1\u8db3\u5e76\u884c\u7b56\u7565\u9650\u5236\uff0c\u8df3\u8fc7\u8bf7\u6c42");
            }
        }
    }

    @Override
    public boolean tryEarlyWin(AdLoader current) {
        // The argument is only used for log text; the decision comes from item state.
        String code = current != null ? current.getPositionId() : "";
        if (isDebugEnabled()) {
            AdLog.d(debugTag, prefix + "\u4ee3\u7801\u4f4d[" + code + "]\u6709\u7ed3\u679c\uff0c\u5f00\u59cb\u68c0\u67e5\u662f\u5426\u63d0\u524d\u7adf\u80dc");
        }

        // 检查是否已提前竞胜
        if (items == null || items.size() == 0 || decided.get()) {
            if (isDebugEnabled()) {
                AdLog.d(debugTag, prefix + "\u4ee3\u7801\u4f4d[" + code + "]\u6709\u7ed3\u679c\uff0c\u4f46\u524d\u9762\u4ee3\u7801\u4f4d\u5df2\u63d0\u524d\u7adf\u80dc\uff0c\u4e0d\u9700\u8981\u518d\u68c0\u67e5");
            }
            // True here covers "nothing to check" as well as "already decided", so callers cannot
            // tell these cases apart.
            return true;
        }

        // 遍历列表，检查竞胜条件
        int current_index = NO_INDEX;
        // Rules: the first requested, finished and filled item wins, unless an earlier item was
        // unrequested or still loading. In that case only items sharing the previous item's index
        // are still examined. With indices [1, 1, 2], a loading first entry and a filled second
        // entry still win, but with [1, 2] the scan stops at index 2.
        WaterfallItem win_item = null;
        boolean isWaiting = false; // 标记是否有等待项

        for (WaterfallItem item : items) {
            int nextIndex = item.index;
            if (isWaiting) {
                if (isDebugEnabled()) {
                    AdLog.d(debugTag, prefix + "\u68c0\u67e5\u662f\u5426\u6709\u540c\u4e00\u5c42\u4e0b\u6807[" + current_index + "]\u7684\u5176\u5b83\u4ee3\u7801\u4f4d");
                }
                // 前面有未出结果的代码位，且后面没有同一层级的代码位，不能提前竞胜
                if (current_index != nextIndex) {
                    if (isDebugEnabled()) {
                        AdLog.d(debugTag, prefix + "\u65e0\u4e0b\u6807\u4e3a[" + current_index + "]\u7684\u5176\u5b83\u4ee3\u7801\u4f4d,\u68c0\u67e5\u5b8c\u6210\uff0c\u4e0d\u80fd\u63d0\u524d\u7adf\u80dc");
                    }
                    break;
                }
            }
            // A finished but unfilled item does not set isWaiting, so failed higher slots never
            // block a later winner.
            if (item.requested.get()) {
                if (item.loader.isFinished) {
                    // 如果已经完成，判断是否填充成功
                    if (item.loader.isFilled) {
                        if (isDebugEnabled()) {
                            String status = getLoaderStatus(item.loader);
                            AdLog.d(debugTag, prefix + "\u4ee3\u7801\u4f4d[" + item.loader.getPositionId() + "]\uff0c\u4e0b\u6807[" + nextIndex + "]\uff0c" + status + "\uff0c\u63d0\u524d\u7adf\u80dc");
                        }
                        win_item = item;
                        break;
                    }
                    if (isDebugEnabled()) {
                        String status = getLoaderStatus(item.loader);
                        AdLog.d(debugTag, prefix + "\u4ee3\u7801\u4f4d[" + item.loader.getPositionId() + "]\uff0c\u4e0b\u6807[" + nextIndex + "]\uff0c" + status);
                    }
                } else {
                    if (isDebugEnabled()) {
                        AdLog.d(debugTag, prefix + "\u4ee3\u7801\u4f4d[" + item.loader.getPositionId() + "]\uff0c\u4e0b\u6807[" + nextIndex + "]\uff0c\u52a0\u8f7d\u4e2d");
                    }
                    isWaiting = true;
                }
            } else {
                if (isDebugEnabled()) {
                    AdLog.d(debugTag, prefix + "\u4ee3\u7801\u4f4d[" + item.loader.getPositionId() + "]\uff0c\u4e0b\u6807[" + nextIndex + "]\uff0c\u7b49\u5f85\u6267\u884c");
                }
                isWaiting = true;
            }
            // Tracks the previous item's index, which the isWaiting test compares against to
            // detect the end of a layer.
            current_index = nextIndex;
        }

        if (win_item != null) {
            AdLoader win_loader = win_item.loader;
            // 激活组内竞胜结果：
            decided.set(true);
            // Setting decided first makes pending MSG_FILL_RESULT messages and later checks stop
            // probing.
            AdLog.d(tag, prefix + waterfallName + "-\u7011\u5e03\u6d41 \u89e6\u53d1\u63d0\u524d\u7adf\u80dc\uff0c\u4ee3\u7801\u4f4d[" + win_loader.getPositionId() + "],\u4e0b\u6807[" + win_loader.index + "], ecpm\uff1a" + win_loader.getEcpm() + ", \u6e05\u9664\u5269\u4f59\u672a\u52a0\u8f7d\u7684\u4ee3\u7801\u4f4d");
            // 从链表头开始遍历，释放尚未开始加载的代码位
            for (AdLoader first = host.headAdLoader, next; first != null; first = next) {
                // The next pointer is read before deleteAdLoader unlinks the current loader, so
                // the walk survives the deletion.
                next = first.getNextLoader();
                // Loaders already started keep running; only those never started are removed from
                // the host.
                if (!first.isLoadStarted()) {
                    host.deleteAdLoader(first, true);
                    if (isDebugEnabled()) {
                        AdLog.d(debugTag, prefix + "\u6e05\u9664\u672a\u52a0\u8f7d\u7684\u4ee3\u7801\u4f4d[" + first.getPositionId() + "],\u4e0b\u6807[" + first.index + "]");
                    }
                }
            }
        }
        return win_item != null;
    }

    @Override
    public void requestCheck() {
        // A null code suppresses onFillResult's logs; the check recomputes its range from item
        // state alone.
        onFillResult(null, -1);
    }

    /**
     * 按列表顺序查找第一个已填充且未超时的代码位
     *
     * @return 其下标，没有时返回 NO_INDEX
     */
    public final int findTopFilledIndex() {
        // Returns the index of the first entry in list order that is finished, filled and not
        // timed out, so a late fill after a timeout is not counted.
        for (WaterfallItem ad : items) {
            AdLoader item = ad.loader;
            if (item.isFinished && item.isFilled && !item.isTimeout()) {
                // 已完成,已填充,未超时
                AdLog.d(tag, prefix + "\u5f53\u524d\u5df2\u586b\u5145\u7684\u6700\u9ad8Ecpm\u4ee3\u7801\u4f4d[" + ad.loader.getEcpm() + "]\uff0c\u4e0b\u6807[" + ad.index + "]");
                return ad.index;
            }
        }
        return NO_INDEX;
    }

    @Override
    public void reset() {
        // 清除搜索结果，重新搜索
        loadedKeys.clear();
        // Drops queued checks and every pending timeout; decided, checking and pendingRecheck keep
        // their values.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns the first entry that is unrequested or still loading, in list order. When index is
     * positive, reaching a finished entry whose index is beyond it stops the search with null.
     * With index at NO_INDEX or 0 the whole list is scanned.
     */
    public WaterfallItem findNextCandidate(int index) {
        for (WaterfallItem ad : items) {
            if (!ad.requested.get()) {
                // 尚未请求的元素，即代表定位的下一个
                return ad;
            }
            if (!ad.loader.isFinished) {
                // 尚未完成的元素，即代表定位的下一个
                return ad;
            }
            if (index > 0 && ad.index > index) {
                AdLog.i(tag, prefix + "\u4e0a/\u4e0b\u63a2\uff0c\u68c0\u67e5\u7ed3\u675f");
                return null;
            }
        }
        return null;
    }

    /**
     * 最后一层有结果时，补充触发上报
     */
    public void reportLastLayer() {
        // Only the host's last layer triggers reportFill.
        if (host.isLastLayer()) {
            AdLog.d(tag, prefix + "\u6700\u540e\u4e00\u5c42\uff0c\u5e7f\u544a\u6709\u7ed3\u679c\uff0c\u8865\u5145\u89e6\u53d1\u4e0a\u62a5Unit");
            host.reportFill();
        }
    }

    public final void scheduleTimeout(AdLoader loader) {
        Handler handler = getHandler();
        // The message carries the loader itself, so cancelTimeout removes exactly this loader's
        // timeout after host.duration milliseconds at most.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_TIMEOUT, loader), host.duration);//Request超时时间
    }

    public final void cancelTimeout(AdLoader loader) {
        getHandler().removeMessages(MSG_TIMEOUT, loader);
    }

    public final void onLoaderTimeout(AdLoader loader) {
        AdLog.w(tag,
                prefix + "\u4ee3\u7801\u4f4d[" + loader.getPositionId() + "], \u901a\u9053\u52a0\u8f7d\u8d85\u65f6\uff0c\u79fb\u51fa\u901a\u9053\u5e76\u68c0\u67e5\u4e0b\u63a2");
        // Marked first so findTopFilledIndex ignores this loader and addLoader's posted result is
        // checked against the updated state. addLoader does nothing if the key is already loaded;
        // host.handleFailure runs after the early-win check.
        loader.markTimeout();
        addLoader(loader, false);
        tryEarlyWin(loader);
        AdLog.d(tag, prefix + "\u68c0\u67e5\u662f\u5426\u63d0\u524d\u7adf\u80dc");
        host.handleFailure(loader);
    }

    // 代码位加载结束：取消超时并检查是否提前竞胜
    @Override
    public void onLoaderFinished(AdLoader loader, boolean filled) {
        // Cancelled first so a loader that finished cannot later be treated as timed out.
        cancelTimeout(loader);
        tryEarlyWin(loader);
    }

    @Override
    public void markDecided() {
        // Stops further probing like an early win, but deletes no loaders.
        decided.set(true);
    }

    @Override
    public void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // 清空已加载标记。
        loadedKeys.clear();
        // Waits for a running runPrefetchCheck to leave the monitor before clearing items.
        synchronized (this) {
            items = null;
        }
    }

    @Override
    public void onLoaderAdded(AdLoader loader, boolean forced) {
        addLoader(loader, forced);
    }

    public void addLoader(AdLoader loader, boolean forced) {
        // 已加载的通道无需重复添加通道：
        if (isLoaded(loader)) {
            return;
        }
        // The key is recorded before the channel call, so a repeat add through onLoaderTimeout or
        // onLoaderAdded is ignored.
        loadedKeys.add(loader.getUniqueKey());
        getChannel(loader).addLoader(loader, forced);
        // arg1 holds the flag and arg2 the index; the handler reads arg2 only when arg1 is
        // FLAG_FORCED.
        handler.obtainMessage(MSG_FILL_RESULT, forced ? FLAG_FORCED : FLAG_NORMAL,
                                     loader.index, loader.getPositionId()).sendToTarget();
    }

    public Channel getChannel(AdLoader loader) {
        return channelManager.getChannel(loader);
    }

    @Override
    public boolean isBetterThan(AdLoader current, AdLoader other) {
        // A higher index counts as better. On a tie, the loader appearing later in items wins; for
        // example, with items X then Y at the same index, isBetterThan(Y, X) is true.
        if (current.index > other.index) {
            return true;
        } else if (current.index == other.index) {
            // 如果索引值相同，则看其在列表中的先后顺序
            int current_index = 0;
            int other_index = 0;
            int cursor = 0;
            for (WaterfallItem item : items) {
                cursor++;
                if (item.loader == current) {
                    current_index = cursor;
                } else if (item.loader == other) {
                    other_index = cursor;
                }
                if (current_index > 0 && other_index > 0) {
                    break;
                }
            }
            // A loader absent from items keeps position 0, so it loses to any listed loader; two
            // absent loaders give false.
            return current_index > other_index;
        }
        return false;
    }

    public boolean isLoaded(AdLoader loader) {
        return loadedKeys.contains(loader.getUniqueKey());
    }

    public final Handler getHandler() {
        return handler;
    }

    @Override
    public boolean isDecided() {
        return decided.get();
    }

    @Override
    public void setWaterfallName(String waterfallName) {
        this.waterfallName = waterfallName;
    }

    public final boolean isDebugEnabled() {
        return AdLog.isLoggable();
    }

    @Override
    public void onFillUnsupported(AdLoader baseAdLoader, int index) {
        // Only logs; both arguments are ignored.
        AdLog.e(tag, prefix + "\u591a\u901a\u9053\u7b56\u7565\uff0c\u76ee\u524d\u4e0d\u517c\u5bb9\u7269\u7406\u4f4d\u586b\u5145\u591a\u4e2a\u7684\u529f\u80fd\uff0c\u5f85\u540e\u7eed\u5b8c\u5584");
    }
}
