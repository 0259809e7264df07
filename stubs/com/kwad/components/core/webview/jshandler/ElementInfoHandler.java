// Stand-in for the Kuaishou ad SDK's ElementInfoHandler, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.model.ParseableModel;

public class ElementInfoHandler {
    public static class ElementInfo extends ParseableModel {
        public String elementId;
    }
}
