// Stand-in for the Kuaishou ad SDK's obfuscated data model a: the fields its JSON parsers read and write.
package com.kwad.sdk.m.c;

import com.kwad.sdk.core.response.model.ParseableModel;

public class a extends ParseableModel {
    public String aOu;
    public String aOv;
}
