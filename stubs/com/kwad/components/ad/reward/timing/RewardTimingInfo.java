// Stand-in for the Kuaishou ad SDK's RewardTimingInfo data model: the fields its JSON parsers read and write.
package com.kwad.components.ad.reward.timing;

import com.kwad.sdk.core.response.model.ParseableModel;

public class RewardTimingInfo extends ParseableModel {
    public long time;
    public int timingType;
}
