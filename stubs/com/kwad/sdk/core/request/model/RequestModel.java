// Stand-in for the Kuaishou ad SDK's RequestModel data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class RequestModel extends ParseableModel {
    public int primaryCount;
    public String primaryText;
    public int secondaryCount;
    public String secondaryText;
}
