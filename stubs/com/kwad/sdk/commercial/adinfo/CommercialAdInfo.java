// Stand-in for the Kuaishou ad SDK's CommercialAdInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.commercial.adinfo;

import com.kwad.sdk.core.response.model.ParseableModel;

public class CommercialAdInfo extends ParseableModel {
    public int adNum;
    public String adSource;
    public boolean cached;
    public String extraInfo;
    public boolean preloaded;
    public String scene;
}
