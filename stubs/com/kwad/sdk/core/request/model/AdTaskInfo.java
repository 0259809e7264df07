// Stand-in for the Kuaishou ad SDK's AdTaskInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class AdTaskInfo extends ParseableModel {
    public int adStyle;
    public int count;
    public int taskType;
    public long timestamp;
}
