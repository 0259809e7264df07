// Stand-in for the Kuaishou ad SDK's WebViewMessageHandler, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.model.ParseableModel;

public class WebViewMessageHandler {
    public static class MessageData extends ParseableModel {
        public String message;
    }
}
