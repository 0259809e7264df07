// Stand-in for the Kuaishou ad SDK's request of a web card's data from the ad server, which is not here: every request fails.
package com.kwad.sdk.core.webview.request;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.network.NetworkError;
import com.kwad.sdk.core.webview.handler.CardDataHandler;

public final class CardDataRequester {
    public interface Listener {
        void onSuccess(@NonNull WebCardGetDataResponse response);

        void onError(int code, String msg);
    }

    public void request(CardDataHandler.Request2 request, Listener listener) {
        listener.onError(NetworkError.unknownError.errorCode, NetworkError.unknownError.msg);
    }
}
