// Stand-in for the Kuaishou ad SDK's RewardTimeHandler, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.core.webview.tachikoma;

import com.kwad.sdk.core.response.model.ParseableModel;

public class RewardTimeHandler {
    public static class RewardTimeParams extends ParseableModel {
        public int rewardTime;
    }
}
