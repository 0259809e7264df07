// Stand-in for the Kuaishou ad SDK's JsDataHandler, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.model.ParseableModel;

public class JsDataHandler {
    public static class JsDataParams extends ParseableModel {
        public String data;
    }
}
