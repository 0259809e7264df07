/*
 * Every method has a default body. The two checks return 0 and so let every request through, and
 * the notifications do nothing, so an implementation overrides only what it needs. Any counts or
 * lists behind its decisions live in the implementation and are fed only by these notification
 * calls.
 */
package unnamed;

/**
 * 广告源请求的频控过滤器。请求前问是否拦截/过滤（返回原因码，0 表示放行），请求开始、结束和
 * 加载事件都会告诉它，它据此更新自己的计数或名单。
 */
public interface AdFilter2 {
    /** 请求过频：返回拦截原因码，0 表示放行。 */
    default int shouldIntercept(String adPositionId, String adNetwork, String adCodeId, boolean isEcpmVector, boolean canUseBid) {
        return 0;
    }

    /** 限填充：返回过滤原因码，0 表示放行。 */
    default int shouldFilter(String adPosition, String platformId, String userGroupId, boolean fromNetwork, boolean fromCache) {
        return 0;
    }

    default void onRequestStart(String adPositionId, String vAdPosIdValue, String adNetwork) {
    }

    default void onRequestEnd(String adPositionId, String vAdPosIdValue, String adNetwork, int errCode, String errMsg) {
    }

    default void onAdEvent(String stateDesc, String adPosition, String platformId, int errCode, String errMsg) {
    }

    default void onAdLoadNotify(String adPosition, String stateDesc, String platformId) {
    }
}
