// Stand-in for the Kuaishou ad SDK's AdLogStats, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.sdk.core.adlog;

import com.kwad.sdk.core.response.model.ParseableModel;

public class AdLogStats {
    public static class AdLogStatsItem extends ParseableModel {
        public int clickCount;
        public int closeCount;
        public int duration;
        public int playCount;
        public int showCount;
        public int skipCount;
        public String templateId;
        public String templateName;
    }
}
