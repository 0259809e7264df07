// Stand-in for the Kuaishou ad SDK's WebViewBeanParser data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.webview.handler.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class WebViewBeanParser extends ParseableModel {
    public int code;
    public String message;
    public WebRect rect;
}
