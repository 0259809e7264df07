/*
 * A single static volatile value shared across threads. AppUnusableChecker writes 1 or 2 after
 * each check, and it reads 0 until then.
 */
package unnamed;

/**
 * 应用可用性检查的状态：0 未检查，1 可用，2 不可用。
 */
public class AppStateFlag {
    private static volatile int state;

    private AppStateFlag() {
    }

    public static void setState(int value) {
        state = value;
    }

    public static int getState() {
        return state;
    }
}
