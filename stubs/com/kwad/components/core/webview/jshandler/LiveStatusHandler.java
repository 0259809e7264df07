// Stand-in for the Kuaishou ad SDK's LiveStatusHandler, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.model.ParseableModel;

public class LiveStatusHandler {
    public static class LiveStatus extends ParseableModel {
        public String displayLikeUserCount;
        public String displayWatchingUserCount;
        public int likeUserCount;
        public long liveDuration;
        public int status;
        public long totalWatchingDuration;
        public int watchingUserCount;
    }

    public static class LiveStatusParams extends ParseableModel {
        public int showLiveStatus;
        public int showLiveStyle;
    }
}
