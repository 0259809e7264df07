// Stand-in for the Kuaishou ad SDK's VisibilityHandler, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.model.ParseableModel;

public class VisibilityHandler {
    public static class ViewVisibilityParams extends ParseableModel {
        public int visibility;
    }
}
