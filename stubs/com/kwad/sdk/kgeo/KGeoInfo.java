// Stand-in for the Kuaishou ad SDK's KGeoInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.kgeo;

import com.kwad.sdk.core.response.model.ParseableModel;

public class KGeoInfo extends ParseableModel {
    public double latitude;
    public double longitude;
    public int range;
    public int rate;
}
