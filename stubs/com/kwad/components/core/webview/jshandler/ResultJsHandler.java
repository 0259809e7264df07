// Stand-in for the Kuaishou ad SDK's ResultJsHandler, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.model.ParseableModel;

public class ResultJsHandler {
    public static class JsCallResult extends ParseableModel {
        public String errorMsg;
        public int status;
    }
}
