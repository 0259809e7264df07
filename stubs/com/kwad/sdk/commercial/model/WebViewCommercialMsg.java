// Stand-in for the Kuaishou ad SDK's WebViewCommercialMsg data model: the fields its JSON parsers read and write.
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.response.model.ParseableModel;

import org.json.JSONObject;

public class WebViewCommercialMsg extends ParseableModel {
    public String category;
    public String eventId;
    public JSONObject extraParam;
    public JSONObject msg;
    public String primaryKey;
    public double rate;
    public String suffixRatio;
    public String tag;
}
