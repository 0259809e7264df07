// Stand-in for the Kuaishou ad SDK's ViewStateHandler, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.model.ParseableModel;

public class ViewStateHandler {
    public static class ViewState extends ParseableModel {
        public int state;
    }
}
