// Stand-in for the Kuaishou ad SDK's AdVideoPreCacheConfig data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

/**
 * Holds two public fields with no methods; they default to 0 and false.
 */
public class AdVideoPreCacheConfig extends ParseableModel {
    public int adVideoPreCacheSize;
    public boolean continueLoadingAll;
}
