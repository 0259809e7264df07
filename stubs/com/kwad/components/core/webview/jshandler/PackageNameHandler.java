// Stand-in for the Kuaishou ad SDK's PackageNameHandler, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.model.ParseableModel;

public class PackageNameHandler {
    public static class Params extends ParseableModel {
        public String packageName;
    }
}
