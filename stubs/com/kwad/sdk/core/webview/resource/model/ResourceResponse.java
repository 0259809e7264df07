// Stand-in for the Kuaishou ad SDK's ResourceResponse data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.webview.resource.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class ResourceResponse extends ParseableModel {
    public String contentEncoding;
    public ResourceExtra extra;
    public String firstText;
    public String secondText;
    public int status;
}
