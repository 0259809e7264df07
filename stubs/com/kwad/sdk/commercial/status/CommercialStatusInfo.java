// Stand-in for the Kuaishou ad SDK's CommercialStatusInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.commercial.status;

import com.kwad.sdk.core.response.model.ParseableModel;

public class CommercialStatusInfo extends ParseableModel {
    public String fallbackUrl;
    public String pageUrl;
    public int resultCode;
    public int status;
    public String url;
}
