// Stand-in for the Kuaishou ad SDK's AdStatusInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

/**
 * Holds public download-status fields with no methods, so unassigned fields stay 0 or false.
 */
public class AdStatusInfo extends ParseableModel {
    public long downloadFinishTime;
    public long downloadSize;
    public int downloadStatus;
    public int downloadType;
    public long loadDataTime;
    public boolean loadFromCache;
}
