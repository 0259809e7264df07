// Stand-in for the Kuaishou ad SDK's AdGlobalConfigInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

public class AdGlobalConfigInfo extends ParseableModel {
    public AdVideoPreCacheConfig adVideoPreCacheConfig;
    public int neoPageType;
    public AdGlobalConfigInfo.NeoScanAggregationSceneInfo neoScanAggregationSceneInfo;

    public static class NeoScanAggregationSceneInfo extends ParseableModel {
        public boolean guidSwipezShowMore;
        public boolean mute;
        public boolean neoCountDownNeedSwipeTrigger;
        public int neoCountDownTime;
        public boolean noActionStopCountDown;
        public int noActionTime;
    }
}
