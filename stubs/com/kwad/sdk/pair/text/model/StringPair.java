// Stand-in for the Kuaishou ad SDK's StringPair data model: the fields its JSON parsers read and write.
package com.kwad.sdk.pair.text.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class StringPair extends ParseableModel {
    public String first;
    public String second;
}
