/*
 * Plain data: two public fields, null until the caller sets them.
 */
package unnamed;

/**
 * 一次失败的操作和原因，作为统计事件上报。
 */
public class ErrorInfo {
    public String operation;
    public String message;
}
