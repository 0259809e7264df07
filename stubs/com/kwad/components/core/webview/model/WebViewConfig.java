// Stand-in for the Kuaishou ad SDK's WebViewConfig data model: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class WebViewConfig extends ParseableModel {
    public String pageParams;
    public String pageTitle;
    public int pageType;
    public String pageUrl;
}
