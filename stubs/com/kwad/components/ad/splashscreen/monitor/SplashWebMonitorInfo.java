// Stand-in for the Kuaishou ad SDK's SplashWebMonitorInfo data model: the fields its JSON parsers read and write.
package com.kwad.components.ad.splashscreen.monitor;

import com.kwad.sdk.core.response.model.ParseableModel;

public class SplashWebMonitorInfo extends ParseableModel {
    public long durationMs;
    public String event;
    public String sceneId;
    public int status;
    public int timeType;
    public String url;
}
