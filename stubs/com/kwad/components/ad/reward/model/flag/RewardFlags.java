// Stand-in for the Kuaishou ad SDK's RewardFlags data model: the fields its JSON parsers read and write.
package com.kwad.components.ad.reward.model.flag;

import com.kwad.sdk.core.response.model.ParseableModel;

public class RewardFlags extends ParseableModel {
    public boolean rewardEnabled;
}
