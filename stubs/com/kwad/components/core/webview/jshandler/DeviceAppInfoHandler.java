// Stand-in for the Kuaishou ad SDK's DeviceAppInfoHandler, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.model.ParseableModel;

public class DeviceAppInfoHandler {
    public static class DeviceAppJsData extends ParseableModel {
        public String appId;
        public String appName;
        public String appVersion;
        public String deviceBrand;
        public String deviceId;
        public String language;
        public String locale;
        public String model;
        public int networkType;
        public int osApiLevel;
        public String osName;
        public String osVersion;
        public int screenHeight;
        public int screenWidth;
        public String sdkApiVersion;
        public int sdkApiVersionCode;
        public int sdkType;
        public String sdkVersion;
        public int sdkVersionCode;
        public int statusBarHeight;
        public int titleBarHeight;
    }
}
