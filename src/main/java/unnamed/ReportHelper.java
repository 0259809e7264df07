/*
 * Reports each given code to ErrorReporter under the fixed key "sdk_check".
 */
package unnamed;

/**
 * SDK 自检的统计（如签名校验的调用），交给 ErrorReporter 写进日志。
 */
public class ReportHelper {
    private ReportHelper() {
    }

    public static void report(int code) {
        ErrorReporter.report("sdk_check", code);
    }
}
