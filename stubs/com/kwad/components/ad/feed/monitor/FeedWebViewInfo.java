// Stand-in for the Kuaishou ad SDK's FeedWebViewInfo data model: the fields its JSON parsers read and write.
package com.kwad.components.ad.feed.monitor;

import com.kwad.sdk.core.response.model.ParseableModel;

public class FeedWebViewInfo extends ParseableModel {
    public long durationMs;
    public String event;
    public String sceneId;
    public int timeType;
    public String url;
}
