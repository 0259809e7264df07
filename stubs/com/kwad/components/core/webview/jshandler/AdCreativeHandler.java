// Stand-in for the Kuaishou ad SDK's AdCreativeHandler, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.model.ParseableModel;

public class AdCreativeHandler {
    public static class CreativeData extends ParseableModel {
        public int adStyle;
        public long creativeId;
    }
}
