/*
 * Process-wide test-mode flag; volatile so a set on one thread is seen by reads on any other.
 */
package unnamed;

/**
 * 测试模式开关（调试页打开），默认关闭。
 */
public class TestModeHelper {
    private static volatile boolean testMode;

    private TestModeHelper() {
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }
}
