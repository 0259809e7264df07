/*
 * Builds one report as an insertion-ordered map from fixed field names to values. Typed setters
 * write fields in any order, and writing a key again replaces its value but keeps its first
 * position. A few getters read values back, giving 0, false or null when unset. fromBean seeds a
 * new reporter with a position config's strategy fields, toJson and toString render the map, and
 * report stamps the session ID and then hands the whole reporter to ErrorReporter.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 一次广告请求或一个广告源的统计数据，各环节往里写字段，最后作为统计事件上报。
 */
public class AdEventReporter {
    /**
     * Each key is written through one value type only, with strategy widened to long, so the casts
     * in the getters always match what was stored.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * Setting null stores a null value, and the getter then returns null, as it does for a key
     * never set.
     */
    public void setAdPositionId(String value) { values.put("adPositionId", value); }

    public String getAdPositionId() {
        return (String) values.get("adPositionId");
    }

    public void setAdStyle(int value) { values.put("adStyle", value); }

    public int getAdStyle() {
        Object value = values.get("adStyle");
        // An unset key reads as 0, the same as a stored 0, so the getter cannot tell the two
        // apart.
        return value != null ? (Integer) value : 0;
    }

    public void setBidState(int value) { values.put("bidState", value); }

    public int getBidState() {
        Object value = values.get("bidState");
        return value != null ? (Integer) value : 0;
    }

    /**
     * ecpm is one of several price keys, alongside poolEcpm, cacheEcpm, finalEcpm, externalEcpm,
     * price, bidPrice and winPrice. Each is stored separately, so setting one leaves the others
     * unset.
     */
    public void setEcpm(double value) { values.put("ecpm", value); }

    public double getEcpm() {
        Object value = values.get("ecpm");
        return value != null ? (Double) value : 0d;
    }

    public void setFillTargetNum(int value) { values.put("fillTargetNum", value); }

    public int getFillTargetNum() {
        Object value = values.get("fillTargetNum");
        return value != null ? (Integer) value : 0;
    }

    /**
     * startTime, requestStartTime and loadStartTime are three separate keys. Only loadStartTime
     * has a getter, and it reads 0 when unset.
     */
    public void setLoadStartTime(long value) { values.put("loadStartTime", value); }

    public long getLoadStartTime() {
        Object value = values.get("loadStartTime");
        return value != null ? (Long) value : 0L;
    }

    /**
     * setPhysicalPositionId writes this same key, so getPhysicalPosId sees a value from either
     * setter.
     */
    public void setPhysicalPosId(String value) { values.put("physicalPosId", value); }

    public String getPhysicalPosId() {
        return (String) values.get("physicalPosId");
    }

    public void setPoolEcpm(double value) { values.put("poolEcpm", value); }

    public double getPoolEcpm() {
        Object value = values.get("poolEcpm");
        return value != null ? (Double) value : 0d;
    }

    public void setPoolId(String value) { values.put("poolId", value); }

    public String getPoolId() {
        return (String) values.get("poolId");
    }

    public void setPoolName(String value) { values.put("poolName", value); }

    public String getPoolName() {
        return (String) values.get("poolName");
    }

    public void setPrice(double value) { values.put("price", value); }

    public double getPrice() {
        Object value = values.get("price");
        return value != null ? (Double) value : 0d;
    }

    public void setSdkVersion(int value) { values.put("sdkVersion", value); }

    public int getSdkVersion() {
        Object value = values.get("sdkVersion");
        return value != null ? (Integer) value : 0;
    }

    public void setSourceAppId(String value) { values.put("sourceAppId", value); }

    public String getSourceAppId() {
        return (String) values.get("sourceAppId");
    }

    public void setSourceId(String value) { values.put("sourceId", value); }

    public String getSourceId() {
        return (String) values.get("sourceId");
    }

    public void setSourceName(String value) { values.put("sourceName", value); }

    public String getSourceName() {
        return (String) values.get("sourceName");
    }

    public void setSourceType(String value) { values.put("sourceType", value); }

    public String getSourceType() {
        return (String) values.get("sourceType");
    }

    /**
     * take and unitTake are different keys, and getTake reads only take.
     */
    public void setTake(long value) { values.put("take", value); }

    public long getTake() {
        Object value = values.get("take");
        return value != null ? (Long) value : 0L;
    }

    public void setUnitKey(String value) { values.put("unitKey", value); }

    public String getUnitKey() {
        return (String) values.get("unitKey");
    }

    public void setUseLocalStgReason(String value) { values.put("useLocalStgReason", value); }

    public String getUseLocalStgReason() {
        return (String) values.get("useLocalStgReason");
    }

    public void setConfigFromCache(boolean value) { values.put("configFromCache", value); }

