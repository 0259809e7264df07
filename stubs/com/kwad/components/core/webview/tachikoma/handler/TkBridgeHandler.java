// Stand-in for the Kuaishou ad SDK's TkBridgeHandler, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.core.webview.tachikoma.handler;

import com.kwad.sdk.core.response.model.ParseableModel;

public class TkBridgeHandler {
    public static class TachikomaBridgeInfo extends ParseableModel {
        public int value;
    }
}
