// Stand-in for the Kuaishou ad SDK's SdkBasicInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.info.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class SdkBasicInfo extends ParseableModel {
    public String dynamicSdkVersion;
    public int sdkType;
    public String sdkVersion;
}
