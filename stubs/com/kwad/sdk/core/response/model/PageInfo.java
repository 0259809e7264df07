// Stand-in for the Kuaishou ad SDK's PageInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

/**
 * Holds one public int field, defaulting to 0.
 */
public class PageInfo extends ParseableModel {
    public int pageType;
}
