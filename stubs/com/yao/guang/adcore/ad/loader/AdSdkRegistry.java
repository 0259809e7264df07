// Stand-in for the ad-aggregation SDK (com.yao.guang, not served): the versions of the ad-network SDKs bundled with the app.
package com.yao.guang.adcore.ad.loader;

import java.util.HashMap;
import java.util.Map;

public class AdSdkRegistry {
    private static final Map<String, SdkInfo> SDKS = new HashMap<>();

    /** Registers a bundled network SDK under its source name. */
    public static void register(String sourceName, int version) {
        SdkInfo info = new SdkInfo();
        info.version = version;
        SDKS.put(sourceName, info);
    }

    /** The bundled SDK of the named network, or null when it is not bundled. */
    public static SdkInfo getSdkInfo(String sourceName) {
        return SDKS.get(sourceName);
    }

    public static class SdkInfo {
        public int version;
    }
}
