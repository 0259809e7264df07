// Stand-in for the Kuaishou ad SDK's AdRatioConfig data model: the fields its JSON parsers read and write.
package com.kwad.components.ad.feature.base.config.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class AdRatioConfig extends ParseableModel {
    public int endRatio;
    public int startRatio;
}
