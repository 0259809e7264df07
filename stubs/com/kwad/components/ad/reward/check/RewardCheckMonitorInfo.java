// Stand-in for the Kuaishou ad SDK's RewardCheckMonitorInfo data model: the fields its JSON parsers read and write.
package com.kwad.components.ad.reward.check;

import com.kwad.sdk.core.response.model.ParseableModel;

public class RewardCheckMonitorInfo extends ParseableModel {
    public int checkType;
    public int code;
    public long creativeId;
    public long dataLoadInterval;
    public int enviType;
    public long posId;
    public int requestStatus;
}
