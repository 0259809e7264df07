// Stand-in for the Kuaishou ad SDK's NameHandler, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.ad.reward.handler;

import com.kwad.sdk.core.response.model.ParseableModel;

public class NameHandler {
    public static class RewardName extends ParseableModel {
        public String name;
    }
}
