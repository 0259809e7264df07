// Stand-in for the Kuaishou ad SDK's ComponentDetail data model: the fields its JSON parsers read and write.
package com.kwad.sdk.component.model.info;

import com.kwad.sdk.core.response.model.ParseableModel;

import java.util.List;

public class ComponentDetail extends ParseableModel {
    public boolean enabled;
    public List<ClassFieldInfo> fields;
    public String name;
}
