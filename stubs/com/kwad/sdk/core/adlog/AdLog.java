// Stand-in for the Kuaishou ad SDK's AdLog, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.sdk.core.adlog;

import com.kwad.sdk.core.response.model.ParseableModel;

public class AdLog {
    public static class AdLogResult extends ParseableModel {
        public int code;
        public String msg;
    }
}
