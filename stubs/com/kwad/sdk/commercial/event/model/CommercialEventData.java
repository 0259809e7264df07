// Stand-in for the Kuaishou ad SDK's CommercialEventData data model: the fields its JSON parsers read and write.
package com.kwad.sdk.commercial.event.model;

import com.kwad.sdk.core.response.model.ParseableModel;

import java.util.List;

public class CommercialEventData extends ParseableModel {
    public List<String> tags;
}
