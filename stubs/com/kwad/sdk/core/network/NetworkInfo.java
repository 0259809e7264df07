// Stand-in for the Kuaishou ad SDK's NetworkInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.network;

import com.kwad.sdk.core.response.model.ParseableModel;

public class NetworkInfo extends ParseableModel {
    public String host;
    public int httpCode;
    public String message;
    public int resultCode;
    public String url;
}
