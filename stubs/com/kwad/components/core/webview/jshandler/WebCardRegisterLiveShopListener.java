// Stand-in for the Kuaishou ad SDK's WebCardRegisterLiveShopListener, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.model.ParseableModel;

public class WebCardRegisterLiveShopListener {
    public static class AdLiveItemShopInfo extends ParseableModel {
        public String price;
        public int status;
        public String title;
        public String url;
    }
}
