// Stand-in for the Kuaishou ad SDK's CommercialEventInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.commercial.event;

import com.kwad.sdk.core.response.model.ParseableModel;

public class CommercialEventInfo extends ParseableModel {
    public int code;
    public String detail;
    public String eventName;
    public String eventValue;
    public String message;
    public int status;
    public int subCode;
}
