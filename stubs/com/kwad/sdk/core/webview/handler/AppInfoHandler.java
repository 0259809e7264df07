// Stand-in for the Kuaishou ad SDK's AppInfoHandler, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.sdk.core.webview.handler;

import com.kwad.sdk.core.response.model.ParseableModel;

public class AppInfoHandler {
    public static class AppInfo extends ParseableModel {
        public String androidId;
        public String appId;
        public String appName;
        public String appVersion;
        public String brand;
        public String daid;
        public int density;
        public int dpi;
        public String extra;
        public String imei;
        public String imsi;
        public String ipAddress;
        public String language;
        public String locale;
        public String manufacturer;
        public String model;
        public String networkOperator;
        public int networkType;
        public String oaid;
        public String osName;
        public int osType;
        public String packageName;
        public String romVersion;
        public boolean rooted;
        public int screenHeight;
        public int screenWidth;
        public int sdkType;
        public String sdkVersion;
        public int sdkVersionCode;
        public int statusBarHeight;
        public String timezone;
        public String userAgent;
    }
}
