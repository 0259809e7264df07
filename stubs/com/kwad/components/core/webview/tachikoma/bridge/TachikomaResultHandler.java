// Stand-in for the Kuaishou ad SDK's TachikomaResultHandler, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.core.webview.tachikoma.bridge;

import com.kwad.sdk.core.response.model.ParseableModel;

public class TachikomaResultHandler {
    public static class ResultData extends ParseableModel {
        public int errorCode;
        public String errorMsg;
        public int status;
    }
}
