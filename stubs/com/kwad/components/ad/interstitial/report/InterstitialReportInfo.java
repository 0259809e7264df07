// Stand-in for the Kuaishou ad SDK's InterstitialReportInfo data model: the fields its JSON parsers read and write.
package com.kwad.components.ad.interstitial.report;

import com.kwad.sdk.core.response.model.ParseableModel;

public class InterstitialReportInfo extends ParseableModel {
    public String abParams;
    public long actionType;
    public long callbackType;
    public long clickSceneType;
    public long creativeId;
    public long downloadDuration;
    public long downloadSize;
    public int downloadType;
    public int expectedRenderType;
    public long itemClickType;
    public long loadDataTime;
    public int materialType;
    public long playStartedDuration;
    public long renderDuration;
    public int renderType;
    public int status;
    public int type;
    public long videoDuration;
    public String videoUrl;
    public double visiblePercent;
}
