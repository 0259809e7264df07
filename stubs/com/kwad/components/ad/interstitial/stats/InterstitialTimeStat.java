// Stand-in for the Kuaishou ad SDK's InterstitialTimeStat data model: the fields its JSON parsers read and write.
package com.kwad.components.ad.interstitial.stats;

import com.kwad.sdk.core.response.model.ParseableModel;

public class InterstitialTimeStat extends ParseableModel {
    public int count;
    public long time;
}
