// Stand-in for the Kuaishou ad SDK's service that says whether the host's HTTP proxy is in use.
package com.kwad.sdk.service.api;

public interface ProxyConfigService {
    boolean isProxyEnabled();
}
