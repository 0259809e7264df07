// Stand-in for the GDT (Tencent) ad SDK (com.qq.e, not served): whether the app runs it in several processes.
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    private static boolean multiProcess;

    public static void setMultiProcess(boolean value) {
        multiProcess = value;
    }
}
