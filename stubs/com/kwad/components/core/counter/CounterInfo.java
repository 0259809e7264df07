// Stand-in for the Kuaishou ad SDK's CounterInfo data model: the fields its JSON parsers read and write.
package com.kwad.components.core.counter;

import com.kwad.sdk.core.response.model.ParseableModel;

public class CounterInfo extends ParseableModel {
    public int count;
    public long timestamp;
}
