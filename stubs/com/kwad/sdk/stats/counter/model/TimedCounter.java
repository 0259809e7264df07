// Stand-in for the Kuaishou ad SDK's TimedCounter data model: the fields its JSON parsers read and write.
package com.kwad.sdk.stats.counter.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class TimedCounter extends ParseableModel {
    public int count;
    public long time;
}
