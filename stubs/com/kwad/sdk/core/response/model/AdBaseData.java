// Stand-in for the Kuaishou ad SDK's AdBaseData data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

public class AdBaseData extends ParseableModel {
    public int adCount;
    public int adStyle;
    public int adType;
    public boolean enabled;
    public long posId;
    public long requestTimeout;
}
