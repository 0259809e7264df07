// Stand-in for the Kuaishou ad SDK's InterstitialClickStat data model: the fields its JSON parsers read and write.
package com.kwad.components.ad.interstitial.stats;

import com.kwad.sdk.core.response.model.ParseableModel;

public class InterstitialClickStat extends ParseableModel {
    public int clickCount;
    public int clickType;
    public long time;
}
