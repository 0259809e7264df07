// Stand-in for the Kuaishou ad SDK's TachikomaData data model: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class TachikomaData extends ParseableModel {
    public String data;
}
