// Stand-in for the Kuaishou ad SDK's result of one HTTP request.
package com.kwad.sdk.core.network;

public final class HttpResult2 {
    public int code;
    public int statusCode;
    public String content;
    public Exception exception;
}
