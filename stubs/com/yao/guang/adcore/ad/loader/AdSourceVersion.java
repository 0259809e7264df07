// Stand-in for the ad-aggregation SDK (com.yao.guang, not served): the bundled and the required version of each ad network's adapter.
package com.yao.guang.adcore.ad.loader;

public class AdSourceVersion {
    /** The network SDK in the app: its registered version, or 0 when it is not bundled. */
    public static VersionInfo getCurrentVersion(String sourceName) {
        AdSdkRegistry.SdkInfo info = AdSdkRegistry.getSdkInfo(sourceName);
        return new VersionInfo(info != null ? info.version : 0);
    }

    /** The oldest network SDK version the loaders work with: any version. */
    public static VersionInfo getRequiredVersion(String sourceName) {
        return new VersionInfo(0);
    }

    public static class VersionInfo {
        private final int versionCode;

        public VersionInfo(int versionCode) {
            this.versionCode = versionCode;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return String.valueOf(versionCode);
        }
    }
}
