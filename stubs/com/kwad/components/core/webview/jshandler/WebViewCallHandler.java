// Stand-in for the Kuaishou ad SDK's WebViewCallHandler, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.model.ParseableModel;

public class WebViewCallHandler {
    public static class CallParams extends ParseableModel {
        public int type;
    }
}
