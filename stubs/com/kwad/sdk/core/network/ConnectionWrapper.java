// Stand-in for the Kuaishou ad SDK's hook on each new connection: the stand-in adds nothing to it.
package com.kwad.sdk.core.network;

import java.net.HttpURLConnection;

public final class ConnectionWrapper {
    public static void wrapHttpURLConnection(HttpURLConnection connection) {
    }
}
