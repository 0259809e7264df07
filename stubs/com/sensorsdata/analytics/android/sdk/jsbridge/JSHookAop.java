// Stand-in for the Sensors Analytics SDK's later H5 hook, called after a WebView loads a page: it would join the
// page's JS SDK to the app's; no SDK configuration here turns that bridge on, so there is nothing to join.
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.view.View;

public class JSHookAop {
    public static void loadUrl(View webView, String url) {
    }
}
