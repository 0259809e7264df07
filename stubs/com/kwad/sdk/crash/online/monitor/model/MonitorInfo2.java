// Stand-in for the Kuaishou ad SDK's MonitorInfo2 data model: the fields its JSON parsers read and write.
package com.kwad.sdk.crash.online.monitor.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class MonitorInfo2 extends ParseableModel {
    public String appId;
    public String appName;
    public String appVersion;
    public String deviceModel;
    public String networkType;
    public String osVersion;
    public String sdkVersion;
}
