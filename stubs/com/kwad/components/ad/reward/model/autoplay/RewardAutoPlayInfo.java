// Stand-in for the Kuaishou ad SDK's RewardAutoPlayInfo data model: the fields its JSON parsers read and write.
package com.kwad.components.ad.reward.model.autoplay;

import com.kwad.sdk.core.response.model.ParseableModel;

public class RewardAutoPlayInfo extends ParseableModel {
    public boolean enabled;
}
