// Stand-in for the Kuaishou ad SDK's JsResultHandler, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.model.ParseableModel;
import com.kwad.sdk.core.webview.handler.model.WebViewBeanParser;

public class JsResultHandler {
    public static class JsHandlerResult extends ParseableModel {
        public int code;
        public String message;
        public boolean success;
        public WebViewBeanParser webViewBeanParser;
    }
}
