// Stand-in for the Kuaishou ad SDK's FlagHandler, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.core.webview.tachikoma.handler;

import com.kwad.sdk.core.response.model.ParseableModel;

public class FlagHandler {
    public static class TachikomaFlag extends ParseableModel {
        public boolean enabled;
        public int value;
    }
}
