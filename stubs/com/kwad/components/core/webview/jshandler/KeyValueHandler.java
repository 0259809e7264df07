// Stand-in for the Kuaishou ad SDK's KeyValueHandler, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.model.ParseableModel;

public class KeyValueHandler {
    public static class KeyValueParam extends ParseableModel {
        public String key;
        public String value;
    }
}
