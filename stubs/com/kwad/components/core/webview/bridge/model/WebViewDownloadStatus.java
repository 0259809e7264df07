// Stand-in for the Kuaishou ad SDK's WebViewDownloadStatus data model: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.bridge.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class WebViewDownloadStatus extends ParseableModel {
    public int progress;
    public int status;
}
