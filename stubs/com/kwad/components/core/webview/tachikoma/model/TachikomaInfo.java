// Stand-in for the Kuaishou ad SDK's TachikomaInfo data model: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class TachikomaInfo extends ParseableModel {
    public int status;
    public int version;
}
