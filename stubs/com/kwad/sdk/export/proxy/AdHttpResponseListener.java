// Stand-in for the Kuaishou ad SDK's listener of a download's progress.
package com.kwad.sdk.export.proxy;

public interface AdHttpResponseListener {
    void onResponseStart();

    // Returns true to stop the download.
    boolean onResponseProgress(long downloaded, long total);

    void onResponseEnd();
}