    /**
     * Reads false both when the flag was never set and when it was set to false.
     */
    public boolean isConfigFromCache() {
        Object value = values.get("configFromCache");
        return value != null ? (Boolean) value : false;
    }

    /**
     * showFlag, shown and showResult are three separate keys; isShowFlag reads only the one
     * setShowFlag writes.
     */
    public void setShowFlag(boolean value) { values.put("showFlag", value); }

    public boolean isShowFlag() {
        Object value = values.get("showFlag");
        return value != null ? (Boolean) value : false;
    }

    /**
     * Most setters from here on have no getter, so their values leave the reporter through toJson
     * or the reporter itself.
     */
    public void setAdPosName(String value) { values.put("adPosName", value); }
    public void setAdPositionType(int value) { values.put("adPositionType", value); }
    public void setAdPositionTypeName(String value) { values.put("adPositionTypeName", value); }
    public void setAdWorkerHash(int value) { values.put("adWorkerHash", value); }
    public void setBidPrice(double value) { values.put("bidPrice", value); }
    public void setBidSourceId(String value) { values.put("bidSourceId", value); }
    public void setCacheType(String value) { values.put("cacheType", value); }
    public void setConcurrency(int value) { values.put("concurrency", value); }
    public void setCpAdPosId(String value) { values.put("cpAdPosId", value); }
    public void setCrowdId(String value) { values.put("crowdId", value); }
    public void setEcpmLimit(int value) { values.put("ecpmLimit", value); }
    public void setEndTime(long value) { values.put("endTime", value); }
    public void setErrorCode(int value) { values.put("errorCode", value); }
    public void setErrorMessage(String value) { values.put("errorMessage", value); }
    /**
     * Takes a boxed Double, so it can store null; the key is then present with a null value.
     */
    public void setExternalEcpm(Double value) { values.put("externalEcpm", value); }
    public void setFillCount(int value) { values.put("fillCount", value); }
    /**
     * loadMode takes an int and loadType takes a string; they are different keys.
     */
    public void setLoadMode(int value) { values.put("loadMode", value); }
    public void setLoadType(String value) { values.put("loadType", value); }
    public void setModuleId(String value) { values.put("moduleId", value); }
    public void setModuleName(String value) { values.put("moduleName", value); }
    public void setPositionId(String value) { values.put("positionId", value); }
    public void setRequestCount(int value) { values.put("requestCount", value); }
    public void setRequestDesc(String value) { values.put("requestDesc", value); }
    public void setRequestEndTime(long value) { values.put("requestEndTime", value); }
    public void setRequestStartTime(long value) { values.put("requestStartTime", value); }
    public void setResultCode(int value) { values.put("resultCode", value); }
    public void setResultType(String value) { values.put("resultType", value); }
    public void setSdkName(String value) { values.put("sdkName", value); }
    /**
     * Also written by setSessionInfo and by report, and whichever of the three runs last decides
     * the stored value.
     */
    public void setSessionId(String value) { values.put("sessionId", value); }

    public String getSessionId() {
        return (String) values.get("sessionId");
    }

    public void setShowIndex(String value) { values.put("showIndex", value); }
    public void setStartTime(long value) { values.put("startTime", value); }
    public void setStateBinary(String value) { values.put("stateBinary", value); }
    public void setStgId(String value) { values.put("stgId", value); }
    public void setStgName(String value) { values.put("stgName", value); }
    public void setStrategy(long value) { values.put("strategy", value); }
    public void setTargetWorkerHash(int value) { values.put("targetWorkerHash", value); }
    public void setUsePresetCache(boolean value) { values.put("usePresetCache", value); }
    public void setVAdPosId(String value) { values.put("vAdPosId", value); }
    public void setVadPosName(String value) { values.put("vadPosName", value); }
    public void setWinPrice(double value) { values.put("winPrice", value); }
    /**
     * bidSourceId and winSourceId are separate from sourceId, which is the only one getSourceId
     * reads.
     */
    public void setWinSourceId(String value) { values.put("winSourceId", value); }
    public void setWorkerMode(int value) { values.put("workerMode", value); }
    public void setWorkerState(String value) { values.put("workerState", value); }
    public void setBidExtra(String value) { values.put("bidExtra", value); }
    /**
     * Stores code and message as one dash-joined string, as AdError2.toString does, so (2, "no
     * fill") becomes 2-no fill and a null message becomes the text null.
     */
    public void setBidLossDetail(int code, String message) { values.put("bidLossDetail", code + "-" + message); }
    public void setBidLossReason(String value) { values.put("bidLossReason", value); }
    public void setCacheAdPositionId(String value) { values.put("cacheAdPositionId", value); }
    public void setCacheAge(long value) { values.put("cacheAge", value); }
    public void setCacheEcpm(double value) { values.put("cacheEcpm", value); }
    public void setCacheSourceName(String value) { values.put("cacheSourceName", value); }
    public void setCacheSourceType(String value) { values.put("cacheSourceType", value); }
    public void setEcpmConfigValue(double value) { values.put("ecpmConfigValue", value); }
    public void setEcpmRequestId(String value) { values.put("ecpmRequestId", value); }
    public void setEcpmRequestSource(String value) { values.put("ecpmRequestSource", value); }
    public void setEcpmRequestType(String value) { values.put("ecpmRequestType", value); }
    /**
     * entrance and sourceEntrance are separate keys.
     */
    public void setEntrance(String value) { values.put("entrance", value); }
    public void setExtra(String value) { values.put("extra", value); }
    public void setFinalEcpm(double value) { values.put("finalEcpm", value); }
    public void setSourceEntrance(String value) { values.put("sourceEntrance", value); }
    public void setStatisticsTypes(String value) { values.put("statisticsTypes", value); }
    public void setUnitTake(long value) { values.put("unitTake", value); }
    public void setRequestTag(String value) { values.put("requestTag", value); }
    public void setGroup(int value) { values.put("group", value); }

