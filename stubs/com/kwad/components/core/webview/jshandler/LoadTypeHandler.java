// Stand-in for the Kuaishou ad SDK's LoadTypeHandler, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.model.ParseableModel;

public class LoadTypeHandler {
    public static class LoadTypeParams extends ParseableModel {
        public int loadType;
    }
}
