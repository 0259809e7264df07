// Stand-in for the Kuaishou ad SDK's ActivityInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.contentalliance.coupon.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class ActivityInfo extends ParseableModel {
    public int actTypeId;
    public int sceneTypeId;
}
