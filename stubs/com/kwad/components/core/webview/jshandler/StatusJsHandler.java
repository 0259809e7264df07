// Stand-in for the Kuaishou ad SDK's StatusJsHandler, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.model.ParseableModel;

public class StatusJsHandler {
    public static class JsBridgeStatus extends ParseableModel {
        public int status;
    }
}
