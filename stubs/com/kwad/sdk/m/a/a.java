// Stand-in for the Kuaishou ad SDK's obfuscated data model a: the fields its JSON parsers read and write.
package com.kwad.sdk.m.a;

import com.kwad.sdk.core.response.model.ParseableModel;

public class a extends ParseableModel {
    public String aOA;
    public String aOB;
    public boolean aOC;
    public String aOD;
    public a.b aOE;
    public a aOF;

    public static class b extends ParseableModel {
    }
}
