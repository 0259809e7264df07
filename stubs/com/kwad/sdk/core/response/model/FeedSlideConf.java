// Stand-in for the Kuaishou ad SDK's FeedSlideConf data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

/**
 * Holds two public int fields with no methods; both default to 0.
 */
public class FeedSlideConf extends ParseableModel {
    public int maxRange;
    public int minRange;
}
