/*
 * Limits CSJ ad requests within a sliding time window. onRequestStart records a pending key,
 * onRequestEnd turns that key into a completion timestamp, and shouldIntercept counts unexpired
 * completions plus pending keys against maxRequests. setPolicy must set both values above zero
 * first, because every hook returns early while enabled is false. The pending set and the
 * timestamp list are plain mutable fields shared by all three hooks.
 */
package unnamed;

import android.os.SystemClock;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * 请求过频策略：在时间窗口内限制CSJ广告的请求个数（已完成 + 请求中）
 */
public class FrequencyLimiter implements AdFilter2 {
    /** 时间窗口(秒) */
    public int windowSeconds = 0;
    /** 窗口内最多请求个数 */
    public int maxRequests = 0;
    /** 是否开启过滤 */
    public boolean enabled = false;

    /** 请求中的请求 */
    public Set pendingRequests = new HashSet<>();
    /** 已完成请求的完成时间 */
    public LinkedList<Long> completedTimes = new LinkedList<>();

    @Override
    public int shouldIntercept(String adPositionId, String adNetwork, String adCodeId, boolean isEcpmVector, boolean canUseBid) {
        // Disabled state, any network other than CSJ and isEcpmVector requests all return 0 and
        // are never counted against the limit.
        if (!enabled) {
            return 0;
        }

        if (!"CSJ".equals(adNetwork)) {
            return 0;
        }

        if (isEcpmVector) {
            return 0;
        }

        // 剔除所有过期的完成次数
        evictExpired();

        // 总数
        int total = completedTimes.size() + pendingRequests.size();

        // The log text only reports the pool sizes and does not affect the decision.
        StringBuffer sb = new StringBuffer("请求过频池：").append(adPositionId);
        sb.append(" 已完成").append(completedTimes.size()).append("个");
        sb.append("，请求中").append(pendingRequests.size()).append("个");

        // 总数超过最大个数
        if (total >= maxRequests) {
            // Example: with maxRequests 3, two completions inside the window plus one pending give
            // a total of 3, so 6 is returned.
            AdLog.log("AdFrequency1", sb.append("，触发拦截").toString());
            return 6;
        } else {
            AdLog.log("AdFrequency1", sb.toString());
            return 0;
        }
    }

    public void setPolicy(int windowSeconds, int maxRequests) {
        this.windowSeconds = windowSeconds;
        this.maxRequests = maxRequests;
        // Either value at zero or below turns filtering off, e.g. setPolicy(60, 0) leaves enabled
        // false.
        enabled = windowSeconds > 0 && maxRequests > 0;

        StringBuilder sb = new StringBuilder("策略1(-8过频)：拿到配置")
                .append(windowSeconds).append("秒最多").append(maxRequests).append("个，")
                .append(enabled ? "开启" : "关闭").append("策略过滤");
        AdLog.log("AdFrequency1", sb.toString());
    }

    /**
     * 删除过期的数据
     */
    public final void evictExpired() {
        // 已完成 最早
        Long lastTime = completedTimes.peekFirst();
        // Timestamps are appended in elapsedRealtime order, so the oldest is at the head and the
        // loop stops at the first unexpired one; with a 5 s window, an entry stamped at 1000 ms is
        // dropped once the clock reads 6000.
        while (lastTime != null && SystemClock.elapsedRealtime() - lastTime >= windowSeconds * 1000) {
            completedTimes.poll();
            lastTime = completedTimes.peekFirst();
        }
    }

    @Override
    public void onRequestStart(String adPositionId, String vAdPosIdValue, String adNetwork) {
        if (!enabled) {
            return;
        }

        if (!"CSJ".equals(adNetwork)) {
            return;
        }

        // Two concurrent requests with the same position and vAdPosIdValue share one key, so they
        // count once.
        pendingRequests.add(buildKey(adPositionId, vAdPosIdValue));
    }

    @Override
    public void onRequestEnd(String adPositionId, String vAdPosIdValue, String adNetwork, int errCode, String errMsg) {
        if (!enabled) {
            return;
        }

        if (!"CSJ".equals(adNetwork)) {
            return;
        }

        String key = buildKey(adPositionId, vAdPosIdValue);
        // Only an end whose key is still pending adds a timestamp, so a repeated or unmatched end
        // adds nothing.
        if (pendingRequests.remove(key)) {
            completedTimes.offer(SystemClock.elapsedRealtime());
        }
    }

    public final String buildKey(String adPositionId, String vAdPosIdValue) {
        // A null part is concatenated as the text null, so null inputs still give a usable set
        // key.
        return adPositionId + "|" + vAdPosIdValue;
    }
}
