// Stand-in for the Kuaishou ad SDK's NamedValueList data model: the fields its JSON parsers read and write.
package com.kwad.sdk.meta.info.model;

import com.kwad.sdk.core.response.model.ParseableModel;

import java.util.List;

public class NamedValueList extends ParseableModel {
    public List<NamedValue> items;
}
