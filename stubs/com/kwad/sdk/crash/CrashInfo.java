// Stand-in for the Kuaishou ad SDK's CrashInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.crash;

import com.kwad.sdk.core.response.model.ParseableModel;

import java.util.List;

public class CrashInfo extends ParseableModel {
    public double crashTime;
    public List<String> javaStacks;
    public List<String> nativeStacks;
    public List<String> threadStacks;
}
