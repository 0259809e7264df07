// Stand-in for the Kuaishou ad SDK's ThreadPolicy data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.threads;

import com.kwad.sdk.core.response.model.ParseableModel;

public class ThreadPolicy extends ParseableModel {
    public long interval;
    public int maxThreads;
    public int policyMode;
}
