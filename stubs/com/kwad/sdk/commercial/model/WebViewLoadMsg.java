// Stand-in for the Kuaishou ad SDK's WebViewLoadMsg data model: the fields its JSON parsers read and write.
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class WebViewLoadMsg extends ParseableModel {
    public String costTime;
    public String failReason;
    public String interval;
    public int state;
    public String url;
}
