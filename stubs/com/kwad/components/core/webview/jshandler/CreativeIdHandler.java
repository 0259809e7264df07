// Stand-in for the Kuaishou ad SDK's CreativeIdHandler, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.model.ParseableModel;

public class CreativeIdHandler {
    public static class CreativeIdParams extends ParseableModel {
        public long creativeId;
    }
}
