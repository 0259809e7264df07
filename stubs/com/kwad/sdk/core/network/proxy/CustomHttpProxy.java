// Stand-in for the Kuaishou ad SDK's proxy of a host-supplied HTTP client; no host supplies one, so it downloads as the default proxy does.
package com.kwad.sdk.core.network.proxy;

public final class CustomHttpProxy extends DefaultHttpProxy {
}
