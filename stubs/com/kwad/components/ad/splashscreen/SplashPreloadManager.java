// Stand-in for the Kuaishou ad SDK's SplashPreloadManager, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.ad.splashscreen;

import com.kwad.sdk.core.response.model.ParseableModel;

public class SplashPreloadManager {
    public static class PreLoadItem extends ParseableModel {
        public long cacheTime;
        public long expiredTime;
        public String preloadId;
    }
}
