// Stand-in for the Kuaishou ad SDK's callback that answers a web page bridge call.
package com.kwad.sdk.core.webview.result;

import com.kwad.sdk.core.webview.request.WebCardGetDataResponse;

public interface WebResponseCallback {
    void onSuccess(WebCardGetDataResponse response);

    void onError(int code, String msg);
}
