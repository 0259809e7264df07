// Stand-in for the Kuaishou ad SDK's RewardStatus data model: the fields its JSON parsers read and write.
package com.kwad.components.ad.reward.ui.state;

import com.kwad.sdk.core.response.model.ParseableModel;

public class RewardStatus extends ParseableModel {
    public int status;
}
