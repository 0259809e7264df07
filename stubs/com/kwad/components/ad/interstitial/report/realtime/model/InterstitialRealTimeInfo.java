// Stand-in for the Kuaishou ad SDK's InterstitialRealTimeInfo data model: the fields its JSON parsers read and write.
package com.kwad.components.ad.interstitial.report.realtime.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class InterstitialRealTimeInfo extends ParseableModel {
    public String materialUrl;
    public long monitorIndex;
    public long renderType;
}
