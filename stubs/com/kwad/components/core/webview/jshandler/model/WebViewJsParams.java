// Stand-in for the Kuaishou ad SDK's WebViewJsParams data model: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class WebViewJsParams extends ParseableModel {
    public String paramOne;
    public String paramThree;
    public String paramTwo;
}
