// Stand-in for the Kuaishou ad SDK's handler of one web page bridge call.
package com.kwad.sdk.core.webview.result;

import androidx.annotation.NonNull;

public interface WebHandler {
    void handle(String data, @NonNull WebResponseCallback callback);

    @NonNull
    String getKey();

    void onDestroy();
}
