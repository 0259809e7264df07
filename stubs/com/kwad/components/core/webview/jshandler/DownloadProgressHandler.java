// Stand-in for the Kuaishou ad SDK's DownloadProgressHandler, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.model.ParseableModel;

public class DownloadProgressHandler {
    public static class ProgressInfo extends ParseableModel {
        public double progress;
        public int status;
        public long totalBytes;
    }

    public static class StringInfo extends ParseableModel {
        public String value;
    }
}
