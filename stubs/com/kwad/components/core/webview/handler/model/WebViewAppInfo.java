// Stand-in for the Kuaishou ad SDK's WebViewAppInfo data model: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.handler.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class WebViewAppInfo extends ParseableModel {
    public String packageName;
    public String url;
}
