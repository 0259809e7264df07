// Stand-in for the Kuaishou ad SDK's AdBid data model: the fields its JSON parsers read and write.
package com.kwad.components.ad.adbit;

import com.kwad.sdk.core.response.model.ParseableModel;

public class AdBid extends ParseableModel {
    public int bidEcpm;
    public long creativeId;
    public long ecpm;
    public String materialId;
    public String winNoticeUrl;
}
