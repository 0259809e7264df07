// Stand-in for the Kuaishou ad SDK's RewardModel data model: the fields its JSON parsers read and write.
package com.kwad.components.ad.reward.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class RewardModel extends ParseableModel {
    public int count;
    public long time;
}
