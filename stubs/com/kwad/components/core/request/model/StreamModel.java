// Stand-in for the Kuaishou ad SDK's StreamModel, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.core.request.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class StreamModel {
    public static class RequestStream extends ParseableModel {
        public int count;
        public int startIndex;
        public int streamType;
        public int subType;
    }
}
