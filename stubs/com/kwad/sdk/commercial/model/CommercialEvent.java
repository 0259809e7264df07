// Stand-in for the Kuaishou ad SDK's CommercialEvent data model: the fields its JSON parsers read and write.
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class CommercialEvent extends ParseableModel {
    public int code;
    public String extraInfo;
    public String message;
    public int status;
    public int subCode;
    public String tag;
    public String url;
}
