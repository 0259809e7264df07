// Stand-in for the GDT (Tencent) ad SDK (com.qq.e, not served): its global switches.
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {
    /**
     * Stored only; the SDK applies them to its data collection.
     */
    private static boolean agreePrivacyStrategy;
    private static Map<String, Boolean> readPrivacyInfo;
    private static boolean collectAppInstallStatus = true;

    public static void setAgreePrivacyStrategy(boolean agree) {
        agreePrivacyStrategy = agree;
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        readPrivacyInfo = info;
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        collectAppInstallStatus = enable;
    }
}
