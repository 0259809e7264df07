// Stand-in for the Kuaishou ad SDK's SdkExtraInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.info.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class SdkExtraInfo extends ParseableModel {
    public String extraInfoFive;
    public String extraInfoFour;
    public String extraInfoOne;
    public String extraInfoThree;
    public String extraInfoTwo;
    public int status;
}
