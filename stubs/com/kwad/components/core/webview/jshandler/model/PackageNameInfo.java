// Stand-in for the Kuaishou ad SDK's PackageNameInfo data model: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class PackageNameInfo extends ParseableModel {
    public String packageName;
}
