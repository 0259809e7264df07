// Stand-in for the Kuaishou ad SDK's DownloadStatusHandler, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.model.ParseableModel;

public class DownloadStatusHandler {
    public static class JsAppInfo extends ParseableModel {
        public String appName;
        public String packageName;
    }

    public static class JsDownloadStatus extends ParseableModel {
        public int progress;
        public int status;
    }
}
