// Stand-in for the Kuaishou ad SDK's RewardStatusInfo data model: the fields its JSON parsers read and write.
package com.kwad.components.ad.reward.status;

import com.kwad.sdk.core.response.model.ParseableModel;

public class RewardStatusInfo extends ParseableModel {
    public int statusType;
    public long time;
}
