// Stand-in for the Kuaishou ad SDK's service registry; no SDK module registers a service here, so none is found.
package com.kwad.sdk.service;

public final class ServiceProvider {
    public static <T> T get(Class<T> service) {
        return null;
    }
}
