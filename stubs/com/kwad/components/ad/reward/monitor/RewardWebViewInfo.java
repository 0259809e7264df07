// Stand-in for the Kuaishou ad SDK's RewardWebViewInfo data model: the fields its JSON parsers read and write.
package com.kwad.components.ad.reward.monitor;

import com.kwad.sdk.core.response.model.ParseableModel;

public class RewardWebViewInfo extends ParseableModel {
    public long durationMs;
    public String event;
    public String pageType;
    public String sceneId;
    public String source;
    public int status;
    public int timeType;
    public String url;
}
