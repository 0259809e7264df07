// Stand-in for the Kuaishou ad SDK's TachikomaPageInfo data model: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class TachikomaPageInfo extends ParseableModel {
    public boolean showNavBar;
    public String title;
    public String url;
}
