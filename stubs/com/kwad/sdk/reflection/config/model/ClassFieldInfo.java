// Stand-in for the Kuaishou ad SDK's ClassFieldInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.reflection.config.model;

import com.kwad.sdk.core.response.model.ParseableModel;

import java.util.List;

public class ClassFieldInfo extends ParseableModel {
    public List<ClassFieldInfo> children;
    public String className;
    public String desc;
    public String fieldName;
    public List<String> modifiers;
    public String name;
    public String type;
}
