// Stand-in for the Kuaishou ad SDK's InterstitialDisplayStat data model: the fields its JSON parsers read and write.
package com.kwad.components.ad.interstitial.display;

import com.kwad.sdk.core.response.model.ParseableModel;

public class InterstitialDisplayStat extends ParseableModel {
    public int displayCount;
    public long displayTime;
}
