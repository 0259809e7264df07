// Stand-in for the Kuaishou ad SDK's HttpDnsInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

import java.util.List;

/**
 * Holds three public lists of IpInfo with no methods; each list stays null until assigned.
 */
public class HttpDnsInfo extends ParseableModel {
    public List<HttpDnsInfo.IpInfo> backUpList;
    public List<HttpDnsInfo.IpInfo> otherList;
    public List<HttpDnsInfo.IpInfo> recommendList;

    public static class IpInfo extends ParseableModel {
        public String ip;
        public int weight;
    }
}
