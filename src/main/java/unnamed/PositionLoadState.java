/*
 * A plain mutable flag without synchronization; PositionState inherits it, so one object holds
 * both.
 */
package unnamed;

/**
 * 一个广告位的展示上报是否还在等待；PositionState 在此之上记下一次加载的其余状态。
 */
public class PositionLoadState {
    private boolean showReportPending;

    public boolean isShowReportPending() { return showReportPending; }
    public void setShowReportPending(boolean pending) { this.showReportPending = pending; }
}
