// Stand-in for the Kuaishou ad SDK's connection settings: the user agent of each request.
package com.kwad.sdk.core.network;

import java.net.HttpURLConnection;

public final class ConnectionUtil {
    public static String getDefaultUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent != null ? agent : "";
    }

    public static void configure(HttpURLConnection connection) {
        connection.setRequestProperty("User-Agent", getDefaultUserAgent());
    }
}
