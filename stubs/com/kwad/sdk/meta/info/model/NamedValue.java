// Stand-in for the Kuaishou ad SDK's NamedValue data model: the fields its JSON parsers read and write.
package com.kwad.sdk.meta.info.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class NamedValue extends ParseableModel {
    public String name;
    public String value;
}
