// Stand-in for the Kuaishou ad SDK's FeedErrorInfo data model: the fields its JSON parsers read and write.
package com.kwad.components.ad.feed.monitor;

import com.kwad.sdk.core.response.model.ParseableModel;

public class FeedErrorInfo extends ParseableModel {
    public long errorType;
    public long feedType;
    public long materialType;
    public long width;
}
