// Stand-in for the Kuaishou ad SDK's ModeHandler, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.model.ParseableModel;

public class ModeHandler {
    public static class ModeParams extends ParseableModel {
        public int mode;
        public int type;
    }
}
