// Stand-in for the Kuaishou ad SDK's WebPageParams data model: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class WebPageParams extends ParseableModel {
    public String params;
    public String title;
    public String url;
}
