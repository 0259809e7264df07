// Stand-in for the Kuaishou ad SDK's answer of the ad server to a web card's data request.
package com.kwad.sdk.core.webview.request;

public final class WebCardGetDataResponse {
}
