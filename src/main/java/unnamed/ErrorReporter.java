/*
 * Turns every statistics event into a debug line through AdLog under LOG_TAG, formatted as "event:
 * data" from the data's string form. The report overloads only route to reportCode, reportError or
 * the plain log. The methods taking an AdEventReporter first write codes, messages or timings into
 * it and then log it, so the logged object is the updated reporter.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 广告加载链路的统计事件：配置请求、加载开始、填充单元、无填充、展示和各类错误。
 * 统计服务端不在这里，事件写入日志（标记 LOG_TAG）。
 */
public class ErrorReporter {
    public static final String LOG_TAG = "ygsdk_STATISTICS";
    public static final String STRATEGY_TAG = "ygsdk_STRATEGY";

    public static String newSessionId() {
        // A random UUID without its four dashes: 32 hex characters, new on every call.
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static void log(String event, Object data) {
        AdLog.d(LOG_TAG, event + ": " + data);
    }

    public static void markShow(String physicalPosId, String sessionId) {
        log("show", physicalPosId + "/" + sessionId);
    }

    public static void report(AdEventReporter reporter) {
        log("event", reporter);
    }

    public static void report(AdEventReporter reporter, int code) {
        reportCode(reporter, code);
    }

    public static void report(AdEventReporter reporter, int code, String message) {
        reportError(reporter, code, message);
    }

    public static void report(ErrorInfo info) {
        // info must not be null, because reading its fields would throw NullPointerException.
        log("error", info.operation + ": " + info.message);
    }

    public static void report(String sourceId, int code) {
        log("source " + sourceId, code);
    }

    public static void report(String event, JSONObject data) {
        log(event, data);
    }

    public static void reportCode(AdEventReporter reporter, int code) {
        // A null reporter is skipped here but is still logged, as the text "null".
        if (reporter != null) {
            reporter.setResultCode(code);
        }
        log("code " + code, reporter);
    }

    public static void reportError(AdEventReporter reporter, int code, String message) {
        if (reporter != null) {
            reporter.setErrorCode(code);
            reporter.setErrorMessage(message);
        }
        log("error " + code, reporter);
    }

    public static void reportBidError(AdEventReporter reporter, StatisticsHolder holder, int code, String message) {
        // Statistics types are copied only when both objects exist; the error is reported either
        // way.
        if (reporter != null && holder != null) {
            reporter.setStatisticsTypes(holder.getTypes());
        }
        reportError(reporter, code, message);
    }

    /** 把策略的信息写入统计数据。 */
    public static void reportBidInfo(AdEventReporter reporter, PositionConfigBean config) {
        // This one only fills the reporter and writes no log line.
        if (reporter != null && config != null) {
            reporter.setStgId(config.getStgId());
            reporter.setStrategy(config.getBidStrategyType());
        }
    }

    public static void reportConfig(AdEventReporter reporter) {
        log("config", reporter);
    }

    public static void reportLoadStart(AdEventReporter reporter) {
        log("load start", reporter);
    }

    public static void reportLinkError(int code, String chainLog) {
        log("chain error " + code, chainLog);
    }

    public static void reportMGet(MTrackData data) {
        log("mget", data);
    }

    public static void reportMPrepare(MTrackData data) {
        log("mprepare", data);
    }

    public static void reportMShow(MTrackData data) {
        log("mshow", data);
    }

    public static void reportNoFill(AdEventReporter reporter, StatisticsHolder holder, int code, String message) {
        // A no-fill goes through the same path as a bid error, statistics types included.
        reportBidError(reporter, holder, code, message);
    }

    /** 一个填充单元：开始、结束时间和耗时。 */
    public static void reportUnit(AdEventReporter reporter, long startTime, long endTime, long take) {
        // The caller supplies take; it is stored as given, not computed from startTime and
        // endTime.
        if (reporter != null) {
            reporter.setStartTime(startTime);
            reporter.setEndTime(endTime);
            reporter.setUnitTake(take);
        }
        log("unit", reporter);
    }
}
