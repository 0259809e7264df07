// Stand-in for the Kuaishou ad SDK's ApkInfoHandler, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.model.ParseableModel;

public class ApkInfoHandler {
    public static class ApkInfo extends ParseableModel {
        public String appDesc;
        public String appId;
        public String appLink;
        public String appName;
        public String description;
        public int extra;
        public String icon;
        public boolean isAutoInstall;
        public boolean isSilent;
        public boolean isWifiOnly;
        public String md5;
        public String pkgName;
        public int type;
        public String url;
        public String version;
        public int versionCode;
    }
}
