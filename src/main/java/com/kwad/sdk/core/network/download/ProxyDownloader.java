/*
 * Picks one AdHttpProxy on the first call and caches it, then downloads a URL into a stream
 * through it. Any exception becomes a false return with its message stored in the caller's
 * ErrorHolder. ProxyConfigService decides the kind: a factory-made proxy when enabled,
 * DefaultHttpProxy otherwise, including when no service is registered.
 */
package com.kwad.sdk.core.network.download;

import android.util.Log;

import com.kwad.framework.config.FrameworkConfig;
import com.kwad.sdk.ProxyFactory;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.network.proxy.CustomHttpProxy;
import com.kwad.sdk.core.network.proxy.DefaultHttpProxy;
import com.kwad.sdk.export.proxy.AdHttpProxy;
import com.kwad.sdk.export.proxy.AdHttpResponseListener;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ProxyConfigService;

import java.io.OutputStream;

import unnamed.StringDecoder;

public final class ProxyDownloader {
    /**
     * Assigned on the first download and never cleared, so later changes to the proxy setting have
     * no effect.
     */
    private static AdHttpProxy httpProxy;

    /**
     * Out-parameter written only on failure; msg may be null when the exception has no message.
     */
    public static final class ErrorHolder {
        public String msg;
    }

    private static boolean isProxyEnabled() {
        ProxyConfigService configService = ServiceProvider.get(ProxyConfigService.class);
        if (configService != null) {
            return configService.isProxyEnabled();
        }
        return false;
    }

    /**
     * The proxy's own return value is ignored, so success means only that no exception was thrown.
     * A null errorHolder on failure makes the catch block itself throw to the caller.
     */
    public static boolean downloadToStream(String str, OutputStream outputStream, ErrorHolder errorHolder, long j, AdHttpResponseListener adHttpResponseListener) {
        boolean isProxyEnabled = isProxyEnabled();
        AdHttpProxy adHttpProxy = httpProxy;
        if (adHttpProxy == null) {
            Logger.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + isProxyEnabled);
            if (isProxyEnabled) {
                adHttpProxy = ProxyFactory.createHttpProxy();
            } else {
                adHttpProxy = new DefaultHttpProxy();
            }
            httpProxy = adHttpProxy;
        }
        // In debug builds, logs whether the cached proxy is a CustomHttpProxy.
        if (FrameworkConfig.isDebug) {
            if (adHttpProxy instanceof CustomHttpProxy) {
                Logger.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } else {
                Logger.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        }
        try {
            Logger.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + j + StringDecoder.decode("", "") + str);
            adHttpProxy.downloadUrlToStream(str, outputStream, j, adHttpResponseListener);
            return true;
        } catch (Exception e) {
            Logger.d(StringDecoder.decode("", ""), Log.getStackTraceString(e));
            errorHolder.msg = e.getMessage();
            return false;
        }
    }
}
