// Stand-in for the Kuaishou ad SDK's AdUrlList data model: the fields its JSON parsers read and write.
package com.kwad.sdk.adlist.model;

import com.kwad.sdk.core.response.model.ParseableModel;

import java.util.List;

public class AdUrlList extends ParseableModel {
    public List<AdUrlList.Entry> entries;
    public List<String> urls;

    public static class Entry extends ParseableModel {
    }
}
