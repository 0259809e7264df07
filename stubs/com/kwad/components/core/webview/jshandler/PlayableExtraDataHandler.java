// Stand-in for the Kuaishou ad SDK's PlayableExtraDataHandler, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.model.ParseableModel;

public class PlayableExtraDataHandler {
    public static class PlayableExtraJsData extends ParseableModel {
        public String playableExtraData;
    }
}
