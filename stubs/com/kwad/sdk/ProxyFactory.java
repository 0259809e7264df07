// Stand-in for the Kuaishou ad SDK's factory of the host-configured HTTP proxy.
package com.kwad.sdk;

import com.kwad.sdk.core.network.proxy.CustomHttpProxy;
import com.kwad.sdk.export.proxy.AdHttpProxy;

public final class ProxyFactory {
    public static AdHttpProxy createHttpProxy() {
        return new CustomHttpProxy();
    }
}
