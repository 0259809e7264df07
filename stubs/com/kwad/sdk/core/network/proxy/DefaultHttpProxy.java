// Stand-in for the Kuaishou ad SDK's own HTTP proxy, which downloads through HttpHelper.
package com.kwad.sdk.core.network.proxy;

import com.kwad.sdk.core.network.download.HttpHelper;
import com.kwad.sdk.export.proxy.AdHttpProxy;
import com.kwad.sdk.export.proxy.AdHttpResponseListener;

import java.io.IOException;
import java.io.OutputStream;

public class DefaultHttpProxy implements AdHttpProxy {
    @Override
    public boolean downloadUrlToStream(String url, OutputStream out, long limit, AdHttpResponseListener listener) throws IOException {
        return HttpHelper.downloadUrlToStream(url, out, limit, listener);
    }
}
