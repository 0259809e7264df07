// Stand-in for the Kuaishou ad SDK's TextCounterHandler, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.model.ParseableModel;

public class TextCounterHandler {
    public static class CounterParams extends ParseableModel {
        public int current;
        public int state;
        public int total;
    }

    public static class TextParams extends ParseableModel {
        public String text;
    }
}
