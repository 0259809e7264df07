// Stand-in for the Kuaishou ad SDK's StatusHandler, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.model.ParseableModel;

public class StatusHandler {
    public static class StatusData extends ParseableModel {
        public int status;
    }
}
