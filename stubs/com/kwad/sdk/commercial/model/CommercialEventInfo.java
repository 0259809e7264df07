// Stand-in for the Kuaishou ad SDK's CommercialEventInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class CommercialEventInfo extends ParseableModel {
    public String clickUrl;
    public String landingUrl;
    public String primaryText;
    public String secondaryText;
    public int status;
    public String url;
}
