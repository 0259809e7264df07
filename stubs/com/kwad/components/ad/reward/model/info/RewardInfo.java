// Stand-in for the Kuaishou ad SDK's RewardInfo data model: the fields its JSON parsers read and write.
package com.kwad.components.ad.reward.model.info;

import com.kwad.sdk.core.response.model.ParseableModel;

public class RewardInfo extends ParseableModel {
    public String text;
}