    /**
     * extra and extraInfo are separate keys, so setExtra does not change what setExtraInfo stored.
     */
    public void setExtraInfo(String value) { values.put("extraInfo", value); }

    /**
     * stgName and strategyName are separate keys, and fromBean fills only stgName.
     */
    public void setStrategyName(String value) { values.put("strategyName", value); }
    /**
     * strategyPoolId and poolId are separate keys, each with its own getter.
     */
    public void setStrategyPoolId(String value) { values.put("strategyPoolId", value); }

    public String getStrategyPoolId() {
        return (String) values.get("strategyPoolId");
    }

    public void setSceneType(int value) { values.put("sceneType", value); }

    public int getSceneType() {
        Object value = values.get("sceneType");
        return value != null ? (Integer) value : 0;
    }

    /**
     * requestId, requestTag and ecpmRequestId are separate keys; only requestId has a getter.
     */
    public void setRequestId(String value) { values.put("requestId", value); }

    public String getRequestId() {
        return (String) values.get("requestId");
    }

    public void setShown(boolean value) { values.put("shown", value); }
    public void setVerified(boolean value) { values.put("verified", value); }
    public void setTag(String value) { values.put("tag", value); }

    public String getTag() {
        return (String) values.get("tag");
    }

    /** The same value under the name of the loader's strategy fields. */
    public void setPhysicalPositionId(String value) {
        setPhysicalPosId(value);
    }

    public void setStrategy(int value) {
        // Widened to long so the strategy key holds a Long whichever overload is used.
        setStrategy((long) value);
    }

    /** A reporter carrying the strategy fields of a position config. */
    public static AdEventReporter fromBean(PositionConfigBean bean) {
        // The bean must not be null, since each of its getters is called directly. Only the twelve
        // strategy fields below are set, and every other key stays absent.
        AdEventReporter reporter = new AdEventReporter();
        reporter.setStgId(bean.getStgId());
        reporter.setStgName(bean.getStgName());
        reporter.setCrowdId(bean.getCrowdId());
        reporter.setModuleId(bean.getModuleId());
        reporter.setModuleName(bean.getModuleName());
        reporter.setCpAdPosId(bean.getCpAdPosId());
        reporter.setVAdPosId(bean.getVAdPosId());
        reporter.setVadPosName(bean.getVadPosName());
        reporter.setAdPosName(bean.getAdPosName());
        reporter.setAdPositionType(bean.getAdPositionType());
        reporter.setAdPositionTypeName(bean.getAdPositionTypeName());
        reporter.setEcpmLimit(bean.getEcpmLimit());
        return reporter;
    }

    /**
     * showResult and lossResult are independent flags that are set separately.
     */
    public void setShowResult(boolean value) { values.put("showResult", value); }
    public void setLossResult(boolean value) { values.put("lossResult", value); }

    public void setSessionInfo(SessionInfo info) {
        // A null info stores null under the session key rather than removing it, so the key stays
        // in the map.
        setSessionId(info != null ? info.getSessionId() : null);
    }

    /** The values the ad manager decides a platform report from. */
    public JSONObject getReportInfo() {
        // Returns the same content as toJson, built again on each call.
        return toJson();
    }

    /** Sends the values as one statistics event. */
    public void report(String sessionId) {
        // The passed ID, null included, overwrites any session ID set earlier, and it is written
        // before ErrorReporter.report receives this reporter.
        setSessionId(sessionId);
        ErrorReporter.report(this);
    }

    public JSONObject toJson() {
        // Keys are the field names the setters use, such as adPositionId and ecpm.
        return new JSONObject(values);
    }

    @Override
    public String toString() {
        // Renders the same JSON text, so logging a reporter shows all its fields.
        return toJson().toString();
    }
}
