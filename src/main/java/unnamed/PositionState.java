/*
 * A mutable holder with only getters and setters and no synchronization; whatever drives a load
 * fills it in step by step. It extends PositionLoadState, so the show-report flag travels with the
 * same object.
 */
package unnamed;

/**
 * 一次加载（一个会话）的状态：请求和开始加载的时间、并发和请求次数、填充个数、是否已上报。
 */
public class PositionState extends PositionLoadState {
    private long requestTime;
    private long loadStartTime;
    /**
     * Kept as text here, unlike the int load type of PositionConfigRequest.
     */
    private String loadType;
    private int concurrency;
    private int requestCount;
    /**
     * Starts at 0 and changes only through setFillCount; nothing here checks it against
     * requestCount.
     */
    private int fillCount;
    private boolean reported;
    private boolean pendingGroupReport;
    /**
     * Read through both getReporter and getTrackEvent, which return this same reference.
     */
    private AdEventReporter reporter;
    private PositionConfig.PositionAdType strategy;

    public long getRequestTime() { return requestTime; }
    public void setRequestTime(long requestTime) { this.requestTime = requestTime; }
    public long getLoadStartTime() { return loadStartTime; }
    public void setLoadStartTime(long loadStartTime) { this.loadStartTime = loadStartTime; }
    public String getLoadType() { return loadType; }
    public void setLoadType(String loadType) { this.loadType = loadType; }
    public int getConcurrency() { return concurrency; }
    public void setConcurrency(int concurrency) { this.concurrency = concurrency; }
    public int getRequestCount() { return requestCount; }
    public void setRequestCount(int requestCount) { this.requestCount = requestCount; }
    public int getFillCount() { return fillCount; }
    public void setFillCount(int fillCount) { this.fillCount = fillCount; }
    public boolean isReported() { return reported; }
    public void setReported(boolean reported) { this.reported = reported; }
    public boolean isPendingGroupReport() { return pendingGroupReport; }
    public void setPendingGroupReport(boolean pending) { this.pendingGroupReport = pending; }
    public AdEventReporter getReporter() { return reporter; }
    public void setReporter(AdEventReporter reporter) { this.reporter = reporter; }

    /** 广告位类型的过期和超时时间。 */
    public void setStrategy(PositionConfig.PositionAdType strategy) { this.strategy = strategy; }
    public PositionConfig.PositionAdType getStrategy() { return strategy; }

    public AdEventReporter getTrackEvent() {
        return reporter;
    }

    /** 加载已结束并上报过。 */
    public boolean isCompleted() {
        // True only after setReported(true); no other field is consulted, so a load that ended
        // without a report counts as not completed.
        return reported;
    }
}
